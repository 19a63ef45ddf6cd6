/*
 * Bundles one Team_GetIndexInfo_Mine_Response, three lists of team and banner entries, and two int
 * counts; it extends Rspinfo even though it sits inside the result of Team_GetIndexInfo_Response.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class Team_GetIndexInfo_Response_Result extends Rspinfo {
    private Team_GetIndexInfo_Mine_Response mine;
    /**
     * myteams and teams hold different element types, Team_GetIndexInfo_Myteams_Response and
     * Team_GetIndexInfo_TeamList_Response, so entries cannot be moved between the two lists
     * directly.
     */
    private ArrayList<Team_GetIndexInfo_Myteams_Response> myteams;
    private ArrayList<Team_GetIndexInfo_TeamList_Response> teams;
    private ArrayList<Team_GetIndexInfo_Banners_Response> banners;
    /**
     * teamcount and usercount are stored on their own; nothing here keeps teamcount equal to the
     * size of teams, so a caller that needs either value must choose which one to read.
     */
    private int teamcount;
    private int usercount;

    public Team_GetIndexInfo_Mine_Response getMine() {
        return mine;
    }

    public void setMine(Team_GetIndexInfo_Mine_Response mine) {
        this.mine = mine;
    }

    public ArrayList<Team_GetIndexInfo_Myteams_Response> getMyteams() {
        return myteams;
    }

    public void setMyteams(ArrayList<Team_GetIndexInfo_Myteams_Response> myteams) {
        this.myteams = myteams;
    }

    public ArrayList<Team_GetIndexInfo_TeamList_Response> getTeams() {
        return teams;
    }

    public void setTeams(ArrayList<Team_GetIndexInfo_TeamList_Response> teams) {
        this.teams = teams;
    }

    public ArrayList<Team_GetIndexInfo_Banners_Response> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<Team_GetIndexInfo_Banners_Response> banners) {
        this.banners = banners;
    }

    public int getTeamcount() {
        return teamcount;
    }

    public void setTeamcount(int teamcount) {
        this.teamcount = teamcount;
    }

    public int getUsercount() {
        return usercount;
    }

    public void setUsercount(int usercount) {
        this.usercount = usercount;
    }
}
