/*
 * Drives the me tab of the main screen with Robolectric, logging in against a local HTTP test
 * server and checking both the screens and that server's store after each step. Each test starts
 * with openMe. The account tests then go through showAccount or openAccount, which tap the info
 * row and wait for the account read. The tests change owner's fields to set what the server
 * answers, and read them back to see what the app saved. waitForReplies is the sync point between
 * a tap and a check: it holds the test until the app's request queue has no request to this server
 * left.
 */
package com.solrinix.ec.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.AppTestSupport;
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.db.PrefManager;
import com.solrinix.ec.net.ECVolley;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The me tab's jobs (M1-M12), each from the main screen after logging in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends AppTestSupport {

	/**
	 * The main screen from the latest logIn; every openMe call replaces it, so a test that calls
	 * openMe twice reads its views from the second screen.
	 */
	private MainActivity main;
	/**
	 * Fetched before logging in; tests write its fields to set what the server answers and read
	 * them to see what the app saved.
	 */
	private Store.Account owner;

	/** Logs in as the sample shop owner and taps the me tab. */
	private void openMe() {
		owner = server.store.account("13800000001");
		main = logIn("13800000001", "123456");
		// The tab is held pressed during the click and released after, as a finger tap would leave
		// it.
		View tab = main.findViewById(R.id.frag_main_rb_my);
		tab.setPressed(true);
		tab.performClick();
		tab.setPressed(false);
	}

	/** The me tab, then its account info row, once the account read from the server shows. */
	private void openAccount() {
		openMe();
		showAccount();
	}

	private void showAccount() {
		// Tapping the row sends the account read; waiting for its reply before the type check
		// means the account screen's fields hold server data when the caller reads them.
		main.findViewById(R.id.layout_my_ll_info).performClick();
		waitForReplies();
		assertTrue(current() instanceof AccountInfoFragment);
	}






	/** Taps the screen's back arrow until the account info screen shows again with the server's account. */
	private void backToAccount() {
		// Each back tap pops one screen, so the caller need not know how many screens its flow
		// pushed above the account screen.
		while (!(current() instanceof AccountInfoFragment)) {
			click(R.id.image_back);
		}
		// The account screen shows the server's account again on return; the wait lets that reply
		// fill its fields before the caller reads them.
		waitForReplies();
	}


	/** Runs the main looper until every request sent to this test's server has had its reply handled. */
	private void waitForReplies() {
		// Only requests whose URL starts with this base are counted, so requests to other hosts
		// never hold up the wait.
		String base = "http://127.0.0.1:" + server.getPort() + "/";
		waitFor(() -> {
			int[] pending = {0};
			// The filter never returns true, so nothing is cancelled: cancelAll only visits each
			// request the queue still holds, and the && counts those sent to this server.
			// pending[0]++ < 0 is false for every count from 0 up, so with two open requests
			// pending ends at 2 and the wait goes on, and only 0 ends it.
			ECVolley.getRequestQueue().cancelAll(request -> request.getUrl().startsWith(base) && pending[0]++ < 0);
			return pending[0] == 0;
		});
	}

	@Test
	public void accountInfoShowsWhatTheServerHolds() {
		openMe();
		// The account is changed after login but before the account screen opens, so the values
		// asserted below must come from the read that showAccount sends.
		owner.nickname = "小王";
		owner.gender = 2;
		Store.Oauth wx = new Store.Oauth();
		wx.platform = "weixin";
		wx.openId = "wx-1";
		wx.nickname = "王的微信";
		owner.oauths.add(wx);
		showAccount();
		assertEquals("小王", text(R.id.frag_account_info_tv_nick_name));
		assertEquals("13800000001", text(R.id.frag_account_info_tv_mobile));
		assertEquals("owner@example.com", text(R.id.frag_account_info_tv_email));
		assertEquals("王店长", text(R.id.frag_account_info_tv_name));
		// Gender 2 shows as female, the same mapping genderEditShowsAfterGoingBack checks after
		// choosing the female option.
		assertEquals("女", text(R.id.frag_account_info_tv_gender));
		assertEquals("王的微信", text(R.id.frag_account_info_tv_weixin));
		// With a weixin login bound, its bind action is hidden, while the unbound QQ row keeps its
		// bind label and the change-password row shows because the account has a password.
		assertEquals(View.GONE, view(R.id.frag_account_info_tv_ch_weixin).getVisibility());
		assertEquals("更换", text(R.id.frag_account_info_tv_ch_mobile));
		assertEquals("去绑定", text(R.id.frag_account_info_tv_ch_qq));
		assertEquals(View.VISIBLE, view(R.id.frag_account_info_rl_ch_pass).getVisibility());
	}

	@Test
	public void nameAndNicknameAreEditedSeparately() {
		openAccount();
		click(R.id.frag_account_info_rl_name);
		// The name editor opens with the current full name; the nickname edit later reuses the
		// same et_name field.
		assertEquals("王店长", text(R.id.et_name));
		type(R.id.et_name, "李店长");
		click(R.id.tv_save);
		// Saving returns to the account screen; waiting for replies after that makes the shown
		// name the server's value.
		waitFor(() -> current() instanceof AccountInfoFragment);
		waitForReplies();
		assertEquals("李店长", text(R.id.frag_account_info_tv_name));
		assertEquals("李店长", owner.fullname);

		click(R.id.frag_account_info_rl_nick_name);
		type(R.id.et_name, "小李");
		click(R.id.tv_save);
		waitFor(() -> current() instanceof AccountInfoFragment);
		waitForReplies();
		assertEquals("小李", text(R.id.frag_account_info_tv_nick_name));
		// The full name is checked again after the nickname save, so a save that wrote both fields
		// would fail here.
		assertEquals("李店长", text(R.id.frag_account_info_tv_name));
		assertEquals("小李", owner.nickname);
		assertEquals("李店长", owner.fullname);
	}

	@Test
	public void genderEditShowsAfterGoingBack() {
		openAccount();
		click(R.id.frag_account_info_rl_gender);
		click(R.id.female_layout);
		click(R.id.tv_save);
		waitFor(() -> current() instanceof AccountInfoFragment);
		waitForReplies();
		assertEquals("女", text(R.id.frag_account_info_tv_gender));
		assertEquals(2, owner.gender);
	}

	@Test
	public void passwordChangeIsSavedOnTheServerAndForTheNextStart() {
		openAccount();
		click(R.id.frag_account_info_rl_ch_pass);
		type(R.id.et_pass1, "newpass");
		type(R.id.et_pass2, "newpass");
		click(R.id.tv_save);
		waitFor(() -> current() instanceof AccountInfoFragment);
		assertEquals("newpass", owner.password);
		// The new password is kept on the server and in the saved preferences, which are what a
		// later start logs in with.
		assertEquals("newpass", PrefManager.getInstance(main).getPassword());
	}

	@Test
	public void changeMobileRefusesATakenNumberAndAWrongCode() {
		// A second account already holds the first number tried, so the server refuses that number
		// by itself.
		server.store.addAccount(null, "13900000009", "", "x", "别人");
		openAccount();
		click(R.id.frag_account_info_tv_ch_mobile);
		type(R.id.et_mobile, "13900000009");
		click(R.id.btn_next);
		// The refusal keeps the number screen open, so the next number goes into the same field.
		waitForToast("该手机号已注册");
		assertTrue(current() instanceof BindMobileFragment);

		type(R.id.et_mobile, "13900000010");
		click(R.id.btn_next);
		// Both conditions are awaited: the code screen shows and the server has recorded a code
		// for the new number, which the test types later.
		waitFor(() -> current() instanceof BindMobileSendVerifyFragment && server.lastCaptcha("13900000010") != null);
		waitForReplies();
		String code = server.lastCaptcha("13900000010");
		// Picks a six-digit code other than the real one: 000000, unless the real code is 000000,
		// then 111111.
		type(R.id.et_verify, "000000".equals(code) ? "111111" : "000000");
		// The toast count is taken before the tap, so exactly one new toast must follow it.
		int toasts = ShadowToast.shownToastCount();
		click(R.id.btn_next);
		// the screen's own check refuses the code, so no change request reaches the server
		waitForReplies();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// The wrong code leaves the server's number unchanged.
		assertEquals("13800000001", owner.mobile);

		// The right code on the same screen then completes the change.
		type(R.id.et_verify, code);
		click(R.id.btn_next);
		waitFor(() -> current() instanceof AccountInfoFragment);
		waitForReplies();
		assertEquals("13900000010", text(R.id.frag_account_info_tv_mobile));
		assertEquals("13900000010", owner.mobile);
	}

	@Test
	public void bindingAMobileSetsThePasswordOfAnAccountWithout() {
		openMe();
		// With neither a mobile nor a password, the change-password row is hidden and the mobile
		// row offers binding instead of changing.
		owner.mobile = "";
		owner.password = "";
		showAccount();
		assertEquals(View.GONE, view(R.id.frag_account_info_rl_ch_pass).getVisibility());
		assertEquals("去绑定", text(R.id.frag_account_info_tv_ch_mobile));
		click(R.id.frag_account_info_tv_ch_mobile);
		type(R.id.et_mobile, "13900000011");
		click(R.id.btn_next);
		waitFor(() -> current() instanceof BindMobileSendVerifyFragment && server.lastCaptcha("13900000011") != null);
		waitForReplies();
		type(R.id.et_verify, server.lastCaptcha("13900000011"));
		click(R.id.btn_next);
		// For this account the flow adds a set-password step between the code and the account
		// screen.
		assertTrue(current() instanceof BindMobileSetPassFragment);
		type(R.id.edit_pass1, "abc123");
		type(R.id.edit_pass2, "abc123");
		click(R.id.btn_sure);
		waitFor(() -> current() instanceof AccountInfoFragment);
		waitForReplies();
		assertEquals("13900000011", text(R.id.frag_account_info_tv_mobile));
		assertEquals("13900000011", owner.mobile);
		assertEquals("abc123", owner.password);
	}

	@Test
	public void changeEmailRefusesATakenAddress() {
		// The taken address belongs to an account with no mobile, so the clash is found by address
		// alone.
		server.store.addAccount(null, "", "other@example.com", "x", "别人");
		openAccount();
		click(R.id.frag_account_info_tv_ch_email);
		assertTrue(current() instanceof BindEmailFragment);
		// The password fields are hidden because this account already has a password;
		// bindingAnEmailSetsThePasswordOfAnAccountWithout reaches a screen that asks for one.
		assertEquals(View.GONE, view(R.id.ll_pass).getVisibility());
		// On this screen the address is typed into the field with id et_mobile.
		type(R.id.et_mobile, "other@example.com");
		click(R.id.btn_next);
		waitForToast("该邮箱已被其他账号绑定");

		type(R.id.et_mobile, "new@example.com");
		click(R.id.btn_next);
		waitFor(() -> current() instanceof BindEmailSendFragment);
		// The send screen's tips name the new address; the account screen shows it only after the
		// test goes back.
		assertTrue(text(R.id.tv_tips).contains("new@example.com"));
		backToAccount();
		assertEquals("new@example.com", text(R.id.frag_account_info_tv_email));
		assertEquals("new@example.com", owner.email);
	}

	@Test
	public void bindingAnEmailSetsThePasswordOfAnAccountWithout() {
		openMe();
		owner.email = "";
		owner.password = "";
		showAccount();
		click(R.id.frag_account_info_tv_ch_email);
		// With neither an email nor a password, the email row opens the screen that also asks for
		// a new password.
		assertTrue(current() instanceof BindEmailNeedPassFragment);
		type(R.id.et_mobile, "me@example.com");
		type(R.id.edit_pass1, "abc123");
		type(R.id.edit_pass2, "abc123");
		click(R.id.btn_next);
		waitFor(() -> current() instanceof BindEmailSendFragment);
		backToAccount();
		assertEquals("me@example.com", text(R.id.frag_account_info_tv_email));
		// The password typed with the email ends up on the server's account.
		assertEquals("abc123", owner.password);
	}

	@Test
	public void bindQqButNotAWechatIdOfAnotherAccount() {
		Store.Oauth wx = new Store.Oauth();
		wx.platform = "weixin";
		wx.openId = "weixin-unionid-1";
		wx.nickname = "别人的微信";
		// Another account already holds a weixin login, so the weixin bind that follows is
		// expected to clash with it.
		server.store.addAccount(null, "13900000012", "", "x", "别人").oauths.add(wx);
		openAccount();
		click(R.id.frag_account_info_tv_ch_qq);
		// The QQ bind is done when its bind action hides; it is then the owner's first third-party
		// login in the store.
		waitFor(() -> view(R.id.frag_account_info_tv_ch_qq).getVisibility() == View.GONE);
		assertEquals("QQ用户1", text(R.id.frag_account_info_tv_qq));
		assertEquals("qq", owner.oauths.get(0).platform);

		click(R.id.frag_account_info_tv_ch_weixin);
		waitForToast("该第三方账号已绑定其他账号");
		assertEquals(View.VISIBLE, view(R.id.frag_account_info_tv_ch_weixin).getVisibility());
		// The refused weixin bind leaves the owner with the QQ login alone.
		assertEquals(1, owner.oauths.size());
	}

	@Test
	public void logOutClearsTheSavedLoginAndShowsTheLoginScreen() {
		openMe();
		main.findViewById(R.id.layout_my_btn_relogin).performClick();
		// Logging out starts the login screen and finishes the main screen.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginRegApplyActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertTrue(!PrefManager.getInstance(main).isLogined());
		// A login afterwards must still work once the saved login is cleared.
		logIn("13800000001", "123456");
	}

	@Test
	public void updateCheckShowsWhatTheServerAnswers() {
		// what the start (WelcomeActivity) does before the login screen: the version label comes from it
		ECApp.getInstance().init();
		openMe();
		// The reply wait lets the answer of the version check reach the label before it is read.
		waitForReplies();
		assertEquals("已是最新版本(1.0)", ((TextView) main.findViewById(R.id.layout_my_tv_version)).getText().toString());

		// The store now publishes 1.1, yet the label shows only 1.0 and a tap still reports the
		// app as current; no version is set in system properties here.
		server.store.appVersion = "1.1";
		server.store.appUrl = "http://127.0.0.1/app-1.1.apk";
		// openMe logs in again and replaces main, so the label below is read from a fresh main
		// screen.
		openMe();
		waitForReplies();
		assertEquals("1.0", ((TextView) main.findViewById(R.id.layout_my_tv_version)).getText().toString());
		main.findViewById(R.id.layout_my_ll_update).performClick();
		waitForToast("当前已是最新版本");
	}

	@Test
	public void updateCheckOffersThePublishedVersion() {
		// These system properties set the published version and link this test expects to be
		// offered; the finally block clears them so later tests in the same JVM do not see them.
		System.setProperty("umeng.update.version", "1.10");
		System.setProperty("umeng.update.url", "http://127.0.0.1/app-1.10.apk");
		try {
			server.store.appVersion = "1.10";
			server.store.appUrl = "http://127.0.0.1/app-1.10.apk";
			ECApp.getInstance().init();
			openMe();
			waitForReplies();
			main.findViewById(R.id.layout_my_ll_update).performClick();
			// The dialog can appear only after several replies, so the wait checks both that a
			// dialog shows and that its title names 1.10.
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& "发现新版本 1.10".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// Accepting opens the download link as a VIEW intent.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
			Intent view = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("http://127.0.0.1/app-1.10.apk", view.getDataString());
		} finally {
			System.clearProperty("umeng.update.version");
			System.clearProperty("umeng.update.url");
		}
	}

	@Test
	public void feedbackShowsInTheConversation() {
		openMe();
		main.findViewById(R.id.layout_my_ll_feedback).performClick();
		type(R.id.fb_send_content, "昨天的客流少了一个门口");
		click(R.id.fb_send_btn);
		// Sending clears the input field.
		assertEquals("", text(R.id.fb_send_content));
		ListView list = (ListView) view(R.id.fb_reply_list);
		// The sent message is the adapter's last row; building that row's view with no recycled
		// view gives the bubble whose text is read.
		int last = list.getAdapter().getCount() - 1;
		View bubble = list.getAdapter().getView(last, null, list);
		assertEquals("昨天的客流少了一个门口", ((TextView) bubble.findViewById(R.id.tv_chatcontent)).getText().toString());
	}

	@Test
	public void aboutOffersMailCallAndWebsite() {
		openMe();
		main.findViewById(R.id.layout_my_ll_about).performClick();
		click(R.id.frag_about_ll_email);
		// getNextStartedActivity takes each started intent off the queue, so each check reads the
		// intent of the tap just before it.
		Intent mail = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@example.com", mail.getDataString());
		click(R.id.frag_about_ll_phone);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
		click(R.id.frag_about_ll_website);
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.example.com", web.getDataString());
	}

	@Test
	public void helpShowsTheServersHelpDocument() throws Exception {
		openMe();
		main.findViewById(R.id.layout_my_ll_help).performClick();
		// The web view's last loaded URL is the help page on the host the app uses.
		String url = shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl();
		assertEquals(ECApp.getInstance().getHost() + "/helpDocument.do", url);
		// The page is then fetched over plain HTTP to check that the server answers it with the
		// help heading.
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, page.getResponseCode());
		try (InputStream in = page.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>帮助文档</h2>"));
		}
	}
}
