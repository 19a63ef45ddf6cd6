/*
 * Adds a single Team_Info_game object to the members inherited from Rspinfo; it is null until
 * setResult runs.
 */
package GalviNex.App.Android.bll.net.model;

/**
 * 各队伍比赛详情
 */
public class Team_Info_game_Response extends Rspinfo {
    private Team_Info_game result;

    public Team_Info_game getResult() {
        return result;
    }

    public void setResult(Team_Info_game result) {
        this.result = result;
    }

}
