/*
 * Extends Rspinfo with an ArrayList of Game_Points_Item entries, returned as the same list
 * instance that setResult stored.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class Game_Points_Response extends Rspinfo {
    private ArrayList<Game_Points_Item> result;

    public ArrayList<Game_Points_Item> getResult() {
	return result;
    }

    public void setResult(ArrayList<Game_Points_Item> result) {
	this.result = result;
    }
    
    
}
