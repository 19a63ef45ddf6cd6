package GalviNex.App.Android.bll.net.model;

/**
 * A team of the team index list: the same fields as a row of the all-teams list (id, logo, name,
 * content), taken from Team_List_Item.
 */
public class Team_GetIndexInfo_TeamList_Response extends Team_List_Item {
}
