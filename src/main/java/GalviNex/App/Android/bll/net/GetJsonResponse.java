/*
 * Turns server replies that are already parsed into org.json JSONObjects into typed response
 * models through one shared Gson instance. Every method follows the same two steps: it renders the
 * JSONObject back to JSON text with toString, then has Gson.fromJson map that text onto the named
 * class by field name. Callers pick the method that matches the reply they hold. No method checks
 * status values or required fields, so the model classes' field names must match the JSON keys. No
 * state is kept between calls beyond the Gson instance.
 */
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

public class GetJsonResponse {
	/**
	 * Created once with default settings and reused by every method. Default Gson leaves fields
	 * absent from the JSON at null, zero or false, and skips keys the model class does not
	 * declare.
	 */
	private Gson gson = new Gson();

	/**
	 * Typical of every method below: a null response throws NullPointerException at toString, and
	 * text that Gson cannot map onto the class throws JsonSyntaxException. Neither exception is
	 * caught here, so both reach the caller.
	 */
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
	/**
	 * Gson builds the ProvinceEntity and any nested objects or lists it declares by reflection, so
	 * nested model types need no parsing code of their own.
	 */
	public ProvinceEntity jsonToProvinceEntity(JSONObject response) {
		ProvinceEntity provinces = gson.fromJson(
				response.toString(), ProvinceEntity.class);
		return provinces;
	}
	public FootBallAreaInfoResponse jsonToFootBallAreaInfoResponse(JSONObject response) {
		FootBallAreaInfoResponse areaInfo = gson.fromJson(
				response.toString(), FootBallAreaInfoResponse.class);
		return areaInfo;
	}
	/**
	 * Each call serialises the JSONObject to a string and then parses that string again, so the
	 * cost grows with the size of the reply.
	 */
	public Team_GetIndexInfo_Response jsonToGetIndexData(JSONObject response) {
		Team_GetIndexInfo_Response indexData = gson.fromJson(
				response.toString(), Team_GetIndexInfo_Response.class);
		return indexData;
	}
	
	public FootBallAreaCreate_Response jsonToFootBallAreaCreate_Response(JSONObject response) {
		FootBallAreaCreate_Response areaCreate = gson.fromJson(
				response.toString(), FootBallAreaCreate_Response.class);
		return areaCreate;
	}
	
	public Team_Info_Response jsonToGetTeamInfoData(JSONObject response) {
		Team_Info_Response teamInfo = gson.fromJson(
				response.toString(), Team_Info_Response.class);
		return teamInfo;
	}
	public Content_Comment_Sum_Response jsonToContent_Comment_Sum_Response(JSONObject response) {
		Content_Comment_Sum_Response commentSum = gson.fromJson(
				response.toString(), Content_Comment_Sum_Response.class);
		return commentSum;
	}
	/**
	 * Gson converts JSON numbers to the model's declared numeric types and also accepts numeric
	 * strings such as "12" for an int field. Non-numeric text in such a field throws
	 * JsonSyntaxException.
	 */
	public Team_List_Response jsonToGetTeamListData(JSONObject response) {
		Team_List_Response teamList = gson.fromJson(
				response.toString(), Team_List_Response.class);
		return teamList;
	}
	public Content_AddCommentResponse jsonToContent_AddCommentResponse(JSONObject response) {
		Content_AddCommentResponse addComment = gson.fromJson(
				response.toString(), Content_AddCommentResponse.class);
		return addComment;
	}
	
	public InfoCenter_SendPic_Response jsonToGetSendPic(JSONObject response) {
		InfoCenter_SendPic_Response sendPic = gson.fromJson(
				response.toString(), InfoCenter_SendPic_Response.class);
		return sendPic;
	}
	
	public MyInfo_forgetpw_Respose jsonToGetforgetpw(JSONObject response) {
		MyInfo_forgetpw_Respose forgetPw = gson.fromJson(
				response.toString(), MyInfo_forgetpw_Respose.class);
		return forgetPw;
	}
	
	public Team_PublishAct_Response jsonToPublishCreate(JSONObject response) {
		Team_PublishAct_Response publishAct = gson.fromJson(
				response.toString(), Team_PublishAct_Response.class);
		return publishAct;
	}
	
	public InfoCenter_MyTeam_Response jsonToMyTeam(JSONObject response) {
		InfoCenter_MyTeam_Response myTeam = gson.fromJson(
				response.toString(), InfoCenter_MyTeam_Response.class);
		return myTeam;
	}
	
	public InfoCenter_MyData_Response jsonToMyData(JSONObject response) {
		InfoCenter_MyData_Response myData = gson.fromJson(
				response.toString(), InfoCenter_MyData_Response.class);
		return myData;
	}
	
	public InfoCenter_Setting_Response jsonToSetting(JSONObject response) {
		InfoCenter_Setting_Response setting = gson.fromJson(
				response.toString(), InfoCenter_Setting_Response.class);
		return setting;
	}
	
	public Team_MemberList_Response jsonToMemberList(JSONObject response) {
		Team_MemberList_Response memberList = gson.fromJson(
				response.toString(), Team_MemberList_Response.class);
		return memberList;
	}
	
