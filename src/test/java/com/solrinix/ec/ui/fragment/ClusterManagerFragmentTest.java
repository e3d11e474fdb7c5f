/*
 * Robolectric end-to-end tests that log in through AppTestSupport against a server loaded from
 * dataFile, reach the cluster screens from the discover tab, and drive them with clicks and
 * typing. They then check screens, tree and list rows, toasts and the messages in the server's
 * store. Private helpers find list rows by the text that any TextView in a freshly built row view
 * shows, and tap the first matching position. Before each action most steps wait for the target
 * screen or condition, instead of reading views at once. Each test logs in for itself and keeps
 * the resulting MainActivity in main.
 */
package com.solrinix.ec.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.AppTestSupport;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.ui.view.treeview.NewElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The cluster jobs from the discover tab's cluster entry, with src/test/resources/cluster-data.json:
 * 王店长 (13800000001) is the super manager of 示例连锁 (number 100001, category 区域 with groups 华东
 * holding 南京路店 and 华南), 李店员 (…02) an ordinary member; 天河路店 is in it ungrouped, 王店长's
 * 西湖店 is not in it; 张新 (…03) has no cluster.
 */
@RunWith(RobolectricTestRunner.class)
public class ClusterManagerFragmentTest extends AppTestSupport {

	/**
	 * Set by openClusters or directly by a test's logIn, and used for string resources and the
	 * discover tab's entries.
	 */
	private MainActivity main;

	@Override
	protected String dataFile() {
		// Overrides AppTestSupport's data hook with the cluster fixture that the class comment
		// lists.
		return "src/test/resources/cluster-data.json";
	}







	private void openClusters(String mobile) {
		// Every account in the fixture uses the password 123456.
		main = logIn(mobile, "123456");
		main.findViewById(R.id.layout_discover_ll_group).performClick();
		// Waiting for the cluster list keeps later taps from landing on the previous screen.
		waitForScreen(ClusterManagerFragment.class);
	}

	/** From the cluster list into a cluster's detail, loaded. */
	private void openCluster(String name) {
		tap(R.id.frag_brandmgr_lv, name);
		waitForScreen(ClusterDetailFragment.class);
		// The detail screen may already be current before its name is filled in, so this also
		// waits for the title to match.
		waitFor(() -> name.equals(text(R.id.frag_cluster_detail_tv_name)));
	}

	/** Into 示例连锁's detail, then into one of its entries. */
	private void openDetailEntry(int entry, Class<? extends Fragment> screen) {
		openCluster("示例连锁");
		click(entry);
		waitForScreen(screen);
	}

