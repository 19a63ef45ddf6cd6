/*
 * Extends Rspinfo with a single Response_MyInfo_Result_Register object, stored by reference and
 * null until setResult runs.
 */
package GalviNex.App.Android.bll.net.model;

/**
 * @description response model
 */
public class Response_MyInfo_Register extends Rspinfo {

	private Response_MyInfo_Result_Register result;

	public Response_MyInfo_Result_Register getResult() {
		return result;
	}

	public void setResult(Response_MyInfo_Result_Register result) {
		this.result = result;
	}

}
