/*
 * Carries only a page index; an index that was never set reads as 0.
 */
package GalviNex.App.Android.bll.net.model;

public class Game_List_Request {
    private int pageindex;

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }
}