	/**
	 * A list field whose key is missing from the reply stays null rather than becoming an empty
	 * list.
	 */
	public Game_List_Response jsonToGameList(JSONObject response) {
		Game_List_Response gameList = gson.fromJson(
				response.toString(), Game_List_Response.class);
		return gameList;
	}
	public Content_List_Response jsonToContentList(JSONObject response) {
		Content_List_Response contentList = gson.fromJson(
				response.toString(), Content_List_Response.class);
		return contentList;
	}
	public Game_News_Response jsonToGameNewsList(JSONObject response) {
		Game_News_Response newsList = gson.fromJson(
				response.toString(), Game_News_Response.class);
		return newsList;
	}
	public Game_Points_Response jsonToGamePointsList(JSONObject response) {
		Game_Points_Response pointsList = gson.fromJson(
				response.toString(), Game_Points_Response.class);
		return pointsList;
	}
	public Game_Shooter_Response jsonToGameShooterList(JSONObject response) {
		Game_Shooter_Response shooterList = gson.fromJson(
				response.toString(), Game_Shooter_Response.class);
		return shooterList;
	}
	public Game_Zhugong_Response jsonToGameZhugongList(JSONObject response) {
		Game_Zhugong_Response zhugongList = gson.fromJson(
				response.toString(), Game_Zhugong_Response.class);
		return zhugongList;
	}
	public Game_Comp_Response jsonToGameCompList(JSONObject response) {
		Game_Comp_Response compList = gson.fromJson(
				response.toString(), Game_Comp_Response.class);
		return compList;
	}
	/**
	 * Maps the reply onto the declared Rspinfo type only, so any keys that Rspinfo itself does not
	 * declare are dropped.
	 */
	public Rspinfo jsonToRspinfo(JSONObject response) {
		Rspinfo rspinfo = gson.fromJson(
				response.toString(), Rspinfo.class);
		return rspinfo;
	}
	/**
	 * Gson builds a full MyInfo_GUserInfo_Respose, which must be a subtype of Rspinfo for this
	 * return to compile. The caller receives it typed as Rspinfo and needs a cast to reach the
	 * user fields.
	 */
	public Rspinfo jsonToGetUserInfo(JSONObject response) {
		MyInfo_GUserInfo_Respose userInfo = gson.fromJson(
				response.toString(), MyInfo_GUserInfo_Respose.class);
		return userInfo;
	}
	public Team_PublishIndex_Response jsonToGetPublishIndex(JSONObject response) {
		Team_PublishIndex_Response publishIndex = gson.fromJson(
				response.toString(), Team_PublishIndex_Response.class);
		return publishIndex;
	}
	
	public MyInfo_Message_Respose jsonToGetMessage(JSONObject response) {
		MyInfo_Message_Respose message = gson.fromJson(
				response.toString(), MyInfo_Message_Respose.class);
		return message;
	}
	public MyInfo_Message_Apply_Respose jsonToGetMessageApply(JSONObject response) {
		MyInfo_Message_Apply_Respose messageApply = gson.fromJson(
				response.toString(), MyInfo_Message_Apply_Respose.class);
		return messageApply;
	}
	public MyInfo_MessageUnRead_Response jsonToGetMessageUnReadNum(JSONObject response) {
		MyInfo_MessageUnRead_Response unReadNum = gson.fromJson(
				response.toString(), MyInfo_MessageUnRead_Response.class);
		return unReadNum;
	}
	
	/**
	 * If a model class lacks a no-argument constructor, Gson allocates it without running any
	 * constructor, so field initialisers in that class are not applied.
	 */
	public Message_push_Response jsonToMessagePush(JSONObject response) {
		Message_push_Response messagePush = gson.fromJson(
				response.toString(), Message_push_Response.class);
		return messagePush;
	}
	
	public Splash_Banners_Response jsonToSplash_Banners_Response(JSONObject response) {
		Splash_Banners_Response banners = gson.fromJson(
				response.toString(), Splash_Banners_Response.class);
		return banners;
	}
	
	public Team_Info_game_Response jsonToTeam_Info_game(JSONObject response) {
		Team_Info_game_Response teamGame = gson.fromJson(
				response.toString(), Team_Info_game_Response.class);
		return teamGame;
	}
	/**
	 * Parses the whole reply directly into a Content_Category_Response_Result, so the top-level
	 * JSON keys must match that class's own fields.
	 */
	public Content_Category_Response_Result jsonToContent_Category_Response(JSONObject response) {
		Content_Category_Response_Result category = gson.fromJson(
				response.toString(), Content_Category_Response_Result.class);
		return category;
	}
	
	/**
	 * Like the category method above, this maps the top-level reply straight onto a result class
	 * rather than a response wrapper, so its keys must match Team_PublishMember_Response_Result's
	 * fields.
	 */
	public Team_PublishMember_Response_Result jsonToTeam_PublishMember_Response_Result(JSONObject response) {
		Team_PublishMember_Response_Result publishMember = gson.fromJson(
				response.toString(), Team_PublishMember_Response_Result.class);
		return publishMember;
	}
	
}
