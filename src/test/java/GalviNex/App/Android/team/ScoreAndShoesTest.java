/*
 * Checks that a captain can record the score of a match already played, that an unplayed match
 * refuses a score, and that the shoe and position pickers report their result. Each test makes a
 * new Device, signs a user in and, where a team is needed, builds one with Squad. It then drives
 * views by their id names and checks both the screen and the Store records on the server. The
 * score test reads the Store.Game fields right after the click, so it relies on the save having
 * reached the server by then.
 */
package GalviNex.App.Android.team;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.R;
import GalviNex.App.Android.Squad;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Build__Postion_Property_Activity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Index_WriteScore_Activity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Publish_Activity;
import GalviNex.App.Android.bll.net.model.Team_Info_game;
import GalviNex.App.Android.tool.ConstantTool;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A finished match's score from the team tab; the shoe picker. */
@RunWith(RobolectricTestRunner.class)
public class ScoreAndShoesTest {

	/**
	 * Passes a null convertView, so each call builds a new row from the adapter's current data;
	 * the check after saving therefore sees the redrawn row.
	 */
	private static View row(Device d, int n) {
		ListView list = (ListView) d.view("action_actlvid");
		return list.getAdapter().getView(n, null, list);
	}

	@Test
	public void theCaptainEntersTheScoreOfAPlayedMatch() {
		Device d = new Device();
		Store.User me = d.signIn("13600000501", "记分队长");
		Squad s = new Squad(d, me, "记分");
		Store.Game g = s.match("申花业余队", "2022-9-10 15:00", 1);
		d.pastGuide().launch();
		// header, 历史活动, the match with its score button
		assertEquals(View.VISIBLE, row(d, 2).findViewById(R.id.pointbtnid).getVisibility());
		row(d, 2).findViewById(R.id.pointbtnid).performClick();
		d.settle();
		assertTrue(d.top() instanceof TeamCenter_Index_WriteScore_Activity);
		assertEquals(s.team.name, d.text("recent_team1tvid"));
		assertEquals("申花业余队", d.text("recent_team2tvid"));
		// Only the home score is filled, so the save is refused with the empty-score toast; the
		// second save, with both fields, is the one that stores 3 and 1.
		d.type("score_edit1_id", "3").click("savesorcebtnid");
		assertEquals("分数不能为空", d.latestToast());
		d.type("score_edit2_id", "1").click("savesorcebtnid");

		assertEquals(3, g.homescore);
		assertEquals(1, g.beatscore);
		TextView score = (TextView) row(d, 2).findViewById(R.id.pointtvid);
		assertEquals(View.VISIBLE, score.getVisibility());
		// The row shows the home score first, then the opponent's, joined by " : ".
		assertEquals("3 : 1", score.getText().toString());
	}

	@Test
	public void aMatchNotYetPlayedGetsNoScore() {
		Device d = new Device();
		Store.User me = d.signIn("13600000502", "心急队长");
		Squad s = new Squad(d, me, "未赛");
		Store.Game g = s.match("明日之星", "2099-1-1 10:00", 1);
		Team_Info_game info = new Team_Info_game();
		info.setId(g.id);
		// The score screen is opened directly, given only the game id and the home team name.
		d.start(TeamCenter_Index_WriteScore_Activity.class, new Intent().putExtra("Team_Info_game", info).putExtra("homename", s.team.name));
		d.type("score_edit1_id", "2").type("score_edit2_id", "2").click("savesorcebtnid");
		assertEquals("比赛还没开始，不能录入比分", d.latestToast());
		// The refused save leaves homescore at -1, so nothing was written.
		assertEquals(-1, g.homescore);
	}

	@Test
	public void theShoePickerReturnsTheChosenShoes() {
		Device d = new Device();
		Store.User me = d.signIn("13600000503", "挑鞋的人");
		Squad s = new Squad(d, me, "挑鞋");
		d.start(TeamCenter_Publish_Activity.class, new Intent().putExtra(ConstantTool.TEAMIDVALUE, s.team.id).putExtra("teamname", s.team.name));
		// Row 2 is tapped twice, which unselects it, so only rows 0 and 4 stay chosen; confirming
		// gives their two labels joined by a comma with no space.
		d.click("show_sizeLLy").row("team_propertyId", 0).row("team_propertyId", 4).row("team_propertyId", 2).row("team_propertyId", 2);
		d.click("tv_title_right_Id");
		assertEquals("平底(IC),长钉(FG)", d.text("publish_activity_shoe_sizeId"));
	}

	@Test
	public void aPositionThatCannotBeSavedSaysSoAndFreesThePicker() {
		Device d = new Device();
		d.signIn("13600000504", "断网球员");
		d.start(TeamCenter_Build__Postion_Property_Activity.class, null);
		d.row("team_propertyId", 0);
		// Stopped after the row is picked and before confirming, so only the save request finds no
		// server.
		d.server.stop();
		d.click("tv_title_right_Id");
		assertEquals("修改位置失败！", d.latestToast());
		// After the failure the img view is hidden again and the picker stays on top, so the user
		// can try again.
		assertFalse(d.view("img").isShown());
		assertTrue(d.top() instanceof TeamCenter_Build__Postion_Property_Activity);
	}
}
