/*
 * Drives the device management screens of a logged-in account against a stub server, checking both
 * what the screens show and what the server's store holds afterwards. Every test starts from
 * openDevices, which grants runtime permissions, logs in and opens the device list, then waits for
 * the bound device's row. Helpers find devices by serial number in the list adapter rather than by
 * position, because device rows are mixed with separator rows such as the online-state header at
 * position 0. scan walks through the QR scanner into the add-device screen, and addAndGoOn carries
 * that one step past a successful add. Tests set up stale or edge-case states by changing store
 * records directly before acting in the app.
 */
package com.solrinix.ec.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.ScanDeviceActivity;
import com.ixvebex.R;
import com.solrinix.ec.AppTestSupport;
import com.solrinix.ec.act.AddDeviceActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.act.SearchDevcieActivity;
import com.solrinix.ec.bean.shop.DeviceRsp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/**
 * Device management from the discover tab, with src/test/resources/device-counts.json: 王店长 owns
 * MR1A…123 (online, bound to 南京路店 正门) and MR1A…456 (online, unbound); MR1A…789 has no owner;
 * MR1A…999 is 李店长's.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceMgrFragmentTest extends AppTestSupport {

	/**
	 * Set by openDevices; row and openDetail read the device list from this activity, so they only
	 * work after login.
	 */
	private MainActivity main;

	/**
	 * Seeds the stub store; every serial number, owner, shop and gate name asserted below comes
	 * from this fixture.
	 */
	@Override
	protected String dataFile() {
		return "src/test/resources/device-counts.json";
	}

	@Before
	public void openDevices() {
		// Granted before login so the scanner and other screens opened later already find these
		// permissions granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
		// 13800000001 is 王店长, the owner of the 123 and 456 devices.
		main = logIn("13800000001", "123456");
		main.findViewById(R.id.layout_discover_ll_device).performClick();
		// The list loads asynchronously; waiting for the bound device's row ensures the adapter
		// holds server data before any test reads it.
		waitFor(() -> row("MR1A20160000123") != null);
	}




	/**
	 * Fails with a ClassCastException if the id is not a TextView, and with a NullPointerException
	 * if the view is not under parent.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * The stub server's own record, which tests both mutate to set up state and read to check what
	 * the app sent.
	 */
	private Store.Device device(String sn) {
		return server.store.device(sn);
	}

	/** The device list's row for the device with that serial number, or null. */
	private View row(String sn) {
		// The null check on the list lets waitFor poll this while another screen is in front.
		// getView is called with no convertView, so each call builds a fresh snapshot of the row
		// from the adapter's current item; after data changes, row must be called again.
		ListView list = (ListView) main.findViewById(R.id.frag_device_mgr_lv);
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// The instanceof test skips separator items, whose positions carry no device.
			if (item instanceof DeviceRsp && sn.equals(((DeviceRsp) item).getImei())) {
				return list.getAdapter().getView(i, null, list);
			}
		}
		return null;
	}

	private void openDetail(String sn) {
		// Unlike row, this assumes the list is on screen. If no item matches, nothing is clicked
		// and the wait below can never be met.
		ListView list = (ListView) main.findViewById(R.id.frag_device_mgr_lv);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof DeviceRsp
					&& sn.equals(((DeviceRsp) list.getAdapter().getItem(i)).getImei())) {
				// The view argument is null and the position doubles as the id; the list's click
				// listener only gets the position to go on.
				list.performItemClick(null, i, i);
			}
		}
		// Waiting for the detail's IMEI to equal sn ensures the detail data for this device has
		// loaded, not just that the fragment exists.
		waitFor(() -> current() instanceof DeviceDetailFragment && text(R.id.frag_device_detail_tv_imei).equals(sn));
	}



	/** Scans the QR code of sn from the device list and returns the add-device screen it opens. */
	private AddDeviceActivity scan(String sn) throws Exception {
		// The scanner is not started by Robolectric itself; its intent is taken from what main
		// started, so any extras main put on it reach the scanner.
		view(R.id.tv_add).performClick();
		Activity scanner = Robolectric.buildActivity(ScanDeviceActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
		// Every callback registered on the fake surface holder is told by hand that the surface
		// exists; iterating over a copy keeps the loop unaffected if a callback changes the
		// holder's callback list.
		for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
			c.surfaceCreated(preview.getHolder());
		}
		// The scanner's camera is private, so it is read by reflection to feed it a frame.
		Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The frame encoding sn is built at the camera's current preview size, so its dimensions
		// match what the preview callback expects.
		shadowOf(camera).invokePreviewCallback(qrFrame(sn, size.width, size.height));
		// Decoding finishes asynchronously; the scanner starting its next activity marks the end
		// of the scan.
		waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(AddDeviceActivity.class, shadowOf(scanner).getNextStartedActivity()).setup()
				.get();
	}

	/**
	 * Overload for screens outside main, such as the add-device activity returned by scan.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Pulls the device list down to reload it. */
	private void pull() {
		// A down at y 10, a move to y 300 and an up, all with the same down time t and x 100, make
		// a 290 pixel downward drag. The events are dispatched to the refresh view directly, not
		// through the window.
		View refresh = view(R.id.frag_device_mgr_pullrefresh);
		long t = android.os.SystemClock.uptimeMillis();
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	@Test
	public void listShowsMyDevicesByOnlineState() {
		// 123 is bound, so its shop column reads shop(gate) and its shop button offers unbinding;
		// 456 is unbound; 999 belongs to another account and gets no row.
		View bound = row("MR1A20160000123");
		assertEquals("南京路正门", text(bound, R.id.tv_name));
		assertEquals("南京路店(正门)", text(bound, R.id.tv_shop));
		assertEquals("解除绑定", text(bound, R.id.btn_shop));
		assertEquals("未绑定", text(row("MR1A20160000456"), R.id.tv_shop));
		assertNull(row("MR1A20160000999"));
		ListView list = (ListView) main.findViewById(R.id.frag_device_mgr_lv);
		// Position 0 is the online separator; its count of 2 is the 123 and 456 devices, both
		// online.
		View online = list.getAdapter().getView(0, null, list);
		assertEquals("在线", text(online, R.id.device_list_separate_item_tv_name));
		assertEquals("2", text(online, R.id.device_list_separate_item_tv_amount));
	}

	@Test
	public void scanningTheQrCodeAddsTheDevice() throws Exception {
		// 789 has no owner, so the add screen is expected to accept it.
		AddDeviceActivity add = scan("MR1A20160000789");
		waitFor(() -> "MR1A20160000789".equals(text(add, R.id.layout_add_device_tv_imei)));
		add.findViewById(R.id.layout_add_device_btn_add).performClick();
		waitFor(() -> add.getSupportFragmentManager().findFragmentByTag(AddDeviceSuccessFragment.TAG) != null);
		// The device's owner in the store must now be the logged-in account.
		assertEquals(server.store.account("13800000001").accountId, device("MR1A20160000789").accountId);
		add.findViewById(R.id.image_back).performClick();

		// The list does not pick up the new device on its own; only the reload brings it in,
		// showing the network setup button for a device with no network yet.
		pull();
		waitFor(() -> row("MR1A20160000789") != null);
		assertEquals("设置网络", text(row("MR1A20160000789"), R.id.btn_net));
	}

	/** Scans an unbound device with the given software, adds it and presses 去配网. */
	private void addAndGoOn(String sn, String softVersion) throws Exception {
		// Set on the store record before scanning so the add flow reads this version.
		device(sn).softVersion = softVersion;
		// host is pointed at the add screen so click, text and waitForScreen act on it.
		host = scan(sn);
		waitFor(() -> sn.equals(text(R.id.layout_add_device_tv_imei)));
		click(R.id.layout_add_device_btn_add);
		waitForScreen(AddDeviceSuccessFragment.class);
		// Clicked again once the success screen is up; the same id there is the 去配网 button.
		click(R.id.layout_add_device_btn_add);
	}

	@Test
	public void renamingAGateOfANewShopWhileAddingADevice() throws Exception {
		// an older Wi-Fi device never bound goes on from the add screen to choosing a shop
		addAndGoOn("MR1A20160000789", "1.3.2");
		// With 1.3.2 the flow goes on to choosing a shop, while the next test's 1.3.10 goes to
		// SearchDevcieActivity. Compared as text, 1.3.10 would sort before 1.3.2, so the two
		// outcomes show the version parts are compared as numbers.
		waitForScreen(FindShopFragment.class);
		click(R.id.frag_shop_mgr_tv_create);
		waitForScreen(CreateShopFragment.class);
		fillCreateForm("人民广场店", "东门", "北门");
		// Index 1 is the second gate, 北门, renamed before saving.
		renameGate(1, "西门");
		assertEquals("西门",
				text(((ViewGroup) view(R.id.frag_create_shop_ll_gates)).getChildAt(1), R.id.create_shop_gate_tv_name));
		click(R.id.frag_create_shop_tv_save);
		waitForScreen(CreateShopSuccessFragment.class);
		// The store must hold the gates in form order with the rename applied, so the rename has
		// to reach the save request.
		assertEquals(List.of("东门", "西门"),
				server.store.waysOf(storedShop("人民广场店").shopId).stream().map(w -> w.wayname).collect(Collectors.toList()));
	}

	@Test
	public void aDeviceWithATwoDigitVersionPartGoesOnToTheSearch() throws Exception {
		addAndGoOn("MR1A20160000789", "1.3.10");
		// The started activity is taken from host, the add-device screen, not from main.
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(SearchDevcieActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void unknownOrSomeoneElsesDeviceIsRefused() throws Exception {
		// An unknown serial still opens the add screen, since scan returns only after the scanner
		// starts its next activity; the refusal then arrives as a toast.
		scan("MR1A20169999999");
		waitForToast("设备不存在，请确认扫描的是设备上的二维码");

		// 999 belongs to 李店长 (13800000002): the add screen names the owner, pressing add is
		// refused, and ownership in the store is unchanged.
		AddDeviceActivity taken = scan("MR1A20160000999");
		waitFor(() -> "李店长".equals(text(taken, R.id.layout_add_device_tv_who)));
		taken.findViewById(R.id.layout_add_device_btn_add).performClick();
		waitForToast("该设备已被李店长添加，请先由其删除");
		assertEquals(server.store.account("13800000002").accountId, device("MR1A20160000999").accountId);
	}

	@Test
	public void bindingToAGateShowsTheShopAndGate() {
		// On an unbound row the shop button starts binding, opening the shop finder.
		row("MR1A20160000456").findViewById(R.id.btn_shop).performClick();
		waitFor(() -> current() instanceof FindShopFragment
				&& ((ExpandableListView) view(R.id.elist)).getExpandableListAdapter() != null);
		ExpandableListView shops = (ExpandableListView) view(R.id.elist);
		// The first shop group holds exactly one shop in this fixture.
		assertEquals(1, shops.getExpandableListAdapter().getChildrenCount(0));
		// Flat position 1 is the row just below the first group's header, that is, its one shop.
		shops.performItemClick(null, 1, 1);
		waitFor(() -> current() instanceof SelectGateFragment
				&& ((ListView) view(R.id.frag_select_gate_lv)).getAdapter().getCount() == 2);
		assertEquals("南京路店", text(R.id.frag_select_gate_tv_name));
		((ListView) view(R.id.frag_select_gate_lv)).performItemClick(null, 1, 1);
		view(R.id.frag_select_gate_tv_bond).performClick();
		waitForToast("绑定成功");

		// The list must reflect the new binding as shop(gate) once the app is back on it.
		waitFor(() -> current() instanceof DeviceMgrFragment
				&& "南京路店(侧门)".equals(text(row("MR1A20160000456"), R.id.tv_shop)));
		Store.Device d = device("MR1A20160000456");
		assertEquals("s1", d.shopId);
		assertEquals("侧门", server.store.way(d.wayId).wayname);
	}

	@Test
	public void unbindingFromTheBindRecordClearsShopAndGate() {
		// 123 starts out bound to 南京路店 正门.
		openDetail("MR1A20160000123");
		view(R.id.frag_device_detail_shop).performClick();
		waitFor(() -> current() instanceof DeviceBondDetailFragment
				&& "南京路店".equals(text(R.id.frag_device_bond_detail_tv_shop)));
		assertEquals("正门", text(R.id.frag_device_bond_detail_tv_gate));
		assertEquals("王店长", text(R.id.frag_device_bond_detail_tv_bond_by_who));
		assertEquals("13800000001", text(R.id.frag_device_bond_detail_tv_bond_mobile));
		// The bind time is shown as an ISO date equal to today's date.
		assertEquals(java.time.LocalDate.now().toString(), text(R.id.frag_device_bond_detail_tv_bond_time));
		view(R.id.frag_device_bond_detail_tv_delete).performClick();
		// Unbinding asks for confirmation first; the toast only comes after confirm.
		confirm();
		waitForToast("解绑成功");

		// After unbinding, the detail offers the bind button again and the store's bindId is
		// cleared.
		waitFor(() -> current() instanceof DeviceDetailFragment
				&& view(R.id.frag_device_detail_btn_to_bond).getVisibility() == View.VISIBLE);
		assertNull(device("MR1A20160000123").bindId);
		// Going back must leave the list showing the device as unbound without a manual refresh.
		main.back();
		waitFor(() -> current() instanceof DeviceMgrFragment
				&& "未绑定".equals(text(row("MR1A20160000123"), R.id.tv_shop)));
	}

	@Test
	public void removingTheNetworkTakesTheDeviceOffline() {
		// Clearing the network of the online 456 device needs confirmation; afterwards the button
		// flips to network setup and the store's netname is empty.
		row("MR1A20160000456").findViewById(R.id.btn_net).performClick();
		confirm();
		waitFor(() -> "设置网络".equals(text(row("MR1A20160000456"), R.id.btn_net)));
		assertEquals("", device("MR1A20160000456").netname);

		// the other device went offline since the list was loaded: the server says why it refuses
		device("MR1A20160000123").online = false;
		View stale = row("MR1A20160000123");
		assertEquals("清除网络", text(stale, R.id.btn_net));
		stale.findViewById(R.id.btn_net).performClick();
		confirm();
		waitForToast("设备离线，请等设备上线后再试");
		assertEquals("shop-wifi", device("MR1A20160000123").netname);
	}

	@Test
	public void detailShowsTheDeviceAndRenamesAndReboots() {
		openDetail("MR1A20160000123");
		assertEquals("南京路正门", text(R.id.frag_device_detail_tv_name));
		assertEquals("M1-28", text(R.id.frag_device_detail_tv_model));
		assertEquals("在线", text(R.id.frag_device_detail_tv_status));
		assertEquals("shop-wifi", text(R.id.frag_device_detail_tv_net_name));
		assertEquals("南京路店(正门)", text(R.id.frag_device_detail_tv_shop));

		view(R.id.frag_device_detail_rl_name).performClick();
		// Checked without waiting, so opening the rename screen is expected to be synchronous.
		assertTrue(current() instanceof ModifyNameFragment);
		((EditText) view(R.id.frag_modify_name_et_name)).setText("南京路大门");
		view(R.id.frag_modify_name_tv_save).performClick();
		waitFor(() -> current() instanceof DeviceDetailFragment
				&& "南京路大门".equals(text(R.id.frag_device_detail_tv_name)));
		// The new alias must reach the store and, after going back, the list row.
		assertEquals("南京路大门", device("MR1A20160000123").alias);

		view(R.id.frag_device_detail_btn_reboot).performClick();
		confirm();
		// Reboot also needs confirmation; the toast is the only visible result.
		waitForToast("重启指令已发送，设备约 1 分钟后恢复");

		main.back();
		waitFor(() -> current() instanceof DeviceMgrFragment
				&& "南京路大门".equals(text(row("MR1A20160000123"), R.id.tv_name)));
	}

	private void openConfig() {
		view(R.id.frag_device_detail_rl_ini).performClick();
		// An empty height means the config has not loaded from the server yet, so the wait ends
		// only once real values are shown.
		waitFor(() -> current() instanceof DeviceConfigFragment && !text(R.id.frag_device_config_tv_height).isEmpty());
	}

	@Test
	public void heightChangeAndDefaultsAreSavedOnTheServer() {
		openDetail("MR1A20160000123");
		openConfig();
		// The fixture's stored height shows as 3.5米.
		assertEquals("3.5米", text(R.id.frag_device_config_tv_height));
		view(R.id.frag_device_config_rl_height).performClick();
		assertTrue(current() instanceof SelecthHeightFragment);
		((ListView) view(R.id.frag_select_height_lv)).performItemClick(null, 2, 2);
		assertEquals("4.0米", text(R.id.frag_device_config_tv_height));
		view(R.id.frag_device_config_tv_save).performClick();
		waitFor(() -> current() instanceof DeviceDetailFragment);
		// The saved value is 4, without the unit or decimal shown on screen.
		assertEquals("4", device("MR1A20160000123").height);

		openConfig();
		assertEquals("4.0米", text(R.id.frag_device_config_tv_height));
		// Set in the store just before defaults are applied, to show the defaults replace the
		// point rather than keep it.
		device("MR1A20160000123").topPoint = "40";
		view(R.id.frag_device_config_tv_default).performClick();
		// The default shows as 3.5米, yet the saved height checked below is 3.
		assertEquals("3.5米", text(R.id.frag_device_config_tv_height));
		view(R.id.frag_device_config_tv_save).performClick();
		waitFor(() -> current() instanceof DeviceDetailFragment);
		Store.Device d = device("MR1A20160000123");
		assertEquals("3", d.height);
		// The top point is recomputed to about 144 whatever was stored; the tolerance of 1 allows
		// for rounding.
		assertTrue(d.topPoint, Math.abs(Integer.parseInt(d.topPoint) - 144) <= 1);
	}

	@Test
	public void theDefaultsOfADeviceWithNoDoorSaveTheLineInTheMiddle() {
		// Left and right points of 0 model a device with no door set; the defaults must still put
		// the top point near 144.
		device("MR1A20160000123").leftPoint = "0";
		device("MR1A20160000123").rightPoint = "0";
		openDetail("MR1A20160000123");
		openConfig();
		view(R.id.frag_device_config_tv_default).performClick();
		view(R.id.frag_device_config_tv_save).performClick();
		waitFor(() -> current() instanceof DeviceDetailFragment);
		String top = device("MR1A20160000123").topPoint;
		assertTrue(top, Math.abs(Integer.parseInt(top) - 144) <= 1);
	}

	@Test
	public void snapshotShowsThePictureTheServerMade() {
		openDetail("MR1A20160000123");
		openConfig();
		// The snapshot request makes the stub server produce an image and record its URL in
		// snapPath.
		view(R.id.frag_device_config_ll_get_pic).performClick();
		ImageView picture = (ImageView) view(R.id.frag_device_config_iv);
		// the image loader hands over its results after a short delay: let the clock run
		waitFor(() -> {
			// Each poll advances the main looper by 50 ms, so the loader's delayed delivery can
			// run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return picture.getDrawable() instanceof BitmapDrawable;
		});
		// 352 is the width of the bitmap decoded from the image the stub server made.
		assertEquals(352, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		// The picture URL points at the local stub server.
		assertTrue(device("MR1A20160000123").snapPath.startsWith("http://127.0.0.1:"));
	}
}
