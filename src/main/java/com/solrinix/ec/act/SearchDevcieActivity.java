/*
 * Finds a device's own wifi hotspot and can then push a firmware update to it. The hotspot name is
 * built from the device SN passed in the intent. Pressing search starts a wifi scan and a
 * one-second timer. Scan results arriving through WifiApBroadcast and IWifiListener are matched
 * against that name and become handler messages that change the UI on the main thread. Tapping the
 * found device asks the server whether an update exists; if so, a confirm dialog starts an
 * UpdateProcessor with a simulated progress bar, otherwise the user moves on to DevNetworkAct, and
 * update outcomes return through a process listener that closes the progress dialog, shows a
 * result and usually reconnects the wifi saved at startup.
 */
package com.solrinix.ec.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.RoleEntity;
import com.solrinix.ec.bean.login.AccountEntity;
import com.solrinix.ec.bean.setting.device.DevIsNeedUpdateReq;
import com.solrinix.ec.bean.setting.device.DevIsNeedUpdateRsp;
import com.solrinix.ec.bean.setting.device.ReportUpdateReq;
import com.solrinix.ec.business.UpdateProcessor;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.ui.view.WaveView;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.FileUtils;
import com.solrinix.ec.utils.NetUtil;
import com.solrinix.ec.wifi.IWifiListener;
import com.solrinix.ec.wifi.WifiApBroadcast;
import com.solrinix.ec.wifi.WifiController;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchDevcieActivity extends BaseActivity implements IRequestListener<BaseRsp>{

	/**
	 * Hotspot name the scan looks for; onCreate sets it only when the SN has 13 characters,
	 * otherwise it stays null and no scan result can match it.
	 */
	private String ssid;

	private WaveView wv;
	private TextView tvSn;
	private TextView tvSnNotFound;
	private TextView tvWirelessMac;
	private TextView tvWireMac;
	private TextView tvName;
	private TextView tvSearch;
	/**
	 * True while a search runs; onScanResult ignores results unless it is set, and the search
	 * button toggles between start and cancel on it.
	 */
	private boolean isScan = false;
	private RelativeLayout rlFound;
	private LinearLayout llNotFoundTips;
	private String imei;
	private String wifiMac;
	private String wireMac;
	private String mDevUpdateVersion;
	/**
	 * Seconds elapsed in the current search, counted by the scan timer; startScanDevices only
	 * starts a new timer while this is zero or less.
	 */
	private int times;

	private static int WHAT_NOT_FOUND_DEVICE = 1;
	private static int WHAT_AFTER_REQUEST_NAME = 2;
	private static int WHAT_FRESH_PROGRESSBAR = 3;

	/**
	 * Timeout counted in one-second timer ticks; the not-found message is posted once the count
	 * exceeds it.
	 */
	private static int SEARCH_DEVICE_TITME_OUT = 8;

	private String deviceName;

	private static int WHAT_FOUND_DEVICE = 4;

	private Dialog mUpdateDialog;

	private String deviceId;

	private WifiApBroadcast mWifiBroadcast;

	/**
	 * Records whether the receiver is registered, so onStop only unregisters after a matching
	 * registerReceiver in onResume.
	 */
	private boolean haveRegister;

	private UpdateProcessor mUpdateProcessor;

	private String mUpgradeId;
	private RelativeLayout rlFind;
	private long mUpdateFileSize;
	private String mDeviceVersionUrl;

	private Dialog mProgressBarDialog;
	private ProgressBar mProgressBar;
	private TextView tvProgress;
	/**
	 * Drives the simulated update progress; cancelled and set to null whenever the progress dialog
	 * is reset.
	 */
	Timer updateTimer;
	private boolean mHaveResponse;

	private Timer mTimer;
	
	/**
	 * Asks the server, by SN, whether the device has an update. A successful answer stores the
	 * download URL, upgrade id, version and size, which the update dialog's confirm button later
	 * passes to UpdateProcessor. An unsuccessful answer or a request error moves on to
	 * DevNetworkAct with the same four extras and closes this screen.
	 */
	private void devIsNeedUpdate() {
		DevIsNeedUpdateReq req = new DevIsNeedUpdateReq(imei);
		RequestManager.devIsNeedUpdate(req, new IRequestListener<BaseRsp>() {
			@Override
			public void response(BaseRsp response) {
				if (response.isSuccess()) {
					// Skipped while either update dialog is open, so a repeated tap cannot replace
					// the values an update in progress is using.
					if (!mUpdateDialog.isShowing()&&!mProgressBarDialog.isShowing()) {
						DevIsNeedUpdateRsp rsp = (DevIsNeedUpdateRsp) response;
						mDeviceVersionUrl = rsp.getResult().getUrl();
						mUpgradeId = rsp.getResult().getUpgradeId();
						mDevUpdateVersion = rsp.getResult().getVersion();
						mUpdateFileSize = rsp.getResult().getSize();
						// A dialog shown on a finishing activity can fail because its window is
						// going away.
						if (!isFinishing()) {
							mUpdateDialog.show();
						}
					}
				} else {
					if (!isFinishing()) {
						Intent i = new Intent(SearchDevcieActivity.this, DevNetworkAct.class);
						i.putExtra("ssid", ssid);
						i.putExtra("name", deviceName);
						i.putExtra("imei", imei);
						i.putExtra("deviceid", deviceId);
						startActivity(i);
						finish();
					}
				}
			}

			@Override
			public void error(String errorMsg) {
				Intent i = new Intent(SearchDevcieActivity.this, DevNetworkAct.class);
				i.putExtra("ssid", ssid);
				i.putExtra("name", deviceName);
				i.putExtra("imei", imei);
				i.putExtra("deviceid", deviceId);
				startActivity(i);
				finish();
			}
		});
	}

	// Remembers the configuration of the currently connected wifi so it can be restored later
	private void getConnectConfiguration() {
		// Only a wifi connection has a saved configuration to restore; on other networks
		// mWifiConfiguration stays null and switchToUserWifi later does nothing.
		if (NetUtil.isWifiNetWork(getApplicationContext())) {
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				Iterator<WifiConfiguration> iterator = wifiManager.getConfiguredNetworks().iterator();
				while (iterator.hasNext()) {
					WifiConfiguration wf = iterator.next();
					if (wf.SSID != null && wifiInfo.getSSID() != null) {
						// Quotes are stripped from both names because Android may report an SSID
						// wrapped in double quotes in one source and not the other; the first
						// matching configuration wins.
						if (wf.SSID.replaceAll("\"", "").equals(wifiInfo.getSSID().replaceAll("\"", ""))) {
							mWifiConfiguration = wf;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Closes the progress dialog, resets it to 0% for the next run and stops the progress timer so
	 * no further ticks arrive; does nothing once the activity is finishing.
	 */
	void setProgressBarDefaultAndDismiss() {
		if (!isFinishing()) {
			if (mProgressBar != null) {
				mProgressBarDialog.dismiss();
				mProgressBar.setProgress(0);
				tvProgress.setText("0%");
				if (updateTimer != null) {
					updateTimer.cancel();
					updateTimer = null;
				}
			}
		}
	}

	// Tries up to 4 times to reconnect to the user's original wifi
	private void switchToUserWifi() {
		if (mWifiConfiguration != null) {
			// Runs on a background thread because each attempt sleeps three seconds; with four
			// attempts it gives up after about twelve seconds, or stops early once isUserWifi
			// reports the saved network.
			new Thread(new Runnable() {
				@Override
				public void run() {
					WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
					int netId = mWifiConfiguration.networkId;
					for (int i = 0; i != 4;) {
						if (isUserWifi()) {
							break;
						}
						wifiManager.enableNetwork(netId, true);
						i++;
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
	}

	/**
	 * True when the current SSID, quotes removed, matches the saved one; with no saved
	 * configuration it returns true, as there is nothing to reconnect to.
	 */
	boolean isUserWifi() {
		if (mWifiConfiguration != null) {
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiManager.getConnectionInfo();
			if (info.getSSID() != null && mWifiConfiguration.SSID != null) {
				return mWifiConfiguration.SSID.replaceAll("\"", "").equals(info.getSSID().replaceAll("\"", ""));
			}
			return false;
		}
		return true;
	}

	private WifiConfiguration mWifiConfiguration = null;

	/**
	 * Builds a success report for the current upgrade id and writes it through FileUtils under the
	 * name update.req, so the outcome outlasts this screen.
	 */
	void saveReqOrUpdateReq() {
		ReportUpdateReq req = new ReportUpdateReq();
		req.setUpgradeId(mUpgradeId);
		req.setState(ReportUpdateReq.STATE_SUCCESS);

		FileUtils.serializableObjectOnAppPath(req, getApplicationContext(), "update.req");
	}

	/**
	 * Reacts to the status codes UpdateProcessor reports. Each handled code closes the progress
	 * dialog, shows a result dialog and stops the processor. Codes 56, 57 and 59 also reconnect
	 * the saved wifi, and 56 and 57 also save the success report; other codes are ignored.
	 */
	private UpdateProcessor.UpdateProcessListener listener = new UpdateProcessor.UpdateProcessListener() {
		@Override
		public void onProcesssChanged(int msg) {
			switch (msg) {
			case 50:
				setProgressBarDefaultAndDismiss();
				showUpdateMsgDialog(getResources().getString(R.string.update_error), false);
				mUpdateProcessor.stop();
				break;
			case 56:
				setProgressBarDefaultAndDismiss();
				// This variant shows the waiting dialog, whose close button appears only after 70
				// seconds.
				showUpdateMsgDialog(getResources().getString(R.string.update_msg));
				saveReqOrUpdateReq();
				switchToUserWifi();
				mUpdateProcessor.stop();
				break;
			case 59:
				setProgressBarDefaultAndDismiss();
				switchToUserWifi();
				// For code 59 the message is chosen by the processor's status; a status outside 1
				// to 5 shows no dialog but still stops the processor.
				switch (mUpdateProcessor.status) {
				case 1:
					showUpdateMsgDialog(getResources().getString(R.string.download_update_error), false);
					break;
				case 2:
					showUpdateMsgDialog(getResources().getString(R.string.switch_wifi_error), false);
					break;
				case 3:
					showUpdateMsgDialog(getResources().getString(R.string.conn_error), false);
					break;
				case 4:
					showUpdateMsgDialog(getResources().getString(R.string.deversion_error), false);
					break;
				case 5:
					showUpdateMsgDialog(getResources().getString(R.string.send_update_error), false);
					break;
				}

				mUpdateProcessor.stop();
				break;
			case 57:
				setProgressBarDefaultAndDismiss();
				showUpdateMsgDialog(getResources().getString(R.string.update_success), true);
				saveReqOrUpdateReq();
				switchToUserWifi();
				mUpdateProcessor.stop();
				break;
			}
		}
	};

	/**
	 * Receives wifi events from WifiApBroadcast: scan results drive device discovery and a connect
	 * event goes to the running UpdateProcessor.
	 */
	private IWifiListener mWifiListener = new IWifiListener() {

		@Override
		public void onStateChange() {

		}

		@Override
		public void onScanResult() {
			if (isScan) {
				final List<ScanResult> scanResultList = WifiController.getInstance().getWifiList();
				// Every matching result posts a found message; repeats only redo the same UI
				// change in the handler.
				for (ScanResult result : scanResultList) {
					if (result.SSID.replace("\"", "").equals(ssid)) {
						mHandler.obtainMessage(WHAT_FOUND_DEVICE).sendToTarget();
					}
				}
			}
		}

		@Override
		public void onConnected() {
			ECLog.d("on connected");
			if (mUpdateProcessor != null) {
				// The connect event is passed on only once an update has created a processor.
				mUpdateProcessor.mWifiListener.onConnected();
			}
		}

		@Override
		public void onDisconnected() {

		}
	};

	/**
	 * Created on the main thread with the activity, so timer threads post messages here and every
	 * view change runs on the main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Not found: stop the timer, clear the search flag, show the tips and reset the button
			// and wave animation.
			if (msg.what == WHAT_NOT_FOUND_DEVICE) {
				stopScanDevices();
				isScan = false;

				llNotFoundTips.setVisibility(View.VISIBLE);
				tvSearch.setText(getResources().getString(R.string.search_device_discover));
				tvSearch.setBackgroundResource(R.drawable.scan_normal);
				tvSearch.setTextColor(getResources().getColor(R.color.title_color));
				wv.stopWave();
			} else if (msg.what == WHAT_AFTER_REQUEST_NAME) {

			} else if (msg.what == WHAT_FRESH_PROGRESSBAR) {
				// Each 1.6 s tick adds one percent: from 0 the bar reads 92 after the tick at
				// about 145.6 s, and the tick at about 147.2 s ends the update as code 59.
				if (mProgressBar != null) {
					// The fake progress stopping at 92% means the update timed out
					if (mProgressBar.getProgress() == 92) {
						if (updateTimer != null) {
							updateTimer.cancel();
							updateTimer = null;
						}
						listener.onProcesssChanged(59);
					} else {
						mProgressBar.setProgress(mProgressBar.getProgress() + 1);
						tvProgress.setText(mProgressBar.getProgress() + "%");
					}
				}
			} else if (msg.what == WHAT_FOUND_DEVICE) {
				// Found: show the device details in place of the search area, then leave the
				// search state as in the not-found case.
				rlFound.setVisibility(View.VISIBLE);
				rlFind.setVisibility(View.GONE);
				stopScanDevices();
				isScan = false;
				tvSearch.setText(getResources().getString(R.string.search_device_discover));
				tvSearch.setBackgroundResource(R.drawable.scan_normal);
				tvSearch.setTextColor(getResources().getColor(R.color.title_color));
				wv.stopWave();
			}
		};
	};

	/**
	 * The timer fires at once and then every second, so times reaches 9, passing the timeout of 8,
	 * on the tick about eight seconds in; that tick posts the not-found message, cancels the timer
	 * and resets the count so a new search can start.
	 */
	private void startScanDevices() {
		if (times <= 0) {
			mWifiBroadcast.removeWifiListener(mWifiListener);
			mTimer = new Timer();
			times = 0;
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					times++;
					if (times > SEARCH_DEVICE_TITME_OUT) {
						mHandler.obtainMessage(WHAT_NOT_FOUND_DEVICE).sendToTarget();
						// Reads the field once into a local, so the null check and the cancel act
						// on the same timer even if stopScanDevices clears the field meanwhile.
						Timer timer = mTimer;
						if (timer != null) {
							timer.cancel();
							mTimer = null;
						}
						times = 0;
					}
				}
			}, 0, 1000);
			mWifiBroadcast.addWifiListener(mWifiListener);
			// The scan only requests results; matching happens when onScanResult runs while isScan
			// is set.
			WifiController.getInstance().startScan();
		}
	}

	private void stopScanDevices() {
		mWifiBroadcast.removeWifiListener(mWifiListener);
		Timer timer = mTimer;
		if (timer != null) {
			timer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Simulated progress: a timer thread posts a refresh message to the main-thread handler every
	 * 1.6 s, starting at once.
	 */
	private void startProgressBar() {
		updateTimer = new Timer();
		updateTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.obtainMessage(WHAT_FRESH_PROGRESSBAR).sendToTarget();
			}
		}, 0, 1600);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search_device);

		// The SN extra must be present, because its length is read below.
		imei = getIntent().getStringExtra("imei");
		wifiMac = getIntent().getStringExtra("wifimac");
		wireMac = getIntent().getStringExtra("wiremac");
		deviceName = getIntent().getStringExtra("name");
		deviceId = getIntent().getStringExtra("deviceid");

		wv = (WaveView) findViewById(R.id.layout_search_device_wave_view);

		if (imei.length() == 13) {
			//SN是13位时候
			ssid = "meirenji" + imei.substring(7, 13);
			ECLog.d(ssid);
		}

		tvSn = (TextView) findViewById(R.id.layout_search_device_tv_sn);
		tvSnNotFound = (TextView) findViewById(R.id.layout_search_device_tv_sn_not_found);
		tvWirelessMac = (TextView) findViewById(R.id.layout_search_device_tv_wireless_mac);
		tvWireMac = (TextView) findViewById(R.id.layout_search_device_tv_wire_mac);
		tvName = (TextView) findViewById(R.id.layout_search_device_tv_name);
		tvSearch = (TextView) findViewById(R.id.layout_search_device_tv_search);
		rlFound = (RelativeLayout) findViewById(R.id.layout_search_device_rl_detail);
		llNotFoundTips = (LinearLayout) findViewById(R.id.layout_search_device_ll_not_find);
		rlFind = (RelativeLayout) findViewById(R.id.layout_search_device_rl_find);

		// Tapping the found device starts the update check.
		findViewById(R.id.layout_search_device_ll_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				devIsNeedUpdate();
			}
		});

		tvName.setText(deviceName);
		tvWirelessMac.setText(wifiMac);
		tvWireMac.setText(wireMac);
		tvSn.setText(imei);
		tvSnNotFound.setText(imei);

		findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isScan) {
					isScan = false;
					stopScanDevices();
					times = 0;
					tvSearch.setText(getResources().getString(R.string.search_device_discover));
					tvSearch.setBackgroundResource(R.drawable.scan_normal);
					tvSearch.setTextColor(getResources().getColor(R.color.title_color));
					wv.stopWave();
					llNotFoundTips.setVisibility(View.GONE);
				} else {
					isScan = true;
					tvSearch.setText(getResources().getString(R.string.search_device_cancel));
					wv.startWave();
					tvSearch.setBackgroundResource(R.drawable.scan_on);
					tvSearch.setTextColor(getResources().getColor(R.color.edit_blue));
					startScanDevices();
					llNotFoundTips.setVisibility(View.GONE);
				}
			}
		});

		// The original wifi is captured before any update switches the phone to the device
		// hotspot, and both dialogs are built before the detail click can read them in
		// devIsNeedUpdate.
		mWifiBroadcast = new WifiApBroadcast();
		mWifiBroadcast.addWifiListener(mWifiListener);
		getConnectConfiguration();
		initalUpdateDialog();
		initUpdateProgressDialog();
		// Wifi has to be on for scanning and for the update to reach the device.
		if (!WifiController.getInstance().isWifiOpen()) {
			WifiController.getInstance().openWifi();
		}
	}

	/**
	 * The activity's own request callbacks do nothing; devIsNeedUpdate supplies its own listener.
	 */
	@Override
	public void error(String errorMsg) {

	}

	@Override
	public void response(BaseRsp response) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		ECApp.getInstance().checkAndReport();
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		// Registered for scan results, wifi state and network state changes, which WifiApBroadcast
		// passes to its listeners.
		registerReceiver(mWifiBroadcast, filter);
		haveRegister = true;
		mWifiBroadcast.addWifiListener(mWifiListener);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Removing the listener while hidden keeps scan and connect events from reaching this
		// screen until onResume adds it again.
		mWifiBroadcast.removeWifiListener(mWifiListener);
		if (haveRegister) {
			unregisterReceiver(mWifiBroadcast);
			haveRegister = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back closes the screen and returns false, reporting the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.dimissLoadingDialog();

	}

	/**
	 * Confirmation dialog for an available update. Cancel moves on to DevNetworkAct as a failed
	 * check does; confirm starts UpdateProcessor with the stored URL, size, version and hotspot
	 * name, then starts the simulated progress and shows its dialog.
	 */
	public void initalUpdateDialog() {
		mUpdateDialog = new Dialog(this, R.style.RoundRectDialog);
		mUpdateDialog.setContentView(R.layout.dlg_device_update);
		mUpdateDialog.setCancelable(true);
		mUpdateDialog.setCanceledOnTouchOutside(false);

		mUpdateDialog.findViewById(R.id.btn_confirm_dlg_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				Intent i = new Intent(SearchDevcieActivity.this, DevNetworkAct.class);
				i.putExtra("ssid", ssid);
				i.putExtra("name", deviceName);
				i.putExtra("imei", imei);
				i.putExtra("deviceid", deviceId);
				startActivity(i);
				finish();
			}
		});
		mUpdateDialog.findViewById(R.id.btn_confirm_dlg_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				mWifiBroadcast.addWifiListener(mWifiListener);

				mUpdateProcessor = new UpdateProcessor(listener, mDeviceVersionUrl, mUpdateFileSize, mDevUpdateVersion, ssid);
				mUpdateProcessor.start();

				startProgressBar();
				mProgressBarDialog.show();
			}
		});
	}

	/**
	 * The progress dialog cannot be cancelled, so it closes only through
	 * setProgressBarDefaultAndDismiss, whose null check depends on this having run in onCreate.
	 */
	public void initUpdateProgressDialog() {
		mProgressBarDialog = new Dialog(this, R.style.RoundRectDialog);
		mProgressBarDialog.setContentView(R.layout.dlg_update_progress);
		mProgressBarDialog.setCancelable(false);
		mProgressBarDialog.setCanceledOnTouchOutside(false);
		mProgressBar = (ProgressBar) mProgressBarDialog.findViewById(R.id.progressbar_setting);
		tvProgress = (TextView) mProgressBarDialog.findViewById(R.id.txt_setting_progress);

		mProgressBar.setProgress(0);
		tvProgress.setText("0%");
	}

	/**
	 * One-button message dialog that back and outside touches cannot close; only its button
	 * dismisses it.
	 */
	private void showUpdateMsgDialog(final String text, boolean isShowSetName) {
		final Dialog dlg = new Dialog(SearchDevcieActivity.this, R.style.RoundRectDialog);
		dlg.setContentView(R.layout.dialog_one_button);
		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
		TextView tvMsg = (TextView) dlg.findViewById(R.id.dailog_one_tv_tips);
		TextView btn = (TextView) dlg.findViewById(R.id.dialog_one_tv_ok);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		tvMsg.setText(text);
		dlg.show();
	}

	/**
	 * Shows a spinning image instead of the button, then after 70 seconds a task posted on
	 * mHandler stops the spin and reveals the button and divider.
	 */
	private void showUpdateMsgDialog(final String text) {
		final Dialog dlg = new Dialog(SearchDevcieActivity.this, R.style.RoundRectDialog);
		dlg.setContentView(R.layout.dialog_one_button_with_waiting);
		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
		TextView tvUpdate = (TextView) dlg.findViewById(R.id.dialog_one_button_with_waiting_tv_tips);
		final TextView btnUpdate = (TextView) dlg.findViewById(R.id.dialog_one_button_with_waiting_tv_ok);
		btnUpdate.setText(getResources().getString(R.string.yes));
		final View divider = dlg.findViewById(R.id.divider);
		final ImageView iv = (ImageView) dlg.findViewById(R.id.dialog_one_button_with_waiting_iv_load);
		iv.setVisibility(View.VISIBLE);
		btnUpdate.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.loading_anim);
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		iv.startAnimation(anim);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				btnUpdate.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				iv.clearAnimation();
				iv.setVisibility(View.GONE);
			}
		}, 70 * 1000);
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		tvUpdate.setText(text);
		dlg.show();

	}

	/**
	 * Keeps the app-wide Common values in the saved state so they can be put back if the process
	 * is recreated; each key here must match the one read in onRestoreInstanceState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("isOpenLog", Common.isOpenLog);// LOG启停
		outState.putBoolean("isDemo", Common.IS_DEMO);// DEMO启停
		outState.putInt("baseColor", Common.BASE_COLOR);
		outState.putInt("screenWidth", Common.SCREEN_WIDTH);
		outState.putInt("height", Common.SCREEN_HEIGHT);
		outState.putFloat("density", Common.SCREEN_DENSITY);
		outState.putInt("linePointOut", Common.LINE_POINT_OUT_R);
		outState.putInt("linePointIn", Common.LINE_POINT_IN_R);
		outState.putString("currentYear", Common.CURR_YEAR);
		outState.putInt("weekColor", Common.WEEK_COLOR);
		outState.putString("language", Common.LANGUAGE);
		outState.putString("timezone", Common.TIMEZONE);
		outState.putString("os", Common.OS);
		outState.putString("soft", Common.SOFT);
		outState.putString("version", Common.VERSION);
		outState.putSerializable("role", Common.ROLE);
		outState.putParcelable("account", Common.ACCOUNT);
		outState.putString("model", Common.MODELS);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// A key absent from the bundle yields false, 0 or null for its value.
		Common.isOpenLog = savedInstanceState.getBoolean("isOpenLog");
		Common.IS_DEMO = savedInstanceState.getBoolean("isDemo");
		Common.BASE_COLOR = savedInstanceState.getInt("baseColor");
		Common.SCREEN_WIDTH = savedInstanceState.getInt("screenWidth");
		Common.SCREEN_HEIGHT = savedInstanceState.getInt("height");
		Common.SCREEN_DENSITY = savedInstanceState.getFloat("density");
		Common.LINE_POINT_OUT_R = savedInstanceState.getInt("linePointOut");
		Common.LINE_POINT_IN_R = savedInstanceState.getInt("linePointIn");
		Common.CURR_YEAR = savedInstanceState.getString("currentYear");
		Common.WEEK_COLOR = savedInstanceState.getInt("weekColor");
		Common.LANGUAGE = savedInstanceState.getString("language");
		Common.TIMEZONE = savedInstanceState.getString("timezone");
		Common.OS = savedInstanceState.getString("os");
		Common.SOFT = savedInstanceState.getString("soft");
		Common.VERSION = savedInstanceState.getString("version");
		Common.ROLE = (RoleEntity) savedInstanceState.getSerializable("role");
		Common.ACCOUNT = (AccountEntity) savedInstanceState.getParcelable("account");
		Common.MODELS = savedInstanceState.getString("model");
		super.onRestoreInstanceState(savedInstanceState);
	}

}
