/*
 * Scans QR codes with the back camera and sends them to the platform. onResume starts a decode
 * thread, and once the preview surface exists initCamera opens the camera and requestFrame asks
 * for one preview frame. onPreviewFrame posts that frame to the decode thread, decode crops the
 * centred square, and the outcome comes back to mHandler on the main thread, which either asks for
 * another frame or passes the text to handleDecode. mDecoded stops the frame loop until
 * showRescanDialog clears it. mLoginAnswered tells response whether a reply belongs to the scan
 * submit or to the web login answer.
 */
package com.google.zxing;

import android.app.Dialog;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.camera.exposure.DefaultExposureInterface;
import com.google.zxing.common.HybridBinarizer;
import com.ixvebex.R;
import com.solrinix.ec.act.BaseActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.scan.ScanReq;
import com.solrinix.ec.bean.scan.WebLoginReq;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.IxveBexBarcodeUtils;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 二维码扫描页面: 后置相机预览, 每次取一帧在后台线程用zxing解码取景框(画面中央2/3的正方形)内的二维码,
 * 解不出再取下一帧. 扫到的内容提交平台(/scanQrCode.do); 账号二维码(IxveBexBarcodeUtils)提交即完成,
 * 其他的是网页版的登录二维码, 问用户后把确认或取消告诉平台(/scanLogin.do).
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback,
		IRequestListener<BaseRsp> {

	private static final String TAG = "CaptureActivity";
	private static final int WHAT_DECODED = 1;
	private static final int WHAT_DECODE_FAILED = 2;

	/**
	 * One reader is reused for every frame: onCreate sets its hints, then only decode uses it, on
	 * the decode thread, and it is reset after each attempt.
	 */
	private final MultiFormatReader mReader = new MultiFormatReader();
	private Camera mCamera;
	private Camera.Size mPreviewSize;
	private boolean mHasSurface;
	private boolean mDecoded;// 已得到结果, 暂停解码
	private HandlerThread mDecodeThread;
	private DeviceViewfinderView mViewfinder;
	private Handler mDecodeHandler;
	private String mText;// 扫到的内容
	private boolean mLoginAnswered;// 已把网页登录的确认或取消发给平台

	/**
	 * Created on the main thread, so its messages run there; decode results cross back from the
	 * decode thread through it, so handleDecode and requestFrame run on the main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == WHAT_DECODED) {
				// Set before handleDecode so requestFrame stops asking for frames until
				// showRescanDialog clears the flag.
				mDecoded = true;
				ECLog.d(TAG, "decoded: " + msg.obj);
				handleDecode((String) msg.obj);
			} else if (msg.what == WHAT_DECODE_FAILED) {
				// A frame without a code simply requests the next one, so the loop handles one
				// frame at a time.
				requestFrame();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		mViewfinder = (DeviceViewfinderView) findViewById(R.id.viewfinder_view);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Limiting the formats to QR_CODE keeps the reader from trying other symbologies on every
		// frame.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		// The reader passes candidate points found while decoding to this callback, which is built
		// on the viewfinder so the points can be drawn over the preview.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new DeviceViewfinderResultPointCallback(mViewfinder));
		mReader.setHints(hints);
		findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new thread is started on every resume because onPause quits the previous one.
		mDecodeThread = new HandlerThread("decode");
		mDecodeThread.start();
		mDecodeHandler = new Handler(mDecodeThread.getLooper());
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		// After a pause the surface can still exist and no new surfaceCreated will arrive, so the
		// camera is opened here directly; otherwise surfaceCreated opens it.
		if (mHasSurface) {
			initCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		closeCamera();
		mDecodeThread.quit();
		// With the handler cleared, onPreviewFrame drops any frame that still arrives.
		mDecodeHandler = null;
		// While the surface exists the callback stays registered so surfaceDestroyed can clear
		// mHasSurface; otherwise the callback added in onResume is removed, and the next onResume
		// adds it again.
		if (!mHasSurface) {
			((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!mHasSurface) {
			mHasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHasSurface = false;
	}

	/** 打开后置相机, 预览到holder上并开始取帧 */
	private void initCamera(SurfaceHolder holder) {
		// Guards against a second open when both onResume and surfaceCreated reach this method.
		if (mCamera != null) {
			return;
		}
		try {
			mCamera = Camera.open();
			Camera.Parameters params = mCamera.getParameters();
			// Continuous picture focus is set only if the device lists it; otherwise the default
			// focus mode stays.
			if (params.getSupportedFocusModes() != null
					&& params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			new DefaultExposureInterface().setExposure(params, false);
			mCamera.setParameters(params);
			// The sensor image is landscape; turning the display 90 degrees fits the portrait
			// page, while frame data keeps the landscape layout.
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(holder);
			// Read back after setParameters so this is the size the frames will actually have;
			// decode crops using it.
			mPreviewSize = mCamera.getParameters().getPreviewSize();
			mViewfinder.setSourceSide(frameSide(mPreviewSize.width, mPreviewSize.height));
			mCamera.startPreview();
			requestFrame();
		} catch (Exception e) {
			ECLog.e(TAG, "open camera failed: " + e);
			closeCamera();
			AppUtils.showToast(this, R.string.capture_camera_error);
			finish();
		}
	}

	private void closeCamera() {
		if (mCamera != null) {
			// The one-shot callback is cleared before release so no pending frame is delivered for
			// a released camera.
			mCamera.setOneShotPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			// Null lets initCamera open the camera again and turns requestFrame into a no-op.
			mCamera = null;
		}
	}

	/** 取下一帧预览数据 */
	private void requestFrame() {
		// Each call asks for one frame only; the next request comes after that frame's decode
		// reports back.
		if (mCamera != null && !mDecoded) {
			mCamera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		final Camera.Size size = mPreviewSize;
		Handler decodeHandler = mDecodeHandler;
		// A null handler means the page is paused: the frame is dropped and the loop stays stopped
		// until initCamera requests a frame again.
		if (data == null || size == null || decodeHandler == null) {
			return;
		}
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				String text = decode(data, size.width, size.height);
				// A null text becomes WHAT_DECODE_FAILED, which makes mHandler request the next
				// frame.
				mHandler.obtainMessage(text != null ? WHAT_DECODED : WHAT_DECODE_FAILED, text).sendToTarget();
			}
		});
	}

	/** 取景框: 画面中央的正方形, 边长为短边的2/3 */
	private static int frameSide(int width, int height) {
		// Example: a 1280x720 preview gives a minimum of 720, times 2 is 1440, divided by 3 is
		// 480.
		return Math.min(width, height) * 2 / 3;
	}

	/** 解码一帧YUV(NV21)数据中间的取景框区域, 没有二维码时返回null */
	private String decode(byte[] data, int width, int height) {
		int side = frameSide(width, height);
		try {
			// The crop is centred: for 1280x720 with side 480 it starts at x 400 and y 120.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
					(width - side) / 2, (height - side) / 2, side, side, false);
			return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			return null;
		} catch (IllegalArgumentException e) {// 数据与预览尺寸不符
			return null;
		} finally {
			// Reset in finally so state from one decode does not carry into the next frame.
			mReader.reset();
		}
	}

	/** 扫到二维码: 提交平台 */
	protected void handleDecode(String text) {
		mText = text;
		// Cleared so response reads the reply to this submit as a scan result and not as a login
		// answer.
		mLoginAnswered = false;
		ScanReq req = new ScanReq();
		req.setContent(text);
		req.setScanway(Common.SCAN_WAY);
		req.setAccountId(Common.ACCOUNT.getAccountId());
		RequestManager.scanQcode(req, this);
	}

	@Override
	public void response(BaseRsp response) {
		// A failed reply to either request shows its message and resumes scanning.
		if (!response.isSuccess()) {
			showRescanDialog(response.getMsg());
		} else if (mLoginAnswered) {
			AppUtils.showToast(this, response.getMsg());
			finish();
		} else if (IxveBexBarcodeUtils.isIxveBexAccount(mText)) {
			AppUtils.showToast(this, R.string.capture_scan_ok);
			finish();
		} else {
			askWebLogin();
		}
	}

	/** 网页版的登录二维码: 用户选登录或取消, 告诉平台 */
	private void askWebLogin() {
		final Dialog dialog = new Dialog(this, R.style.RoundRectDialog);
		dialog.setContentView(R.layout.dialog_two_button);
		// Not cancelable, so the dialog closes only through one of its two buttons.
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.dailog_one_tv_tips)).setText(R.string.scan_web_login_ask);
		TextView ok = (TextView) dialog.findViewById(R.id.dialog_two_tv_ok);
		TextView cancel = (TextView) dialog.findViewById(R.id.dialog_two_tv_cancle);
		ok.setText(R.string.login);
		cancel.setText(R.string.cancel);
		// One listener serves both buttons, and the clicked view's id picks the confirm or cancel
		// status.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				WebLoginReq req = new WebLoginReq();
				req.setAccountId(Common.ACCOUNT.getAccountId());
				req.setContent(mText);
				req.setStatus(v.getId() == R.id.dialog_two_tv_ok ? Common.WEB_LOGIN_CONFIRM : Common.WEB_LOGIN_CANCEL);
				// Set before sending so response treats the reply as the login answer and closes
				// the page.
				mLoginAnswered = true;
				RequestManager.confirmWebLogin(req, CaptureActivity.this);
			}
		};
		ok.setOnClickListener(listener);
		cancel.setOnClickListener(listener);
		dialog.show();
	}

	@Override
	public void error(String errorMsg) {
		// Network failures show a generic message in place of errorMsg and let the user scan
		// again.
		showRescanDialog(getString(R.string.network_exception));
	}

	/** 提示后继续扫描 */
	protected void showRescanDialog(String msg) {
		AppUtils.showAlertDlg(msg, this, new Runnable() {
			@Override
			public void run() {
				// mDecoded must be cleared first, because requestFrame does nothing while it is
				// set.
				mDecoded = false;
				requestFrame();
			}
		});
	}
}
