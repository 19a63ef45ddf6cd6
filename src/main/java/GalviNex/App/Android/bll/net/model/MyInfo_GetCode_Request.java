/*
 * Asks for a verification code to be sent to mobile. The type field is an int that defaults to 0,
 * so leaving it unset asks for a register code.
 */
package GalviNex.App.Android.bll.net.model;

public class MyInfo_GetCode_Request {
	private String mobile;
	/**
	 * 0 asks for a register code, 1 for a reset-password code.
	 */
	private int type;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setType(int type) {
		this.type = type;
	}
}
