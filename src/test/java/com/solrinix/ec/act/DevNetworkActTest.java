/*
 * Drives the device network set-up end to end under Robolectric: each test logs in, walks from the
 * device list through the search screen to DevNetworkAct or SoundDevNetworkAct, then checks what
 * StubDevice received and what the server recorded. Before each test the WifiSocketClient
 * singleton is cleared and WifiConst is pointed at the device's loopback ports. Air plays the
 * phone's Wi-Fi, and pump steps it and the main looper in turn, so network switches the app
 * requests take effect between looper runs. Some tests shorten the set-up's time limits by
 * reflection on the screen's mManager before starting.
 */
package com.solrinix.ec.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.AppTestSupport;
import com.solrinix.ec.IxveBex;
import com.solrinix.ec.bean.shop.DeviceRsp;
import com.solrinix.ec.bean.setting.device.ReportConfigLogReq;
import com.solrinix.ec.utils.FileUtils;
import com.solrinix.ec.wifi.WifiConst;
import com.solrinix.ec.wifi.socket.WifiSocketClient;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import stubdevice.StubDevice;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Putting a device on the network from the device list's "set network", with the device stand-in
 * on loopback and the phone's Wi-Fi played here: the home network HomeNet (password secret123) and
 * the Wi-Fi device's access point are in range, and the phone starts on HomeNet. The sound device
 * hears what the app plays, and the phone's microphone hears the device.
 */
@RunWith(RobolectricTestRunner.class)
public class DevNetworkActTest extends AppTestSupport {
	/**
	 * SN is the Wi-Fi device that every set-up test starts with; SOUND_SN replaces it only in
	 * soundSetupScreen.
	 */
	private static final String SN = "MR1A201600321";
	private static final String HOME = "HomeNet";
	private static final String AP = "meirenji600321";
	private static final String SOUND_SN = "MR2A201600456";

	/**
	 * Its scan list and current network are written into the shadow WifiManager and
	 * ConnectivityManager.
	 */
	private final Air air = new Air();
	private StubDevice device;
	private MainActivity main;
	/**
	 * Kept so a test can pause, stop and destroy the set-up screen itself, as leaving it would.
	 */
	private ActivityController<? extends DevNetworkAct> setupScreen;
	/** What the device hears: the sound the app writes. */
	private ShadowAudioTrack.OnAudioDataWrittenListener ear;

	@Override
	protected String dataFile() {
		// Server data in which the tests find SN and SOUND_SN in the logged-in account's device
		// list.
		return "src/test/resources/device-net.json";
	}

	@Before
	public void startDevice() throws Exception {
		// Clears the socket client singleton, so nothing from an earlier test carries over into
		// this one.
		Field client = WifiSocketClient.class.getDeclaredField("INSTANCE");
		client.setAccessible(true);
		client.set(null, null);
		// WifiConst below points the app at this device's loopback ports.
		device = StubDevice.start(SN, "1.3.5", 0, 0);
		WifiConst.DEVICE_IP = "127.0.0.1";
		WifiConst.DEVICE_TCP_PORT = device.tcpPort();
		WifiConst.DEVICE_UPDATE_PORT = device.updatePort();
		// HOME is added first, so it heads the scan list with the stronger signal, -40 against
		// -50.
		air.inRange(HOME, "secret123");
		air.inRange(AP, "<DEVICE_WIFI_PASSWORD>");
		// A silent join: the phone is already on HOME when the app starts.
		air.startOn(HOME);
	}

	@After
	public void stopDevice() {
		device.stop();
		// ear is set only by soundSetupScreen, so only sound tests detach the audio hooks.
		if (ear != null) {
			ShadowAudioTrack.removeAudioDataListener(ear);
			ShadowAudioRecord.clearSource();
		}
	}

