/*
 * Lets the user pick a city in two steps: a province list filled from the Utils.IP_REGION request,
 * and a side drawer listing the cities of the tapped province. onCreateView runs initView and then
 * getData. The network callback stores the parsed response in provinceEntity, and the province
 * click handler later reads that same object by position. cityList is one list that the click
 * handler empties and refills in place, and CityAdapter reads from it. Dragging the province list
 * closes the drawer, so only one list is in front at a time.
 */
package GalviNex.App.Android.activity.category.found;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.adapter.AllProvinceAdapter;
import GalviNex.App.Android.bll.adapter.CityAdapter;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.AllCity;
import GalviNex.App.Android.bll.net.model.AllLetterAndProvinceList;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Respose_Result;
import GalviNex.App.Android.bll.net.model.ProvinceEntity;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.CustomDrawerLayout;
import GalviNex.App.Android.view.LoadingView;
import GalviNex.App.Android.view.PinnedHeaderListView;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Found_CityChoice_Fragment extends Fragment implements View.OnClickListener {

    private AllProvinceAdapter adapter;
    private CityAdapter cityAdapter;
    private GetJsonResponse gjsonResponse;
    private CustomDrawerLayout dl_citychoice_drawerlayout;
    private ListView provinceListView, lv_citychoice_citylist;//左侧城市选择listview
    private View contentView;
    private List<String> letterList;

    private List<AllLetterAndProvinceList> allLetterAndProvinceList;
    private List<AllCity> cityList;
    private List<ProvinceEntity> provinceEntityList;
    /**
     * Last successfully parsed region response; the province adapter is built from its result
     * list, so a click position indexes the same entry here.
     */
    private ProvinceEntity provinceEntity;
    private String cityCachePath = "cityCache.txt";

    private RequestAsyncTask requestAsyncTaskCityChoice;//请求数据类
    private LoadingView loadingView;//加载动画控件

    private int provinceId = -1;
    private String provinceName = "";
    /**
     * Stays false in this class; its only use is as the third argument to the CityAdapter
     * constructor.
     */
    private boolean isFromNewInstall = false;
    private MyInfo_GUserInfo_Respose_Result userupdateinfo;

    /**
     * Overwritten in initView: true only when the host activity's intent carries a
     * "MyInfo_GUserInfo" extra.
     */
    private Boolean ISUPDATEUSERINFO = true;//选择城市设置页面？信息修改页面

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_found_citychoice, container, false);
        // initView must come first: getData starts loadingView, and its callback uses
        // gjsonResponse and provinceListView, all of which initView sets up.
        initView();
        getData();
        return contentView;
    }

    private void getData() {
        loadingView.startLoading();
        // The body is null and the reply arrives later through the callback; the task is kept in a
        // field.
        requestAsyncTaskCityChoice = RequestNet.getRequestNet().RequestData(getActivity(), Utils.IP_REGION, null, new RequestAsyncTask.ResponseCallBack() {
            @Override
            public void onErrorResponse(String error) {
                // On failure only the spinner stops, so the province list stays empty and no city
                // drawer can be opened.
                loadingView.stopLoading();
            }

            @Override
            public void onResponse(String response) {
                System.out.println(response);
                loadingView.stopLoading();
                try {
                    provinceEntity = gjsonResponse.jsonToProvinceEntity(new JSONObject(response));
                    // Only a return code of "0" installs a province adapter; any other code leaves
                    // the list as it was.
                    if (provinceEntity.getReturncode().equals("0")) {
                        adapter = new AllProvinceAdapter(getActivity(), provinceEntity.getResult());
                        provinceListView.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        loadingView = new LoadingView(getActivity());
        gjsonResponse = new GetJsonResponse();
        // Reads the host activity's intent, so every fragment placed in that activity sees the
        // same extra.
        userupdateinfo = (MyInfo_GUserInfo_Respose_Result) getActivity().getIntent().getSerializableExtra("MyInfo_GUserInfo");

        if (userupdateinfo != null) {
            ISUPDATEUSERINFO = true;
        } else {
            ISUPDATEUSERINFO = false;
        }
        View view = loadingView.createView("");
        // The overlay is added on top of the whole activity content at full size, not inside this
        // fragment's layout.
        getActivity().addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lv_citychoice_citylist = (ListView) contentView.findViewById(R.id.lv_citychoice_citylist);
        dl_citychoice_drawerlayout = (CustomDrawerLayout) contentView.findViewById(R.id.dl_citychoice_drawerlayout);
        // Locked closed, the user cannot swipe the drawer open; the openDrawer call in the click
        // handler still opens it from code.
        dl_citychoice_drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // A transparent scrim keeps the province list fully visible beside the open drawer.
        dl_citychoice_drawerlayout.setScrimColor(getResources().getColor(R.color.transparent));
        cityList = new ArrayList<>();
        letterList = new ArrayList<>();
        provinceEntityList = new ArrayList<>();
        provinceListView = (ListView) contentView.findViewById(R.id.lv_citychoice_province);
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                // The list is emptied and refilled rather than replaced, so the reference passed
                // to CityAdapter on the first tap stays the one being edited here.
                cityList.clear();
                ArrayList<AllCity> allcity = provinceEntity.getResult().get(position).getCitylist();
                cityList.addAll(allcity);
                // The first tap builds the adapter; each later tap only notifies it and scrolls
                // back to the top.
                if (null == cityAdapter) {
                    cityAdapter = new CityAdapter(getActivity(), cityList, isFromNewInstall);
                    lv_citychoice_citylist.setAdapter(cityAdapter);
                } else {
                    cityAdapter.notifyDataSetChanged();
                    //让左侧城市选择栏每次打开时的状态都是刚进城市时的状态
                    try {
                        // A province with zero cities skips the scroll, so setSelection is never
                        // called on an empty list.
                        if (cityList.size() > 0)
                            lv_citychoice_citylist.setSelection(0);
                    } catch (Exception e) {
                    }
                }
                // Opens on every tap, including a repeat tap on the province already selected.
                dl_citychoice_drawerlayout.openDrawer(lv_citychoice_citylist);
            }
        });
        provinceListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // Only a finger drag closes the drawer; idle and fling states leave it as
                        // it is.
                        if (dl_citychoice_drawerlayout.isDrawerVisible(lv_citychoice_citylist)) {
                            dl_citychoice_drawerlayout.closeDrawers();
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The pinned header is updated only when the list really is a
                // PinnedHeaderListView; a plain ListView is passed over.
                if (absListView instanceof PinnedHeaderListView) {
                    ((PinnedHeaderListView) absListView).controlPinnedHeader(firstVisibleItem);
                }
            }
        });
        lv_citychoice_citylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A null entry is skipped; otherwise the tapped city's name goes under the extra
                // key "city".
                if (cityList.get(position) != null) {
                    Intent intent = new Intent();
                    intent.putExtra("city", cityList.get(position).getName());
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
    }
}
