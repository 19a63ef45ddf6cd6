/*
 * Builds a row of category tabs and a swipeable page for each category from a list fetched from
 * the server. onCreateView adds a loading overlay, starts the category request and installs a
 * page-change listener. On a successful reply setCategoryTv creates one equal-width tab and one
 * page fragment per category: a ContentCenter_Fragment for the first category and a
 * Content_Fragment for each other one, each given its category id. It then attaches the adapter.
 * list, categoryArr and textviewSum share one index per category. Pages after the first fetch
 * their data only when first selected.
 */
package GalviNex.App.Android.activity.category.content;

import GalviNex.App.Android.GalvinexApplication;
import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Content_Category_Request;
import GalviNex.App.Android.bll.net.model.Content_Category_Response;
import GalviNex.App.Android.bll.net.model.Content_Category_Response_Result;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;
import GalviNex.App.Android.view.YCMViewPagerCustom;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第一层Fragment
 */
public class Content_FristFragment extends Fragment {
    private View rootView;
    /**
     * Custom pager that supplies the tab click listeners and moves the cursor image under the
     * selected tab.
     */
    private YCMViewPagerCustom pagerCustom;
    private FragmentPagerAdapter mAdapter;
    private TextView text1, text2, text3, text4, text5;
    private ArrayList<TextView> textviewSum;
    /**
     * Page fragments in category order; index i matches categoryArr and textviewSum.
     */
    private ArrayList<Fragment> list;
    private LinearLayout fragment_linearLayout1;
    private ArrayList<Content_Category_Response> categoryArr;
    private LoadingView loadingview;
    private View loading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_content_lly, container, false);
        pagerCustom = (YCMViewPagerCustom) rootView.findViewById(R.id.ycmviewpage);
        fragment_linearLayout1 = (LinearLayout) rootView.findViewById(R.id.fragment_linearLayout1);
        textviewSum = new ArrayList<>();
        categoryArr = new ArrayList<>();
        list = new ArrayList<>();
        loadingview = new LoadingView(getActivity());
        loading = loadingview.createView("");
        // The overlay is added to the activity's content view, above this fragment's layout.
        this.getActivity().addContentView(loading, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // The request is asynchronous, so initView runs before any pages exist; the listener reads
        // list only when a page is selected, which needs the adapter that setCategoryTv attaches.
        requestCategory();
        initView();
        return rootView;
    }

    private void initView() {
        pagerCustom.setIMakeToolOnPageChangeListener(new YCMViewPagerCustom.IMakeToolOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // Index 0 holds a ContentCenter_Fragment, so only later pages are cast; for
                // example, selecting page 2 for the first time calls RequestData with
                // categoryArr.get(2).getId(), and later visits skip it once isHaveData is true.
                if(index>0){
                    Content_Fragment fragment = (Content_Fragment)list.get(index);
                    if(!fragment.isHaveData()){
                        fragment.RequestData(categoryArr.get(index).getId());
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Called from the category reply after categoryArr has been replaced with the server list.
     */
    public void setCategoryTv() {
        int categorySize = categoryArr.size();
        ImageView mtablineiv = (ImageView) rootView.findViewById(R.id.content_cursor);
        // The pager gets the cursor image and the tab count so it can size and move the cursor.
        pagerCustom.initViewPagerMake(mtablineiv, categoryArr.size());

        Content_Fragment fragment;
        for (int i = 0; i < categorySize; i++) {
            TextView tv = new TextView(getActivity());
            // Weight 1 gives every tab an equal share of the row; with four categories each tab
            // takes a quarter.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(15);
            tv.setLayoutParams(lp);
            // Tapping tab i switches the pager to page i.
            tv.setOnClickListener(pagerCustom.getTabOnClickListener(i));
            fragment_linearLayout1.addView(tv);
            textviewSum.add(tv);
            // Each page receives its category id through currentCategryId before it is added to
            // list.
            if (i == 0) {
                ContentCenter_Fragment contentCenter = new ContentCenter_Fragment();
                contentCenter.currentCategryId = categoryArr.get(i).getId();
                list.add(contentCenter);
            } else {
                fragment = new Content_Fragment();
                fragment.currentCategryId = categoryArr.get(i).getId();
                list.add(fragment);
            }

        }

        // Titles are set in a second pass; textviewSum index i is the tab built for category i in
        // the loop above.
        if (categoryArr != null) {
            for (int i = 0; i < categoryArr.size(); i++) {
                TextView tv = textviewSum.get(i);
                tv.setText(categoryArr.get(i).getName());
            }
        }

        // The adapter is created only after list is fully filled, because getCount and getItem
        // read list directly. The pages belong to this fragment's own child manager.
        mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        pagerCustom.setAdapter(mAdapter);
    }

    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * Pages are served from the outer fragment's list, so getItem and getCount follow that
         * list.
         */
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // FragmentPagerAdapter detaches the page rather than removing it, so an off-screen
            // page keeps its fragment and state.
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager hands back the page it already holds for this position (one restored with
            // the activity), so list keeps to the page that is shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            list.set(position, fragment);
            return fragment;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    
    public void requestCategory() {
        // The overlay is shown until a reply or an error arrives.
        loadingview.startLoading();
        Content_Category_Request category_Request = new Content_Category_Request();
        category_Request.set_timestamp(ConstantTool.TIMESTAMP);
        RequestNet.getRequestNet().RequestData(getActivity(), Utils.IP_NEWCATEGORY, category_Request, new RequestAsyncTask.ResponseCallBack() {
            @Override
            public void onResponse(String response) {
                // A reply that comes after the fragment has left its activity builds nothing.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // The overlay is stopped before parsing, so it is hidden even if the JSON is
                    // invalid.
                    loadingview.stopLoading();
                    Content_Category_Response_Result response_Result = GalvinexApplication.jsonResponse.jsonToContent_Category_Response(new JSONObject(response));
                    // Only return code "0" replaces categoryArr and builds the tabs; any other
                    // code leaves the screen without tabs or pages.
                    if (response_Result.getReturncode().equals("0")) {
                        categoryArr = response_Result.getResult();
                        setCategoryTv();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String error) {
                // An error only hides the overlay; no tabs are built and the request is not sent
                // again.
                loadingview.stopLoading();
            }
        });
    }

}