	@Test
	public void configuringTheNetworkBringsTheDeviceOnline() {
		DevNetworkAct setup = setupScreen();
		start(setup, HOME, "secret123");
		// Waits up to 30 s of real time for the app's result dialog.
		pump(() -> dialogText() != null, 30);

		assertEquals(setup.getString(R.string.dev_net_success), dialogText());
		// The device must have received the chosen network, this server's address and port, and a
		// name.
		assertEquals(HOME, device.ssid);
		assertEquals("secret123", device.password);
		assertEquals("127.0.0.1", device.serverIp);
		assertEquals(server.getPort(), device.serverPort);
		assertEquals("正门设备", device.name);
		// The server recorded the network name, and the phone is back on HOME.
		assertEquals(HOME, server.store.device(SN).netname);
		assertEquals(HOME, air.on);
		assertOnlineInTheList(SN);
	}

	@Test
	public void aDeviceWhoseRepliesArriveInPiecesIsStillConfigured() {
		// The device sends each reply in several writes, so the app must join them before parsing.
		device.splitReplies = true;
		DevNetworkAct setup = setupScreen();
		start(setup, HOME, "secret123");
		pump(() -> dialogText() != null, 30);

		assertEquals(setup.getString(R.string.dev_net_success), dialogText());
		assertEquals("正门设备", device.name);
	}

	@Test
	public void aWrongPasswordEndsInTheSwitchFailureAndLeavesTheConfigLog() throws Exception {
		DevNetworkAct setup = setupScreen();
		set(manager(setup), "MAX_SWITCH_TO_SELECT_WIFI_TIME", 3000);
		// The switch limit was cut to 3000 first; Air never joins HOME with wrong-pass.
		start(setup, HOME, "wrong-pass");
		pump(() -> dialogText() != null, 30);

		assertEquals(setup.getString(R.string.dev_net_switch_fail), dialogText());
		// The device never received a network, and the phone returns to HOME.
		assertNull(device.ssid);
		pump(() -> HOME.equals(air.on), 10);
		// Over six more seconds the count of requested networks must not grow: the app has stopped
		// switching.
		int asked = air.asked;
		runFor(6000);
		assertEquals("the phone stays on its network", asked, air.asked);
		// A config log file is left behind for a later upload, as
		// aPendingConfigLogIsUploadedAndDeleted exercises.
		assertTrue(setup.getFileStreamPath(IxveBex.BOND_LOG_FILE_NAME).exists());
	}

