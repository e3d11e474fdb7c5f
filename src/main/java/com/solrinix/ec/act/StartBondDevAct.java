/*
 * Drives device binding: it scans nearby Wi-Fi for access points whose SSID starts with a fixed
 * prefix, asks the server for aliases of their upper-cased BSSIDs, and lists the returned devices.
 * Picking a device sends an update check; a failed check opens the naming dialog, whose OK leads
 * to DevNetworkAct. The update dialog's OK starts an UpdateProcessor run shown by a timed progress
 * bar. A one-second search Timer and the alias callbacks share `times` and mTimer under the
 * activity's lock, and Wi-Fi broadcasts arrive only while the receiver is registered between
 * onResume and onStop.
 */
package com.solrinix.ec.act;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.adapter.SearchDeviceAdapter;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.RoleEntity;
import com.solrinix.ec.bean.ShopEntity;
import com.solrinix.ec.bean.login.AccountEntity;
import com.solrinix.ec.bean.setting.device.DevDetail;
import com.solrinix.ec.bean.setting.device.DevIsNeedUpdateReq;
import com.solrinix.ec.bean.setting.device.GetDevAliasReq;
import com.solrinix.ec.bean.setting.device.GetDevAliasRsp;
import com.solrinix.ec.bean.setting.device.ReportUpdateReq;
import com.solrinix.ec.bean.setting.device.UpdDevNameReq;
import com.solrinix.ec.bean.shop.ShopListNode;
import com.solrinix.ec.business.UpdateProcessor;
import com.solrinix.ec.db.PrefManager;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.ButtonUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.FileUtils;
import com.solrinix.ec.utils.NetUtil;
import com.solrinix.ec.wifi.IWifiListener;
import com.solrinix.ec.wifi.WifiApBroadcast;
import com.solrinix.ec.wifi.WifiController;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定设备路由页面
 */
public class StartBondDevAct extends Activity implements IRequestListener<BaseRsp> {

	/** 扫描不到设备 */
	private static int WHAT_NOT_FOUND_DEVICE = 0x01;

	/** 请求到设备名称以后 */
	private static int WHAT_AFTER_REQUEST_NAME = 0x02;

	/** 进度条显示 */
	private static int WHAT_FRESH_PROGRESSBAR = 0x03;

	/** 扫描设备超时次数 */
	private static int SEARCH_DEVICE_TITME_OUT = 8;

	/** 启动该页面的类型，是来自于添加设备还是注册 */
	public static int CALL_FROM_MY_DEVICE = 0;
	/**
	 * Passed in the CALL_FROM extra; with this value, pressing back also opens MainActivity.
	 */
	public static int CALL_FROM_LOGIN = 1;

	/** wifi广播监听 */
	private WifiApBroadcast mWifiBroadcast;

	/** 是否已经注册广播 */
	private boolean haveRegister;

	/** 扫描到的设备列表,搜索到的设备wifi mac地址 */
	private Map<String, ScanResult> mScanResultMap = new HashMap<String, ScanResult>();

	/**
	 * Devices matched by the latest scan only, rebuilt on each scan result; its BSSIDs form the
	 * alias request.
	 */
	private List<ScanResult> mScanResultList = new ArrayList<ScanResult>();

	/** 设备名称数据 */
	private List<DevDetail> mDevList = new ArrayList<DevDetail>();

	/** 选中的设备名称 */
	private DevDetail mSelectDevice;

	/** 选中的wifi设备 */
	private ScanResult mSelectScanResult;

	/** 输入的设备名称 */
	private String mDeviceInputName;

	/** 没有找到设备 */
	private TextView mTxtNotFind;

	/**
	 * 搜索计时(每秒加1),超过SEARCH_DEVICE_TITME_OUT后停止搜索并提示用户刷新; 收到设备名称响应后重置为0
	 */
	private volatile int times;

	/**
	 * The search timer in charge; a TimerTask that finds a different timer here cancels itself, so
	 * only the newest search counts ticks.
	 */
	private Timer mTimer;

	/** 内容视图 */
	private LinearLayout mContentLayout;

	/** 设备列表内容 */
	private LinearLayout mListLayout;

	/** 刷新按钮视图 */
	private LinearLayout mRefreshLayout;

