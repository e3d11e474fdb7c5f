/*
 * Drives a device network setup in which the phone plays a series of sound-encoded commands to a
 * device, then waits for the device to show as online at the server. For Wi-Fi the phone first
 * joins the chosen access point; once joined, the network is verified, and a verified network
 * triggers a request for the auth server address. Wired setups skip straight to that request.
 * Every step meets in mProcessHandler, which passes most states to the IProcessListener and, on
 * each PROCESS_SEND_* code, schedules the next sound command three seconds later. A progress
 * thread and a polling timer run alongside, and the shared configEnded flag halts the progress
 * loop and any pending sound step.
 */
package com.solrinix.ec.business.sound;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixvebex.R;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.device.GetDeviceDetailReq;
import com.solrinix.ec.bean.device.GetDeviceDetailRsp;
import com.solrinix.ec.bean.device.SaveDeviceNetReq;
import com.solrinix.ec.bean.device.SaveDeviceNetRsp;
import com.solrinix.ec.bean.setting.bond.BondRspEntity;
import com.solrinix.ec.bean.setting.device.DevIsConnectedReq;
import com.solrinix.ec.bean.setting.device.GetDevServerIpReq;
import com.solrinix.ec.bean.setting.device.GetDevServerIpRsp;
import com.solrinix.ec.business.SwitchWifiProcessor;
import com.solrinix.ec.business.VerifyNetProcessor;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.NetUtil;
import com.solrinix.ec.utils.UIUtils;
import com.solrinix.ec.wifi.IWifiListener;
import com.solrinix.ec.wifi.WifiApBroadcast;
import com.solrinix.ec.wifi.WifiController;
import com.solrinix.ec.wifi.message.NetType;
import com.solrinix.ec.wifi.message.TcpUpdDevNetConfReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import voice.encoder.VoicePlayer;

public class AcousticProcessorManager {
	/**
	 * Overall limits in milliseconds, measured from startConfigTime: 200 s for DHCP setups and 300
	 * s for static ones. The static limit is longer because a static setup plays more commands.
	 */
	private static final long CONFIG_DHCP_MAX_TIME = 200000L;
	private static final long CONFIG_STATIC_MAX_TIME = 300000L;
	private static final long INTERVAL_TIME = 3000L;
	/**
	 * Static, so it is shared by every instance. The constructor resets it and then sets it to the
	 * phone's current Wi-Fi SSID, with quotes removed.
	 */
	public static String CURR_WIFI_SSID;
	public static String DEV_VERSION;
	private static String TAG = "AcousticProcessorManager";
	public static final int PROCESS_STATE_SWITCH_SELECT_WIFI = -2;// 开始切换至选择的AP
	public static final int PROCESS_STATE_SWITCH_SELECT_SUCCESS = -1;// 切换至选择的AP成功
	public static final int PROCESS_STATE_SWITCH_SELECT_FAILURE = 0;// 切换至选择的AP失败
	public static final int PROCESS_STATE_VERIFY_NET_ING = 1;// 验证网络连接中
	public static final int PROCESS_STATE_VERIFY_NET_SUCCESS = 2;
	public static final int PROCESS_STATE_VERIFY_NET_FAILURE = 3;
	public static final int PROCESS_STATE_BOND_DEVICE_FAILURE = 4;
	public static final int PROCESS_STATE_BOND_DEVICE_SUCCESS = 15;
	public static final int PROCESS_STATE_WIFI_SCAN_RESULT = 17;
	public static final int PROCESS_STATE_UPDATE_PROGRESS = 18;// 更新进度条
	public static final int PROCESS_STATE_CONFIG_FAILURE = 19;

	public static final int PROCESS_SEND_WIFI_TYPE = 160;
	public static final int PROCESS_SEND_WIFI_SSID = 161;
	public static final int PROCESS_SEND_WIFI_PWD = 162;
	public static final int PROCESS_SEND_WIFI_IP = 163;
	public static final int PROCESS_SEND_WIFI_NETMASK = 164;
	public static final int PROCESS_SEND_GATEWAY = 165;
	public static final int PROCESS_SEND_DNS = 166;
	public static final int PROCESS_SEND_AUTH_IP = 167;

	private ConnectionChangeReceiver connReceiver;
	private boolean mRegisterMobileReceiver;
	private WifiConfiguration mUserWifiConfiguration;

	public static final int PROCESS_STATE_GET_SERVER_IP_FAILED = 31;
	public static final int PROCESS_STATE_GET_SERVER_IP_SUCCESS = 30;
	/**
	 * Static, so isStart() reflects whichever instance last started or stopped a flow.
	 */
	private static boolean mIsStart = false;
	private SoundProcess mCurrentProcess = null;
	private IProcessListener processListener;
	private WifiApBroadcast wifiBroadcast;
	private boolean mShouldVerifyWifi = false;
	private List<ScanResult> scanResultList = new ArrayList<ScanResult>();
	private String mDeviceImei = null;
	private String mDeviceSN = null;
	private String mDeviceId;
	private int SEE_DEV_IS_CONN_PERIOD = 3000;
	private int SEE_DEV_IS_CONN_MAX_TIME = 50;
	private Timer seeDevIsConnTimer;
	private long startToSeeDevIsConnTime;
	private boolean successSendSysNet;
	private long startConfigTime;
	private int MAX_SWITCH_TO_SELECT_WIFI_TIME = 90000;// 90s
	private long switchToSelectWifiStartTime;
	private long startSendTime;
	private boolean switchWifiError;
	private ScanResult selectScanResult;
	private String mDns = null;
	private String netType = "";
	private int mPhoneNetType;