	@Test
	public void aDeviceThatDoesNotAnswerEndsInTheConfigFailure() throws Exception {
		// Takes connections into its backlog but never reads or answers them, so the app's
		// requests get no reply.
		try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			WifiConst.DEVICE_TCP_PORT = silent.getLocalPort();
			DevNetworkAct setup = setupScreen();
			set(manager(setup), "CONFIG_MAX_TIME", 8000);
			// CONFIG_MAX_TIME was cut to 8000, so the timeout comes within the 30 s wait.
			start(setup, HOME, "secret123");
			pump(() -> dialogText() != null, 30);

			assertEquals(setup.getString(R.string.dev_net_fail), dialogText());
			// The server never saw the device come online.
			assertFalse(server.store.device(SN).online);
			pump(() -> HOME.equals(air.on), 10);
		}
	}

	@Test
	public void leavingTheScreenWhileTheNetworkCheckFailsStopsTheSetUp() throws Exception {
		DevNetworkAct setup = setupScreen();
		// Kept so the server can come back on the port the app was set to.
		int port = server.getPort();
		// With the server down, the network check after the switch cannot succeed.
		server.stop();
		start(setup, HOME, "secret123");
		TextView state = (TextView) setup.findViewById(R.id.tv_state);
		// Leaves only once the screen shows the verifying state, so the back press lands in the
		// middle of the check.
		pump(() -> setup.getString(R.string.dev_net_verifying).equals(state.getText().toString()), 10);
		setup.findViewById(R.id.image_back).performClick();
		// The controller runs the rest of the lifecycle that leaving the screen brings.
		setupScreen.pause().stop().destroy();
		// Restarted on the same port, so a set-up that kept running could still reach it.
		server = StubServer.start(port, dataFile());
		runFor(4000);

		// The phone stays on HOME, and no saved configuration names the device's access point.
		assertEquals(HOME, air.on);
		for (WifiConfiguration c : air.wm().getConfiguredNetworks()) {
			assertFalse(c.SSID.contains(AP));
		}
	}

	@Test
	public void aFirmwareUpdateSendsTheWholeFileAndReportsIt() {
		updateFirmware();
	}

	@Test
	public void aFirmwareUpdateGoesThroughWhenTheDeviceRepliesInPieces() {
		device.splitReplies = true;
		updateFirmware();
	}

	private void updateFirmware() {
		// A 5000-byte pattern (byte 0 is 7, byte 1 is 38), so a lost or reordered chunk shows in
		// the comparison.
		byte[] file = new byte[5000];
		for (int i = 0; i < file.length; i++) {
			file[i] = (byte) (i * 31 + 7);
		}
		// Version 1.3.6 is newer than the device's 1.3.5.
		Store.Upgrade upgrade = server.store.addUpgrade("M1", "1.3.6", file);
		Activity search = foundScreen(SN);
		search.findViewById(R.id.layout_search_device_ll_detail).performClick();
		// Tapping the found device shows the update dialog; OK starts the transfer.
		pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_dlg_ok).performClick();
		// Waits up to 60 s for the app's upgrade report to reach the server.
		pump(() -> reported("/reportUpgrade.do") != null, 60);

		// The device received the whole file byte for byte, and the report names this upgrade with
		// state 1.
		assertArrayEquals(file, device.firmware);
		assertEquals(upgrade.upgradeId, reported("/reportUpgrade.do").upgradeId);
		assertEquals(1, reported("/reportUpgrade.do").state);
		// The pending update request file is removed, and the phone ends on HOME.
		pump(() -> !search.getFileStreamPath(IxveBex.UPDATE_REQ_FILE_NAME).exists(), 10);
		assertEquals(HOME, air.on);
	}

	@Test
	public void aPendingConfigLogIsUploadedAndDeleted() {
		Context app = RuntimeEnvironment.getApplication();
		// Leaves a serialized log request in the app's private file, as a failed earlier set-up
		// would.
		FileUtils.serializableObjectOnAppPath(new ReportConfigLogReq(SN,
				server.store.byLogin("13800000001").accountId, "switch failed", false, 0), app,
				IxveBex.BOND_LOG_FILE_NAME);
		searchScreen(SN);
		// Opening the search screen uploads the file, which is deleted once the server has it.
		pump(() -> !app.getFileStreamPath(IxveBex.BOND_LOG_FILE_NAME).exists(), 10);

		Store.Report r = reported("/reportConfLog.do");
		assertEquals(SN, r.imei);
		assertEquals("switch failed", r.log);
	}

	@Test
	public void aSoundConfigurationOfAStaticWifiNetworkBringsTheDeviceOnline() throws Exception {
		DevNetworkAct setup = soundSetupScreen();
		((CompoundButton) setup.findViewById(R.id.cb_static)).setChecked(true);
		((EditText) setup.findViewById(R.id.et_ip)).setText("192.168.1.50");
		((EditText) setup.findViewById(R.id.et_netmask)).setText("255.255.255.0");
		((EditText) setup.findViewById(R.id.et_gateway)).setText("192.168.1.1");
		((EditText) setup.findViewById(R.id.et_dns)).setText("192.168.1.2");
		start(setup, HOME, "secret123");
		pump(() -> dialogText() != null, 90);

		assertEquals(setup.getString(R.string.dev_net_success), dialogText());
		// netType 0 is WIFI_STATIC, and the four address fields reach the device in order.
		assertEquals(0, device.netType);
		assertEquals(HOME, device.ssid);
		assertEquals("secret123", device.password);
		assertEquals("192.168.1.50 255.255.255.0 192.168.1.1 192.168.1.2",
				device.ip + " " + device.netmask + " " + device.gateway + " " + device.dns);
		assertEquals("127.0.0.1:" + server.getPort(), device.serverIp + ":" + device.serverPort);
		assertOnlineInTheList(SOUND_SN);
	}

	@Test
	public void aSoundConfigurationOfAWiredDhcpNetworkBringsTheDeviceOnline() throws Exception {
		DevNetworkAct setup = soundSetupScreen();
		((RadioButton) setup.findViewById(R.id.rb_wire)).setChecked(true);
		// A wired set-up starts without a network picked from the list.
		setup.findViewById(R.id.btn_start).performClick();
		pump(() -> dialogText() != null, 60);

		assertEquals(setup.getString(R.string.dev_net_success), dialogText());
		// netType 3 is WIRELINE_DHCP; a wired device gets no SSID, and the server records the type
		// as line.
		assertEquals(3, device.netType);
		assertNull(device.ssid);
		assertEquals("127.0.0.1:" + server.getPort(), device.serverIp + ":" + device.serverPort);
		assertEquals("line", server.store.device(SOUND_SN).nettype);
		assertOnlineInTheList(SOUND_SN);
	}

	@Test
	public void aDeviceThatNeverAnswersTheSoundSearchIsNotFound() {
		// Only the Wi-Fi device SN runs and no audio hooks are set, so nothing hears or answers
		// the search for SOUND_SN.
		Activity search = searchScreen(SOUND_SN);
		search.findViewById(R.id.layout_search_device_tv_search).performClick();
		pump(() -> search.findViewById(R.id.layout_search_device_ll_not_find).isShown(), 20);
		assertFalse(search.findViewById(R.id.layout_search_device_ll_detail).isShown());
	}

	/** The sound device in earshot of the phone, found by its search screen, and its network set-up. */
	private DevNetworkAct soundSetupScreen() throws Exception {
		// Replaces the Wi-Fi device with one whose serial is SOUND_SN.
		device.stop();
		device = StubDevice.start(SOUND_SN, "1.3.5", 0, 0);
		// Every buffer the app writes to an AudioTrack is passed to the device's hear().
		ear = (track, data, format) -> device.hear(data);
		ShadowAudioTrack.addAudioDataListener(ear);
		// The app's microphone reads come from the device's speak(), which fills buf and returns
		// the count.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buf, int off, int n, boolean blocking) {
				return device.speak(buf, off, n);
			}
		});
		return setupScreen(SOUND_SN);
	}

	// ---- the screens ----

	/** Logs in, opens the device list and presses "set network" on the device's row. */
	private Activity searchScreen(String sn) {
		// Granted up front, so no screen on the way stops for a permission prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.READ_PHONE_STATE);
		main = logIn("13800000001", "123456");
		// Opens the device list and waits until the device's row has loaded from the server.
		main.findViewById(R.id.layout_discover_ll_device).performClick();
		pump(() -> row(sn) != null, 10);
		row(sn).findViewById(R.id.btn_net).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// The row starts either the Wi-Fi or the sound search screen, so the class is taken from
		// the intent.
		Class<? extends Activity> screen = SearchDevcieActivity.class.getName().equals(next.getComponent().getClassName())
				? SearchDevcieActivity.class : SoundSearchDevcieActivity.class;
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** The device list's row for the device, or null. */
	private View row(String sn) {
		ListView list = (ListView) main.findViewById(R.id.frag_device_mgr_lv);
		int i = 0;
		// Walks to the first DeviceRsp item whose imei is sn, passing over items of other types.
		while (list != null && i < list.getCount() && !(list.getItemAtPosition(i) instanceof DeviceRsp
				&& sn.equals(((DeviceRsp) list.getItemAtPosition(i)).getImei()))) {
			i++;
		}
		// Builds a fresh row view from the adapter, so its button text reflects the current data;
		// null when the list is absent or has no such row.
		return list == null || i == list.getCount() ? null : list.getAdapter().getView(i, null, list);
	}

	/** Back on the device list, the device's row offers to remove its network: it is online. */
	private void assertOnlineInTheList(String sn) {
		Instrumentation back = InstrumentationRegistry.getInstrumentation();
		// Pauses and resumes main, as returning from the set-up would, so the list can reload.
		back.callActivityOnPause(main);
		back.callActivityOnResume(main);
		String remove = main.getString(R.string.device_mgr_remove_network);
		// An online device's row offers remove-network on its net button.
		pump(() -> remove.equals(((TextView) row(sn).findViewById(R.id.btn_net)).getText().toString()), 10);
	}

	/** The search screen after a search that found the device. */
	private Activity foundScreen(String sn) {
		Activity search = searchScreen(sn);
		// Runs the search and waits up to 20 s for the found device's details.
		search.findViewById(R.id.layout_search_device_tv_search).performClick();
		pump(() -> search.findViewById(R.id.layout_search_device_ll_detail).isShown(), 20);
		return search;
	}

	/** Past the search: a device without an update goes on to the network set-up. */
	private DevNetworkAct setupScreen() {
		return setupScreen(SN);
	}

	private DevNetworkAct setupScreen(String sn) {
		Activity search = foundScreen(sn);
		// Tapping the details starts the set-up screen, whose class is then read from the intent.
		search.findViewById(R.id.layout_search_device_ll_detail).performClick();
		pump(() -> shadowOf(search).peekNextStartedActivity() != null, 10);
		Intent next = shadowOf(search).getNextStartedActivity();
		Class<? extends DevNetworkAct> screen = SoundDevNetworkAct.class.getName().equals(next.getComponent().getClassName())
				? SoundDevNetworkAct.class : DevNetworkAct.class;
		// Keeps the controller for tests that end the screen's lifecycle themselves.
		setupScreen = Robolectric.buildActivity(screen, next).setup();
		DevNetworkAct setup = setupScreen.get();
		ListView list = (ListView) setup.findViewById(R.id.lv_wifi);
		// Waits until the screen lists the scanned networks, so start can pick from them.
		pump(() -> list.getAdapter().getCount() > 0, 10);
		return setup;
	}

	/** Picks the network in the screen's list, types its password and starts. */
	private void start(DevNetworkAct setup, String ssid, String password) {
		ListView list = (ListView) setup.findViewById(R.id.lv_wifi);
		// Clicks each row whose SSID matches; with no match nothing is picked.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (ssid.equals(((ScanResult) list.getAdapter().getItem(i)).SSID)) {
				shadowOf(list).performItemClick(i);
			}
		}
		((EditText) setup.findViewById(R.id.et_password)).setText(password);
		setup.findViewById(R.id.btn_start).performClick();
	}

	private static Object manager(DevNetworkAct setup) throws Exception {
		// Looked up on DevNetworkAct itself, so it also works for a SoundDevNetworkAct.
		Field f = DevNetworkAct.class.getDeclaredField("mManager");
		f.setAccessible(true);
		return f.get(setup);
	}

	/** Shortens one of the set-up's time limits (minutes in the app) for the test. */
	private static void set(Object owner, String name, int value) throws Exception {
		// getDeclaredField sees only the runtime class's own fields, and setInt needs an int
		// field.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.setInt(owner, value);
	}

	/** The message of the app's alert dialog on top, or null. */
	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null unless the latest dialog is showing and holds the message view.
		TextView t = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.dlg_failed_content_text);
		return t == null ? null : t.getText().toString();
	}

	private Store.Report reported(String path) {
		// Reads the report list under the store's lock and returns the first report for the path.
		synchronized (server.store) {
			for (Store.Report r : server.store.reports) {
				if (r.path.equals(path)) {
					return r;
				}
			}
		}
		return null;
	}

	private void runFor(long ms) {
		long end = System.currentTimeMillis() + ms;
		// Bounded by pump's 10 s, so a span of 10000 ms or more fails with timed out.
		pump(() -> System.currentTimeMillis() > end, 10);
	}

	/** Runs the main looper (about three times real time) and the phone's Wi-Fi until done. */
	private void pump(BooleanSupplier done, int seconds) {
		// seconds counts real time; the loop fails once it is passed.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Air acts first, so a network the app enabled is joined before the looper runs the
			// broadcasts.
			air.step();
			// Each round gives the looper 50 ms against a 10 ms sleep, so app timers run ahead of
			// real time while worker threads still progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * The phone's Wi-Fi: the access points in range with their passwords, and the one the phone is
	 * on. It joins the network the app last enabled when that is in range and its password is
	 * right, and then sends what Android sends.
	 */
	private static final class Air {
		/**
		 * Insertion order fixes each network's place in the scan list.
		 */
		final Map<String, String> keys = new LinkedHashMap<>();
		volatile String on;
		/** How many networks the app asked for. */
		int asked;
		/**
		 * Identity of the last enable request handled, so each request is counted and answered
		 * once.
		 */
		private String last = "";

		WifiManager wm() {
			return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		}

		void inRange(String ssid, String password) {
			keys.put(ssid, password);
			// Rebuilds the whole scan list: the n-th network gets BSSID 02:00:00:00:00:0n and
			// level -40-10n, e.g. HomeNet -40 and the access point -50.
			List<ScanResult> list = new ArrayList<>();
			for (String s : keys.keySet()) {
				list.add(ShadowScanResult.newInstance(s, "02:00:00:00:00:0" + list.size(), "[WPA2-PSK-CCMP][ESS]",
						-40 - 10 * list.size(), 2412));
			}
			shadowOf(wm()).setScanResults(list);
		}

		void startOn(String ssid) {
			WifiConfiguration c = new WifiConfiguration();
			// SSID and key are kept in double quotes, the form in which step compares keys.
			c.SSID = "\"" + ssid + "\"";
			c.preSharedKey = "\"" + keys.get(ssid) + "\"";
			wm().addNetwork(c);
			// No broadcast: the phone is already on this network when the app starts.
			join(ssid, false);
		}

		void step() {
			// The last network the app enabled, identified by id, SSID and key, so a new attempt
			// with another key counts again.
			Pair<Integer, Boolean> enabled = shadowOf(wm()).getLastEnabledNetwork();
			WifiConfiguration c = enabled == null ? null : shadowOf(wm()).getWifiConfiguration(enabled.first);
			String wanted = c == null ? "" : enabled.first + c.SSID + c.preSharedKey;
			if (c != null && !wanted.equals(last)) {
				last = wanted;
				asked++;
				String ssid = c.SSID.replace("\"", "");
				// Joins only when the SSID is in range and its quoted key matches, otherwise drops
				// to no network; either way the app is told. E.g. HomeNet with wrong-pass joins
				// null.
				join(keys.containsKey(ssid) && c.preSharedKey.equals("\"" + keys.get(ssid) + "\"") ? ssid : null, true);
			} else {
				// Otherwise re-applies the current network without telling the app.
				join(on, false);
			}
		}

		/** The phone is now on ssid (null: on none); tells the app when told is set. */
		private void join(String ssid, boolean tell) {
			on = ssid;
			WifiInfo info = ShadowWifiInfo.newInstance();
			// Android reports <unknown ssid> when not connected.
			shadowOf(info).setSSID(ssid == null ? "<unknown ssid>" : "\"" + ssid + "\"");
			shadowOf(wm()).setConnectionInfo(info);
			Context app = RuntimeEnvironment.getApplication();
			ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo net = ShadowNetworkInfo.newInstance(ssid == null ? NetworkInfo.DetailedState.DISCONNECTED
					: NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, ssid != null);
			// No active network at all while disconnected.
			shadowOf(cm).setActiveNetworkInfo(ssid == null ? null : net);
			if (tell) {
				// Network state first, carrying its NetworkInfo, then the general connectivity
				// change.
				app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, net));
				app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			}
		}
	}
}
