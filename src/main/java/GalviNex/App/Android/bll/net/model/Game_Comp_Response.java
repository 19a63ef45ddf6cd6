/*
 * Holds a list of Game_Comp_Response_Result groups, each of which in turn lists Game_Comp_Item
 * entries, on top of Rspinfo.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class Game_Comp_Response extends Rspinfo {
    private ArrayList<Game_Comp_Response_Result> result;

    public ArrayList<Game_Comp_Response_Result> getResult() {
        return result;
    }

    public void setResult(ArrayList<Game_Comp_Response_Result> result) {
        this.result = result;
    }
}
