/*
 * Extends Rspinfo with an ArrayList of AllArea entries, the same element type that
 * AllLetterAndProvinceList groups under a letter.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class ProvinceEntity  extends Rspinfo{

	private ArrayList<AllArea> result;

	
	
	public ArrayList<AllArea> getResult() {
		return result;
	}



	public void setResult(ArrayList<AllArea> result) {
		this.result = result;
	}

}
