/*
 * Lists the signed-in user's teams from the Utils.MyTeamList request, which is authorized with the
 * stored token, and opens TeamCenter_TeamInfo_Activity for the tapped team. onCreateView builds
 * the view and the adapter first, and only then starts the first request, because the callback
 * writes into myTeamAdapter. updateData repeats the request, once a view exists, each time the
 * parent fragment asks.
 */
package GalviNex.App.Android.activity.category.found;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_TeamInfo_Activity;
import GalviNex.App.Android.bll.adapter.InfoCenter_MyTeam_Adapter;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.InfoCenter_MyTeam_Response;
import GalviNex.App.Android.bll.net.model.InfoCenter_MyTeam_Response_Result;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Request;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoCenter_Myteam_Fragment extends Fragment implements AdapterView.OnItemClickListener {

    private View contentView;
    private ListView myteamLv;
    private InfoCenter_MyTeam_Adapter myTeamAdapter;
    private LoadingView loadingview;
    private GetJsonResponse getJsonResponse;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_infocenter_myteam_lly, container, false);
        loadingview = new LoadingView(getActivity());
        getJsonResponse = new GetJsonResponse();
        View loading = loadingview.createView("");
        // The overlay goes onto the activity content at full size, separate from this fragment's
        // layout.
        getActivity().addContentView(loading, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The adapter must exist before the request starts, because the response handler writes
        // into it.
        initView();
        RequestMyTeamList();
        return contentView;
    }

    /** Reloads the teams once the view exists. */
    public void updateData() {
        // Before onCreateView runs, loadingview and myTeamAdapter are also still null, so this
        // check keeps a request from starting without them.
        if (contentView != null) {
            RequestMyTeamList();
        }
    }

    private void RequestMyTeamList() {
        loadingview.startLoading();
        MyInfo_GUserInfo_Request teamListRequest = new MyInfo_GUserInfo_Request();
        // The token comes from SharedPreferences under Utils.userTokent, falling back to the
        // default given here when none is stored.
        teamListRequest.setToken(SharedPreferencesUtil.getValue(getActivity(), Utils.userTokent, ""));
        RequestNet.getRequestNet().RequestData(getActivity(), Utils.MyTeamList, teamListRequest, new RequestAsyncTask.ResponseCallBack() {
            @Override
            public void onResponse(String response) {
                loadingview.stopLoading();
                try {
                    InfoCenter_MyTeam_Response myteamRespose = getJsonResponse.jsonToMyTeam(new JSONObject(response));
                    // Only a return code of "0" replaces the adapter's rows; any other code keeps
                    // the teams shown before.
                    if (myteamRespose.getReturncode().equals("0")) {
                        myTeamAdapter.setMemberData(myteamRespose.getResult());
                    }
                } catch (JSONException e) {
                    // Unparseable JSON is only logged, and the old rows stay.
                    e.printStackTrace();
                }
                System.out.println(response);
            }

            @Override
            public void onErrorResponse(String error) {
                loadingview.stopLoading();
                // The error text from the request layer is shown to the user as a short toast.
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        });


    }


    private void initView() {
        myteamLv = (ListView) contentView.findViewById(R.id.myteamLLy);
        myteamLv.setOnItemClickListener(this);
        myTeamAdapter = new InfoCenter_MyTeam_Adapter(getActivity());
        myteamLv.setAdapter(myTeamAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), TeamCenter_TeamInfo_Activity.class);
        // The row object is cast to the response result type; its id is turned into a string by
        // concatenation, so an id of 12 is sent as "12" under ConstantTool.TEAMIDVALUE.
        InfoCenter_MyTeam_Response_Result myteamResult = (InfoCenter_MyTeam_Response_Result) myTeamAdapter.getItem(position);
        intent.putExtra(ConstantTool.TEAMIDVALUE, myteamResult.getId() + "");
        startActivity(intent);
    }
}
