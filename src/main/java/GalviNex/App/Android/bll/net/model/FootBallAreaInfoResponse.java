/*
 * Extends Rspinfo with an ArrayList of FootBallAreaInfo entries; the list reference is stored and
 * returned unchanged, and is null until set.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class FootBallAreaInfoResponse extends Rspinfo {
private ArrayList<FootBallAreaInfo> result;


	public ArrayList<FootBallAreaInfo> getResult() {
	return result;
}


public void setResult(ArrayList<FootBallAreaInfo> result) {
	this.result = result;
}

}
