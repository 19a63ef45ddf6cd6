/*
 * Hosts a swipeable pager with four pages (game center, area info, my team, team member list),
 * four tab labels that jump to them, and a cursor image sized to the page count. onCreateView
 * fills the page list before initViewPager runs, because both the cursor setup and the adapter
 * read that list. The pages live in this fragment's child manager. updateData forwards a refresh
 * to the two team pages, and each of those pages checks its own view before loading.
 */
package GalviNex.App.Android.activity.category.found;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Content_Category_Response;
import GalviNex.App.Android.view.LoadingView;
import GalviNex.App.Android.view.YCMViewPagerCustom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Found_FristFragment extends Fragment {

    private View rootView;
    private ArrayList<Fragment> list;
    private YCMViewPagerCustom pagerCustom;
    private Found_AreaInfo_Fragment areaInfoFragment;
    private Found_GameCenter_Fragment gameCenterFragment;
    private InfoCenter_Myteam_Fragment teamFragment;
    private TeamCenter_Builde_MemberList_Fragment teamMemberFragment;
    private ArrayList<Content_Category_Response> categoryArr;
    private FragmentPagerAdapter mAdapter;
    private LoadingView loadingview;
    private View loading;
    private ArrayList<TextView> textviewSum;
    private LinearLayout fragment_linearLayout1;
    private TextView text1, text2, text3, text4;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_found_lly, container, false);
        pagerCustom = (YCMViewPagerCustom) rootView.findViewById(R.id.foundviewpage);
        fragment_linearLayout1 = (LinearLayout) rootView.findViewById(R.id.fragment_linearLayout1);
        textviewSum = new ArrayList<>();
        categoryArr = new ArrayList<>();
        list = new ArrayList<>();
        loadingview = new LoadingView(getActivity());
        loading = loadingview.createView("");
        // A full-screen loading overlay is added to the activity itself; the pages add their own
        // overlays the same way.
        getActivity().addContentView(loading, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        areaInfoFragment = new Found_AreaInfo_Fragment();
        gameCenterFragment = new Found_GameCenter_Fragment();
        teamFragment = new InfoCenter_Myteam_Fragment();
        teamMemberFragment = new TeamCenter_Builde_MemberList_Fragment();
        // The order of these adds is the page order: 0 game center, 1 area info, 2 team, 3 member
        // list.
        list.add(gameCenterFragment);
        list.add(areaInfoFragment);
        list.add(teamFragment);
        list.add(teamMemberFragment);

        initViewPager();
        initView();
        return rootView;
    }

    private void initView() {
        text1 = (TextView) rootView.findViewById(R.id.text1);
        text2 = (TextView) rootView.findViewById(R.id.text2);
        text3 = (TextView) rootView.findViewById(R.id.text3);
        text4 = (TextView) rootView.findViewById(R.id.text4);

        // Tab index i must match page i in the list, so text1 opens the game center page and text4
        // the member list.
        text1.setOnClickListener(pagerCustom.getTabOnClickListener(0));
        text2.setOnClickListener(pagerCustom.getTabOnClickListener(1));
        text3.setOnClickListener(pagerCustom.getTabOnClickListener(2));
        text4.setOnClickListener(pagerCustom.getTabOnClickListener(3));

    }

    /**
     * Index_Activity calls this each time the tab is selected: the team and member pages load
     * afresh. The first time, before any view exists, the pages load as they are created.
     */
    public void updateData() {
        // teamFragment and teamMemberFragment are created in the same onCreateView that sets
        // rootView, so this check also keeps them from being null here.
        if (rootView != null) {
            teamFragment.updateData();
            teamMemberFragment.updateData();
        }
    }

    /**
     * 初始化ViewPage
     */
    public void initViewPager() {
        ImageView mtablineiv = (ImageView) rootView.findViewById(R.id.found_cursor);
        //调用初始化方法 参数分别是 游标的imageView,有多少个标题就传多少
        pagerCustom.initViewPagerMake(mtablineiv, list.size());
        // The pages belong to this fragment's own child manager.
        mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        pagerCustom.setAdapter(mAdapter);
        pagerCustom.setIMakeToolOnPageChangeListener(new YCMViewPagerCustom.IMakeToolOnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {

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
     * Serves pages straight from the list; getItem is only asked for a position when the child
     * manager holds no fragment for it yet.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        // 当view被销毁时
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Defers to FragmentPagerAdapter, which detaches the page's fragment rather than
            // removing it.
            super.destroyItem(container, position, object);
        }

        // 重用哪些view
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Defers to the superclass, which reuses a fragment already in the manager for this
            // position before calling getItem.
            return super.instantiateItem(container, position);
        }

    }
}
