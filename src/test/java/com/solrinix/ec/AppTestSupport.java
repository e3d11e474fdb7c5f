package com.solrinix.ec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixvebex.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.db.DBManager;
import com.solrinix.ec.db.PrefManager;
import com.solrinix.ec.ui.fragment.CreateGateFragment;
import com.solrinix.ec.ui.fragment.CreateShopFragment;
import com.solrinix.ec.ui.fragment.ModifyNameFragment;
import com.solrinix.ec.ui.view.CategoryPopMenu;
import com.solrinix.ec.utils.Common;

import hirondelle.date4j.DateTime;

import java.lang.reflect.Field;
import java.time.LocalDate;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Shared set-up of the app's tests: a fresh stand-in server on loopback with the sample data, and
 * a way to run the main looper until a reply from it has been handled.
 */
public abstract class AppTestSupport {

	protected StubServer server;
	/** The activity whose shown screen current(), view(), text(), type() and click() work on; logIn sets it. */
	protected FragmentActivity host;

	@Before
	public void startServer() throws Exception {
		resetStatics();
		server = StubServer.start(0, dataFile());
		// the user allowed what the login screen asks for
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	protected String dataFile() {
		return "stubs/server/sample-counts.json";
	}

	/** The app keeps state in statics, which outlive each test's application. */
	public static void resetStatics() throws Exception {
		Field prefs = PrefManager.class.getDeclaredField("mPreferencesManager");
		prefs.setAccessible(true);
		prefs.set(null, null);
		Field db = DBManager.class.getDeclaredField("sInstance");
		db.setAccessible(true);
		db.set(null, null);
		Common.ACCOUNT = null;
		Common.IS_DEMO = false;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** What a user saved on the login screen's private-cloud setting before this start. */
	protected void usePrivateCloud() {
		PrefManager pm = PrefManager.getInstance(RuntimeEnvironment.getApplication());
		pm.savePrivateIp("127.0.0.1");
		pm.savePrivatePort(String.valueOf(server.getPort()));
		pm.saveIsPrivateCloud(true);
	}

	/**
	 * Logs in on the login screen (private cloud pointing at the stand-in server) and returns the
	 * main screen that the login starts.
	 */
	protected MainActivity logIn(String mobile, String password) {
		usePrivateCloud();
		LoginRegApplyActivity login = Robolectric.buildActivity(LoginRegApplyActivity.class).setup().get();
		View form = login.findViewById(R.id.fragment_container);
		((EditText) form.findViewById(R.id.edit_mobile)).setText(mobile);
		((EditText) form.findViewById(R.id.edit_pass)).setText(password);
		form.findViewById(R.id.btn_login).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		host = main;
		return main;
	}

	/** The screen the host shows now. */
	protected Fragment current() {
		return shown(host);
	}

	protected View view(int id) {
		return current().getView().findViewById(id);
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	protected void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	protected void click(int id) {
		view(id).performClick();
	}

	/** Runs the main looper until the host shows a screen of that class, with its views. */
	protected void waitForScreen(Class<?> screen) {
		waitFor(() -> screen.isInstance(current()) && current().getView() != null);
	}

	/** The create form: name, the category 餐饮/快餐 from the pop-up, two gates. */
	protected void fillCreateForm(String name, String gate1, String gate2) {
		type(R.id.frag_create_shop_et_name, name);
		click(R.id.frag_create_shop_rl_category);
		CategoryPopMenu menu = (CategoryPopMenu) field(current(), "categoryMenu");
		ListView left = (ListView) field(menu, "mLeftListView");
		waitFor(() -> left.getAdapter() != null && left.getAdapter().getCount() == 3);
		left.performItemClick(null, 1, 1);
		ListView right = (ListView) field(menu, "mRightListView");
		right.performItemClick(null, 1, 1);
		assertEquals("快餐", text(R.id.frag_create_shop_tv_category));
		for (String gate : new String[] {gate1, gate2}) {
			click(R.id.frag_create_shop_rl_add_gate);
			waitForScreen(CreateGateFragment.class);
			type(R.id.et_name, gate);
			click(R.id.tv_save);
			waitForScreen(CreateShopFragment.class);
		}
	}

	/** The shop of that name that the stand-in server holds, or null. */
	protected Store.Shop storedShop(String name) {
		for (Store.Shop sh : server.store.shops) {
			if (sh.shopname.equals(name)) {
				return sh;
			}
		}
		return null;
	}

	/** On the create form, renames the gate at that index before the shop exists. */
	protected void renameGate(int index, String name) {
		((ViewGroup) view(R.id.frag_create_shop_ll_gates)).getChildAt(index)
				.findViewById(R.id.create_shop_gate_tv_name).performClick();
		waitForScreen(ModifyNameFragment.class);
		type(R.id.frag_modify_name_et_name, name);
		click(R.id.frag_modify_name_tv_save);
		waitForScreen(CreateShopFragment.class);
	}

	public static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Presses OK on the confirmation dialog that is showing. */
	public static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_two_tv_ok).performClick();
	}

	/** A camera preview frame (NV21, width × height) with a QR code of text in its middle. */
	public static byte[] qrFrame(String text, int width, int height) throws WriterException {
		int side = Math.min(width, height) / 2;
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		byte[] frame = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int qx = x - (width - side) / 2;
				int qy = y - (height - side) / 2;
				boolean dark = qx >= 0 && qy >= 0 && qx < side && qy < side && qr.get(qx, qy);
				frame[y * width + x] = (byte) (dark ? 0 : 255);
			}
		}
		return frame;
	}

	/** Runs the main looper until the condition holds (server replies arrive on it). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The value of an object's own (private) field: the screen parts a test reaches no other way. */
	public static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The screen the host shows now. */
	public static Fragment shown(FragmentActivity host) {
		return host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/** Taps the day on a calendar screen, turning its pages (arrows ‹ ›) until one shows the day. */
	public static void tapDay(CaldroidFragment calendar, LocalDate day) {
		waitFor(() -> calendar.getView() != null);
		ViewGroup page = (ViewGroup) calendar.getView();
		GridView grid = (GridView) page.getChildAt(2);
		for (int turns = 0; turns < 12; turns++) {
			for (int i = 0; i < grid.getCount(); i++) {
				DateTime d = (DateTime) grid.getItemAtPosition(i);
				if (LocalDate.of(d.getYear(), d.getMonth(), d.getDay()).equals(day)) {
					grid.performItemClick(null, i, i);
					return;
				}
			}
			DateTime first = (DateTime) grid.getItemAtPosition(0);
			boolean earlier = day.isBefore(LocalDate.of(first.getYear(), first.getMonth(), first.getDay()));
			((ViewGroup) page.getChildAt(0)).getChildAt(earlier ? 0 : 2).performClick();
		}
		throw new AssertionError("calendar does not show " + day);
	}

	/** A finger pulling the view down from its top (pull to refresh). */
	public static void pullDown(View view) {
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 100, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 400, 0));
	}
}
