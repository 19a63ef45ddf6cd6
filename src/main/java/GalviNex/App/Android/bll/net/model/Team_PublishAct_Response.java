/*
 * Extends Rspinfo with one Team_PublishAct_Response_Result and also implements Serializable, with
 * serialVersionUID pinned at 1 so the class version stays fixed.
 */
package GalviNex.App.Android.bll.net.model;

import java.io.Serializable;

public class Team_PublishAct_Response extends Rspinfo implements Serializable {
    private static final long serialVersionUID = 1L;
private Team_PublishAct_Response_Result result;

public Team_PublishAct_Response_Result getResult() {
	return result;
}

public void setResult(Team_PublishAct_Response_Result result) {
	this.result = result;
}
}
