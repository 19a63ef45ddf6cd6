/*
 * Holds a user id and two int flags whose names match those in MyInfo_setMessage_Request; here all
 * three read 0 if never set, while that request class starts its flags at Integer.MIN_VALUE.
 */
package GalviNex.App.Android.bll.net.model;

public class InfoCenter_Setting_Response_Result extends Rspinfo {
    private int userid;
    private int smson;
    private int pushon;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getSmson() {
        return smson;
    }

    public void setSmson(int smson) {
        this.smson = smson;
    }

    public int getPushon() {
        return pushon;
    }

    public void setPushon(int pushon) {
        this.pushon = pushon;
    }
}
