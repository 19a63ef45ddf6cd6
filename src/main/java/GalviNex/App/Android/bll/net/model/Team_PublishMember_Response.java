/*
 * Sorts Team_MemberList_Item entries into four separate lists named enrolled, normal, undone and
 * askleave; unlike most classes here, it does not extend Rspinfo.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class Team_PublishMember_Response {
    /**
     * Each list is null until its setter runs, and nothing here stops the same item from appearing
     * in more than one of the four lists.
     */
    private ArrayList<Team_MemberList_Item> enrolled;
    private ArrayList<Team_MemberList_Item> normal;
    private ArrayList<Team_MemberList_Item> undone;
    private ArrayList<Team_MemberList_Item> askleave;

    public ArrayList<Team_MemberList_Item> getEnrolled() {
        return enrolled;
    }

    public void setEnrolled(ArrayList<Team_MemberList_Item> enrolled) {
        this.enrolled = enrolled;
    }

    public ArrayList<Team_MemberList_Item> getNormal() {
        return normal;
    }

    public void setNormal(ArrayList<Team_MemberList_Item> normal) {
        this.normal = normal;
    }

    public ArrayList<Team_MemberList_Item> getUndone() {
        return undone;
    }

    public void setUndone(ArrayList<Team_MemberList_Item> undone) {
        this.undone = undone;
    }

    public ArrayList<Team_MemberList_Item> getAskleave() {
        return askleave;
    }

    public void setAskleave(ArrayList<Team_MemberList_Item> askleave) {
        this.askleave = askleave;
    }
}
