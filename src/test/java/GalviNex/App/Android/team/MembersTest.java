/*
 * Tests the team member list: the total label, paging ten rows at a time with a pull, adding and
 * editing a member through the member form, and deleting one by swiping its row. Each test builds
 * its own Device and a Squad whose captain already counts as a member. rows() counts only the rows
 * loaded into the adapter, while the label shows the team's total. After paging, both a deletion
 * and an addition reload the list from its first page.
 */
package GalviNex.App.Android.team;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.Squad;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Builde_MemberList_Activity;
import GalviNex.App.Android.tool.ConstantTool;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The member list with paging, adding and editing a member, swiping one away. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

	/**
	 * The adapter's count is the rows loaded so far, not the team's size.
	 */
	private static int rows(Device d) {
		return ((ListView) d.view("memberlist_Id")).getAdapter().getCount();
	}

	@Test
	public void theCaptainAddsEditsAndDeletesMembers() {
		Device d = new Device();
		Store.User me = d.signIn("13600000301", "管人队长");
		Squad s = new Squad(d, me, "管家");
		Store.Member old = s.add(null);
		d.pastGuide().launch().click("indexmemberid");
		// The captain counts as a member, so one added member gives a total of 2.
		assertEquals("共2名球员", d.text("membersize_id"));
		assertEquals(2, rows(d));

		d.click("memberlist_addmemberId");
		assertEquals("添加队员", d.text("title_bar_Id"));
		d.type("addmember_memnernameId", "新来的").type("addmember_phoneId", "13900000301").type("addmember_membernumberId", "23");
		// Positions can be chosen several at a time; rows 0 and 11 are ticked and the title's
		// right button joins them with a comma.
		d.click("postion_LlyId").row("team_propertyId", 0).row("team_propertyId", 11).click("tv_title_right_Id");
		assertEquals("中锋(CF),门将(GK)", d.text("infocenter_postion_ed_Id"));
		d.click("savememberId");
		assertEquals("共3名球员", d.text("membersize_id"));
		Store.Member added;
		synchronized (d.server) {
			// The new member comes third in the team's members, after the captain and the member
			// added first.
			added = d.server.store.membersOf(s.team.id).get(2);
		}
		assertEquals("新来的", added.name);
		assertEquals("中锋(CF),门将(GK)", added.position);

		d.row("memberlist_Id", 2);
		assertEquals("编辑队员", d.text("title_bar_Id"));
		// When editing, the phone field is disabled; only fields such as the number can change,
		// and the change is written to the stored member.
		assertFalse(d.view("addmember_phoneId").isEnabled());
		d.type("addmember_membernumberId", "9").click("savememberId");
		assertEquals("9", added.number);

		// Swiping row 1 reveals its delete button; deleting the member added first leaves two
		// rows.
		d.swipe("memberlist_Id", 1).click("swipe_member_deleteId");
		assertEquals(2, rows(d));
		synchronized (d.server) {
			assertFalse(d.server.store.members.contains(old));
		}
	}

	@Test
	public void theListPagesTenAtATime() {
		Device d = new Device();
		Store.User me = d.signIn("13600000302", "大队长");
		Squad s = new Squad(d, me, "大队");
		// Eleven added members plus the captain make 12: the first page holds 10, one pull loads
		// the last 2, and a further pull only gives the no-more-members toast.
		for (int i = 0; i < 11; i++)
			s.add(null);
		Intent i = new Intent().putExtra(ConstantTool.TEAMIDVALUE, s.team.id).putExtra("memberType", 99);
		d.start(TeamCenter_Builde_MemberList_Activity.class, i);
		assertEquals(10, rows(d));
		assertEquals("共12名球员", d.text("membersize_id"));
		d.pull("pull_lv_member_list", true);
		assertEquals(12, rows(d));
		d.pull("pull_lv_member_list", true);
		assertEquals("已经没有更多球员了！", d.latestToast());

		// After paging, a deletion and an addition each show the first page afresh.
		d.swipe("memberlist_Id", 1).click("swipe_member_deleteId");
		assertEquals(10, rows(d));
		assertEquals("共11名球员", d.text("membersize_id"));
		d.pull("pull_lv_member_list", true);
		assertEquals(11, rows(d));
		d.click("memberlist_addmemberId").type("addmember_memnernameId", "后来的").type("addmember_phoneId", "13900000302");
		d.type("addmember_membernumberId", "100").click("postion_LlyId").row("team_propertyId", 0).click("tv_title_right_Id");
		d.click("savememberId");
		// Adding also reloads the first page, so 10 rows show out of a total of 12.
		assertEquals(10, rows(d));
		assertEquals("共12名球员", d.text("membersize_id"));
		}
}
