/*
 * Tests the QR scanner reached from the home screen's scan icon by feeding it preview frames by
 * hand. openScanner logs in, starts CaptureActivity from the intent the main screen fired, and
 * calls each surface callback itself; it then reads the camera from the private mCamera field.
 * frame takes the one-shot preview callback the scanner armed, clears it, and delivers either a QR
 * frame or a blank one, so armed() afterwards shows whether the scanner asked for another frame.
 * Results are checked on the server's Store (web-login states and recorded scans) and on the
 * toasts and dialogs shown.
 */
package com.google.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.AppTestSupport;
import com.solrinix.ec.act.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/** The home screen's scanner, fed preview frames through Robolectric's camera. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest extends AppTestSupport {

	private CaptureActivity scanner;
	private Camera camera;

	/** Logs in, taps the home screen's scan icon (camera allowed) and lets the preview surface appear. */
	@Before
	public void openScanner() {
		MainActivity main = logIn("13800000001", "123456");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		main.findViewById(R.id.layout_new_home_iv_scan).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		// The preview surface's callbacks are called by hand in the loop below.
		scanner = (CaptureActivity) Robolectric.buildActivity(CaptureActivity.class, started).setup().get();
		FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
		// Iterates over a copy, so callbacks that add or remove themselves during surfaceCreated
		// do not disturb the loop.
		for (SurfaceHolder.Callback c : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
			c.surfaceCreated(holder);
		}
		// The camera the scanner holds once its surface exists; armed() and frame() work on its
		// shadow.
		camera = ReflectionHelpers.getField(scanner, "mCamera");
	}

	/** The callback the scanner set for the next preview frame (null: it wants none). */
	private Camera.PreviewCallback armed() {
		return ReflectionHelpers.getField(shadowOf(camera), "previewCallback");
	}

	/** The camera hands one frame to the one-shot callback and forgets it, as a real camera does. */
	private void frame(String text) throws Exception {
		Camera.PreviewCallback callback = armed();
		// With the field cleared, a later non-null armed() can only come from the scanner arming
		// again.
		ReflectionHelpers.setField(shadowOf(camera), "previewCallback", null);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 needs width*height luma bytes plus half as many chroma bytes, e.g. 640x480 gives
		// 460800; the blank frame is all zeros and holds no code.
		byte[] data = text != null ? qrFrame(text, size.width, size.height) : new byte[size.width * size.height * 3 / 2];
		callback.onPreviewFrame(data, camera);
	}

	/** Waits for the dialog holding the view id and returns it. */
	private static Dialog dialogWith(int id) {
		// Waits until the latest dialog is showing and contains the id, so an earlier dialog
		// without that view is not returned.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(id) != null);
		return ShadowDialog.getLatestDialog();
	}

	private Store.Scan lastScan() {
		// The last element of the server's scans, or null when it has recorded none.
		return server.store.scans.isEmpty() ? null : server.store.scans.get(server.store.scans.size() - 1);
	}

	@Test
	public void webLoginCodeLogsTheWebInAfterTheUserConfirms() throws Exception {
		// The server knows this code before the scan, so its state can be checked at each step.
		Store.WebLogin web = server.store.addWebLogin("weblogin:7f3a9c");
		frame("weblogin:7f3a9c");
		Dialog ask = dialogWith(R.id.dialog_two_tv_ok);
		// State 1 once the code is read and the question is shown, before the user answers.
		assertEquals(1, web.state);
		ask.findViewById(R.id.dialog_two_tv_ok).performClick();
		waitFor(() -> scanner.isFinishing());
		// OK moves the web login to 2 and ties it to the logged-in account.
		assertEquals(2, web.state);
		assertEquals(server.store.byLogin("13800000001").accountId, web.accountId);
		assertEquals("Android", lastScan().scanway);
		assertEquals("网页版已登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webLoginCancelledByTheUserIsToldToTheServer() throws Exception {
		Store.WebLogin web = server.store.addWebLogin("weblogin:51be02");
		frame("weblogin:51be02");
		dialogWith(R.id.dialog_two_tv_cancle).findViewById(R.id.dialog_two_tv_cancle).performClick();
		waitFor(() -> scanner.isFinishing());
		// Cancel moves the web login to 3 instead of 2.
		assertEquals(3, web.state);
	}

	@Test
	public void accountCodeIsSubmittedWithoutAskingToLogIn() throws Exception {
		// A second account, whose mobile number the scanned text carries.
		server.store.addAccount(null, "13800000002", "", "654321", "李店员");
		frame("IxveBexMobile:13800000002");
		waitFor(() -> scanner.isFinishing());
		// The raw text is stored under the scanning account's id, not the scanned one.
		assertEquals("IxveBexMobile:13800000002", lastScan().content);
		assertEquals(server.store.byLogin("13800000001").accountId, lastScan().accountId);
		assertEquals(scanner.getString(R.string.capture_scan_ok), ShadowToast.getTextOfLatestToast());
		// No confirmation: either no dialog was shown or the latest one lacks the OK button.
		assertNull(ShadowDialog.getLatestDialog() == null ? null
				: ShadowDialog.getLatestDialog().findViewById(R.id.dialog_two_tv_ok));
	}

	@Test
	public void noCodeOrAnUnknownCodeKeepsScanning() throws Exception {
		// A blank frame makes the scanner arm again and sends nothing to the server.
		frame(null);
		waitFor(() -> armed() != null);
		assertNull(lastScan());
		// An unknown code shows the refusal dialog instead of a confirmation.
		frame("http://example.com/not-a-login");
		Dialog refused = dialogWith(R.id.btn_result_ok);
		assertEquals("无法识别的二维码或二维码已失效",
				((TextView) refused.findViewById(R.id.dlg_failed_content_text)).getText().toString());
		// No callback is armed while the refusal is up; OK arms one again and keeps the preview
		// running.
		assertNull(armed());
		refused.findViewById(R.id.btn_result_ok).performClick();
		assertTrue(armed() != null);
		assertFalse(scanner.isFinishing());
		assertTrue(shadowOf(camera).isPreviewing());
	}
}
