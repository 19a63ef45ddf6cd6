/*
 * Extends Rspinfo with a list of Team_GetIndexInfo_Banners_Response items, the same element type
 * that Team_GetIndexInfo_Response_Result carries in its banners list.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class Splash_Banners_Response extends Rspinfo {
    private ArrayList<Team_GetIndexInfo_Banners_Response> result;

    public ArrayList<Team_GetIndexInfo_Banners_Response> getResult() {
        return result;
    }

    public void setResult(ArrayList<Team_GetIndexInfo_Banners_Response> result) {
        this.result = result;
    }

}
