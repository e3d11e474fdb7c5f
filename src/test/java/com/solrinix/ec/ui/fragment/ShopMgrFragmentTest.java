/*
 * Drives the shop management screens reached from the discover tab against the stub server. It
 * checks both what each screen shows and what server.store holds afterwards. Most tests log in
 * through openShopMgr and open a shop through openShop. Rows are rebuilt from each adapter by row,
 * so gates, members and clusters read what the adapters produce, and tapRow, gateButton and
 * memberButton press views in those rebuilt rows. Tests also change the store directly to seed
 * members, bind or unbind devices, or change data behind a screen that is already showing, and
 * then check how the app reacts.
 */
package com.solrinix.ec.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.AppTestSupport;
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.act.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * Shop management from the discover tab, with src/test/resources/shop-data.json: 王店长 (a1) is the
 * super manager of 南京路店 (s1, gates 正门 with device 正门设备 and 侧门) and owns the unbound 备用设备.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopMgrFragmentTest extends AppTestSupport {


	@Override
	protected String dataFile() {
		return "src/test/resources/shop-data.json";
	}

	private MainActivity openShopMgr() {
		MainActivity main = logIn("13800000001", "123456");
		// back calls onBackPressed on host, so host is set to the logged-in activity before any
		// test goes back.
		host = main;
		main.findViewById(R.id.layout_discover_ll_shop).performClick();
		assertTrue(current() instanceof ShopMgrFragment);
		return main;
	}








	/** The row a list shows at position (built by its adapter, with the row's own listeners). */
	private static View row(ListView list, int position) {
		// Asks the adapter for a fresh row with no recycled view, so the result does not depend on
		// which rows the ListView has laid out.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the row of the list whose text view id shows text. */
	private static void tapRow(ListView list, int id, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			// Rows of one list can use different layouts, as in the gate list, so rows without
			// that view are skipped instead of failing on a null cast.
			if (row.findViewById(id) != null && text.equals(((TextView) row.findViewById(id)).getText().toString())) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		// Fails the test with the missing text rather than clicking nothing.
		throw new AssertionError("no row " + text);
	}

	/** What the shop list shows. */
	private List<String> shopList() {
		ListView list = (ListView) view(R.id.frag_shop_mgr_lv);
		List<String> r = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Relies on each item's toString giving the shop name, since openShop looks names up
			// in this list.
			r.add(list.getAdapter().getItem(i).toString());
		}
		return r;
	}

	private void openShop(String name) {
		waitFor(() -> shopList().contains(name));
		tapRow((ListView) view(R.id.frag_shop_mgr_lv), R.id.mgr_shop_item_tv_name, name);
		waitForScreen(ShopDetailFragment.class);
		// The detail screen can appear before its data, so this waits for the name as well.
		waitFor(() -> text(R.id.tv_shop_name).equals(name));
	}

	/** The detail's gate list: gate names, device names and "+" for each gate's bind row. */
	private List<String> gates() {
		ListView list = (ListView) view(R.id.frag_shop_detail_lv);
		List<String> r = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			// Gate rows have tv_gate and device rows have tv_device_name; a row with neither is a
			// gate's bind row and is shown as "+", e.g. ["正门", "+", "正门设备", "侧门", "+"].
			TextView t = (TextView) (row.findViewById(R.id.tv_gate) != null ? row.findViewById(R.id.tv_gate)
					: row.findViewById(R.id.tv_device_name));
			r.add(t == null ? "+" : t.getText().toString());
		}
		return r;
	}

	/** Presses a button of the gate list's row that shows text. */
	private void gateButton(String text, int button) {
		ListView list = (ListView) view(R.id.frag_shop_detail_lv);
		// Rows are matched by their index in gates(), which follows the adapter's order.
		row(list, gates().indexOf(text)).findViewById(button).performClick();
	}


	/** Back as with the system back key, then waits until the screen is shown. */
	private void back(Class<?> to) {
		host.onBackPressed();
		waitForScreen(to);
	}

	/** Taps a wheel rows rows below its middle (the selected row). */
	private static void tapWheel(WheelView wheel, int rows) {
		waitFor(() -> wheel.getHeight() > 0);
		// Treats each row as a fifth of the wheel's height, e.g. height 500 and rows 2 give y =
		// 250 + 200 = 450.
		float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// A down and an up at the same point 50 ms apart make a tap rather than a scroll.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
	}

	@Test
	public void createShopWithTwoGatesShowsInListAndDetail() {
		openShopMgr();
		waitFor(() -> shopList().contains("南京路店"));
		click(R.id.frag_shop_mgr_tv_create);
		waitForScreen(CreateShopFragment.class);
		fillCreateForm("人民广场店", "东门", "北门");
		// a second gate of the same name is refused on the gate screen
		click(R.id.frag_create_shop_rl_add_gate);
		type(R.id.et_name, "东门");
		click(R.id.tv_save);
		assertEquals("出入口东门已存在", ShadowToast.getTextOfLatestToast());
		back(CreateShopFragment.class);
		// rename 北门 to 西门 before the shop exists
		renameGate(1, "西门");
		// address from the area wheels: 上海市 上海市 徐汇区
		click(R.id.frag_create_shop_rl_address);
		waitForScreen(ShopAddressFragment.class);
		// Two rows below the selected province and one below the selected area give 上海市 上海市 徐汇区.
		tapWheel((WheelView) view(R.id.frag_shop_address_wv_province), 2);
		tapWheel((WheelView) view(R.id.frag_shop_address_wv_area), 1);
		type(R.id.frag_shop_address_et_address, "肇嘉浜路 1 号");
		click(R.id.frag_shop_address_tv_save);
		waitForScreen(CreateShopFragment.class);
		assertEquals("上海市 上海市 徐汇区 肇嘉浜路 1 号", text(R.id.frag_create_shop_tv_address));

		click(R.id.frag_create_shop_tv_save);
		waitForScreen(CreateShopSuccessFragment.class);
		assertTrue(text(R.id.tv).contains("人民广场店"));
		Store.Shop sh = storedShop("人民广场店");
		// The stored shop keeps the chosen district in origin, and its creator a1 is an admin
		// member.
		assertEquals("徐汇区", sh.origin);
		assertEquals("admin", server.store.member(server.store.shopMembers, sh.shopId, "a1").rolename);
		// go on to add a device, then back past the success screen to the list
		click(R.id.btn_create_shop);
		waitForScreen(DeviceMgrFragment.class);
		back(CreateShopSuccessFragment.class);
		back(ShopMgrFragment.class);
		openShop("人民广场店");
		assertEquals("快餐", text(R.id.tv_shop_category));
		assertEquals("肇嘉浜路 1 号", text(R.id.tv_shop_address));
		// Each gate is followed by its bind row and no device rows, since the new shop has no
		// devices.
		waitFor(() -> gates().equals(List.of("东门", "+", "西门", "+")));
	}
	@Test
	public void createShopAfterRegisteringCountsOnTheNewOwnersDashboard() {
		usePrivateCloud();
		ActivityController<LoginRegApplyActivity> login = Robolectric.buildActivity(LoginRegApplyActivity.class).setup();
		host = login.get();
		click(R.id.txt_register);
		type(R.id.edit_username, "新店主");
		type(R.id.edit_mobile, "13900000009");
		click(R.id.btn_capture);
		// Waits both for the captcha the server recorded for the number and for the send button to
		// be disabled after sending.
		waitFor(() -> server.lastCaptcha("13900000009") != null && !view(R.id.btn_capture).isEnabled());
		type(R.id.edit_captcha, server.lastCaptcha("13900000009"));
		type(R.id.edit_pass1, "abc123");
		type(R.id.edit_pass2, "abc123");
		click(R.id.btn_register);
		waitForScreen(RegSuccessFragment.class);
		click(R.id.btn_create_shop);
		waitForScreen(CreateShopFragment.class);
		fillCreateForm("新店", "正门", "侧门");
		click(R.id.frag_create_shop_tv_save);
		waitForScreen(CreateShopSuccessFragment.class);
		click(R.id.btn_create_shop);
		waitForScreen(DeviceMgrFragment.class);
		back(CreateShopSuccessFragment.class);
		back(RegSuccessFragment.class);
		Store.Shop sh = storedShop("新店");
		// Both gates from the form were stored for the new shop.
		assertEquals(2, server.store.waysOf(sh.shopId).size());

		host.onBackPressed();
		// Going back from the registration success screen starts MainActivity, which is built from
		// the recorded intent.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(host).getNextStartedActivity())
				.setup().get();
		waitFor(() -> "新店".equals(((TextView) main.findViewById(R.id.layout_new_home_title_txt)).getText().toString()));
		// ends the registration screen's code countdown, which holds the app's background task queue
		login.destroy();
	}

	@Test
	public void eachEditShowsOnTheDetailAfterGoingBack() {
		openShopMgr();
		openShop("南京路店");
		click(R.id.frag_shop_detail_rl_name);
		waitForScreen(ModifyNameFragment.class);
		assertEquals("修改门店名称", text(R.id.tv_title));
		type(R.id.frag_modify_name_et_name, "南京东路店");
		click(R.id.frag_modify_name_tv_save);
		waitForScreen(ShopDetailFragment.class);
		waitFor(() -> text(R.id.tv_shop_name).equals("南京东路店"));

		click(R.id.frag_shop_detail_rl_select_category);
		waitForScreen(SelectCategoryFragment.class);
		ListView left = (ListView) view(R.id.frag_select_category_left_lv);
		waitFor(() -> left.getAdapter() != null);
		// Left category 2 and its first subcategory give 美容美发.
		left.performItemClick(null, 2, 2);
		((ListView) view(R.id.frag_select_category_right_lv)).performItemClick(null, 0, 0);
		click(R.id.frag_select_category_tv_save);
		waitForScreen(ShopDetailFragment.class);
		waitFor(() -> text(R.id.tv_shop_category).equals("美容美发"));

		click(R.id.frag_shop_detail_rl_address);
		waitForScreen(ShopAddressFragment.class);
		// One row below the selected province gives 天津市, which the store records as the shop's
		// province.
		tapWheel((WheelView) view(R.id.frag_shop_address_wv_province), 1);
		type(R.id.frag_shop_address_et_address, "南京路 100 号");
		click(R.id.frag_shop_address_tv_save);
		waitForScreen(ShopDetailFragment.class);
		waitFor(() -> text(R.id.tv_shop_address).equals("南京路 100 号"));
		assertEquals("天津市", server.store.shop("s1").province);

		click(R.id.frag_shop_detail_rl_add_gate);
		waitForScreen(CreateGateFragment.class);
		type(R.id.et_name, "后门");
		click(R.id.tv_save);
		waitForScreen(ShopDetailFragment.class);
		waitFor(() -> gates().contains("后门"));
		// Tapping a gate row opens the rename screen for that gate.
		tapRow((ListView) view(R.id.frag_shop_detail_lv), R.id.tv_gate, "侧门");
		waitForScreen(ModifyNameFragment.class);
		type(R.id.frag_modify_name_et_name, "东侧门");
		click(R.id.frag_modify_name_tv_save);
		waitForScreen(ShopDetailFragment.class);
		// The renamed gate keeps its place and the new gate is listed last, each followed by its
		// bind row.
		waitFor(() -> gates().equals(List.of("正门", "+", "正门设备", "东侧门", "+", "后门", "+")));
	}

	@Test
	public void bindAnUnboundDeviceToAGateUnbindOneAndOpenOne() {
		openShopMgr();
		openShop("南京路店");
		ListView lv = (ListView) view(R.id.frag_shop_detail_lv);
		// The bind row is the "+" row right after the gate.
		int bindRow = gates().indexOf("侧门") + 1;
		lv.performItemClick(row(lv, bindRow), bindRow, bindRow);
		waitForScreen(NotBindDeviceFragment.class);
		ListView devices = (ListView) view(R.id.lv_device);
		// a1 owns a single unbound device.
		waitFor(() -> devices.getAdapter().getCount() == 1);
		row(devices, 0).findViewById(R.id.btn_bind).performClick();
		waitForToast("绑定成功");
		// A bound device leaves the unbound list.
		waitFor(() -> devices.getAdapter().getCount() == 0);
		back(ShopDetailFragment.class);
		// The newly bound device appears under 侧门, after its bind row.
		waitFor(() -> gates().equals(List.of("正门", "+", "正门设备", "侧门", "+", "备用设备")));

		gateButton("正门设备", R.id.btn_unbind_shop);
		confirm();
		waitFor(() -> gates().equals(List.of("正门", "+", "侧门", "+", "备用设备")));
		// Unbinding removes the device row and clears the device's bindId in the store.
		assertNull(server.store.device("MR1A20160000123").bindId);

		tapRow((ListView) view(R.id.frag_shop_detail_lv), R.id.tv_device_name, "备用设备");
		waitForScreen(DeviceDetailFragment.class);
	}

	@Test
	public void aGateWithBoundDevicesIsNotDeleted() {
		openShopMgr();
		openShop("南京路店");
		gateButton("正门", R.id.btn_delete_gate);
		// 正门 has one device, so a one-button dialog explains the refusal and no confirmation is
		// asked.
		assertEquals("该出入口已绑定1台设备，请先解绑设备再删除",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dailog_one_tv_tips)).getText().toString());
		// meanwhile another manager binds a device to 侧门: the server refuses
		Store.Device spare = server.store.device("MR2A20160000456");
		synchronized (server.store) {
			// Binds the spare device to the second gate (侧门) in the store while the detail screen
			// still shows that gate without devices.
			server.store.bind(spare, "s1", server.store.waysOf("s1").get(1).wayId, "a1");
		}
		gateButton("侧门", R.id.btn_delete_gate);
		confirm();
		// The server refuses the delete even though the screen offered it.
		waitForToast("该出入口已绑定1台设备，请先解绑设备再删除");
		synchronized (server.store) {
			// With the device unbound again, the next delete goes through.
			server.store.unbind(spare);
		}
		gateButton("侧门", R.id.btn_delete_gate);
		confirm();
		waitFor(() -> gates().equals(List.of("正门", "+", "正门设备")));
	}

	/** 李经理 (a2) and 张店员 (a3) joined 南京路店 as manager and member. */
	private void seedMembers() {
		// Role names as the store uses them: "manager" and "friends".
		server.store.join(server.store.shopMembers, "s1", "a2", "manager");
		server.store.join(server.store.shopMembers, "s1", "a3", "friends");
	}

	/** Names on the member list, with the set button's text after each member's name. */
	private List<String> members() {
		ListView list = (ListView) view(R.id.frag_friends_lv);
		List<String> r = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			// The super manager's row shows an empty set text, as the expected lists show.
			r.add(text(row, R.id.friends_list_item_tv_name) + "/" + text(row, R.id.friends_list_item_tv_set));
		}
		return r;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private void memberButton(String name, int button) {
		ListView list = (ListView) view(R.id.frag_friends_lv);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Presses the button in every row with that name and does nothing when no row matches.
			if (text(row(list, i), R.id.friends_list_item_tv_name).equals(name)) {
				row(list, i).findViewById(button).performClick();
			}
		}
	}

	@Test
	public void membersRolesChangeAsTheServerThenReportsThem() {
		seedMembers();
		openShopMgr();
		openShop("南京路店");
		click(R.id.frag_shop_detail_rl_friends);
		waitForScreen(ShopFriendsFragment.class);
		// Each set button offers the opposite role: a manager is offered demotion, a member
		// promotion.
		waitFor(() -> members().equals(List.of("王店长/", "李经理/设为普通成员", "张店员/设为管理员")));
		memberButton("李经理", R.id.friends_list_item_tv_set);
		waitFor(() -> members().equals(List.of("王店长/", "李经理/设为管理员", "张店员/设为管理员")));
		memberButton("张店员", R.id.friends_list_item_tv_set);
		// The list reloads after each change, and after a3's promotion it lists a3 before a2.
		waitFor(() -> members().equals(List.of("王店长/", "张店员/设为普通成员", "李经理/设为管理员")));
		memberButton("李经理", R.id.friends_list_item_tv_delete);
		confirm();
		waitFor(() -> members().equals(List.of("王店长/", "张店员/设为普通成员")));
		// the super manager stays
		memberButton("王店长", R.id.friends_list_item_tv_delete);
		confirm();
		// Removing the super manager is refused and the store keeps a1 as admin.
		waitForToast("不能修改或移除超级管理员");
		assertEquals("admin", server.store.member(server.store.shopMembers, "s1", "a1").rolename);
	}

	private void moreMenu(int item) {
		click(R.id.frag_shop_detail_iv_more);
		((PopupWindow) field(current(), "pw")).getContentView().findViewById(item).performClick();
	}

	@Test
	public void afterHandingOverTheOldSuperManagerCanNoLongerDeleteTheShop() {
		seedMembers();
		openShopMgr();
		openShop("南京路店");
		moreMenu(R.id.popuwindow_cluster_detail_tv_change);
		waitForScreen(ChangeShopSMFragment.class);
		ListView lv = (ListView) view(R.id.frag_friends_lv);
		// The two seeded members are the candidates; the first row is taken, and the store then
		// shows a2 as admin.
		waitFor(() -> lv.getAdapter().getCount() == 2);
		lv.performItemClick(row(lv, 0), 0, 0);
		click(R.id.frag_select_super_manager_tv_sure);
		confirm();
		waitForToast("转让管理权限成功");
		waitForScreen(ShopMgrFragment.class);
		assertEquals("admin", server.store.member(server.store.shopMembers, "s1", "a2").rolename);

		openShop("南京路店");
		// The more icon is hidden for a1 now, but the popup's delete item is pressed through the
		// field anyway to check that the server refuses it.
		assertEquals(View.GONE, view(R.id.frag_shop_detail_iv_more).getVisibility());
		((PopupWindow) field(current(), "pw")).getContentView().findViewById(R.id.popuwindow_cluster_detail_tv_delete)
				.performClick();
		confirm();
		waitForToast("只有门店的超级管理员可以移交或删除门店");
		assertTrue(server.store.shop("s1") != null);
	}

	@Test
	public void deleteAShop() {
		openShopMgr();
		openShop("南京路店");
		moreMenu(R.id.popuwindow_cluster_detail_tv_delete);
		confirm();
		waitForScreen(ShopMgrFragment.class);
		// a1 had only this shop, so the list is empty after deleting it, and the shop's device is
		// unbound in the store.
		waitFor(() -> shopList().isEmpty());
		assertNull(server.store.shop("s1"));
		assertNull(server.store.device("MR1A20160000123").bindId);
	}

	/** Name, number and groups of each cluster a list shows. */
	private List<String> clusters(int list) {
		ListView lv = (ListView) view(list);
		List<String> r = new ArrayList<>();
		// An adapter that is still null gives an empty list, so this can be polled.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			View row = row(lv, i);
			// Concatenates name, number and group, e.g. "示例连锁(100001)华东".
			r.add(text(row, R.id.tv_name) + text(row, R.id.tv_number) + text(row, R.id.tv_group));
		}
		return r;
	}

	@Test
	public void theShopJoinsARecommendedClusterLeavesItAndAppliesToAnotherByNumber() {
		openShopMgr();
		openShop("南京路店");
		click(R.id.frag_shop_detail_rl_select_cluster);
		waitForScreen(ShopClusterListFragment.class);
		// listview1 lists clusters the shop belongs to and listview2 lists recommended ones.
		waitFor(() -> clusters(R.id.listview2).equals(List.of("城市商圈(100003)")));
		assertEquals(List.of("示例连锁(100001)华东"), clusters(R.id.listview1));
		// btn_net on a recommended cluster starts joining it with a group choice.
		row((ListView) view(R.id.listview2), 0).findViewById(R.id.btn_net).performClick();
		waitForScreen(MutiSelectGroupFragment.class);
		ListView groups = (ListView) view(R.id.frag_muti_select_group_lv);
		waitFor(() -> groups.getAdapter() != null);
		tapRow(groups, R.id.text_name, "徐家汇");
		click(R.id.frag_muti_select_group_tv_sure);
		waitForScreen(ShopClusterListFragment.class);
		// After joining, the cluster moves from the recommended list to the joined list with group
		// 徐家汇.
		waitFor(() -> clusters(R.id.listview1).equals(List.of("示例连锁(100001)华东", "城市商圈(100003)徐家汇")));
		assertEquals(List.of(), clusters(R.id.listview2));

		// btn_net on a joined row leaves that cluster after confirming, which puts it back among
		// the recommended.
		row((ListView) view(R.id.listview1), 1).findViewById(R.id.btn_net).performClick();
		confirm();
		waitFor(() -> clusters(R.id.listview2).equals(List.of("城市商圈(100003)")));
		assertEquals(List.of("示例连锁(100001)华东"), clusters(R.id.listview1));

		click(R.id.frag_shop_cluster_list_iv_add);
		waitForScreen(FindClusterFragment.class);
		type(R.id.frag_find_cluster_et_id, "100002");
		click(R.id.frag_find_cluster_btn_find);
		waitFor(() -> view(R.id.frag_find_cluster_ll_find).getVisibility() == View.VISIBLE);
		click(R.id.frag_find_cluster_ll_find);
		waitForScreen(ApplyClusterFragment.class);
		type(R.id.frag_apply_cluster_et, "南京路店申请加入");
		click(R.id.frag_apply_cluster_tv_send);
		waitFor(() -> view(R.id.frag_apply_cluster_ll_main).getVisibility() == View.GONE);
		// Finding cluster 100002 by number and sending the message leaves a pending application in
		// the store for a1, shop s1 and cluster c2.
		assertTrue(server.store.pendingApply("shopincustomer", "a1", "s1", "c2") != null);
	}
}