	/**
	 * Searches v and, when it is a ViewGroup, all of its descendants depth-first for a TextView
	 * whose whole text equals text. A match in any child of a row counts.
	 */
	private static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The position of the list's first row showing text, or -1. */
	private static int row(ListView list, String text) {
		// Rows are built fresh with getView(i, null, list) instead of being read from the screen,
		// so rows scrolled out of view are checked too. A list without an adapter returns -1.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (shows(list.getAdapter().getView(i, null, list), text)) {
				return i;
			}
		}
		return -1;
	}

	private boolean listed(int listId, String text) {
		return row((ListView) view(listId), text) >= 0;
	}

	private void tap(int listId, String text) {
		// Waiting until the row exists keeps i from being -1. The click then passes a new row
		// view, its position and its adapter id to the list's item-click handling.
		waitFor(() -> listed(listId, text));
		ListView list = (ListView) view(listId);
		int i = row(list, text);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
	}

	/** Ticks a group in the group picker, as a user taps its box. */
	private void tick(String name) {
		waitFor(() -> listed(R.id.frag_muti_select_group_lv, name));
		ListView list = (ListView) view(R.id.frag_muti_select_group_lv);
		// The box comes from a fresh row view of the row showing name. The waitFor above keeps
		// that position from being -1.
		CheckBox box = list.getAdapter().getView(row(list, name), null, list).findViewById(R.id.check_box);
		box.setPressed(true);
		box.performClick();
	}

	private void menu(int item) {
		// Menus on these screens open as popup windows. Robolectric's shadow application records
		// the latest popup, whose content view holds the menu item.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item)
				.performClick();
	}



	/** Opens a group's detail from the group tree by its arrow. */
	private void openGroup(String name) {
		waitFor(() -> listed(R.id.frag_muti_select_group_lv, name));
		ListView list = (ListView) view(R.id.frag_muti_select_group_lv);
		// Clicks the indicator_image inside the row's view, then waits until the group detail
		// shows that group's name.
		list.getAdapter().getView(row(list, name), null, list).findViewById(R.id.indicator_image).performClick();
		waitForScreen(GroupDetailFragment.class);
		waitFor(() -> name.equals(text(R.id.frag_group_detail_tv_name)));
	}

	/** Renames on the rename screen that the row opens, and waits for the screen before it. */
	private void rename(int row, String name, Class<? extends Fragment> back) {
		// back is the screen the save returns to. For example, it is GroupDetailFragment when a
		// group is renamed from its detail.
		click(row);
		waitForScreen(ModifyNameFragment.class);
		type(R.id.frag_modify_name_et_name, name);
		click(R.id.frag_modify_name_tv_save);
		waitForScreen(back);
	}

	private void goBack(Class<? extends Fragment> to) {
		click(R.id.image_back);
		waitForScreen(to);
	}

	/**
	 * 张新 has no cluster, so the add menu opens cluster creation. A wrong code has to be refused
	 * with a toast before the right one is accepted. Afterwards the same entry only shows
	 * only_create_group, and the cluster list stays current.
	 */
	@Test
	public void createAClusterOnlyOnceWithTheContactsCode() {
		openClusters("13800000003");
		click(R.id.frag_brandmgr_iv_add);
		menu(R.id.popuwindow_group_mgr_tv_add);
		waitForScreen(CreatClusterFragment.class);
		type(R.id.frag_creat_cluster_et_cluster_name, "新集团");
		type(R.id.frag_creat_cluster_et_name, "张新");
		type(R.id.frag_creat_cluster_et_phone, "13800000003");
		click(R.id.frag_create_cluster_btn_verify);
		// The server keeps the last captcha sent per mobile. Its presence shows that the verify
		// request arrived.
		waitFor(() -> server.lastCaptcha("13800000003") != null);
		// The x prefix makes the code wrong while keeping the real code inside it.
		type(R.id.frag_creat_cluster_et_verify, "x" + server.lastCaptcha("13800000003"));
		click(R.id.frag_create_cluster_tv_save);
		waitForToast("验证码错误");
		type(R.id.frag_creat_cluster_et_verify, server.lastCaptcha("13800000003"));
		click(R.id.frag_create_cluster_tv_save);
		waitForScreen(ClusterManagerFragment.class);
		// The toast is read as soon as the list is current again, before later toasts can replace
		// it.
		assertEquals("集团创建成功", ShadowToast.getTextOfLatestToast());
		waitFor(() -> listed(R.id.frag_brandmgr_lv, "新集团"));

		click(R.id.frag_brandmgr_iv_add);
		menu(R.id.popuwindow_group_mgr_tv_add);
		// A second creation by the same account is turned away with this toast. The next line
		// checks that no new screen opened.
		waitForToast(main.getString(R.string.only_create_group));
		assertTrue(current() instanceof ClusterManagerFragment);
	}

	/** The rows of the group tree: each name indented by its level. */
	private List<String> tree() {
		List<String> r = new ArrayList<>();
		ListView list = (ListView) view(R.id.frag_muti_select_group_lv);
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			NewElement e = (NewElement) list.getAdapter().getItem(i);
			// Each level adds two spaces. For example, 华北直营 at level 3 becomes six spaces plus its
			// name, "      华北直营".
			r.add("  ".repeat(e.getLevel()) + e.getShopNode().getName());
		}
		return r;
	}

	/**
	 * Adds the category 渠道, adds the groups 直营 and 加盟 under it, then adds the sub-group 华北直营 under
	 * 直营, and checks the resulting order in the tree.
	 */
	@Test
	public void aCategoryWithTwoGroupsAndASubGroupShowsAsATree() {
		openClusters("13800000001");
		openDetailEntry(R.id.frag_cluster_detail_rl_groups, CustomerGroupTreeFragment.class);
		click(R.id.tv_add_group_sort);
		waitForScreen(CreatGroupSortFragment.class);
		type(R.id.frag_create_group_sort_name, "渠道");
		click(R.id.frag_create_group_sort_tv_save);
		waitForScreen(CustomerGroupTreeFragment.class);
		for (String group : new String[] {"直营", "加盟"}) {
			// Each pass waits for 渠道 to be back in the tree after the previous save.
			waitFor(() -> tree().indexOf("渠道") >= 0);
			ListView list = (ListView) view(R.id.frag_muti_select_group_lv);
			// The row right after a category is its add-group entry (新建分组 in the final tree), so
			// position 渠道+1 opens CreateGroupFragment on every pass. A null view, with the
			// position as id, is enough for the click.
			int add = tree().indexOf("渠道") + 1;
			list.performItemClick(null, add, add);
			waitForScreen(CreateGroupFragment.class);
			type(R.id.frag_creat_group_name, group);
			click(R.id.frag_create_group_tv_save);
			waitForScreen(CustomerGroupTreeFragment.class);
		}
		tap(R.id.frag_muti_select_group_lv, "直营");
		waitForScreen(GroupDetailFragment.class);
		// Waits until the add-sub-group entry is visible before clicking it.
		waitFor(() -> view(R.id.add_sub_group_layout).getVisibility() == View.VISIBLE);
		click(R.id.add_sub_group_layout);
		waitForScreen(CreateSubGroupFragment.class);
		// The sub-group screen is opened with 直营 as its parent.
		assertEquals("直营", text(R.id.tv_parent_group));
		type(R.id.et_name, "华北直营");
		click(R.id.tv_save);
		waitForScreen(CustomerGroupTreeFragment.class);
		waitFor(() -> tree().contains("      华北直营"));
		List<String> tree = tree();
		int at = tree.indexOf("渠道");
		// Expected: 渠道 at level 0, its add entry at level 1, 直营 and 加盟 at level 2, and 华北直营 at
		// level 3 directly under 直营, ahead of 加盟.
		assertEquals(List.of("渠道", "  新建分组", "    直营", "      华北直营", "    加盟"), tree.subList(at, at + 5));
	}

	@Test
	public void renamesAndDeletesOfGroupsShowAfterGoingBack() {
		openClusters("13800000001");
		openDetailEntry(R.id.frag_cluster_detail_rl_groups, CustomerGroupTreeFragment.class);
		openGroup("华东");
		rename(R.id.frag_group_detail_rl_name, "华东区", GroupDetailFragment.class);
		waitFor(() -> "华东区".equals(text(R.id.frag_group_detail_tv_name)));
		goBack(CustomerGroupTreeFragment.class);
		openGroup("华南");
		waitFor(() -> view(R.id.frag_group_detail_tv_delete).getVisibility() == View.VISIBLE);
		click(R.id.frag_group_detail_tv_delete);
		confirm();
		waitForScreen(CustomerGroupTreeFragment.class);
		// Both groups sit at level 2, four spaces in. The renamed 华东区 has to be present and 华南
		// gone.
		waitFor(() -> tree().contains("    华东区") && !tree().contains("    华南"));

		// Tapping the category row 区域 opens the category detail, not a group detail.
		tap(R.id.frag_muti_select_group_lv, "区域");
		waitForScreen(GroupSortDetailFragment.class);
		rename(R.id.frag_group_sort_detail_rl_name, "大区", GroupSortDetailFragment.class);
		waitFor(() -> "大区".equals(text(R.id.frag_group_sort_detail_tv_name)));
		goBack(CustomerGroupTreeFragment.class);
		tap(R.id.frag_muti_select_group_lv, "大区");
		waitForScreen(GroupSortDetailFragment.class);
		click(R.id.frag_group_sort_detail_tv_delete);
		confirm();
		waitForScreen(CustomerGroupTreeFragment.class);
		// With the category gone only the ungrouped section remains: 未分组, its 全部 group, and both
		// cluster shops at level 2. This includes 南京路店, which was in 华东.
		waitFor(() -> tree().equals(List.of("未分组", "  全部", "    南京路店", "    天河路店")));
	}

	@Test
	public void renameAndDeleteOfTheClusterShowAfterGoingBack() {
		openClusters("13800000001");
		openCluster("示例连锁");
		// The cluster is renamed from its detail. The test then goes back and reopens it by the
		// new name, so the list must show the rename.
		rename(R.id.frag_cluster_detail_rl_name, "示例集团", ClusterDetailFragment.class);
		waitFor(() -> "示例集团".equals(text(R.id.frag_cluster_detail_tv_name)));
		goBack(ClusterManagerFragment.class);
		openCluster("示例集团");
		click(R.id.frag_cluster_detail_iv_more);
		menu(R.id.popuwindow_cluster_detail_tv_delete);
		confirm();
		waitForScreen(ClusterManagerFragment.class);
		// 王店长 had only this cluster, so after the delete the list has no rows.
		waitFor(() -> ((ListView) view(R.id.frag_brandmgr_lv)).getAdapter().getCount() == 0);
	}

	@Test
	public void myShopJoinsTheClusterIsRegroupedAndRemoved() {
		openClusters("13800000001");
		openDetailEntry(R.id.frag_cluster_detail_rl_shop, GroupShopListFragment.class);
		// Both cluster shops are listed before 西湖店, which is not in the cluster, is added.
		waitFor(() -> listed(R.id.elist, "南京路店") && listed(R.id.elist, "天河路店"));
		click(R.id.text_add_shop);
		waitForScreen(AddShopToGroupFragment.class);
		tap(R.id.frag_shop_list, "西湖店");
		click(R.id.frag_tv_ok);
		waitForScreen(MutiSelectGroupFragment.class);
		tick("华南");
		click(R.id.frag_muti_select_group_tv_sure);
		waitForScreen(GroupShopListFragment.class);

		tap(R.id.elist, "西湖店");
		waitForScreen(GroupShopDetailFragment.class);
		// The group picked while adding, 华南, becomes the shop's tag.
		waitFor(() -> "华南".equals(text(R.id.frag_group_shop_detail_tv_tag)));
		click(R.id.frag_group_shop_detail_rl_select_tag);
		waitForScreen(MutiSelectGroupFragment.class);
		tick("华东");
		click(R.id.frag_muti_select_group_tv_sure);
		waitForScreen(GroupShopDetailFragment.class);
		// Afterwards the tag shows only 华东, so ticking it replaced 华南 rather than adding to it.
		waitFor(() -> "华东".equals(text(R.id.frag_group_shop_detail_tv_tag)));

		click(R.id.text_exit);
		confirm();
		waitForScreen(GroupShopListFragment.class);
		// 南京路店 must still be listed, which shows that the list reloaded without 西湖店 instead of
		// going empty.
		waitFor(() -> listed(R.id.elist, "南京路店") && !listed(R.id.elist, "西湖店"));
	}

	/** Taps the button on the row of the group detail's shop list that shows name. */
	private void shopButton(String name) {
		ListView list = (ListView) view(R.id.frag_group_detail_lv);
		// The button sits on the row whose view shows name. In 华南 it removes the shop after a
		// confirm, while in 全部 it opens the group picker.
		list.getAdapter().getView(row(list, name), null, list).findViewById(R.id.btn_change_group).performClick();
	}

	@Test
	public void shopsAddedToAGroupShowInItAndLeaveItWhenRemoved() {
		openClusters("13800000001");
		openDetailEntry(R.id.frag_cluster_detail_rl_groups, CustomerGroupTreeFragment.class);
		openGroup("华南");
		click(R.id.add_shop_layout);
		waitForScreen(AddShopToTagFragment.class);
		tap(R.id.frag_shop_list, "南京路店");
		// 天河路店, which is ungrouped, is offered too. This is checked before confirming.
		assertTrue(listed(R.id.frag_shop_list, "天河路店"));
		click(R.id.frag_tv_ok);
		waitForScreen(GroupDetailFragment.class);
		waitFor(() -> listed(R.id.frag_group_detail_lv, "南京路店"));
		shopButton("南京路店");
		confirm();
		waitFor(() -> !listed(R.id.frag_group_detail_lv, "南京路店"));

		goBack(CustomerGroupTreeFragment.class);
		openGroup("全部");
		// 全部 under 未分组 holds the ungrouped shop 天河路店.
		waitFor(() -> listed(R.id.frag_group_detail_lv, "天河路店"));
		shopButton("天河路店");
		waitForScreen(MutiSelectGroupFragment.class);
		tick("华东");
		click(R.id.frag_muti_select_group_tv_sure);
		waitForScreen(GroupDetailFragment.class);
		waitFor(() -> !listed(R.id.frag_group_detail_lv, "天河路店"));
		goBack(CustomerGroupTreeFragment.class);
		// Six spaces means level 3, a shop under a group. Coming before 未分组 places it under 华东 in
		// the 区域 section instead of among the ungrouped shops.
		waitFor(() -> tree().contains("      天河路店") && tree().indexOf("      天河路店") < tree().indexOf("未分组"));
	}

	@Test
	public void aMembersRoleAndGroupsChangeAsTheServerThenReportsThem() {
		openClusters("13800000001");
		openDetailEntry(R.id.frag_cluster_detail_rl_friends, FriendsFragment.class);
		tap(R.id.frag_friends_lv, "李店员");
		waitForScreen(FriendDetailFragment.class);
		waitFor(() -> "普通成员".equals(text(R.id.frag_friend_detail_tv_role)));
		// For an ordinary member the button offers set_to_admin.
		assertEquals(main.getString(R.string.set_to_admin), text(R.id.frag_friends_detail_btn_set));
		click(R.id.frag_friends_detail_btn_set);
		// Setting the role returns to the member list. The detail is reopened so it shows the role
		// the server now reports.
		waitForScreen(FriendsFragment.class);
		tap(R.id.frag_friends_lv, "李店员");
		waitForScreen(FriendDetailFragment.class);
		waitFor(() -> "管理员".equals(text(R.id.frag_friend_detail_tv_role)));

		click(R.id.layout_group);
		waitForScreen(MutiSelectGroupFragment.class);
		tick("华南");
		click(R.id.frag_muti_select_group_tv_sure);
		waitForScreen(FriendDetailFragment.class);
		// The group picked in the picker becomes the member's group.
		waitFor(() -> "华南".equals(text(R.id.frag_friend_detail_tv_belong_group)));

		click(R.id.frag_friend_detail_tv_delete);
		confirm();
		waitForScreen(FriendsFragment.class);
		// 王店长 must still be listed, so the list reloaded without 李店员 instead of going empty.
		waitFor(() -> listed(R.id.frag_friends_lv, "王店长") && !listed(R.id.frag_friends_lv, "李店员"));
	}

	@Test
	public void theSuperManagerHandsTheClusterOver() {
		openClusters("13800000001");
		openCluster("示例连锁");
		click(R.id.frag_cluster_detail_iv_more);
		menu(R.id.popuwindow_cluster_detail_tv_change);
		waitForScreen(ChangeClusterSMFragment.class);
		tap(R.id.frag_friends_lv, "李店员");
		// Picks 李店员 as the new super manager, then confirms the handover.
		click(R.id.frag_select_super_manager_tv_sure);
		confirm();
		waitForScreen(ClusterManagerFragment.class);
		assertEquals(main.getString(R.string.replace_admin_success), ShadowToast.getTextOfLatestToast());
		openCluster("示例连锁");
		// After the handover 王店长 no longer gets the more menu on the cluster's detail.
		assertEquals(View.GONE, view(R.id.frag_cluster_detail_iv_more).getVisibility());
	}

	@Test
	public void anOrdinaryMemberSeesTheClusterWithoutItsControls() {
		// 李店员 is an ordinary member, so the controls are hidden. Some use GONE and others
		// INVISIBLE, as asserted below.
		openClusters("13800000002");
		openDetailEntry(R.id.frag_cluster_detail_rl_shop, GroupShopListFragment.class);
		assertEquals(View.GONE, view(R.id.text_add_shop).getVisibility());
		goBack(ClusterDetailFragment.class);
		assertEquals(View.GONE, view(R.id.frag_cluster_detail_iv_more).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.frag_cluster_detail_iv_name_arrow).getVisibility());
		click(R.id.frag_cluster_detail_rl_groups);
		waitForScreen(CustomerGroupTreeFragment.class);
		assertEquals(View.INVISIBLE, view(R.id.tv_add_group_sort).getVisibility());
	}

	/** Finds a cluster or shop by its number on the find screen and opens the application form. */
	private void applyTo(String number, String name) {
		type(R.id.frag_find_cluster_et_id, number);
		click(R.id.frag_find_cluster_btn_find);
		waitFor(() -> view(R.id.frag_find_cluster_ll_find).getVisibility() == View.VISIBLE);
		// The found name shows in parentheses, for example "(示例连锁)".
		assertEquals("(" + name + ")", text(R.id.frag_find_cluster_tv_find_name));
		click(R.id.frag_find_cluster_ll_find);
		waitForScreen(ApplyClusterFragment.class);
	}

	/** Sends the application form; its admin 王店长 then has a join-request message about it. */
	private void sendApplicationTo13800000001(String category, String content) {
		click(R.id.frag_apply_cluster_tv_send);
		waitFor(() -> view(R.id.frag_apply_cluster_rl_reminder).getVisibility() == View.VISIBLE);
		// Finds 王店长's account id in the server store. It then requires a message to that account
		// with type 3 and exactly the given category and content.
		String admin = server.store.account("13800000001").accountId;
		assertTrue(server.store.msgs.stream().anyMatch(m -> m.accountId.equals(admin) && category.equals(m.category)
				&& m.type == 3 && content.equals(m.content)));
	}

	@Test
	public void anApplicationBySecondAccountReachesTheClustersAdmin() {
		openClusters("13800000003");
		click(R.id.frag_brandmgr_iv_add);
		menu(R.id.popuwindow_group_mgr_tv_perm);
		waitForScreen(FindClusterFragment.class);
		applyTo("100001", "示例连锁");
		type(R.id.frag_apply_cluster_et, "我是张新");
		sendApplicationTo13800000001("customer", "张新 申请加入集团 示例连锁");
	}

	@Test
	public void anApplicationToAShopByItsCodeReachesTheShopsAdmin() {
		main = logIn("13800000003", "123456");
		main.findViewById(R.id.layout_discover_ll_perm).performClick();
		waitForScreen(ApplyPermFragment.class);
		click(R.id.frag_apply_perm_btn_shop);
		waitForScreen(FindClusterFragment.class);
		type(R.id.frag_find_cluster_et_id, "999999");
		click(R.id.frag_find_cluster_btn_find);
		// No cluster or shop has the number 999999, so the not-found view shows. Its id and
		// postfix texts join to "999999" followed by find_shop_shop.
		waitFor(() -> view(R.id.frag_find_cluster_ll_not_found).getVisibility() == View.VISIBLE);
		assertEquals("999999" + main.getString(R.string.find_shop_shop),
				text(R.id.frag_find_cluster_tv_not_find_id) + text(R.id.frag_find_cluster_tv_not_find_postfix));
		applyTo("200001", "南京路店");
		// Finding shop 200001 opens the same form, titled apply_shop. The message category then
		// becomes shop.
		assertEquals(main.getString(R.string.apply_shop), text(R.id.frag_apply_cluster_tv_title));
		sendApplicationTo13800000001("shop", "张新 申请加入门店 南京路店");
	}
}
