package GalviNex.App.Android.bll.net;

import GalviNex.App.Android.bll.net.model.Build_CreateTeam_Response;
import GalviNex.App.Android.bll.net.model.Content_AddCommentResponse;
import GalviNex.App.Android.bll.net.model.Content_Category_Response_Result;
import GalviNex.App.Android.bll.net.model.Content_Comment_Sum_Response;
import GalviNex.App.Android.bll.net.model.Content_List_Response;
import GalviNex.App.Android.bll.net.model.FootBallAreaCreate_Response;
import GalviNex.App.Android.bll.net.model.FootBallAreaInfoResponse;
import GalviNex.App.Android.bll.net.model.Game_Comp_Response;
import GalviNex.App.Android.bll.net.model.Game_List_Response;
import GalviNex.App.Android.bll.net.model.Game_News_Response;
import GalviNex.App.Android.bll.net.model.Game_Points_Response;
import GalviNex.App.Android.bll.net.model.Game_Shooter_Response;
import GalviNex.App.Android.bll.net.model.Game_Zhugong_Response;
import GalviNex.App.Android.bll.net.model.InfoCenter_MyData_Response;
import GalviNex.App.Android.bll.net.model.InfoCenter_MyTeam_Response;
import GalviNex.App.Android.bll.net.model.InfoCenter_SendPic_Response;
import GalviNex.App.Android.bll.net.model.InfoCenter_Setting_Response;
import GalviNex.App.Android.bll.net.model.Message_push_Response;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Respose;
import GalviNex.App.Android.bll.net.model.MyInfo_MessageUnRead_Response;
import GalviNex.App.Android.bll.net.model.MyInfo_Message_Apply_Respose;
import GalviNex.App.Android.bll.net.model.MyInfo_Message_Respose;
import GalviNex.App.Android.bll.net.model.MyInfo_forgetpw_Respose;
import GalviNex.App.Android.bll.net.model.ProvinceEntity;
import GalviNex.App.Android.bll.net.model.Response_MyInfo_Register;
import GalviNex.App.Android.bll.net.model.Rspinfo;
import GalviNex.App.Android.bll.net.model.Splash_Banners_Response;
import GalviNex.App.Android.bll.net.model.Team_GetIndexInfo_Response;
import GalviNex.App.Android.bll.net.model.Team_Info_Response;
import GalviNex.App.Android.bll.net.model.Team_Info_game_Response;
import GalviNex.App.Android.bll.net.model.Team_List_Response;
import GalviNex.App.Android.bll.net.model.Team_MemberList_Response;
import GalviNex.App.Android.bll.net.model.Team_PublishAct_Response;
import GalviNex.App.Android.bll.net.model.Team_PublishIndex_Response;
import GalviNex.App.Android.bll.net.model.Team_PublishMember_Response_Result;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Turns server JSON into typed response models with Gson. Every method renders the JSONObject to
 * text and binds it to one class. JSON keys with no matching field are ignored, and fields missing
 * from the JSON keep their Java defaults (0, false, null). A null response throws
 * NullPointerException at toString(). A value whose type does not fit its field throws a Gson
 * JsonSyntaxException.
 */
public class GetJsonResponse {
	/**
	 * One Gson instance serves every call. Gson holds no per-call state, so sharing it across
	 * threads is allowed.
	 */
	private Gson gson = new Gson();

	public Response_MyInfo_Register jsonToSendRegisterSms(JSONObject response) {
		Response_MyInfo_Register sendRegister = gson.fromJson(
				response.toString(), Response_MyInfo_Register.class);
		return sendRegister;
	}
	public Build_CreateTeam_Response jsonToCreateTeam(JSONObject response) {
		Build_CreateTeam_Response createTeam = gson.fromJson(
				response.toString(), Build_CreateTeam_Response.class);
		return createTeam;
	}
	public ProvinceEntity jsonToProvinceEntity(JSONObject response) {
		ProvinceEntity createTeam = gson.fromJson(
				response.toString(), ProvinceEntity.class);
		return createTeam;
	}
	public FootBallAreaInfoResponse jsonToFootBallAreaInfoResponse(JSONObject response) {
		FootBallAreaInfoResponse createTeam = gson.fromJson(
				response.toString(), FootBallAreaInfoResponse.class);
		return createTeam;
	}
	public Team_GetIndexInfo_Response jsonToGetIndexData(JSONObject response) {
		Team_GetIndexInfo_Response createTeam = gson.fromJson(
				response.toString(), Team_GetIndexInfo_Response.class);
		return createTeam;
	}
	
