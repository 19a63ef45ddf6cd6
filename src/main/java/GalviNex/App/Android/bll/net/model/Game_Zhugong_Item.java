package GalviNex.App.Android.bll.net.model;

/**
 * One row of the assist ranking. Same fields as a scorer row (logo, rank, teamname, username,
 * goals), goals being the number of assists here.
 */
public class Game_Zhugong_Item extends Game_Shooter_Item {
}
