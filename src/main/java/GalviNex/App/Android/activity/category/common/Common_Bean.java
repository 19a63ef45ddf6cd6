/*
 * Serializable list row holding an option's display text and whether it is the currently selected
 * one; isCheck is a Boolean, so it stays null until set.
 */
package GalviNex.App.Android.activity.category.common;

import java.io.Serializable;

public class Common_Bean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String commonName;
	private Boolean isCheck;
	
	
	
	public String getCommonName() {
		return commonName;
	}
	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}
	public Boolean getIsCheck() {
		return isCheck;
	}
	public void setIsCheck(Boolean isCheck) {
		this.isCheck = isCheck;
	}
	
}
