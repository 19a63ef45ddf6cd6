/*
 * Carries a token string and two int flags, smson and pushon.
 */
package GalviNex.App.Android.bll.net.model;

public class MyInfo_setMessage_Request {
    private String token;
    /**
     * Both flags start at Integer.MIN_VALUE rather than 0, so a flag that was never set can be
     * told apart from one set to 0.
     */
    private int smson=Integer.MIN_VALUE;
    private int pushon=Integer.MIN_VALUE;
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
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