	/**
	 * Rows come from mDevList, the server's alias entries, not from the raw scan list.
	 */
	private ListView mDeviceListView;

	private EditText mNameEdit;

	private Dialog mDialog;

	/**
	 * Alias shown when the naming dialog opened; afterInput compares against it to skip the rename
	 * request when the text is unchanged.
	 */
	private String mInitText;

	/** 是否点击了确定按钮 */
	private boolean mClickOk;

	/** 呼出该页面的类型 */
	private int mCallFrom;

	/** 是否已处理过设备名称请求失败的响应 */
	private boolean mHaveResponse;

	private ImageView mImageRefresh;

	private ImageView mImageLoading;

	private TextView mTextShopName;

	/** 要注册的门店 */
	private ShopListNode mShop;

	private UpdateProcessor mUpdateProcessor;

	private Dialog mUpdateDialog;
	private Dialog mProgressBarDialog;

	private long mUpdateFileSize;

	private String mDeviceVersionUrl;
	private String mDevUpdateVersion;

	/** 升级包ID */
	private String mUpgradeId;

	/**
	 * Saved network matching the connection at creation; stays null if the phone was not on Wi-Fi
	 * then, which disables switchToUserWifi.
	 */
	private WifiConfiguration mWifiConfiguration = null;

	private ProgressBar mProgressBar;
	private TextView tvProgress;
	private ScrollView scrollView;

	/**
	 * Ticker behind the fake progress bar; null when no update is running.
	 */
	Timer updateTimer;

