/*
 * Extends Rspinfo with one FootBallAreaInfo object, the same type that FootBallAreaInfoResponse
 * holds a list of.
 */
package GalviNex.App.Android.bll.net.model;

public class FootBallAreaCreate_Response  extends Rspinfo{

	private FootBallAreaInfo result;

	
	
	public FootBallAreaInfo getResult() {
		return result;
	}

	public void setResult(FootBallAreaInfo result) {
		this.result = result;
	}

}
