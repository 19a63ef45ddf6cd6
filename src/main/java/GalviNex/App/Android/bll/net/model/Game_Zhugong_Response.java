/*
 * Extends Rspinfo with an ArrayList of Game_Zhugong_Item entries, exposed through one getter and
 * setter pair.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class Game_Zhugong_Response extends Rspinfo {
    private ArrayList<Game_Zhugong_Item> result;

    public ArrayList<Game_Zhugong_Item> getResult() {
	return result;
    }

    public void setResult(ArrayList<Game_Zhugong_Item> result) {
	this.result = result;
    }
}