	public FootBallAreaCreate_Response jsonToFootBallAreaCreate_Response(JSONObject response) {
		FootBallAreaCreate_Response createTeam = gson.fromJson(
				response.toString(), FootBallAreaCreate_Response.class);
		return createTeam;
	}
	
	public Team_Info_Response jsonToGetTeamInfoData(JSONObject response) {
		Team_Info_Response createTeam = gson.fromJson(
				response.toString(), Team_Info_Response.class);
		return createTeam;
	}
	public Content_Comment_Sum_Response jsonToContent_Comment_Sum_Response(JSONObject response) {
		Content_Comment_Sum_Response createTeam = gson.fromJson(
				response.toString(), Content_Comment_Sum_Response.class);
		return createTeam;
	}
	public Team_List_Response jsonToGetTeamListData(JSONObject response) {
		Team_List_Response createTeam = gson.fromJson(
				response.toString(), Team_List_Response.class);
		return createTeam;
	}
	public Content_AddCommentResponse jsonToContent_AddCommentResponse(JSONObject response) {
		Content_AddCommentResponse createTeam = gson.fromJson(
				response.toString(), Content_AddCommentResponse.class);
		return createTeam;
	}
	
	public InfoCenter_SendPic_Response jsonToGetSendPic(JSONObject response) {
		InfoCenter_SendPic_Response createTeam = gson.fromJson(
				response.toString(), InfoCenter_SendPic_Response.class);
		return createTeam;
	}
	
	public MyInfo_forgetpw_Respose jsonToGetforgetpw(JSONObject response) {
		MyInfo_forgetpw_Respose createTeam = gson.fromJson(
				response.toString(), MyInfo_forgetpw_Respose.class);
		return createTeam;
	}
	
	public Team_PublishAct_Response jsonToPublishCreate(JSONObject response) {
		Team_PublishAct_Response createTeam = gson.fromJson(
				response.toString(), Team_PublishAct_Response.class);
		return createTeam;
	}
	
	public InfoCenter_MyTeam_Response jsonToMyTeam(JSONObject response) {
		InfoCenter_MyTeam_Response createTeam = gson.fromJson(
				response.toString(), InfoCenter_MyTeam_Response.class);
		return createTeam;
	}
	
	public InfoCenter_MyData_Response jsonToMyData(JSONObject response) {
		InfoCenter_MyData_Response createTeam = gson.fromJson(
				response.toString(), InfoCenter_MyData_Response.class);
		return createTeam;
	}
	
	public InfoCenter_Setting_Response jsonToSetting(JSONObject response) {
		InfoCenter_Setting_Response createTeam = gson.fromJson(
				response.toString(), InfoCenter_Setting_Response.class);
		return createTeam;
	}
	
	public Team_MemberList_Response jsonToMemberList(JSONObject response) {
		Team_MemberList_Response createTeam = gson.fromJson(
				response.toString(), Team_MemberList_Response.class);
		return createTeam;
	}
	
