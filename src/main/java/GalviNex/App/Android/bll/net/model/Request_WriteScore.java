/*
 * Carries a timestamp string, a token, an int game id and two scores named homescore and
 * beatscore.
 */
package GalviNex.App.Android.bll.net.model;

public class Request_WriteScore {
    private String _timestamp;
    private String token;

    private int gameid;
    /**
     * Both scores are Strings, not ints, so nothing here checks that they are numeric; a caller
     * may set any text or leave either one null.
     */
    private String homescore;
    private String beatscore;

    

    public String get_timestamp() {
	return _timestamp;
    }

    public void set_timestamp(String _timestamp) {
	this._timestamp = _timestamp;
    }

    public String getToken() {
	return token;
    }

    public void setToken(String token) {
	this.token = token;
    }

    public int getGameid() {
	return gameid;
    }

    public void setGameid(int gameid) {
	this.gameid = gameid;
    }

    public String getHomescore() {
	return homescore;
    }

    public void setHomescore(String homescore) {
	this.homescore = homescore;
    }

    public String getBeatscore() {
	return beatscore;
    }

    public void setBeatscore(String beatscore) {
	this.beatscore = beatscore;
    }

}
