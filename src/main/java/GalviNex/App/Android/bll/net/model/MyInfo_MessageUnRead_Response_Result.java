/*
 * Holds only an int unread count, which reads 0 when never set.
 */
package GalviNex.App.Android.bll.net.model;

public class MyInfo_MessageUnRead_Response_Result {
    private int unreadcount;

    public int getUnreadcount() {
	return unreadcount;
    }

    public void setUnreadcount(int unreadcount) {
	this.unreadcount = unreadcount;
    }
}
