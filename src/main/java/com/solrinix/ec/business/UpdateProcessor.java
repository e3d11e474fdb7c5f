/*
 * Runs a firmware update as a chain of steps driven by messages on a main-thread Handler. start()
 * downloads on a worker thread. Each later step goes through nextStep, which records it in status
 * and restarts one 90-second timer. finish cancels the timer, sets mStopped and reports a code.
 * While mStopped is set, messages and wifi callbacks are ignored.
 */
package com.solrinix.ec.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.FileUtils;
import com.solrinix.ec.wifi.IWifiListener;
import com.solrinix.ec.wifi.WifiController;
import com.solrinix.ec.wifi.message.TcpGetDeviceVersionRsp;

/**
 * 设备升级: 下载升级包 → 切换到设备AP → 连接设备 → 读版本号 → 发送升级包.
 * 结果在主线程通知监听者: 50下载失败, 56升级包已发送(设备重启), 57设备已是新版本, 59出错(原因见status).
 * 调用者把wifi连接事件转给mWifiListener.
 */
public class UpdateProcessor {
	private static final String TAG = "UpdateProcessor";

	/** 每一步的最长时间 */
	private static final long STEP_MAX_TIME = 90 * 1000;
	private static final int MSG_DOWNLOAD_SUCCESS = 1;
	private static final int MSG_DOWNLOAD_FAILURE = 50;
	private static final int MSG_DEVICE_CONNECTED = 54;
	private static final int MSG_DEVICE_VERSION = 55;
	/**
	 * Same value as ProcessorManager's send-success state; a message with this value ends the run
	 * with 56.
	 */
	private static final int MSG_FILE_SENT = ProcessorManager.PROCESS_STATE_SEND_UPDATE_FILE_SUCCESS;

	/** 当前步骤(出错原因): 1下载, 2切换wifi, 3连接设备, 4获取版本, 5发送升级包 */
	public int status;

	private UpdateProcessListener mListener;
	private String mUrl;
	private long mSize;
	private String mVersion;
	private String mSsid;
	private String mFilePath;
	private boolean mStopped;
	private SwitchWifiProcessor mSwitchWifiProcessor;
	private GetDeviceVersionProcessor mVersionProcessor;
	private SendUpdateFileProcessor mSendProcessor;

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Drops late messages, such as a download result that arrives after stop.
			if (mStopped) {
				return;
			}
			switch (msg.what) {
			case MSG_DOWNLOAD_SUCCESS:
				// Step 2's timer starts before the switch, so a switch that never connects still
				// times out.
				nextStep(2);
				mSwitchWifiProcessor.switchToDevWifi(mSsid);
				break;
			case MSG_DOWNLOAD_FAILURE:
				finish(MSG_DOWNLOAD_FAILURE);
				break;
			case MSG_DEVICE_CONNECTED:
				nextStep(4);
				break;
			case MSG_DEVICE_VERSION:
				mVersionProcessor.shutdown();
				String devVersion = ((TcpGetDeviceVersionRsp) msg.obj).getVersion();
				ECLog.i(TAG, "设备版本:" + devVersion + ", 升级版本:" + mVersion);
				// A trimmed match, e.g. device "2.1 " against package "2.1", ends with 57 and
				// sends nothing. A null on either side means the package is sent.
				if (mVersion != null && devVersion != null && mVersion.trim().equals(devVersion.trim())) {
					finish(57);
				} else {
					nextStep(5);
					mSendProcessor = new SendUpdateFileProcessor(mHandler, mFilePath);
					mSendProcessor.start();
				}
				break;
			case MSG_FILE_SENT:
				finish(56);
				break;
			}
		}
	};

	/** 当前步骤超时 */
	private Runnable mTimeout = new Runnable() {
		@Override
		public void run() {
			ECLog.i(TAG, "升级超时, status=" + status);
			finish(59);
		}
	};

	/** 连接到设备AP后开始与设备通信 */
	public IWifiListener mWifiListener = new IWifiListener() {
		@Override
		public void onStateChange() {
		}

		@Override
		public void onScanResult() {
		}

		@Override
		public void onConnected() {
			// Only step 2 reacts; other connection events are ignored.
			if (mStopped || status != 2 || WifiController.getInstance().getWifiInfo() == null) {
				return;
			}
			String ssid = WifiController.getInstance().getWifiInfo().getSSID();
			// getSSID wraps the name in quotes, so they are stripped before comparing; any other
			// network keeps waiting.
			if (ssid != null && ssid.replace("\"", "").equals(mSsid)) {
				mSwitchWifiProcessor.stopSwitchWifi();
				nextStep(3);
				mVersionProcessor = new GetDeviceVersionProcessor(mHandler);
				mVersionProcessor.start();
			}
		}

		@Override
		public void onDisconnected() {
		}
	};

	public interface UpdateProcessListener {
		void onProcesssChanged(int msg);
	}

	/**
	 * @param listener 结果监听
	 * @param url 升级包下载地址
	 * @param size 升级包大小
	 * @param version 升级包版本号
	 * @param ssid 设备AP的ssid
	 */
	public UpdateProcessor(UpdateProcessListener listener, String url, long size, String version, String ssid) {
		mListener = listener;
		mUrl = url;
		mSize = size;
		mVersion = version;
		mSsid = ssid;
		mSwitchWifiProcessor = new SwitchWifiProcessor(mHandler);
	}

	public void start() {
		mStopped = false;
		// The download step has no timer; timeouts begin at step 2.
		status = 1;
		new Thread() {
			@Override
			public void run() {
				FileUtils fileUtils = new FileUtils();
				// For example, version 3.0 is saved as mrj/3.0.bin under the SD path.
				String fileName = mVersion + ".bin";
				boolean ok = fileUtils.downfile(mUrl, "mrj/", fileName, mSize);
				// Set before posting, so the handler sees the path when the success message
				// arrives.
				mFilePath = fileUtils.getSDPATH() + "mrj/" + fileName;
				mHandler.sendEmptyMessage(ok ? MSG_DOWNLOAD_SUCCESS : MSG_DOWNLOAD_FAILURE);
			}
		}.start();
	}

	public void stop() {
		// Cancels silently: the listener is not called.
		mStopped = true;
		mHandler.removeCallbacks(mTimeout);
		mSwitchWifiProcessor.stopSwitchWifi();
		if (mVersionProcessor != null) {
			mVersionProcessor.shutdown();
		}
		if (mSendProcessor != null) {
			mSendProcessor.shutdown();
		}
	}

	private void nextStep(int step) {
		// Removing first keeps at most one timeout pending for the shared Runnable.
		status = step;
		mHandler.removeCallbacks(mTimeout);
		mHandler.postDelayed(mTimeout, STEP_MAX_TIME);
	}

	/** 结束并通知监听者, 只通知一次 */
	private void finish(int result) {
		mHandler.removeCallbacks(mTimeout);
		mStopped = true;
		mListener.onProcesssChanged(result);
	}
}
