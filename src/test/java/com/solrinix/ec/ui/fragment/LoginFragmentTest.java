/*
 * Covers the login screen's flows against the stub server: password login, registration with an
 * SMS code, password reset, the private cloud host setting, third-party sign-in, demo mode and
 * automatic login on a second start. Most tests build LoginRegApplyActivity through startLogin,
 * which switches to the private cloud first and stores the activity in both activity and host, so
 * type, click and current act on it. Success is judged by the next activity the login screen
 * starts, peeked without launching MainActivity. Codes are read back from the stub server, and
 * closeLogin destroys the latest controller after each test.
 */
package com.solrinix.ec.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixvebex.R;
import com.solrinix.ec.AppTestSupport;
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.act.WelcomeActivity;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.db.PrefManager;
import com.solrinix.ec.utils.Common;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest extends AppTestSupport {

	private LoginRegApplyActivity activity;
	private ActivityController<LoginRegApplyActivity> controller;

	private LoginRegApplyActivity startLogin() {
		// Called before the activity is built, so the screen is created with that setting already
		// in place.
		usePrivateCloud();
		controller = Robolectric.buildActivity(LoginRegApplyActivity.class).setup();
		host = activity = controller.get();
		return activity;
	}

	/** Ends the registration screen's code countdown, which would hold the app's task queue. */
	@After
	public void closeLogin() {
		// Null in tests that build the activity directly instead of through startLogin.
		if (controller != null) {
			controller.destroy();
		}
	}




	private void waitForStarted(Class<?> cls) {
		waitFor(() -> {
			// peek does not consume the intent, so each poll sees the same one and later checks
			// can still read it.
			Intent next = shadowOf(activity).peekNextStartedActivity();
			return next != null && cls.getName().equals(next.getComponent().getClassName());
		});
	}

	private void login(String account, String pass) {
		type(R.id.edit_mobile, account);
		type(R.id.edit_pass, pass);
		click(R.id.btn_login);
	}

	@Test
	public void logInReachesMain() {
		startLogin();
		login("13800000001", "123456");
		waitForStarted(MainActivity.class);
		// Login fills the global Common.ACCOUNT and sets the logged-in flag in PrefManager.
		assertEquals("13800000001", Common.ACCOUNT.getMobile());
		assertTrue(PrefManager.getInstance(activity).isLogined());
	}

	@Test
	public void wrongPasswordStaysWithServerMessage() {
		startLogin();
		login("13800000001", "bad");
		// Waits for any toast first, so the text check below fails on a wrong message rather than
		// timing out.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(current() instanceof LoginFragment);
		assertNull(shadowOf(activity).peekNextStartedActivity());
		// a refused password is not kept for the next start's automatic login
		assertFalse("bad".equals(PrefManager.getInstance(activity).getPassword()));
	}

	@Test
	public void registerWithTheCodeThenLogIn() {
		startLogin();
		click(R.id.txt_register);
		assertTrue(current() instanceof RegFragment);
		type(R.id.edit_username, "新用户");
		type(R.id.edit_mobile, "13900000002");
		click(R.id.btn_capture);
		// The stub server records each code it sends, so the test types the real code.
		waitFor(() -> server.lastCaptcha("13900000002") != null);
		type(R.id.edit_captcha, server.lastCaptcha("13900000002"));
		type(R.id.edit_pass1, "abc123");
		type(R.id.edit_pass2, "abc123");
		// A disabled code button shows the countdown is running.
		waitFor(() -> !current().getView().findViewById(R.id.btn_capture).isEnabled());
		click(R.id.btn_register);
		waitFor(() -> current() instanceof RegSuccessFragment);
		// Back on the registration success screen leads into MainActivity.
		activity.onBackPressed();
		waitForStarted(MainActivity.class);

		// A fresh login screen checks the new account can log in with its password.
		startLogin();
		login("13900000002", "abc123");
		waitForStarted(MainActivity.class);
	}

	@Test
	public void registerRefusesATakenMobileAndAWrongOrExpiredCode() {
		startLogin();
		click(R.id.txt_register);
		type(R.id.edit_username, "新用户");
		type(R.id.edit_mobile, "13800000001");
		click(R.id.btn_capture);
		// A taken mobile is refused before any code is issued.
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.lastCaptcha("13800000001"));

		type(R.id.edit_mobile, "13900000003");
		click(R.id.btn_capture);
		waitFor(() -> !current().getView().findViewById(R.id.btn_capture).isEnabled());
		// Types a code sure to differ from the one issued: 111111 if the issued code is 000000,
		// otherwise 000000.
		type(R.id.edit_captcha, "000000".equals(server.lastCaptcha("13900000003")) ? "111111" : "000000");
		type(R.id.edit_pass1, "abc123");
		type(R.id.edit_pass2, "abc123");
		click(R.id.btn_register);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		// Expiring the stored code makes the correct code fail with the expired message, leaving
		// the user on registration.
		server.store.captchas.get("13900000003").expires = 0;
		type(R.id.edit_captcha, server.lastCaptcha("13900000003"));
		click(R.id.btn_register);
		waitFor(() -> "验证码已过期，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(current() instanceof RegFragment);
	}

	@Test
	public void resetForgottenPasswordThenLogIn() {
		startLogin();
		click(R.id.txt_forgot_password);
		type(R.id.edit_mobile, "13800000001");
		click(R.id.btn_capture);
		waitFor(() -> server.lastCaptcha("13800000001") != null);
		waitFor(() -> !current().getView().findViewById(R.id.btn_capture).isEnabled());
		type(R.id.edit_captcha, server.lastCaptcha("13800000001"));
		// A valid code moves on to setting the new password; committing returns to login, where
		// only the new password is then used.
		click(R.id.btn_next);
		waitFor(() -> current() instanceof ResetPassFragment);
		type(R.id.edit_pass1, "newpass");
		type(R.id.edit_pass2, "newpass");
		click(R.id.btn_commit);
		waitFor(() -> current() instanceof LoginFragment);

		login("13800000001", "newpass");
		waitForStarted(MainActivity.class);
	}

	@Test
	public void privateCloudSetsHostAndRefusesUnreachable() {
		// Built without usePrivateCloud, so the private cloud setting starts off.
		host = activity = Robolectric.buildActivity(LoginRegApplyActivity.class).setup().get();
		current().getView().findViewById(R.id.cb_set_private).performClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_ip)).setText("127.0.0.1");
		((EditText) dialog.findViewById(R.id.edit_port)).setText("1");
		dialog.findViewById(R.id.btn_ok).performClick();
		waitFor(dialog::isShowing);
		assertFalse(PrefManager.getInstance(activity).isPrivateCloud());

		((EditText) dialog.findViewById(R.id.edit_port)).setText(String.valueOf(server.getPort()));
		dialog.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> PrefManager.getInstance(activity).isPrivateCloud());
		assertEquals("http://127.0.0.1:" + server.getPort() + "/app", ECApp.getInstance().getHost());
		assertEquals(View.GONE, current().getView().findViewById(R.id.btn_demo).getVisibility());
	}

	@Test
	public void qqSignInFirstBindsThenGoesStraightIn() {
		startLogin();
		// A first QQ sign-in asks to bind to an account; after binding to 13800000001, a second
		// sign-in on a new screen goes straight to MainActivity.
		click(R.id.frag_login_ll_qq_login);
		waitFor(() -> current() instanceof ThirdLoginBondFragment);
		type(R.id.edit_mobile, "13800000001");
		type(R.id.edit_pass, "123456");
		click(R.id.btn_bond);
		waitForStarted(MainActivity.class);

		startLogin();
		click(R.id.frag_login_ll_qq_login);
		waitForStarted(MainActivity.class);
		assertTrue(PrefManager.getInstance(activity).isThirdLogin());
	}

	@Test
	public void weixinSignInSkipsBinding() {
		startLogin();
		// Skipping the binding still logs in, as a WeChat user with no mobile.
		click(R.id.frag_login_ll_wx_login);
		waitFor(() -> current() instanceof ThirdLoginBondFragment);
		click(R.id.frag_third_login_bond_tv_skip);
		waitForStarted(MainActivity.class);
		assertEquals("微信用户1", Common.ACCOUNT.getFullname());
		assertEquals("", Common.ACCOUNT.getMobile());
	}

	@Test
	public void qqSignInRegistersAndBindsANewAccount() {
		startLogin();
		click(R.id.frag_login_ll_qq_login);
		waitFor(() -> current() instanceof ThirdLoginBondFragment);
		((ViewGroup) current().getView().findViewById(R.id.hsv_content)).getChildAt(1).performClick();
		assertEquals(View.VISIBLE, current().getView().findViewById(R.id.frag_third_login_bond_ll_reg).getVisibility());
		type(R.id.edit_username, "新用户");
		type(R.id.reg_edit_mobile, "13900000004");
		click(R.id.btn_capture);
		waitFor(() -> !current().getView().findViewById(R.id.btn_capture).isEnabled());
		type(R.id.edit_captcha, server.lastCaptcha("13900000004"));
		type(R.id.edit_pass1, "abc123");
		type(R.id.edit_pass2, "abc123");
		click(R.id.btn_register);
		waitForStarted(MainActivity.class);
		assertEquals("13900000004", Common.ACCOUNT.getMobile());
		// The new account carries the QQ binding as its first oauth entry.
		assertEquals("qq", Common.ACCOUNT.getOauths().get(0).getPlatform());
	}

	@Test
	public void demoLoginEntersDemoMode() {
		// the demo entry shows only on the public cloud, so the host is set after the screen is up
		host = activity = Robolectric.buildActivity(LoginRegApplyActivity.class).setup().get();
		// Setting the host after the screen is up keeps the demo button visible while the request
		// goes to the stub server.
		ECApp.getInstance().setHost("http://127.0.0.1:" + server.getPort() + "/app");
		click(R.id.btn_demo);
		waitForStarted(MainActivity.class);
		// Demo mode is a global flag, and the demo account's id is 1.
		assertTrue(Common.IS_DEMO);
		assertEquals("1", Common.ACCOUNT.getAccountId());
	}

	@Test
	public void secondStartLogsInWithSavedPassword() {
		startLogin();
		login("13800000001", "123456");
		waitForStarted(MainActivity.class);

		// Changes the first-install state kept in PrefManager before WelcomeActivity is built;
		// WelcomeActivity is then expected to start MainActivity using the saved login.
		PrefManager.getInstance(activity).changeFirstInstall();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Advances the main looper's clock by a second so WelcomeActivity's delayed work can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> {
			Intent next = shadowOf(welcome).peekNextStartedActivity();
			return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
		});
	}
}
