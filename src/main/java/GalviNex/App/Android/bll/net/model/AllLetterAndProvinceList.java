/*
 * Pairs a letter string with a list of AllArea entries, returning each stored value as set and
 * null before any setter runs.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.List;

public class AllLetterAndProvinceList{
	
	private String Letter;//: "A",
	private List<AllArea> ProvinceList;//: []
	
	
	   
	    
		public String getLetter() {
			return Letter;
		}
		public void setLetter(String letter) {
			Letter = letter;
		}
		
		public List<AllArea> getProvinceList() {
			return ProvinceList;
		}
		public void setProvinceList(List<AllArea> provinceList) {
			ProvinceList = provinceList;
		}
		
}
