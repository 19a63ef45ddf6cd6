/*
 * Carries only an event id, which defaults to 0 when never set.
 */
package GalviNex.App.Android.bll.net.model;

public class Game_General_Request {
    private int eventid;

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }
}
