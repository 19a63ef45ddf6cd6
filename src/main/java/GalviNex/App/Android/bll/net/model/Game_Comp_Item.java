/*
 * Describes one pairing of two sides, each given an id, a name and a score through fields ending
 * in 1 and 2, plus a time string and a turn number; Game_Comp_Response_Result groups these in its
 * list.
 */
package GalviNex.App.Android.bll.net.model;

public class Game_Comp_Item {
    private int id;
    private String time;
    private int teamid1;
    private String teamname1;
    /**
     * Scores are ints that default to 0, so an item whose scores were never set reads as 0 to 0.
     */
    private int teamscore1;
    private int teamid2;
    private String teamname2;
    private int teamscore2;
    /**
     * turn is separate from the turnid on the enclosing Game_Comp_Response_Result, and nothing
     * here keeps the two in step.
     */
    private int turn;
    
    public int getId() {
	return id;
    }
    public void setId(int id) {
	this.id = id;
    }
    public String getTime() {
	return time;
    }
    public void setTime(String time) {
	this.time = time;
    }
    public int getTeamid1() {
	return teamid1;
    }
    public void setTeamid1(int teamid1) {
	this.teamid1 = teamid1;
    }
    public String getTeamname1() {
	return teamname1;
    }
    public void setTeamname1(String teamname1) {
	this.teamname1 = teamname1;
    }
    public int getTeamscore1() {
	return teamscore1;
    }
    public void setTeamscore1(int teamscore1) {
	this.teamscore1 = teamscore1;
    }
    public int getTeamid2() {
	return teamid2;
    }
    public void setTeamid2(int teamid2) {
	this.teamid2 = teamid2;
    }
    public String getTeamname2() {
	return teamname2;
    }
    public void setTeamname2(String teamname2) {
	this.teamname2 = teamname2;
    }
    public int getTeamscore2() {
	return teamscore2;
    }
    public void setTeamscore2(int teamscore2) {
	this.teamscore2 = teamscore2;
    }
    public int getTurn() {
        return turn;
    }
    public void setTurn(int turn) {
        this.turn = turn;
    }
}
