/*
 * It adds no fields of its own.
 */
package GalviNex.App.Android.bll.net.model;

/**
 * The activity just published. It is an activity record like any other, so it takes its fields
 * from Team_Info_game, and is Serializable through it (Team_PublishAct_Response travels as the
 * "act_info" extra).
 */
public class Team_PublishAct_Response_Result extends Team_Info_game {
	/**
	 * This is its own UID, independent of Team_Info_game's.
	 */
	private static final long serialVersionUID = 1L;
}