	/**
	 * Resets the bar to 0% for the next run and stops the ticker so no more refresh messages are
	 * queued; the null check skips all of it if the dialog views were not found.
	 */
	void setProgressBarDefaultAndDismiss() {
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

	/**
	 * Maps UpdateProcessor status codes to dialogs; each handled case resets the bar and calls
	 * stop() on the processor.
	 */
	private UpdateProcessor.UpdateProcessListener listener = new UpdateProcessor.UpdateProcessListener() {

		@Override
		public void onProcesssChanged(int msg) {
			switch (msg) {

			// 下载升级包失败
			case 50:
				setProgressBarDefaultAndDismiss();
				// The false flag means the user is not sent on to the naming dialog after this
				// failure.
				showUpdateMsgDialog("下载升级包失败!", false);
				mUpdateProcessor.stop();
				break;
			// 升级成功,设备需要重启
			case 56:
				setProgressBarDefaultAndDismiss();
				// The one-argument overload shows a spinner that, after 70 seconds, refreshes the
				// device scan.
				showUpdateMsgDialog("设备升级成功,请等待设备重启进入绿灯快闪状态...");
				saveReqOrUpdateReq();
				// Each success or error path tries to rejoin the network captured in onCreate.
				switchToUserWifi();
				mUpdateProcessor.stop();

				break;
			// 升级成功
			case 57:
				setProgressBarDefaultAndDismiss();
				showUpdateMsgDialog("设备升级成功...", true);
				saveReqOrUpdateReq();
				switchToUserWifi();
				mUpdateProcessor.stop();
				break;
			// 升级出错
			case 59:
				setProgressBarDefaultAndDismiss();
				switchToUserWifi();
				// Picks the message from the processor's status; a status outside 1 to 5 shows no
				// dialog at all.
				switch (mUpdateProcessor.status) {
				case 1:
					showUpdateMsgDialog("下载升级包失败!", false);
					break;

				case 2:
					showUpdateMsgDialog("切换wifi失败!", false);
					break;

				case 3:
					showUpdateMsgDialog("连接设备失败!", false);
					break;

				case 4:
					showUpdateMsgDialog("获取设备版本号失败!", false);
					break;

				case 5:
					showUpdateMsgDialog("发送升级包失败!", false);
					break;
				}
				mUpdateProcessor.stop();
				break;
			}
		}
	};

	void saveReqOrUpdateReq() {
		ReportUpdateReq req = new ReportUpdateReq();
		req.setUpgradeId(mUpgradeId);
		req.setState(ReportUpdateReq.STATE_SUCCESS);
		// Writes a success report for mUpgradeId to the app's file path under the name update.req.
		FileUtils.serializableObjectOnAppPath(req, getApplicationContext(), "update.req");
	}

	/**
	 * Runs on the main thread, so timer threads and network callbacks post here to touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == WHAT_NOT_FOUND_DEVICE) {
				mImageLoading.clearAnimation();
				showNotFoundView();
			} else if (msg.what == WHAT_AFTER_REQUEST_NAME) {
				showListView();
				updateDeviceList();
				// Set only by the naming dialog's OK, so a rename followed by a reloaded list
				// continues straight to network setup.
				if (mClickOk) {
					gotoSetDevNetConfAct();
				}
			} else if (msg.what == WHAT_FRESH_PROGRESSBAR) {

				if (mProgressBar != null) {
					// Ticks come every 1600 ms from 0%, so 92% is reached after 92 ticks, about
					// 147 seconds; at that point the update is treated as failed.
					if (mProgressBar.getProgress() == 92) {
						if (updateTimer != null) {
							// Cancelled before reporting 59 so no further tick arrives while the
							// error path runs.
							updateTimer.cancel();
							updateTimer = null;
						}

						// 进度走到头仍未完成,按升级出错处理
						listener.onProcesssChanged(59);

					} else {
						mProgressBar.setProgress(mProgressBar.getProgress() + 1);
						tvProgress.setText(new StringBuilder(String.valueOf(mProgressBar
								.getProgress())).append("%").toString());
					}
				}
			}
		}
	};

	private IWifiListener mWifiListener = new IWifiListener() {

		@Override
		public void onStateChange() {

		}

		@Override
		public void onScanResult() {
			// An empty filtered list sends no request, so the search timer alone ends the search
			// with the not-found view.
			List<ScanResult> scanResultList = WifiController.getInstance().getWifiList();
			updateDeviceListData(scanResultList);
			if (mScanResultList.size() > 0) {
				// 根据wifi MAC请求名称
				requestDevNames();
			}
		}

		@Override
		public void onConnected() {
			if (mUpdateProcessor != null) {
				// Forwards connection events from this activity's receiver to the running update,
				// if one was started.
				mUpdateProcessor.mWifiListener.onConnected();
			}
		}

		@Override
		public void onDisconnected() {

		}
	};

	private void showRefreshView() {
		// The three views below share mContentLayout; each removes all children before adding its
		// own, so only one state is shown.
		mContentLayout.removeAllViews();
		mContentLayout.addView(mRefreshLayout);
		mRefreshLayout.setVisibility(View.VISIBLE);
		mListLayout.setVisibility(View.INVISIBLE);
		mContentLayout.invalidate();
	}

	private void showListView() {
		mContentLayout.removeAllViews();
		mListLayout.setVisibility(View.VISIBLE);
		mContentLayout.addView(mListLayout);
	}

	private void showNotFoundView() {
		mContentLayout.removeAllViews();
		mTxtNotFind.setVisibility(View.VISIBLE);
		mContentLayout.addView(mTxtNotFind);
	}

	/**
	 * 更新设备列表
	 * 
	 * @param scanResultList
	 */
	private void updateDeviceListData(List<ScanResult> scanResultList) {
		// Only the list is cleared here; the map keeps entries from earlier scans until a new
		// search starts.
		mScanResultList.clear();
		for (ScanResult scanResult : scanResultList) {
			// SSIDs may be reported in quotes, so quotes are stripped before the prefix test.
			String ssid = scanResult.SSID.replaceAll("\"", "");
			if (ssid.indexOf("meirenji") == 0 && !mScanResultMap.containsKey(ssid)) {
				// Keys are upper-cased BSSIDs so alias entries can be found again by their
				// upper-cased Wi-Fi MAC.
				mScanResultMap.put(scanResult.BSSID.toUpperCase(), scanResult);
				mScanResultList.add(scanResult);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bond_dev_home);
		mWifiBroadcast = new WifiApBroadcast();
		mWifiBroadcast.addWifiListener(mWifiListener);
		// Captured before any update can switch networks, so the user's network is known for
		// switching back.
		getConnectConfiguration();
		mShop = (ShopListNode) getIntent().getSerializableExtra("shop");
		mCallFrom = getIntent().getIntExtra("CALL_FROM", CALL_FROM_MY_DEVICE);
		findViews();
		initalUpdateDialog();
		initUpdateProgressDialog();
		// Wi-Fi is turned on before the first scan, since scanning needs the radio on.
		if (!WifiController.getInstance().isWifiOpen()) {
			WifiController.getInstance().openWifi();
		}

		updateDeviceList();
		startScanDevices();

		scrollView.smoothScrollTo(0, 0);

		PushAgent.getInstance(getApplicationContext()).onAppStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ECApp.getInstance().checkAndReport();
		// Cleared on each return so a name typed earlier is not passed to the next device.
		mDeviceInputName = null;
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		registerReceiver(mWifiBroadcast, filter);
		haveRegister = true;
		mWifiBroadcast.addWifiListener(mWifiListener);

		// Restarts the search through the refresh button's handler, which also clears
		// mHaveResponse.
		mImageRefresh.performClick();
		if (mShop != null) {
			mTextShopName.setText(mShop.getName());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		mWifiBroadcast.removeWifiListener(mWifiListener);
		// The flag keeps unregisterReceiver from running twice, which would throw for a receiver
		// that is not registered.
		if (haveRegister) {
			unregisterReceiver(mWifiBroadcast);
			haveRegister = false;
		}

	}

	/**
	 * find views
	 */
	private void findViews() {
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		findViewById(R.id.action_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		mTextShopName = (TextView) findViewById(R.id.text_shop_name);
		mContentLayout = (LinearLayout) findViewById(R.id.mainLayout);
		mListLayout = (LinearLayout) findViewById(R.id.list_layout);

		mImageLoading = (ImageView) findViewById(R.id.bond_device_image_loading);
		mImageRefresh = (ImageView) findViewById(R.id.bond_device_image_refresh);
		ButtonUtils.highlight(mImageRefresh);

		mRefreshLayout = (LinearLayout) findViewById(R.id.bond_device_refresh_layout);
		mTxtNotFind = (TextView) findViewById(R.id.bond_device_not_find_text);

		mDeviceListView = (ListView) findViewById(R.id.bond_device_search_list);
		mDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				mSelectDevice = mDevList.get(position);
				// Upper-cased to match the keys used when the scan map was filled.
				mSelectScanResult = mScanResultMap.get(mSelectDevice.getWifi().toUpperCase());
				devIsNeedUpdate();
			}
		});

		mImageRefresh.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Allows the next failed alias response to be handled again for this new search.
				mHaveResponse = false;
				startScanDevices();
			}
		});
	}

	private void devIsNeedUpdate() {
		DevIsNeedUpdateReq req = new DevIsNeedUpdateReq(mSelectDevice.getImei());
		RequestManager.devIsNeedUpdate(req, new IRequestListener<BaseRsp>() {

			@Override
			public void response(BaseRsp response) {
				// A failed response or network error ends this flow with a dialog; the error path
				// shows only a message, with no naming step after it.
				if (response.isSuccess()) {
					if (!mUpdateDialog.isShowing()) {
						if (mProgressBarDialog.isShowing()) {

						}
					}
				} else {
					if (!isFinishing()) {
						popChangeDevNameDialog();
					}
				}
			}

			@Override
			public void error(String errorMsg) {
				if (!isFinishing()) {
					showUpdateMsgDialog(errorMsg, false);
				}
			}

		});
	}

	private void getConnectConfiguration() {
		// Only looks up a saved network when currently on Wi-Fi; otherwise mWifiConfiguration
		// stays null.
		if (NetUtil.isWifiNetWork(getApplicationContext())) {
			WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wm.getConnectionInfo();
			if (wi != null) {
				List<WifiConfiguration> wcList = wm.getConfiguredNetworks();
				for (WifiConfiguration wf : wcList) {
					// Both SSIDs have quotes stripped since the connection info may report the
					// name quoted and the saved one differently.
					if (wf.SSID != null && wi.getSSID() != null && wf.SSID.replaceAll("\"", "").equals(wi.getSSID().replaceAll("\"", ""))) {
						mWifiConfiguration = wf;
						break;
					}
				}
			}
		}
	}

	private void switchToUserWifi() {
		if (mWifiConfiguration != null) {

			// Runs off the main thread because it sleeps between attempts.
			new Thread(new Runnable() {

				@Override
				public void run() {

					WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
					int nId = mWifiConfiguration.networkId;
					int index = 0;
					// At most four enableNetwork attempts 3 seconds apart, about 12 seconds,
					// stopping early once the user's network is current.
					while (index != 4 && !isUserWifi()) {
						wm.enableNetwork(nId, true);
						index++;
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
	 * 判断当前wifi是否为用户wifi
	 */
	boolean isUserWifi() {
		// True when no network was captured, so the retry loop never runs against a null
		// configuration.
		boolean flag = true;
		if (mWifiConfiguration != null) {
			WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wm.getConnectionInfo();
			if (wi.getSSID() != null && mWifiConfiguration.SSID != null) {
				if (!mWifiConfiguration.SSID.replaceAll("\"", "").equals(wi.getSSID().replaceAll("\"", ""))) {
					flag = false;
				}
			} else {
				// A null SSID on either side counts as not connected to the user's network.
				flag = false;
			}
		}
		return flag;

	}

	/**
	 * 搜索设备
	 */
	private void startScanDevices() {
		// A positive count means a search is still running, so refresh clicks are ignored until
		// timeout or a server reply resets it.
		if (times <= 0) {
			mScanResultList.clear();
			mScanResultMap.clear();
			// The listener is detached while the lists are cleared and re-attached just before the
			// scan starts.
			mWifiBroadcast.removeWifiListener(mWifiListener);
			showRefreshView();
			final Timer timer = new Timer();
			mTimer = timer;
			times = 0;
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					// Locked on the activity, as are the alias callbacks, so timeout and reply do
					// not both reset the counter at once.
					synchronized (StartBondDevAct.this) {
						if (mTimer != timer) {
							cancel();
							return;
						}
						times++;
						// Ticks run at 0, 1, 2 ... seconds, so the 9th tick at about 8 seconds
						// pushes times to 9 and ends the search.
						if (times > SEARCH_DEVICE_TITME_OUT) {
							mHandler.obtainMessage(WHAT_NOT_FOUND_DEVICE).sendToTarget();
							mTimer.cancel();
							times = 0;
						}
					}
				}
			}, 0, 1000);

			Animation anim = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
			LinearInterpolator lin = new LinearInterpolator();
			anim.setInterpolator(lin);
			mImageLoading.startAnimation(anim);

			mWifiBroadcast.addWifiListener(mWifiListener);
			WifiController.getInstance().startScan();
		}
	}

	private void startProgressBar() {
		updateTimer = new Timer();
		updateTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				// Only posts to the handler; all progress changes happen on the main thread.
				mHandler.obtainMessage(WHAT_FRESH_PROGRESSBAR).sendToTarget();

			}
		}, 0, 1600);

	}

	private void updateDeviceList() {
		// Reuses the existing adapter and swaps in the current mDevList, which may be a new list
		// object from the server.
		SearchDeviceAdapter adapter = (SearchDeviceAdapter) mDeviceListView.getAdapter();
		if (adapter == null) {
			adapter = new SearchDeviceAdapter(StartBondDevAct.this, mDevList);
			mDeviceListView.setAdapter(adapter);
		} else {
			adapter.setList(mDevList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen and, when opened from login, also opens MainActivity; false is
		// returned instead of calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			if (mCallFrom == CALL_FROM_LOGIN) {
				startMainAct();
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 初始化升级对话框
	 */
	public void initalUpdateDialog() {
		mUpdateDialog = new Dialog(StartBondDevAct.this, R.style.DeviceSettingDialog);
		mUpdateDialog.setContentView(R.layout.dlg_device_update);
		mUpdateDialog.setCancelable(true);
		mUpdateDialog.setCanceledOnTouchOutside(false);
		mUpdateDialog.findViewById(R.id.btn_confirm_dlg_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				// Declining the update still leads to naming the device.
				popChangeDevNameDialog();
			}
		});
		mUpdateDialog.findViewById(R.id.btn_confirm_dlg_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				// The processor is built from the fields as they are at click time, including the
				// chosen device's SSID.
				mUpdateProcessor = new UpdateProcessor(listener, mDeviceVersionUrl, mUpdateFileSize, mDevUpdateVersion, mSelectDevice.getSsid());
				mUpdateProcessor.start();
				startProgressBar();
				mProgressBarDialog.show();
			}
		});
	}

	/**
	 * 初始化进度条
	 */
	public void initUpdateProgressDialog() {
		mProgressBarDialog = new Dialog(StartBondDevAct.this, R.style.DeviceSettingDialog);
		mProgressBarDialog.setContentView(R.layout.dlg_update_progress);
		// Not cancelable, so the dialog closes only through setProgressBarDefaultAndDismiss.
		mProgressBarDialog.setCancelable(false);
		mProgressBarDialog.setCanceledOnTouchOutside(false);

		mProgressBar = (ProgressBar) mProgressBarDialog.findViewById(R.id.progressbar_setting);
		tvProgress = (TextView) mProgressBarDialog.findViewById(R.id.txt_setting_progress);
		// Starts from 0% since the handler adds one point per tick.
		mProgressBar.setProgress(0);
		tvProgress.setText("0%");
	}

	/**
	 * 启动MainActivity
	 */
	public void startMainAct() {
		// Passes the global account and role plus the saved shop so MainActivity has its login
		// data.
		AccountEntity account = Common.ACCOUNT;
		ShopEntity shop = PrefManager.getInstance(this).getShop();
		RoleEntity role = Common.ROLE;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClass(this, MainActivity.class);
		intent.putExtra("is_from_bond_device", true);
		intent.putExtra("login_account", account);
		intent.putExtra("login_shop", shop);
		intent.putExtra("login_role", role);
		startActivity(intent);
	}

	/**
	 * 给当前设备取名字
	 */
	private void popChangeDevNameDialog() {
		// Reset each time the dialog opens, so only pressing OK sets it.
		mClickOk = false;
		// The dialog and its OK handler are built once and reused for later devices.
		if (mDialog == null) {
			mDialog = new Dialog(StartBondDevAct.this, R.style.DeviceSettingDialog);
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setContentView(R.layout.dlg_input_dev_name);
			mNameEdit = ((EditText) mDialog.findViewById(R.id.edit_name));
			Button btnOk = (Button) mDialog.findViewById(R.id.btn_ok);
			btnOk.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mClickOk = true;
					mDialog.dismiss();
					afterInput(mNameEdit.getText().toString());
				}
			});
		}
		// Pre-filled with the device's current alias; the same text is kept in mInitText for
		// comparison.
		mNameEdit.setText(mSelectDevice.getAlias());
		mInitText = mNameEdit.getText().toString();
		mNameEdit.requestFocus();
		mDialog.show();
	}

	private void showUpdateMsgDialog(String text, final boolean isShowSetName) {
		final Dialog dlg = new Dialog(StartBondDevAct.this, R.style.DeviceSettingDialog);
		dlg.setContentView(R.layout.dlg_msg);
		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
		final TextView tvMsg = (TextView) dlg.findViewById(R.id.dlg_failed_content_text);
		final Button btn = (Button) dlg.findViewById(R.id.btn_result_ok);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// Only some messages continue on to the naming dialog, as chosen by the caller.
				if (isShowSetName) {
					popChangeDevNameDialog();
				}
			}
		});
		tvMsg.setText(text);
		dlg.show();
	}

	private void showUpdateMsgDialog(String text) {
		final Dialog dlg = new Dialog(StartBondDevAct.this, R.style.IxveBexDialog);
		dlg.setContentView(R.layout.dlg_loading_msg);
		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
		final TextView tvUpdate = (TextView) dlg.findViewById(R.id.dlg_failed_content_text);
		final Button btnUpdate = (Button) dlg.findViewById(R.id.btn_result_ok);
		final ImageView iv = (ImageView) dlg.findViewById(R.id.loading_anim_image);
		iv.setVisibility(View.VISIBLE);
		btnUpdate.setVisibility(View.GONE);
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.loading_anim);
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		iv.startAnimation(anim);
		// After 70 seconds the spinner stops, the close button appears and a new device scan
		// starts.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mImageRefresh.performClick();
				btnUpdate.setVisibility(View.VISIBLE);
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

	private void afterInput(String inputName) {
		// No change skips the server round trip; any change uploads the new alias first.
		if (inputName.equals(mInitText)) {
			gotoSetDevNetConfAct();
		} else {
			mDeviceInputName = inputName;
			// The BSSID of the selected scan result serves as the device's Wi-Fi MAC for the
			// rename request.
			String wifiMAC = mSelectScanResult.BSSID;
			updDevName(inputName, wifiMAC);
		}
	}

	/**
	 * 修改设备名称
	 * 
	 * @param name
	 * @param wifiMAC
	 */
	private void updDevName(String name, String wifiMAC) {
		// The MAC is upper-cased, like the keys used for the alias lookup.
		UpdDevNameReq req = new UpdDevNameReq(name, wifiMAC.toUpperCase());
		// 1: POST
		ECVolley.request(1, "/updAlias.do", req, BaseRsp.class, mUpdDevNameListener, this,
				getResources().getString(R.string.msg_commiting));
	}

	private void requestDevNames() {
		// Sends every matched BSSID in one request; the reply arrives in response().
		List<String> wifiMACList = new ArrayList<String>();
		for (ScanResult scan : mScanResultList) {
			wifiMACList.add(scan.BSSID.toUpperCase());
		}
		GetDevAliasReq req = new GetDevAliasReq(wifiMACList);
		RequestManager.getDevAlias(req, this);
	}

	/**
	 * 请求设备名成功后显示设备列表
	 * 
	 * @param rsp
	 */
	private void onGetDevNameSuccess(GetDevAliasRsp rsp) {
		// A null device list is shown as the not-found view.
		if (rsp.getDevices() != null) {
			mDevList.clear();
			mHandler.obtainMessage(WHAT_AFTER_REQUEST_NAME).sendToTarget();
			mDevList = rsp.getDevices();
		} else {
			mHandler.obtainMessage(WHAT_NOT_FOUND_DEVICE).sendToTarget();
		}
		// Ends the running search so the timer cannot later show not-found over a good list.
		synchronized (this) {
			times = 0;
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
		}
	}

	/**
	 * 请求设备名出错,显示未找到设备
	 */
	private void onGetDevNameError() {
		// Same lock and reset as a successful reply, so a later refresh may start a new search.
		synchronized (this) {
			times = 0;
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
		}
		mHandler.obtainMessage(WHAT_NOT_FOUND_DEVICE).sendToTarget();
	}

	@Override
	public void error(String errorMsg) {
	}

	/**
	 * 跳转设置网络页面
	 */
	private void gotoSetDevNetConfAct() {
		// Cleared so a later alias reload does not navigate a second time.
		mClickOk = false;
		Intent intent = new Intent(this, DevNetworkAct.class);
		intent.putExtra("select_scanresult", mSelectScanResult);
		intent.putExtra("device_name", mDeviceInputName);
		intent.putExtra("CALL_FROM", mCallFrom);
		intent.putExtra("KEY_DEVICE", mSelectDevice);
		intent.putExtra("shop", mShop);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void response(BaseRsp response) {
		// Status 0 means success; the cast assumes this reply is to the alias request, the request
		// that uses this activity as its listener.
		if (response.getStatus() == 0) {
			// 设备wifi列表以及名字列表
			onGetDevNameSuccess((GetDevAliasRsp) response);
		} else {
			// Only the first failure after each refresh is handled, so the not-found view is not
			// posted repeatedly.
			if (!mHaveResponse) {
				onGetDevNameError();
				mHaveResponse = true;
			}
		}
	}

	private IRequestListener<BaseRsp> mUpdDevNameListener = new IRequestListener<BaseRsp>() {

		@Override
		public void error(String errorMsg) {

		}

		@Override
		public void response(BaseRsp response) {
			// A successful rename reloads the aliases; with mClickOk still set, the reloaded list
			// leads to network setup.
			if (response.getStatus() == 0) {
				requestDevNames();
			}
		}

	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the global Common settings so they can be restored if the process is recreated;
		// keys must match onRestoreInstanceState.
		outState.putBoolean("isOpenLog", Common.isOpenLog);
		outState.putBoolean("isDemo", Common.IS_DEMO);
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
	protected void onDestroy() {
		// Closes the app-wide loading dialog before this window is destroyed.
		AppUtils.dimissLoadingDialog();
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Writes the saved values back into Common under the same keys used in
		// onSaveInstanceState.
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
