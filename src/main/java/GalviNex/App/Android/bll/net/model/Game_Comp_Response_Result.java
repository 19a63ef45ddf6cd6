/*
 * Groups Game_Comp_Item entries under one turn id and turn name; although it is nested inside
 * Game_Comp_Response, it also extends Rspinfo itself.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class Game_Comp_Response_Result extends Rspinfo {
    private int turnid;
    private String turnname;
/**
 * The list is null, not empty, until setList runs.
 */
private ArrayList<Game_Comp_Item> list;

    public ArrayList<Game_Comp_Item> getList() {
        return list;
    }

    public void setList(ArrayList<Game_Comp_Item> list) {
        this.list = list;
    }

    public int getTurnid() {
	return turnid;
    }

    public void setTurnid(int turnid) {
	this.turnid = turnid;
    }

    public String getTurnname() {
	return turnname;
    }

    public void setTurnname(String turnname) {
	this.turnname = turnname;
    }
}