	public Game_List_Response jsonToGameList(JSONObject response) {
		Game_List_Response createTeam = gson.fromJson(
				response.toString(), Game_List_Response.class);
		return createTeam;
	}
	public Content_List_Response jsonToContentList(JSONObject response) {
		Content_List_Response createTeam = gson.fromJson(
				response.toString(), Content_List_Response.class);
		return createTeam;
	}
	public Game_News_Response jsonToGameNewsList(JSONObject response) {
		Game_News_Response createTeam = gson.fromJson(
				response.toString(), Game_News_Response.class);
		return createTeam;
	}
	public Game_Points_Response jsonToGamePointsList(JSONObject response) {
		Game_Points_Response createTeam = gson.fromJson(
				response.toString(), Game_Points_Response.class);
		return createTeam;
	}
	public Game_Shooter_Response jsonToGameShooterList(JSONObject response) {
		Game_Shooter_Response createTeam = gson.fromJson(
				response.toString(), Game_Shooter_Response.class);
		return createTeam;
	}
	public Game_Zhugong_Response jsonToGameZhugongList(JSONObject response) {
		Game_Zhugong_Response createTeam = gson.fromJson(
				response.toString(), Game_Zhugong_Response.class);
		return createTeam;
	}
	public Game_Comp_Response jsonToGameCompList(JSONObject response) {
		Game_Comp_Response createTeam = gson.fromJson(
				response.toString(), Game_Comp_Response.class);
		return createTeam;
	}
	/**
	 * Binds only the fields declared on Rspinfo, so any payload-specific data in the response is
	 * dropped.
	 */
	public Rspinfo jsonToRspinfo(JSONObject response) {
		Rspinfo createTeam = gson.fromJson(
				response.toString(), Rspinfo.class);
		return createTeam;
	}
	/**
	 * The declared return type is Rspinfo, while the parsed object is a MyInfo_GUserInfo_Respose.
	 * Callers must cast to reach the user-info fields. This compiles only while
	 * MyInfo_GUserInfo_Respose is assignable to Rspinfo.
	 */
	public Rspinfo jsonToGetUserInfo(JSONObject response) {
		MyInfo_GUserInfo_Respose createTeam = gson.fromJson(
				response.toString(), MyInfo_GUserInfo_Respose.class);
		return createTeam;
	}
	public Team_PublishIndex_Response jsonToGetPublishIndex(JSONObject response) {
		Team_PublishIndex_Response createTeam = gson.fromJson(
				response.toString(), Team_PublishIndex_Response.class);
		return createTeam;
	}
	
	public MyInfo_Message_Respose jsonToGetMessage(JSONObject response) {
		MyInfo_Message_Respose createTeam = gson.fromJson(
				response.toString(), MyInfo_Message_Respose.class);
		return createTeam;
	}
	public MyInfo_Message_Apply_Respose jsonToGetMessageApply(JSONObject response) {
		MyInfo_Message_Apply_Respose createTeam = gson.fromJson(
				response.toString(), MyInfo_Message_Apply_Respose.class);
		return createTeam;
	}
	public MyInfo_MessageUnRead_Response jsonToGetMessageUnReadNum(JSONObject response) {
		MyInfo_MessageUnRead_Response createTeam = gson.fromJson(
				response.toString(), MyInfo_MessageUnRead_Response.class);
		return createTeam;
	}
	
	public Message_push_Response jsonToMessagePush(JSONObject response) {
		Message_push_Response createTeam = gson.fromJson(
				response.toString(), Message_push_Response.class);
		return createTeam;
	}
	
	public Splash_Banners_Response jsonToSplash_Banners_Response(JSONObject response) {
		Splash_Banners_Response createTeam = gson.fromJson(
				response.toString(), Splash_Banners_Response.class);
		return createTeam;
	}
	
	public Team_Info_game_Response jsonToTeam_Info_game(JSONObject response) {
		Team_Info_game_Response gameRespose = gson.fromJson(
				response.toString(), Team_Info_game_Response.class);
		return gameRespose;
	}
	/**
	 * The whole response object is bound straight to the Result class. Its fields must therefore
	 * sit at the top level of the JSON, not under a nested wrapper key.
	 */
	public Content_Category_Response_Result jsonToContent_Category_Response(JSONObject response) {
		Content_Category_Response_Result gameRespose = gson.fromJson(
				response.toString(), Content_Category_Response_Result.class);
		return gameRespose;
	}
	
	/**
	 * Like the category method, this binds the top-level JSON directly to a Result class rather
	 * than to a wrapper response.
	 */
	public Team_PublishMember_Response_Result jsonToTeam_PublishMember_Response_Result(JSONObject response) {
		Team_PublishMember_Response_Result gameRespose = gson.fromJson(
				response.toString(), Team_PublishMember_Response_Result.class);
		return gameRespose;
	}
	
}
