/*
 * Holds one record made of an event id and name, two int counters named shooter and assist, and an
 * update time kept as a String; it implements Serializable without extending Rspinfo.
 */
package GalviNex.App.Android.bll.net.model;

import java.io.Serializable;

public class InfoCenter_MyData_Response_Result implements Serializable{
    /**
     * Fixing serialVersionUID at 1 keeps earlier serialized instances readable, provided later
     * field changes stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private int eventid;
    private String eventname;
    private int shooter;
    private int assist;
    private String updatetime;
    
    public int getEventid() {
        return eventid;
    }
    public void setEventid(int eventid) {
        this.eventid = eventid;
    }
    public String getEventname() {
        return eventname;
    }
    public void setEventname(String eventname) {
        this.eventname = eventname;
    }
    public int getShooter() {
        return shooter;
    }
    public void setShooter(int shooter) {
        this.shooter = shooter;
    }
    public int getAssist() {
        return assist;
    }
    public void setAssist(int assist) {
        this.assist = assist;
    }
    public String getUpdatetime() {
        return updatetime;
    }
    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
