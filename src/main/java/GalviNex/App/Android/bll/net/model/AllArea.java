/*
 * Holds one province entry and its cities. getCitylist returns the stored list itself, so a caller
 * that changes it changes this object.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class AllArea {
	/**
	 * Province name, shown by the province list.
	 */
	private String name;
	/**
	 * Keeps the cities in list order; it is null until something assigns it.
	 */
	private ArrayList<AllCity> citylist;

	public String getName() {
		return name;
	}

	public ArrayList<AllCity> getCitylist() {
		return citylist;
	}
}
