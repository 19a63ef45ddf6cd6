package GalviNex.App.Android.bll.net.model;

/**
 * The "mine" part of the team index reply. No member of it is read anywhere.
 */
public class Team_GetIndexInfo_Mine_Response {
}
