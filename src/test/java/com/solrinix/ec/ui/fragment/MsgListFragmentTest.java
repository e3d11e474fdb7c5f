/*
 * Tests the message list and the approval screens for join requests with Robolectric. In each test
 * the applicant first posts its request straight to the test server with post. Then the message
 * poll service the main screen asked for runs, so the admin's badge and list fill from the server.
 * openRequest chains the poll, the list and the approval screen; answer taps a verdict and waits
 * for the list to return. Outcomes are checked on the applicant's side by posting the server's
 * tree routes, and on the admin's side by reading the store and the app's local database.
 */
package com.solrinix.ec.ui.fragment;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvebex.R;
import com.solrinix.ec.AppTestSupport;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.message.Msg;
import com.solrinix.ec.db.DBManager;
import com.solrinix.ec.service.MessagePollService;
import com.solrinix.ec.ui.view.treeview.NewElement;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * Messages and approvals (sample data: 13800000001 is admin of shops s1 南京路店, s2 and cluster c1
 * 示例连锁, whose group 区域 has the tags 华东 and 华南). A second account, 13800000002 李店员, makes
 * its join request by posting the apply route; the admin's poll fetches it and the admin handles it
 * through the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgListFragmentTest extends AppTestSupport {

	/**
	 * The main screen of the admin, logged in before each test.
	 */
	private MainActivity main;
	/**
	 * Account id of the applicant; the applicant is created before the admin logs in.
	 */
	private String clerk;
	/**
	 * Set only by pollUntilBadge; stopPoll uses it to stop the service instance the test built.
	 */
	private ServiceController<MessagePollService> poll;

	@Before
	public void logInFirst() {
		clerk = server.store.addAccount(null, "13800000002", "", "123456", "李店员").accountId;
		main = logIn("13800000001", "123456");
	}

	@After
	public void stopPoll() {
		if (poll != null) {
			// A stop command sent through onStartCommand halts the poll so it does not run on into
			// the next test; start id 2 follows the 1 used to start it.
			poll.get().onStartCommand(new Intent().putExtra(MessagePollService.CMD_KEY, MessagePollService.CMD_STOP), 0, 2);
		}
	}

	/** What another account sends to the stand-in server. */
	private JsonObject post(String path, String... kv) throws IOException {
		// kv holds name-value pairs in order: ("accountId", id, "shopId", "s1") gives {accountId:
		// id, shopId: s1}, so its length must be even.
		JsonObject body = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			body.addProperty(kv[i], kv[i + 1]);
		}
		// Routes live under /app on the test server's port, the same server the app sends its
		// requests to.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/app" + path)
				.openConnection();
		c.setDoOutput(true);
		// Writing a body makes this a POST; the reply is read whole and parsed as one JSON object.
		c.getOutputStream().write(body.toString().getBytes(UTF_8));
		return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), UTF_8)).getAsJsonObject();
	}



	/** A tap with the finger still on the view (some listeners only act on a pressed view). */
	private static void press(View v) {
		v.setPressed(true);
		// The press is not released afterwards.
		v.performClick();
	}


	/** Lets the screens lay themselves out: frames come with the clock, which only the test moves. */
	private static void frame() {
		// Each call moves the paused clock on by 20 ms, so layout and frame callbacks due within
		// that time get to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** The me page's unread count, once it shows that. */
	private void waitForBadge(String count) {
		waitFor(() -> {
			frame();
			TextView badge = (TextView) main.findViewById(R.id.layout_my_tv_not_read_number);
			// The badge may not exist yet; it counts only when it is visible with exactly the
			// expected text.
			return badge != null && badge.getVisibility() == View.VISIBLE && count.equals(badge.getText().toString());
		});
	}

	/** Runs the poll the main screen started, on the me page, until its badge shows the count. */
	private void pollUntilBadge(String count) {
		press(main.findViewById(R.id.frag_main_rb_my));
		// The main screen asked for the poll service, but Robolectric does not run it. The test
		// builds the service from that recorded intent and starts it with start id 1.
		poll = Robolectric.buildService(MessagePollService.class, shadowOf(main).getNextStartedService()).create()
				.startCommand(0, 1);
		waitForBadge(count);
	}

	/** Me page → my messages; returns the list once it shows the stored messages. */
	private ListView openMessages() {
		main.findViewById(R.id.layout_my_rl_msg).performClick();
		assertTrue(current() instanceof MsgListFragment);
		ListView list = (ListView) current().getView().findViewById(R.id.listView);
		waitFor(() -> {
			frame();
			// The list is ready once every adapter item has a laid-out child row; rows are later
			// read by child index, so all of them must exist.
			return list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount();
		});
		return list;
	}

	/** The request message → its approval screen, once the request's details are shown. */
	private Fragment openRequest(int detailId, String detail) {
		pollUntilBadge("1");
		ListView list = openMessages();
		// Only the request message exists here, so it is row 0.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(current() instanceof MsgPermFragment);
		click(R.id.btn_goto_approve);
		// The approval screen fills from a server read; the wait ends when the given field shows
		// the expected shop or cluster name.
		waitFor(() -> detail.equals(text(detailId)));
		assertEquals("李店员", text(R.id.tv_apply_name));
		return current();
	}

	/** The group row → the group tree; taps the tag of that name and confirms. */
	private void chooseGroup(String tag) {
		click(R.id.layout_group);
		Fragment select = current();
		assertTrue(select instanceof MutiSelectGroupFragment);
		ListView tree = (ListView) select.getView().findViewById(R.id.frag_muti_select_group_lv);
		waitFor(() -> {
			frame();
			return tree.getAdapter() != null && tree.getChildCount() > 0;
		});
		// Child rows and adapter positions are matched by index, which holds while the tree shows
		// from its first item.
		for (int i = 0; i < tree.getChildCount(); i++) {
			if (tag.equals(((NewElement) tree.getItemAtPosition(i)).getShopNode().getName())) {
				press(tree.getChildAt(i).findViewById(R.id.check_box));
			}
		}
		click(R.id.frag_muti_select_group_tv_sure);
		// Confirming returns to the approval screen with the chosen tag as its group.
		assertEquals(tag, text(R.id.tv_group_name));
	}

	private void answer(int button) {
		Fragment approve = current();
		click(button);
		// The verdict is sent and the approval screen leaves; it must land on the message list.
		waitFor(() -> current() != approve);
		assertTrue(current() instanceof MsgListFragment);
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now; the last argument is the meta state.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Swipes the row to the left and taps the delete button it reveals. */
	private void swipeDelete(ListView list, int row) {
		// y is the vertical middle of the row, in list coordinates.
		float y = list.getChildAt(row).getTop() + list.getChildAt(row).getHeight() / 2f;
		float right = list.getWidth() - 5;
		// For example, on a 480 px wide list right is 475. The finger goes down at 455, slides to
		// 75 and lifts, a 380 px swipe to the left. It then taps at 475, where the revealed delete
		// button sits.
		touch(list, MotionEvent.ACTION_DOWN, right - 20, y);
		touch(list, MotionEvent.ACTION_MOVE, right - 400, y);
		touch(list, MotionEvent.ACTION_UP, right - 400, y);
		touch(list, MotionEvent.ACTION_DOWN, right, y);
		touch(list, MotionEvent.ACTION_UP, right, y);
	}

	@Test
	public void pollBringsNewMessagesAndReadingMarksThemRead() throws Exception {
		Store.Msg notice = new Store.Msg();
		notice.msgId = server.store.id();
		notice.accountId = server.store.account("13800000001").accountId;
		notice.type = 1;
		notice.content = "今晚 22 点系统维护";
		// A type 1 system notice is put straight into the store; with the request posted next, the
		// poll brings two unread messages.
		server.store.msgs.add(notice);
		post("/applyShopByAccount.do", "accountId", clerk, "shopId", "s1", "message", "我是新来的店员");

		pollUntilBadge("2");
		ListView list = openMessages();
		assertEquals(2, list.getCount());
		// Row order is not fixed, so the notice's row is found by its type.
		int row = ((Msg) list.getItemAtPosition(0)).getType() == 1 ? 0 : 1;
		assertEquals("系统消息", ((TextView) list.getChildAt(row).findViewById(R.id.item_message_tv_title)).getText());
		list.performItemClick(list.getChildAt(row), row, row);
		assertTrue(current() instanceof MsgSystemFragment);
		assertEquals("今晚 22 点系统维护", text(R.id.text_msg_content));
		// Opening the notice marks it read on the server, which the store shows as readState 1.
		waitFor(() -> notice.readState == 1);

		main.back();
		main.back();
		// Two backs return to the me page, where only the still unread request is counted.
		waitForBadge("1");
	}

	@Test
	public void pendingRequestCannotBeDeletedUntilSettled() throws Exception {
		post("/applyShopByAccount.do", "accountId", clerk, "shopId", "s1", "message", "");
		pollUntilBadge("1");
		ListView list = openMessages();

		// While the request is pending, the delete is refused with a tip dialog and the row stays.
		swipeDelete(list, 0);
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dailog_one_tv_tips) != null);
		assertEquals(main.getString(R.string.msg_tip),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dailog_one_tv_tips)).getText().toString());
		assertEquals(1, list.getCount());

		server.store.applies.get(0).state = 2; // another manager refused it
		swipeDelete(list, 0);
		// Once the request is settled the row goes, and the app's local message table is emptied
		// too.
		waitFor(() -> list.getCount() == 0);
		assertTrue(DBManager.getInstance(main).getMessageItems().isEmpty());
	}

	@Test
	public void approvingAShopRequestMakesTheApplicantAMember() throws Exception {
		post("/applyShopByAccount.do", "accountId", clerk, "shopId", "s1", "message", "我是新来的店员");
		// Before approval the applicant's shop tree lacks the shop.
		assertFalse(post("/indexShopTree.do", "accountId", clerk).toString().contains("南京路店"));
		openRequest(R.id.tv_apply_shop, "南京路店");
		assertEquals("我是新来的店员", text(R.id.tv_apply_msg));

		answer(R.id.btn_agree);
		assertTrue(post("/indexShopTree.do", "accountId", clerk).toString().contains("南京路店"));
		// Approval adds the applicant to the shop with the role friends, and the local copy of the
		// request shows status 1.
		assertEquals("friends", server.store.member(server.store.shopMembers, "s1", clerk).rolename);
		assertEquals(1, DBManager.getInstance(main).getMessageItems().get(0).getApplyStatus());
	}

	@Test
	public void approvingAClusterRequestGivesTheChosenGroup() throws Exception {
		post("/accountApplyCustomer.do", "accountId", clerk, "customerId", "c1", "message", "华东区督导");
		openRequest(R.id.tv_apply_group, "示例连锁");
		chooseGroup("华东");

		answer(R.id.btn_agree);
		// The applicant's tree for the cluster holds the chosen tag and its shop, but not the
		// other tag.
		String tree = post("/tagShopTree.do", "accountId", clerk, "customerId", "c1").toString();
		assertTrue(tree, tree.contains("华东") && tree.contains("南京路店") && !tree.contains("华南"));
	}

	@Test
	public void refusingAClusterRequestLeavesTheMembersAsTheyWere() throws Exception {
		post("/accountApplyCustomer.do", "accountId", clerk, "customerId", "c1", "message", "");
		openRequest(R.id.tv_apply_group, "示例连锁");

		answer(R.id.btn_refuse);
		// After a refusal the applicant gets status -1 when reading the cluster tree, and the
		// request's state is 2.
		assertEquals(-1, post("/tagShopTree.do", "accountId", clerk, "customerId", "c1").get("status").getAsInt());
		assertEquals(2, server.store.applies.get(0).state);
	}

	@Test
	public void approvingAShopIntoTheClusterPutsItUnderTheChosenGroup() throws Exception {
		String owner = server.store.account("13800000001").accountId;
		// The applicant becomes admin of a new shop so it can apply with that shop to join the
		// cluster.
		server.store.addShop("s9", "北京路店");
		server.store.join(server.store.shopMembers, "s9", clerk, "admin");
		post("/shopApplyCustomer.do", "accountId", clerk, "shopId", "s9", "customerId", "c1", "message", "");
		// Before approval the cluster's detail lacks the new shop.
		assertFalse(post("/detailByCustGroupTag.do", "accountId", owner, "customerId", "c1").toString().contains("北京路店"));
		openRequest(R.id.tv_apply_shop, "北京路店");
		assertEquals("示例连锁", text(R.id.tv_apply_group));
		chooseGroup("华东");

		answer(R.id.btn_agree);
		assertTrue(post("/detailByCustGroupTag.do", "accountId", owner, "customerId", "c1").toString().contains("北京路店"));
		// After approval the new shop is among the store's shops of tag t1.
		assertTrue(server.store.tagShopList(server.store.tag("t1")).contains(server.store.shop("s9")));
	}

	@Test
	public void aRequestSettledMeanwhileCannotBeApprovedAgain() throws Exception {
		post("/applyShopByAccount.do", "accountId", clerk, "shopId", "s1", "message", "");
		Fragment approve = openRequest(R.id.tv_apply_shop, "南京路店");
		server.store.applies.get(0).state = 2; // another manager refused it meanwhile

		click(R.id.btn_agree);
		// The server refuses a request already settled: the app toasts, stays on the approval
		// screen, and no membership is added.
		waitFor(() -> "该申请已处理".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(approve, current());
		assertNull(server.store.member(server.store.shopMembers, "s1", clerk));
	}
}