	/**
	 * Static log shared by all instances. It keeps entries in insertion order, and
	 * addConfigLogInfo ignores an exact duplicate string.
	 */
	private static List<String> mLogInfoList = new ArrayList<String>();

	public static void addConfigLogInfo(String info) {
		if (!mLogInfoList.contains(info)) {
			mLogInfoList.add(info);
		}
	}

	public static void clearConfigLogInfo() {
		mLogInfoList.clear();
	}

	/**
	 * Joins the entries with a trailing newline after each one. An empty log gives "".
	 */
	public static String getLogInfo() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < mLogInfoList.size(); i++) {
			buffer.append(mLogInfoList.get(i)).append("\n");
		}
		return buffer.toString();
	}

	/**
	 * Set by stop() or by a timeout in the progress thread. Every delayed sound step checks it
	 * before starting, so setting it cancels the rest of the chain.
	 */
	private boolean configEnded; // 配置是否结束，由配置成功和配置失败引起
	private String authIp = null;
	private String authPort = null;

	private boolean isStatic;

	private int authMode;
	private int encryptMode;

	private SwitchWifiProcessor switchWifiProcessor;
	private VerifyNetProcessor verifyNetProcessor;
	private String netMask;
	private String gateWay;
	private String ip;
	private String password;
	private String soundSn;
	private VoicePlayer player;

	/**
	 * Created without a Looper, so it binds to the looper of the thread that builds this manager;
	 * construction must therefore happen on a thread that has a looper. Because all state changes
	 * come through here, listener callbacks run on that thread.
	 */
	private Handler mProcessHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROCESS_STATE_SWITCH_SELECT_SUCCESS:
				processListener.process(PROCESS_STATE_SWITCH_SELECT_SUCCESS,
						null);
				break;
			case PROCESS_STATE_SWITCH_SELECT_FAILURE:
				processListener.process(PROCESS_STATE_SWITCH_SELECT_FAILURE,
						null);
				break;
			case PROCESS_STATE_SWITCH_SELECT_WIFI:
				processListener.process(PROCESS_STATE_SWITCH_SELECT_WIFI, null);
				break;
			case PROCESS_STATE_VERIFY_NET_ING:
				processListener.process(PROCESS_STATE_VERIFY_NET_ING, null);
				break;
			case PROCESS_STATE_VERIFY_NET_SUCCESS:
				processListener.process(PROCESS_STATE_VERIFY_NET_SUCCESS, null);
				// Reaching a verified network is what starts the auth server lookup. That lookup's
				// success message then starts the sound sequence.
				getServerIpAndPort();
				break;
			case PROCESS_STATE_VERIFY_NET_FAILURE:
				processListener.process(PROCESS_STATE_VERIFY_NET_FAILURE, null);
				break;
			case PROCESS_STATE_BOND_DEVICE_FAILURE:
				long processTotalTime = System.currentTimeMillis()
						- startConfigTime;
				ECLog.i(TAG, "-------->总配置时间:" + processTotalTime / 1000 + "秒");
				// The failure payload can be a ready message string, a BondRspEntity whose
				// getMsg() is forwarded, or null.
				if (msg.obj != null) {
					if (msg.obj instanceof String) {
						processListener.process(
								PROCESS_STATE_BOND_DEVICE_FAILURE, msg.obj);
					} else {
						BondRspEntity rsp = (BondRspEntity) msg.obj;
						processListener.process(
								PROCESS_STATE_BOND_DEVICE_FAILURE,
								rsp.getMsg());
					}
				} else
					processListener.process(PROCESS_STATE_BOND_DEVICE_FAILURE,
							null);
				// On failure, stopWhenFailure() first re-adds the user's original Wi-Fi and then
				// stops everything.
				stopWhenFailure();
				break;
			case PROCESS_STATE_BOND_DEVICE_SUCCESS: {
				long processTotalTime2 = System.currentTimeMillis()
						- startConfigTime;
				ECLog.i(TAG, "-------->总配置时间:" + processTotalTime2 / 1000 + "秒");
				processListener.process(PROCESS_STATE_BOND_DEVICE_SUCCESS, null);
				processSuccess();
				break;
			}
			case PROCESS_STATE_WIFI_SCAN_RESULT:
				List<ScanResult> list = new ArrayList<ScanResult>();
				// The listener gets a copy, so later scans that clear and refill scanResultList do
				// not change a list it already holds.
				List<ScanResult> tempList = new ArrayList<ScanResult>();
				tempList.addAll(scanResultList);
				processListener.process(PROCESS_STATE_WIFI_SCAN_RESULT,
						tempList);
				break;
			case PROCESS_STATE_UPDATE_PROGRESS:
				// The payload is the Integer percentage computed in updateProgressBar.
				int value = (Integer) msg.obj;
				processListener.process(PROCESS_STATE_UPDATE_PROGRESS, value);
				break;
			case PROCESS_STATE_CONFIG_FAILURE:
				String failureMsg = (String) msg.obj;
				processListener
						.process(PROCESS_STATE_CONFIG_FAILURE, failureMsg);
				break;
			// Once the net-type command finishes, the next step depends on the setup. Wi-Fi sends
			// the SSID after 3 s. Wired static sends the IP after 3 s plus another 3 s (6 s in
			// total). Wired DHCP goes straight to the auth IP and port after 6 s.
			case PROCESS_SEND_WIFI_TYPE:
				mProcessHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!configEnded) {
							if (netType.equals("wifi")) {
								AcousticSendSSIDProcess process = new AcousticSendSSIDProcess(
										player, soundSn,
										selectScanResult.SSID,
										mProcessHandler);
								mCurrentProcess = process;
								process.start();
								ECLog.i(TAG,
										"第"
												+ ((System.currentTimeMillis() - startConfigTime) / 1000)
												+ "秒发送SSID命令");
							} else {
								if (isStatic) {
									mProcessHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											if (!configEnded) {
												AcousticSendIpProcess process = new AcousticSendIpProcess(
														player, soundSn, ip,
														mProcessHandler);
												mCurrentProcess = process;
												process.start();
												ECLog.i(TAG,
														"第"
																+ ((System.currentTimeMillis() - startConfigTime) / 1000)
																+ "秒发送静态ip命令");
											}
										}
									}, 3000);
								} else {
									mProcessHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											if (!configEnded) {
												AcousticSendIPAndPortProcess process = new AcousticSendIPAndPortProcess(
														player, soundSn,
														authIp, authPort,
														mProcessHandler);
												mCurrentProcess = process;
												process.start();
												ECLog.i(TAG,
														"第"
																+ ((System.currentTimeMillis() - startConfigTime) / 1000)
																+ "秒发送auth ip命令");
											}
										}
									}, 3000);
								}
							}
						}
					}
				}, 3000);
				break;
			// After the SSID, the password follows 3 s later.
			case PROCESS_SEND_WIFI_SSID:
				mProcessHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!configEnded) {
							AcousticSendPwdProcess process = new AcousticSendPwdProcess(
									player, soundSn, password,
									mProcessHandler);
							mCurrentProcess = process;
							process.start();
							ECLog.i(TAG,
									"第"
											+ ((System.currentTimeMillis() - startConfigTime) / 1000)
											+ "秒发送密码命令");
						}
					}
				}, 3000);
				break;
			// After the password, static Wi-Fi goes on to the IP, netmask, gateway and DNS. DHCP
			// Wi-Fi jumps straight to the auth IP and port.
			case PROCESS_SEND_WIFI_PWD:
				if (isStatic) {
					mProcessHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!configEnded) {
								AcousticSendIpProcess process = new AcousticSendIpProcess(
										player, soundSn, ip,
										mProcessHandler);
								mCurrentProcess = process;
								process.start();
								ECLog.i(TAG,
										"第"
												+ ((System.currentTimeMillis() - startConfigTime) / 1000)
												+ "秒发送静态ip命令");
							}
						}
					}, 3000);

				} else {
					mProcessHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!configEnded) {
								AcousticSendIPAndPortProcess process = new AcousticSendIPAndPortProcess(
										player, soundSn, authIp, authPort,
										mProcessHandler);
								mCurrentProcess = process;
								process.start();
								ECLog.i(TAG,
										"第"
												+ ((System.currentTimeMillis() - startConfigTime) / 1000)
												+ "秒发送auth ip命令");
							}
						}
					}, 3000);
				}
				break;
			// The static steps run in a fixed order: IP, then netmask, then gateway, then DNS,
			// then auth IP and port, each 3 s after the previous one. A full static Wi-Fi run is
			// therefore eight commands; static wired is six, DHCP Wi-Fi four and DHCP wired two.
			case PROCESS_SEND_WIFI_IP:
				mProcessHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!configEnded) {
							AcousticSendNetMaskProcess process = new AcousticSendNetMaskProcess(
									player, soundSn, netMask,
									mProcessHandler);
							mCurrentProcess = process;
							process.start();
							ECLog.i(TAG,
									"第"
											+ ((System.currentTimeMillis() - startConfigTime) / 1000)
											+ "秒发送子网掩码命令");
						}
					}
				}, 3000);
				break;
			case PROCESS_SEND_WIFI_NETMASK:
				mProcessHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!configEnded) {
							AcousticSendGatewayProcess process = new AcousticSendGatewayProcess(
									player, soundSn, gateWay,
									mProcessHandler);
							mCurrentProcess = process;
							process.start();
							ECLog.i(TAG,
									"第"
											+ ((System.currentTimeMillis() - startConfigTime) / 1000)
											+ "秒发送网关命令");
						}
					}
				}, 3000);
				break;
			case PROCESS_SEND_GATEWAY:
				mProcessHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!configEnded) {
							AcousticSendDNSProcess process = new AcousticSendDNSProcess(
									player, soundSn, mDns,
									mProcessHandler);
							mCurrentProcess = process;
							process.start();
							ECLog.i(TAG,
									"第"
											+ ((System.currentTimeMillis() - startConfigTime) / 1000)
											+ "秒发送dns命令");
						}
					}
				}, 3000);

				break;
			// DNS is the last static field. The auth server address, fetched in
			// getServerIpAndPort, always closes the sequence.
			case PROCESS_SEND_DNS:
				mProcessHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!configEnded) {
							AcousticSendIPAndPortProcess process = new AcousticSendIPAndPortProcess(
									player, soundSn, authIp, authPort,
									mProcessHandler);
							mCurrentProcess = process;
							process.start();
							ECLog.i(TAG,
									"第"
											+ ((System.currentTimeMillis() - startConfigTime) / 1000)
											+ "秒发送auth ip命令");
						}
					}
				}, 3000);
				break;
			// The last command has been played. From here the flow waits for the server to report
			// the device online.
			case PROCESS_SEND_AUTH_IP:
				ECLog.i("send sound cost time:"
						+ (System.currentTimeMillis() - startSendTime) / 1000);
				startTimerToSeeDevIsConnected();
				processListener.process(PROCESS_SEND_AUTH_IP, "");
				break;
			case PROCESS_STATE_GET_SERVER_IP_SUCCESS:
				startSendTime = System.currentTimeMillis();
				ECLog.i(TAG, "get server ip success");
				// mCurrentProcess is reset to null at the start of each flow. This check therefore
				// starts the sequence only once, even if a second success message arrives.
				if (mCurrentProcess == null) {
					// 0: wifi static, 1: wifi dhcp, 2: line static, 3: line dhcp
					int sendType = -1;
					if (netType.equals("wifi")) {
						if (isStatic) {
							sendType = 0;
						} else {
							sendType = 1;
						}
					} else {
						if (isStatic) {
							sendType = 2;
						} else {
							sendType = 3;
						}
					}
					AcousticSendNetTypeProcess process = new AcousticSendNetTypeProcess(
							player, soundSn, sendType, authMode,
							encryptMode, mProcessHandler);
					mCurrentProcess = process;
					process.start();
					ECLog.i(TAG,
							"第"
									+ ((System.currentTimeMillis() - startConfigTime) / 1000)
									+ "秒发送网络类型命令");
				}
				break;
			// This only informs the listener. With no auth address the sequence never starts, and
			// the progress thread's timeout eventually ends the flow.
			case PROCESS_STATE_GET_SERVER_IP_FAILED:
				startSendTime = System.currentTimeMillis();
				ECLog.i(TAG, "get server ip failed");
				processListener.process(PROCESS_STATE_GET_SERVER_IP_FAILED, "");
				break;
			}
		}
	};

	public static boolean isStart() {
		return mIsStart;
	}

	/**
	 * When mobile data connects while successSendSysNet is true, clears the flag and starts
	 * polling. The flag makes this a one-time trigger.
	 */
	private class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			if (mobNetInfo != null && mobNetInfo.isConnected()) {
				Log.i(TAG, "-------->onConnected to:" + mobNetInfo.getTypeName());
				if (successSendSysNet) {
					successSendSysNet = false;
					startTimerToSeeDevIsConnected();
				}

			}
		}
	}

	public AcousticProcessorManager(IProcessListener processListener,
			String deviceImei, String deviceId) {
		this.processListener = processListener;
		mDeviceImei = deviceImei;
		//添加设备ID
		mDeviceId = deviceId;

		// Uses the last six characters of the IMEI as the device code passed to every sound
		// command. An IMEI shorter than six characters throws StringIndexOutOfBoundsException.
		soundSn = mDeviceImei.substring(mDeviceImei.length() - 6,
				mDeviceImei.length());
		DEV_VERSION = null;
		int spleRate = 44100;
		// 19 tones spaced 200 Hz apart: freqs[0] is 4000 Hz and freqs[18] is 200*18+4000 = 7600
		// Hz, played at a 44100 Hz sample rate.
		int[] freqs = new int[19];
		int baseFreq = 4000;
		for (int i = 0; i < freqs.length; i++)
			freqs[i] = 200 * i + baseFreq;
		player = new VoicePlayer(spleRate);
		player.setFreqs(freqs);

		wifiBroadcast = new WifiApBroadcast();
		wifiBroadcast.addWifiListener(mWifiListener);

		CURR_WIFI_SSID = null;

		initProcessor();

		// Remembers the saved configuration of the network the phone is on now, matched by SSID
		// with quotes removed. stopWhenFailure uses it to rejoin that network, and onConnected
		// accepts it as a fallback.
		if (NetUtil.isWifiNetWork(ECApp.getInstance())) {
			WifiController controller = WifiController.getInstance();
			WifiInfo userWifiInfo = controller.getWifiInfo();
			List<WifiConfiguration> configList = controller.getConfiguration();
			if (userWifiInfo != null && configList != null) {
				String userWifiSSID = userWifiInfo.getSSID()
						.replaceAll("\"", "");
				CURR_WIFI_SSID = userWifiSSID;
				for (WifiConfiguration config : configList) {
					if (config.SSID != null) {
						String ssid = config.SSID.replaceAll("\"", "");
						if (ssid.equals(userWifiSSID)) {
							this.mUserWifiConfiguration = config;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Posts to the handler so the listener gets the failure on the handler's thread, not the
	 * caller's.
	 */
	private void notifyConfigFailure(String failureMsg) {
		Message msg = new Message();
		msg.what = PROCESS_STATE_CONFIG_FAILURE;
		msg.obj = failureMsg;
		this.mProcessHandler.sendMessage(msg);
	}

	public void setPhoneNetType(int type) {
		mPhoneNetType = type;
	}

	/**
	 * Both processors get mProcessHandler, so their results come back as state messages to the
	 * same switch.
	 */
	public void initProcessor() {
		verifyNetProcessor = new VerifyNetProcessor(mProcessHandler, mDeviceImei);
		switchWifiProcessor = new SwitchWifiProcessor(mProcessHandler);
	}

	public void startScanWifi() {
		WifiController.getInstance().startScan();
		getScanResultList();
	}

	/**
	 * onConnected acts only while a flow is running. Any known SSID stops the switch attempt, but
	 * verification goes ahead only for the selected network or the user's original one.
	 */
	private IWifiListener mWifiListener = new IWifiListener() {
		@Override
		public void onStateChange() {

		}

		@Override
		public void onScanResult() {
			ECLog.d(TAG, "on scan result list");
			getScanResultList();
		}

		@Override
		public void onConnected() {
			if (isStart()) {
				WifiInfo wifiInfo = WifiController.getInstance().getWifiInfo();
				String ssid = wifiInfo.getSSID();
				if (ssid != null) {
					ssid = ssid.replaceAll("\"", "");
					ECLog.i(TAG, "onConnected->wifi:" + ssid);
					// Android reports "<unknown ssid>" when the SSID is not yet available, so that
					// value is ignored here.
					if (!"<unknown ssid>".equals(ssid)) {
						switchWifiProcessor.stopSwitchWifi();
						if (selectScanResult != null
								&& ssid.equals(selectScanResult.SSID)) {
							connectedSelectWifi();
						} else {// 使用的是备用的wifi

							if (mUserWifiConfiguration != null) {
								String userWifiSSID = mUserWifiConfiguration.SSID
										.replaceAll("\"", "");
								if (userWifiSSID.equals(ssid)) {
									connectedSelectWifi();
								}
							}
						}
					}
				}
			}
		}

		@Override
		public void onDisconnected() {

		}
	};

	/**
	 * Builds the list shown to the user. SSIDs starting with "meirenji" are dropped, and those
	 * starting with "XIAOZHOU" come first in scan order. All others follow, strongest signal
	 * first.
	 */
	private void getScanResultList() {
		List<ScanResult> scanResultList = WifiController.getInstance()
				.getWifiList();
		List<ScanResult> xiaozhouWifiList = new ArrayList<ScanResult>();
		List<ScanResult> normalWifiList = new ArrayList<ScanResult>();

		for (ScanResult sr : scanResultList) {
			if (sr.SSID.indexOf("meirenji") == 0) {

			} else if (sr.SSID.indexOf("XIAOZHOU") == 0) {
				xiaozhouWifiList.add(sr);
			} else {
				normalWifiList.add(sr);
			}
		}

		this.scanResultList.clear();
		this.scanResultList.addAll(xiaozhouWifiList);

		Comparator<ScanResult> comparator = new Comparator<ScanResult>() {
			@Override
			public int compare(ScanResult arg0, ScanResult arg1) {
				// Sorts in descending order of level. Example: levels -40 and -70 give -70 - (-40)
				// = -30, so -40 sorts ahead of -70.
				return arg1.level - arg0.level;
			}
		};
		Collections.sort(normalWifiList, comparator);

		this.scanResultList.addAll(normalWifiList);

		mProcessHandler.obtainMessage(
				AcousticProcessorManager.PROCESS_STATE_WIFI_SCAN_RESULT)
				.sendToTarget();
	}

	DevIsConnectedReq devIsConnectReq;

	/**
	 * Resets the per-run state, stores the static addressing only for WIFI_STATIC, and starts
	 * switching to the chosen access point. The auth and encryption modes taken from req may later
	 * be replaced by switchWifi.
	 */
	public void startProcessInWifi(ScanResult scanResult, String password,
			String dns, TcpUpdDevNetConfReq req) {
		netType = "wifi";
		mIsStart = true;
		successSendSysNet = false;
		switchWifiError = false;
		mScanedAPAfterUpdateDevice = false;

		mCurrentProcess = null;
		DEV_VERSION = null;
		authMode = req.getAuthentication().getValue();
		encryptMode = req.getEncryptionType().getValue();
		if (req.getNetType() == NetType.WIFI_STATIC) {
			isStatic = true;
			ip = req.getIp();
			gateWay = req.getGateway();
			netMask = req.getNetmask();
			mDns = dns;
		} else {
			isStatic = false;
		}
		wifiBroadcast.addWifiListener(mWifiListener);

		// A phone net type of 0 means it was never set through setPhoneNetType, so it is taken
		// from the current connection. Later runs keep the value.
		if (mPhoneNetType == 0) {
			if (NetUtil.isWifiNetWork(ECApp.getInstance()))
				mPhoneNetType = Common.PHONE_TYPE_WIFI;
			else
				mPhoneNetType = Common.PHONE_TYPE_MOBILE;
		}

		configEnded = false;
		// Lets connectedSelectWifi start verification exactly once for this run.
		mShouldVerifyWifi = true;
		selectScanResult = scanResult;
		this.password = password;
		switchWifi(selectScanResult.SSID, this.password);
		mProcessHandler.obtainMessage(PROCESS_STATE_SWITCH_SELECT_WIFI)
				.sendToTarget();
		switchToSelectWifiStartTime = System.currentTimeMillis();
		updateProgressBar();
	}

	/**
	 * Setting switchToSelectWifiStartTime to 0 turns off the 90 s switch timeout in the progress
	 * thread. Posting VERIFY_NET_SUCCESS skips both the Wi-Fi switch and the verification, and
	 * goes straight to the server lookup.
	 */
	public void startProcessInWireLine(NetType netype, String ip,
			String gateway, String mask, String dns) {
		netType = "line";
		mIsStart = true;
		switchToSelectWifiStartTime = 0;
		successSendSysNet = false;
		switchWifiError = false;
		mScanedAPAfterUpdateDevice = false;

		mCurrentProcess = null;
		DEV_VERSION = null;
		if (netype == NetType.WIRELINE_STATIC) {
			isStatic = true;
			this.ip = ip;
			gateWay = gateway;
			netMask = mask;
			mDns = dns;
		} else {
			isStatic = false;
		}

		if (mPhoneNetType == 0) {
			if (NetUtil.isWifiNetWork(ECApp.getInstance()))
				mPhoneNetType = Common.PHONE_TYPE_WIFI;
			else
				mPhoneNetType = Common.PHONE_TYPE_MOBILE;
		}

		configEnded = false;
		mProcessHandler.obtainMessage(PROCESS_STATE_VERIFY_NET_SUCCESS)
				.sendToTarget();
		updateProgressBar();
	}

	/**
	 * Asks the server for the auth address using the IMEI. A success response of the expected type
	 * stores authIp and authPort and posts the success message. A non-success response or a
	 * request error posts the failure message. A success response of any other type posts nothing.
	 */
	private void getServerIpAndPort() {
		GetDevServerIpReq req = new GetDevServerIpReq(mDeviceImei);
		ECVolley.request(1, "/deviceAuth.do",
				req, GetDevServerIpRsp.class,
				new IRequestListener<BaseRsp>() {
					@Override
					public void response(BaseRsp response) {
						if (response.isSuccess()) {
							if (response instanceof GetDevServerIpRsp) {
								GetDevServerIpRsp res = (GetDevServerIpRsp) response;
								authIp = res.getResult().getIp();
								authPort = res.getResult().getPort();
								mProcessHandler
										.obtainMessage(
												PROCESS_STATE_GET_SERVER_IP_SUCCESS)
										.sendToTarget();
							}
						} else {
							mProcessHandler
									.obtainMessage(
											PROCESS_STATE_GET_SERVER_IP_FAILED)
									.sendToTarget();
						}
					}

					@Override
					public void error(String errorMsg) {
						mProcessHandler
								.obtainMessage(PROCESS_STATE_GET_SERVER_IP_FAILED)
								.sendToTarget();
					}
				}, ECApp.getInstance(), null);
	}

	/**
	 * Resets startConfigTime, then polls every 500 ms on a new thread until configEnded is set.
	 * Each pass checks both timeouts and reports progress. Example: 100000 ms into a DHCP run
	 * gives 100000 / 200000 * 100 = 50.
	 */
	private void updateProgressBar() {
		startConfigTime = System.currentTimeMillis();
		new Thread() {
			@Override
			public void run() {
				long maxTime;
				if (isStatic) {
					maxTime = CONFIG_STATIC_MAX_TIME;
				} else {
					maxTime = CONFIG_DHCP_MAX_TIME;
				}

				while (!configEnded) {
					try {
						long time = System.currentTimeMillis() - startConfigTime;
						// On overall timeout it sends a bond failure carrying a tip message;
						// handling that message reconnects the user's network and calls stop().
						if (time > maxTime) {
							Message msg = new Message();
							msg.what = PROCESS_STATE_BOND_DEVICE_FAILURE;
							msg.obj = UIUtils.getString(R.string.conf_device_tip);
							mProcessHandler.sendMessage(msg);
							configEnded = true;
						}

						// Non-zero only while waiting to join the selected access point. Joining
						// resets it to 0 in connectedSelectWifi, and wired runs start with it at
						// 0.
						if (switchToSelectWifiStartTime != 0) {
							long switchTime = System.currentTimeMillis()
									- switchToSelectWifiStartTime;
							if (switchTime > MAX_SWITCH_TO_SELECT_WIFI_TIME) {
								ECLog.i(TAG,
										"配置失败!切换网络:"
												+ selectScanResult.SSID
												+ "失败!,耗时"
												+ (System.currentTimeMillis() - switchToSelectWifiStartTime)
												+ "毫秒");
								Message msg = new Message();
								msg.what = PROCESS_STATE_SWITCH_SELECT_FAILURE;
								mProcessHandler.sendMessage(msg);
								configEnded = true;
								switchToSelectWifiStartTime = 0;
							}
						}
						// Progress is reported even in the pass that hits the timeout, so it can
						// reach 100 right before the loop exits.
						final int currProgress = (int) (((float) time / (float) maxTime) * 100);

						Message msg = new Message();
						msg.obj = currProgress;
						msg.what = PROCESS_STATE_UPDATE_PROGRESS;
						mProcessHandler.sendMessage(msg);
						Thread.sleep(500);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	private void processSuccess() {
		stop();
	}

	public void registerWifiBroadcastReceiver(Context cx) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		cx.registerReceiver(wifiBroadcast, filter);
	}

	public void unRegisWifiBroadcastReceiver(Context cx) {
		try {
			cx.unregisterReceiver(wifiBroadcast);
		} catch (Exception ie) {
			ie.printStackTrace();
		}
	}

	/**
	 * Reports a successful switch, then waits 3 s before verifying. If stop() runs during that
	 * wait, configEnded skips the verification.
	 */
	private void connectedSelectWifi() {
		if (mShouldVerifyWifi) {
			ECLog.i(TAG, "成功切换到用户选择的网络:" + selectScanResult.SSID
					+ "信号值:" + selectScanResult.level + ",耗时"
					+ (System.currentTimeMillis() - switchToSelectWifiStartTime)
					+ "毫秒");
			mProcessHandler.obtainMessage(
					AcousticProcessorManager.PROCESS_STATE_SWITCH_SELECT_SUCCESS)
					.sendToTarget();
			switchToSelectWifiStartTime = 0;
			mProcessHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// 流程已结束(用户离开了配置页面)就不再验证
					if (configEnded) {
						return;
					}
					mProcessHandler.obtainMessage(AcousticProcessorManager.PROCESS_STATE_VERIFY_NET_ING)
							.sendToTarget();
					// The verifier gets the same start time and limit as the progress thread, so
					// both work to one deadline.
					verifyNetProcessor.setStartConfigTime(startConfigTime,
							isStatic ? CONFIG_STATIC_MAX_TIME
									: CONFIG_DHCP_MAX_TIME);
					verifyNetProcessor.doProcess();
				}
			}, 3000);
			mShouldVerifyWifi = false;
		}
	}

	/**
	 * Records the network the device was set up on: the SSID and password for Wi-Fi, or a
	 * localized wired label with an empty password. The response is not acted on.
	 */
	void saveNet() {
		SaveDeviceNetReq req = new SaveDeviceNetReq();
		req.setCreator(Common.ACCOUNT.getFullname());
		req.setCreatorid(Common.ACCOUNT.getAccountId());
		req.setDeviceId(mDeviceId);
		if (!netType.equals("line")) {
			req.setNetname(selectScanResult.SSID);
			req.setNetpwd(password);
		} else {
			req.setNetname(UIUtils.getString(R.string.wire_network));
			req.setNetpwd("");
		}
		req.setNettype(netType);
		ECVolley.request(1,
				"/saveDeviceNetworkConfig.do",
				req, SaveDeviceNetRsp.class,
				new IRequestListener<BaseRsp>() {

					@Override
					public void response(BaseRsp response) {
						if (response.isSuccess()) {
						}
					}

					@Override
					public void error(String errorMsg) {

					}
				}, ECApp.getInstance(), null);
	}

	public String getUserWifiSSID() {
		return mUserWifiConfiguration != null ? mUserWifiConfiguration.SSID
				.replaceAll("\"", "") : null;
	}

	/**
	 * Polls the device detail endpoint every 3000 ms, with the first request sent at once. The
	 * timer runs until the listener sees the device online or stop() cancels it.
	 */
	private void startTimerToSeeDevIsConnected() {
		startToSeeDevIsConnTime = System.currentTimeMillis();
		seeDevIsConnTimer = new Timer();
		seeDevIsConnTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				requestDevIsOnline();
			}
		}, 0, SEE_DEV_IS_CONN_PERIOD);
	}

	void requestDevIsOnline() {
		GetDeviceDetailReq req = new GetDeviceDetailReq();
		req.setDeviceId(mDeviceId);
		ECVolley.request(1,
				"/myDeviceDetail.do",
				req, GetDeviceDetailRsp.class,
				mDevIsOnlineListener, ECApp.getInstance(), null);
	}

	private IRequestListener<GetDeviceDetailRsp> mDevIsOnlineListener = new IRequestListener<GetDeviceDetailRsp>() {
		@Override
		public void response(GetDeviceDetailRsp response) {
			// After the timer is cancelled and set to null, responses still in flight are ignored,
			// so success is reported at most once per timer.
			if (seeDevIsConnTimer != null) {
				if (response.isSuccess()) {
					if (response.getResult().isOnline()) {
						if (seeDevIsConnTimer != null) {
							seeDevIsConnTimer.cancel();
							seeDevIsConnTimer = null;
						}
						ECLog.i(TAG,
								"---->收到平台回应:设备[" + mDeviceSN + "]成功登录!");
						saveNet();
						mProcessHandler.obtainMessage(
								PROCESS_STATE_BOND_DEVICE_SUCCESS)
								.sendToTarget();
					}
				}
			}
		}

		@Override
		public void error(String errorMsg) {

		}
	};
	boolean mScanedAPAfterUpdateDevice = false;

	/**
	 * Works out the key type and encryption from the access point's capabilities string.
	 * Capabilities of exactly "[ESS]" mean an open network, so the auth and encrypt modes are
	 * forced to 0 for the net-type command. Example: "[WPA2-PSK-CCMP][ESS]" gives key type 19 and
	 * encrypt type 1.
	 */
	private void switchWifi(String ssid, String password) {
		String capabilities = selectScanResult.capabilities;
		if (capabilities.equals("[ESS]")) {
			switchWifiProcessor.setKeyType(17);
			authMode = 0;
			encryptMode = 0;
		} else {
			// key type: 17 open, 18 WEP, 19 WPA/WPA2
			if (capabilities.contains("WEP")) {
				switchWifiProcessor.setKeyType(18);
			} else if (capabilities.contains("WPA")
					|| capabilities.contains("WPA2")) {
				switchWifiProcessor.setKeyType(19);
			} else if (capabilities.contains("WPS")) {
				switchWifiProcessor.setKeyType(17);
			}

			// encrypt type: 1 CCMP, 2 TKIP, 3 CCMP + TKIP
			int encryptType;
			// When both ciphers are listed they are reported together as type 3. If neither is
			// listed, the code defaults to 1 (CCMP).
			if (capabilities.contains("CCMP") && capabilities.contains("TKIP")) {
				encryptType = 3;
			} else if (capabilities.contains("CCMP")) {
				encryptType = 1;
			} else if (capabilities.contains("TKIP")) {
				encryptType = 2;
			} else {
				encryptType = 1;
			}
			switchWifiProcessor.setEncryptType(encryptType);
		}
		switchWifiProcessor.setPassword(password);
		switchWifiProcessor.setSsid(ssid);
		switchWifiProcessor.doProcess();
	}

	/**
	 * Sets configEnded, which ends the progress thread and cancels any pending sound step. It also
	 * removes the Wi-Fi listener, cancels polling and stops the current sound, switch and verify
	 * work. It can be called more than once.
	 */
	public void stop() {
		mIsStart = false;
		wifiBroadcast.removeWifiListener(mWifiListener);
		configEnded = true;
		if (seeDevIsConnTimer != null) {
			seeDevIsConnTimer.cancel();
			seeDevIsConnTimer = null;
		}
		if (mCurrentProcess != null) {
			mCurrentProcess.stop();
		}
		switchWifiProcessor.stopSwitchWifi();
		verifyNetProcessor.stop();
	}

	/**
	 * Re-adds the user's original network configuration before stopping, so the phone can rejoin
	 * the network it was on when this manager was built.
	 */
	public void stopWhenFailure() {
		mIsStart = false;
		if (mUserWifiConfiguration != null) {
			ECLog.i(TAG,
					"重新连接到用户的网络:" + mUserWifiConfiguration.SSID);
			WifiController.getInstance().addNetWork(mUserWifiConfiguration);
		}
		stop();
	}

	/**
	 * state is one of the PROCESS_* codes. object is null, a List<ScanResult> for scan results, an
	 * Integer for progress, or a String message, depending on the state.
	 */
	public interface IProcessListener {
		public void process(int state, Object object);
	}

	private void registerMobileNetReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		if (connReceiver == null)
			connReceiver = new ConnectionChangeReceiver();
		mRegisterMobileReceiver = true;
		ECApp.getInstance().registerReceiver(connReceiver, mFilter);
	}

	/**
	 * The flag stops a second unregister, which would throw for a receiver that is no longer
	 * registered.
	 */
	public void unRigisterMobileConnReceiver() {
		if (mRegisterMobileReceiver) {
			ECApp.getInstance().unregisterReceiver(connReceiver);
			mRegisterMobileReceiver = false;
		}
	}
}
