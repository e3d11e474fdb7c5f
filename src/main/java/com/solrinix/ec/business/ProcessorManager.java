/*
 * Runs the device network-setup flow as a chain of steps driven by integer state codes. The start
 * methods reset the per-run fields and start the first step. The processors, the wifi listener and
 * the mobile-network receiver then post codes to mProcessHandler, which forwards each code to the
 * IProcessListener and, for some codes, starts the next step. In wifi mode the order is: join the
 * chosen wifi, verify the network, fetch the server address, join the device AP, exchange SN,
 * name, DNS and network parameters with the device, rejoin a normal network, then poll the
 * platform until the device is online. A watchdog thread posts progress and fails the run on
 * overall or per-switch timeouts, and stop or stopWhenFailure end the run. When an update URL is
 * given, an update package is downloaded and sent over the device AP before the usual talk with
 * the device.
 */
package com.solrinix.ec.business;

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

import com.baidu.location.BDLocation;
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
import com.solrinix.ec.bean.setting.device.GetDevShopReq;
import com.solrinix.ec.bean.setting.device.GetDevShopRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.FileUtils;
import com.solrinix.ec.utils.NetUtil;
import com.solrinix.ec.utils.StringUtils;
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

/**
 * 声波配置主流程控制类
 * 
 */
public class ProcessorManager {

	/**
	 * State codes travel in Message.what and are passed unchanged to IProcessListener.process. The
	 * three switch-select codes use 0 and negative values, so they never collide with the positive
	 * step codes 1 to 31.
	 */
	public static final int PROCESS_STATE_SWITCH_SELECT_FAILURE = 0;
	public static final int PROCESS_STATE_SWITCH_SELECT_SUCCESS = -1;
	public static final int PROCESS_STATE_SWITCH_SELECT_WIFI = -2;

	public static final int PROCESS_STATE_VERIFY_NET_ING = 1;
	public static final int PROCESS_STATE_VERIFY_NET_SUCCESS = 2;
	public static final int PROCESS_STATE_VERIFY_NET_FAILURE = 3;

	public static final int PROCESS_STATE_CONNECTING_DEVICE = 4;
	public static final int PROCESS_STATE_CONNECT_DEVICE_SUCCESS = 5;
	public static final int PROCESS_STATE_CONNECT_DEVICE_FAILURE = 6;
	public static final int PROCESS_STATE_TALKING_WITH_DEVICE = 7;
	public static final int PROCESS_STATE_GET_SN_SUCCESS = 8;
	public static final int PROCESS_STATE_GET_SN_FAILURE = 9;
	public static final int PROCESS_STATE_SEND_DEV_NAME_SUCCESS = 10;
	public static final int PROCESS_STATE_SEND_DEV_NAME_FAILURE = 11;
	public static final int PROCESS_STATE_SEND_SYS_NET_SUCCESS = 12;
	public static final int PROCESS_STATE_SEND_SYS_NET_FAILURE = 13;
	public static final int PROCESS_STATE_BOND_DEVICE_ING = 14;
	public static final int PROCESS_STATE_BOND_DEVICE_SUCCESS = 15;
	public static final int PROCESS_STATE_BOND_DEVICE_FAILURE = 16;

	/**
	 * These three are not step results: the scan-result code carries a copied list, the progress
	 * code carries an Integer percent and the config-failure code carries a message string.
	 */
	public static final int PROCESS_STATE_WIFI_SCAN_RESULT = 17;
	public static final int PROCESS_STATE_UPDATE_PROGRESS = 18;
	public static final int PROCESS_STATE_CONFIG_FAILURE = 19;
	
	/**
	 * Of the codes from here down, the handler switch has cases only for
	 * REPORT_LOG_AFTER_SWITCH_WIFI_ERROR, SWITCH_TO_DEV_WIFI_ERROR, SEND_UPDATE_FILE_SUCCESS and
	 * the two server-IP codes.
	 */
	public static final int PROCESS_STATE_REPORT_LOG_AFTER_SWITCH_WIFI_ERROR=20;
	public static final int SWITCH_TO_DEV_WIFI_ERROR=21;
	public static final int PROCESS_STATE_DOWNLOADING_UPDATE_FILE=22;
	public static final int PROCESS_STATE_DOWNLOAD_UPDATE_FILE_SUCCESS=23;
	public static final int PROCESS_STATE_DOWNLOAD_UPDATE_FILE_FAILURE=24;
	public static final int PROCESS_STATE_SENDING_UPDATE_FILE=25;
	
	public static final int PROCESS_STATE_SEND_UPDATE_FILE_SUCCESS=26;
	public static final int PROCESS_STATE_SEND_UPDATE_FILE_FAILURE=27;
	public static final int PROCESS_STATE_UPDATING_DEVICE=28;
	public static final int PROCESS_STATE_UPDATE_DEVICE_SUCCESS=29;
	public static final int PROCESS_STATE_GET_SERVER_IP_SUCCESS=30;
	public static final int PROCESS_STATE_GET_SERVER_IP_FAILED=31;

	/**
	 * Static, so isStart() reports the state set by whichever instance last started or stopped.
	 * onConnected checks it before acting on any connection.
	 */
	private static boolean mIsStart;// 流程是否已开启
	private static String TAG = "AcousticProcessorManager";

	private VerifyNetProcessor verifyNetProcessor;// 验证网络
	private SwitchWifiProcessor switchWifiProcessor;// 切换网络
	private TalkWithDeviceProcessor talkWithDeviceProcessor;// 与设备通信
	private BondDeviceProcessor bondDeviceProcessor;// 绑定设备
	private WifiApBroadcast wifiBroadcast;
	private BDLocation mBDLocation;
	private ConnectionChangeReceiver connReceiver;//移动网络连接监听广播接收器，用于监听手机网络重新连接情况

	/**
	 * One-shot flag. startProcessInWifi sets it and connectedSelectWifi clears it after scheduling
	 * verification, so only the first connection to the chosen wifi verifies the network. Later
	 * connections take the branch that runs after network parameters are sent.
	 */
	private boolean mShouldVerifyWifi = false;

	private String shopId;
	private String deviceAPSSID;// 终端的wifi ssid
	private ScanResult selectScanResult;// 用户选择的wifi
	/**
	 * Found in the constructor by matching the current SSID, with quotes stripped, against the
	 * saved configurations. It is used to rejoin after a failure and after wire-line setup.
	 */
	private WifiConfiguration mUserWifiConfiguration;// 声波配置前，手机连接的的wifi信息，如果为null，表示
														// 手机之前没有连接wifi
														// 或者 原来手机连接的是移动网络
	private long mFileLength;
	private String mUpdateFileUrl;
	private String mUpdateVersion;
	private String updateFilePath;//记录下载成功升级包在手机SD卡的路径
	private IProcessListener processListener;
	/**
	 * Loop condition of the watchdog thread. The delayed verify runnable and the bond error path
	 * also check it. stop() sets it, and so does the watchdog thread when a timeout fires.
	 */
	private boolean configEnded;// 是否配置结束
	private String deviceName;
	private List<ScanResult> scanResultList = new ArrayList<ScanResult>();
	private long startConfigTime;// 开始配置的时间,用于判断配置是否超时
	/**
	 * 3 minutes plus 5 seconds, which is 185000 ms. The progress percent is elapsed divided by
	 * this value, times 100: 92500 ms elapsed gives 50.
	 */
	private int CONFIG_MAX_TIME = 1000 * 60 * 3 + 5000;// 配置整个过程可能耗时的最大时间
	/**
	 * 4 minutes plus 35 seconds, which is 275000 ms. updateProgressBar uses it instead of
	 * CONFIG_MAX_TIME when isNeedUpdateDevice is true.
	 */
	private int CONFIG_MAX_TIME_WHEN_UPDATE=1000*60*4+1000*35;//升级时候配置过程可能耗时的最大时间
	/**
	 * Non-zero only while a switch is pending. The watchdog fails the run when the value is
	 * non-zero and more than 90000 ms old, and the field is reset to 0 on success or timeout.
	 */
	private long switchToSelectWifiStartTime;//用于判断手机切换到用户选择的wifi失败
	private long switchToDevWifiStartTime;//用于判断手机切换到终端wifi失败
	private boolean switchWifiError;//切换到用户选择的wifi失败
	private String mDeviceSN = null;// 终端上传上来的SN序列号
	private String mDns = null;// 用户选择的公网字符串
	private String mDeviceImei;// 终端的imei码
	private String mDeviceId;// 平台登录后，设备的ID
	private int mPhoneNetType;// 声波配置前手机的网络类型
	private int SEE_DEV_IS_CONN_PERIOD = 1000 * 3;// 查看设备是否connection的轮询周期
	private int SEE_DEV_IS_CONN_MAX_TIME = 50;// 看设备是否connection的轮询次数（最大）
	private long startToSeeDevIsConnTime;// 开始轮询设备是否connection的时间
	private Timer seeDevIsConnTimer;// 轮询用户查看设备是否connection的定时器
	/**
	 * "wifi" or "line" once a run has started. It decides which network the phone rejoins after
	 * the parameters are sent, and what saveNet records.
	 */
	private String netType = "";
	private boolean isWifiDhcp = false;//选择的wifi网络是否是dhcp的
	private TcpUpdDevNetConfReq devNetConfReq;
	private String password;
	/**
	 * Reset at each start, so that without an update onConnected reacts only to the first
	 * connection to the device AP in a run.
	 */
	private boolean haveConnectedAP;// 手机连接终端的wifi热点标志
	/**
	 * The handler sets it on SEND_SYS_NET_SUCCESS. Whichever of connectedSelectWifi or the mobile
	 * receiver first sees the phone back online clears it, so online polling starts once. The
	 * watchdog also reads it to pick its timeout message.
	 */
	private boolean successSendSysNet;// 已经向终端发送了网络wifi参数
	private boolean mRegisterMobileReceiver;//标记是否注册过移动网络连接监听广播接收器
	
	private int MAX_SWITCH_TO_SELECT_WIFI_TIME = 1000*90;//连接上用户选择网络的最大耗时（90s）
	private int MAX_SWITCH_TO_DEV_WIFI_TIME =1000*90 ;//连接上终端AP的最大耗时（90s）
	private int MAX_SWITCH_TO_DEV_WIFI_TIME_WHEN_UPDATE =1000*180 ;//升级时连接上终端AP的最大耗时（3min）
	/**
	 * True when the update URL passed to a start method is non-empty.
	 */
	private boolean isNeedUpdateDevice;//这次声波配置是否需要升级设备
	/**
	 * The handler sets it on SEND_UPDATE_FILE_SUCCESS. It moves onConnected from sending the
	 * package to talking with the device, and moves the chosen-wifi branch from downloading to
	 * polling.
	 */
	private boolean mHaveSendFileToDev;//是否已经把升级包发送给了设备

	/**
	 * Shared by all instances. addConfigLogInfo keeps it free of duplicates, and only
	 * clearConfigLogInfo empties it.
	 */
	private static List<String> mLogInfoList = new ArrayList<String>();
	/**
	 * The constructor resets it to null and refills it with the quotes-stripped SSID when the
	 * phone is on wifi.
	 */
	public static String CURR_WIFI_SSID;//配置前手机连接的wifi的SSID
	/**
	 * This class only clears it, in the constructor and at each start.
	 */
	public static String DEV_VERSION;//终端版本

	public static boolean isStart() {
		return mIsStart;
	}

	/**
	 * 添加配置log,已存在的不重复添加
	 */
	public static void addConfigLogInfo(String info) {
		// The linear contains check keeps each distinct line once: adding "a" twice leaves one
		// entry.
		if (!mLogInfoList.contains(info)) {
			mLogInfoList.add(info);
		}
	}

	/**
	 * 清空配置log
	 */
	public static void clearConfigLogInfo() {
		mLogInfoList.clear();
	}

	/**
	 * 获取配置log,每条一行
	 */
	public static String getLogInfo() {
		// Each entry is followed by a newline, so entries a and b give "a\nb\n", and an empty list
		// gives an empty string.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < mLogInfoList.size(); i++) {
			buffer.append(mLogInfoList.get(i)).append("\n");
		}
		return buffer.toString();
	}
	
	/**
	 * 
	 * @param processListener
	 *            监听过程状态的监听者
	 * @param deviceAPSSID
	 *            终端的wifi ssid
	 * @param deviceName
	 *            终端的name
	 * @param deviceImei
	 *            终端的Imei码
	 * @param deviceId
	 *            按照调用平台接口登录后终端的id
	 */
	public ProcessorManager(IProcessListener processListener,
			String deviceAPSSID, String deviceName, String deviceImei,
			String deviceId) {
		this.processListener = processListener;
		this.deviceAPSSID = deviceAPSSID;
		this.deviceName = deviceName;
		this.mDeviceImei = deviceImei;
		this.mDeviceId = deviceId;
		DEV_VERSION = null;
		// The listener is attached here and again by each start method; stop() removes it.
		wifiBroadcast = new WifiApBroadcast();
		wifiBroadcast.addWifiListener(mWifiListener);
		CURR_WIFI_SSID = null;
		initProcessor();

		/**
		 * 手机正在连接wifi网络时,记录当前wifi的配置mUserWifiConfiguration，
		 * 用于用户取消或者配置异常退出后重新连接wifi网络
		 */
		if (NetUtil.isWifiNetWork(ECApp.getInstance())) {
			WifiController controller = WifiController.getInstance();
			WifiInfo userWifiInfo = controller.getWifiInfo();
			List<WifiConfiguration> configList = controller.getConfiguration();
			if (userWifiInfo != null && configList != null) {
				String userWifiSSID = userWifiInfo.getSSID().replaceAll("\"",
						"");
				CURR_WIFI_SSID = userWifiSSID;
				for (WifiConfiguration config : configList) {
					if (config.SSID != null) {
						String ssid = config.SSID.replaceAll("\"", "");
						if (ssid.equals(userWifiSSID)) {
							mUserWifiConfiguration = config;
							return;
						}
					}
				}
			}
		}
	}
	
	public void setBDLocation(BDLocation location){
		mBDLocation=location;
	}
	
	/**
	 * Posts CONFIG_FAILURE with the text, so the listener receives it on the handler's thread.
	 */
	private void notifyConfigFailure(String failureMsg) {
		Message msg = new Message();
		msg.what = ProcessorManager.PROCESS_STATE_CONFIG_FAILURE;
		msg.obj = failureMsg;
		mProcessHandler.sendMessage(msg);
	}

	/**
	 * startProcessInWifi keeps a non-zero value set here and detects wifi or mobile itself when
	 * the value is 0. startProcessInWireLine always overwrites it.
	 */
	public void setPhoneNetType(int type) {
		mPhoneNetType = type;
	}

	/**
	 * 初始化控制器
	 */
	public void initProcessor() {
		// Every processor gets mProcessHandler, which is how its results come back into this class
		// as state codes.
		verifyNetProcessor = new VerifyNetProcessor(mProcessHandler,
				mDeviceImei);
		switchWifiProcessor = new SwitchWifiProcessor(mProcessHandler);
		talkWithDeviceProcessor = new TalkWithDeviceProcessor(mProcessHandler,
				mDeviceImei);
		bondDeviceProcessor = new BondDeviceProcessor(mProcessHandler, shopId);
	}

	/**
	 * 开始扫描wifi
	 */
	public void startScanWifi() {
		// Results the controller already holds are published at once. Later scan broadcasts reach
		// onScanResult, which calls getScanResultList again.
		WifiController.getInstance().startScan();
		getScanResultList();
	}

	/**
	 * 扫描结果回调
	 */
	private void getScanResultList() {
		// Besides building the sorted list, this is the trigger for rejoining the device AP after
		// the update package was sent. The device AP showing up in a scan starts that switch once,
		// guarded by mScanedAPAfterUpdateDevice.
		List<ScanResult> scanResultList = WifiController.getInstance()
				.getWifiList();
		ECLog.d(TAG, "isNeedUpdateDevice:" + isNeedUpdateDevice);
		ECLog.d(TAG, "mHaveSendFileTodev:" + mHaveSendFileToDev);
		if (isNeedUpdateDevice && mHaveSendFileToDev && !mScanedAPAfterUpdateDevice) {
			for (ScanResult sr : scanResultList) {
				if (deviceAPSSID.equals(sr.SSID)) {//终端wifi
					ECLog.i(TAG, "发送升级包给设备后,重新扫描到设备的wifi:"+sr.SSID+",准备切换到设备wifi");
					mScanedAPAfterUpdateDevice=true;
					switchToDevWifiStartTime=System.currentTimeMillis();
					switchWifiProcessor.switchToDevWifi(deviceAPSSID);
					mProcessHandler.sendEmptyMessage(ProcessorManager.PROCESS_STATE_UPDATE_DEVICE_SUCCESS);
					break;
				}
			}
		}
		// 过滤掉meirenji设备,XIAOZHOU设备排在前面
		List<ScanResult> xiaozhouWifiList = new ArrayList<ScanResult>();
		List<ScanResult> normalWifiList = new ArrayList<ScanResult>();
		// Prefix tests use indexOf == 0. SSIDs starting with "meirenji" are dropped, those
		// starting with "XIAOZHOU" keep scan order and go first, and the rest follow.
		for (ScanResult sr : scanResultList) {
			if (sr.SSID.indexOf("meirenji") == 0) {
				continue;
			}
			if (sr.SSID.indexOf("XIAOZHOU") == 0) {
				xiaozhouWifiList.add(sr);
			} else {
				normalWifiList.add(sr);
			}
		}
		this.scanResultList.clear();
		this.scanResultList.addAll(xiaozhouWifiList);
		// Sorts by level, strongest first: compare(-40, -70) returns -70 - (-40) = -30, so the -40
		// dBm network comes first.
		Collections.sort(normalWifiList, new Comparator<ScanResult>() {
			@Override
			public int compare(ScanResult arg0, ScanResult arg1) {
				return arg1.level - arg0.level;
			}
		});
		this.scanResultList.addAll(normalWifiList);

		// The handler copies scanResultList before passing it on, so the listener never holds this
		// field.
		mProcessHandler.obtainMessage(PROCESS_STATE_WIFI_SCAN_RESULT)
				.sendToTarget();
	}
	
	/**
	 * 开始选择wifi后的配置流程
	 * 
	 * @param scanResult 用户选择的wifi
	 * @param password 用户输入的wifi密码
	 * @param req 设备的参数
	 * @param deviceUpdateFileUrl 升级包下载地址
	 */
	public void startProcessInWifi(ScanResult scanResult,String password,TcpUpdDevNetConfReq req,String deviceUpdateFileUrl, long fileLength, String updateVersion,String dns) {
		// The per-run flags are reset before anything is posted, because onConnected and the
		// watchdog read them from other callbacks as soon as the switch begins.
		netType = "wifi";
		mFileLength = fileLength;
        mUpdateVersion = updateVersion;
		mIsStart = true;
		haveConnectedAP = false;
		successSendSysNet = false;
		switchWifiError=false;
		mScanedAPAfterUpdateDevice=false;
		switchToDevWifiStartTime = 0;
		DEV_VERSION = null;
		//启动为公网时记录dns
		if(req.getNetType() == NetType.WIFI_STATIC){
			mDns=dns;
		}
		wifiBroadcast.addWifiListener(mWifiListener);
		if (mPhoneNetType == 0) {
			if (NetUtil.isWifiNetWork(ECApp.getInstance())) {
				mPhoneNetType = Common.PHONE_TYPE_WIFI;
			} else {
				mPhoneNetType = Common.PHONE_TYPE_MOBILE;
			}
		}
		configEnded = false;
		mShouldVerifyWifi = true;
		selectScanResult = scanResult;
		this.password = password;
		this.devNetConfReq = req;
		mUpdateFileUrl=deviceUpdateFileUrl;
		if(StringUtils.isEmpty(mUpdateFileUrl)){//没有找到升级包路径，无需升级
			isNeedUpdateDevice=false;
		}else{//需要升级
			isNeedUpdateDevice=true;
		}
		// switchWifi reads selectScanResult.capabilities, so selectScanResult must be assigned
		// first. The select-switch timer starts after the request is issued, and updateProgressBar
		// then stamps startConfigTime and starts the watchdog.
		switchWifi(selectScanResult.SSID, this.password);
		mProcessHandler.obtainMessage(PROCESS_STATE_SWITCH_SELECT_WIFI)
				.sendToTarget();
		switchToSelectWifiStartTime = System.currentTimeMillis();
		updateProgressBar();
	}
	
	/**
	 * 获取推送服务器的ip和port
	 */
	private void getServerIpAndPort(){
		// Runs after VERIFY_NET_SUCCESS. Both outcomes lead the handler to the device-AP switch;
		// success first gives the ip and the parsed port to talkWithDeviceProcessor.
		GetDevServerIpReq req=new GetDevServerIpReq(mDeviceImei);
		ECVolley.request(1, "/deviceAuth.do", req, GetDevServerIpRsp.class, new IRequestListener<BaseRsp>() {
			@Override
			public void response(BaseRsp response) {
				if(response.isSuccess()){
					if(response instanceof GetDevServerIpRsp){
						GetDevServerIpRsp res=(GetDevServerIpRsp) response;
						talkWithDeviceProcessor.setIpAndPort(res.getResult().getIp(), Integer.valueOf(res.getResult().getPort()));
						mProcessHandler.obtainMessage(PROCESS_STATE_GET_SERVER_IP_SUCCESS).sendToTarget();
					}else{
						mProcessHandler.obtainMessage(PROCESS_STATE_GET_SERVER_IP_FAILED).sendToTarget();
					}
				}else{
					mProcessHandler.obtainMessage(PROCESS_STATE_GET_SERVER_IP_FAILED).sendToTarget();
				}
			}


			@Override
			public void error(String errorMsg) {
				mProcessHandler.obtainMessage(PROCESS_STATE_GET_SERVER_IP_FAILED).sendToTarget();
			}


		}, ECApp.getInstance(), null);
	}

	/**
	 * 下载升级包并存储在本地
	 * 
	 * @param url
	 *            下载地址
	 * @param fileLength
	 *            文件大小
	 * @param version
	 *            文件新版本号
	 */
	private void startDownloadUpdateFile(final String url,
			final long fileLength, final String version) {
		// Runs off the calling thread and reports only through the handler. It waits 2 s before
		// downloading, and an interrupted sleep is ignored.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (Exception e) {
				}

				FileUtils fileUtil = new FileUtils();
				long start = System.currentTimeMillis();
				// The file is named after the version: version "1.2" gives "1.2.bin" under "mrj/".
				// updateFilePath is set before SUCCESS is posted, so SendUpdateFileProcessor later
				// receives that path.
				String fileName = version + ".bin";
				boolean res = fileUtil.downfile(url, "mrj/", fileName,
						fileLength);
				if (res) {
					ECLog.i(TAG, "下载升级包耗时:"
							+ (System.currentTimeMillis() - start) / 1000 + "秒");
					updateFilePath=fileUtil.getSDPATH()+"mrj/"+fileName;
					ECLog.d(TAG, "updateFilePath:"+updateFilePath);
					mProcessHandler
							.sendEmptyMessage(PROCESS_STATE_DOWNLOAD_UPDATE_FILE_SUCCESS);
				} else {
					mProcessHandler
							.sendEmptyMessage(PROCESS_STATE_DOWNLOAD_UPDATE_FILE_FAILURE);
				}
			};
		}.start();

	}
	
	/**
	 * 开始处理有线配置过程
	 * 
	 * @param req
	 *            设备的参数
	 * @param deviceUpdateFileUrl
	 *            升级文件的路径
	 */
	public void startProcessInWireLine(final TcpUpdDevNetConfReq req,
			String deviceUpdateFileUrl, long fileLength, String updateVersion,String dns) {
		// Unlike the wifi path, no wifi switch comes first. Without an update URL the flow goes
		// straight to network verification; with one it starts the package download.
		netType = "line";
		this.mFileLength = fileLength;
		this.mUpdateVersion = updateVersion;
		this.successSendSysNet = false;
		this.mDns = dns;
		mIsStart = true;
		haveConnectedAP = false;
		selectScanResult = null;
		switchWifiError=false;
		switchToSelectWifiStartTime = 0;
		switchToDevWifiStartTime = 0;
		mScanedAPAfterUpdateDevice=false;
		DEV_VERSION = null;
		wifiBroadcast.addWifiListener(mWifiListener);
		if (NetUtil.isWifiNetWork(ECApp.getInstance())) {
			mPhoneNetType = Common.PHONE_TYPE_WIFI;
		} else {
			mPhoneNetType = Common.PHONE_TYPE_MOBILE;
		}
		// On mobile data the connectivity receiver is registered now, so the mobile network
		// reconnecting after the parameters are sent can start online polling.
		if(mPhoneNetType==Common.PHONE_TYPE_MOBILE){
			registerMobileNetReceiver();
		}
		configEnded = false;
		this.mUpdateFileUrl = deviceUpdateFileUrl;
		this.devNetConfReq = req;
		if (StringUtils.isEmpty(mUpdateFileUrl)) {
			isNeedUpdateDevice = false;
			mShouldVerifyWifi = false;
			mProcessHandler.obtainMessage(PROCESS_STATE_VERIFY_NET_ING)
					.sendToTarget();
			updateProgressBar();
			// updateProgressBar has just refreshed startConfigTime, so the verifier works to the
			// same deadline as the watchdog.
			verifyNetProcessor.setStartConfigTime(startConfigTime, CONFIG_MAX_TIME);
			verifyNetProcessor.doProcess();
		} else {
			isNeedUpdateDevice = true;
			ECLog.i(TAG,"开始配置,发现设备有升级包,需要升级---->准备下载升级包");
			mProcessHandler
					.sendEmptyMessage(PROCESS_STATE_DOWNLOADING_UPDATE_FILE);
			startDownloadUpdateFile(mUpdateFileUrl, mFileLength, mUpdateVersion);
			updateProgressBar();
		}
	}

	/**
	 * 开启线程轮询配置过程进度
	 * 
	 */
	private void updateProgressBar() {
		// The start time is set on the caller's thread, so each call restarts the overall
		// deadline. Each call also starts another loop thread.
		startConfigTime = System.currentTimeMillis();
		new Thread() {
			public void run() {
				// The limit is chosen once, when the thread starts, from the isNeedUpdateDevice
				// value at that moment.
				long maxTime;
				if(isNeedUpdateDevice){
					maxTime = CONFIG_MAX_TIME_WHEN_UPDATE;
				}else {
					maxTime = CONFIG_MAX_TIME;
				}
				// Every 500 ms the loop checks the overall deadline, the select-wifi switch
				// deadline and the device-AP switch deadline, then posts the percent.
				while (!configEnded) {
					try {
						long time = System.currentTimeMillis()
								- startConfigTime;
						if (time > maxTime) {
							Message msg = new Message();
							msg.what = ProcessorManager.PROCESS_STATE_BOND_DEVICE_FAILURE;
							// Once the parameters were sent, the timeout message carries the
							// conf_device_tip string; otherwise obj stays null and the listener
							// receives null.
							if (successSendSysNet) {
								msg.obj = UIUtils.getString(R.string.conf_device_tip);
							}
							mProcessHandler.sendMessage(msg);
							configEnded = true;
						}
						
						if(switchToSelectWifiStartTime!=0){
							long switchTime = System.currentTimeMillis()
									- switchToSelectWifiStartTime;
							// 90000 ms after the switch started. Zeroing the timestamp and setting
							// configEnded make the failure post only once.
							if(switchTime>MAX_SWITCH_TO_SELECT_WIFI_TIME){
								ECLog.i(TAG, "配置失败!切换网络:" + selectScanResult.SSID+ "失败!,耗时"
										+ (System.currentTimeMillis() - switchToSelectWifiStartTime)
										+ "毫秒");
								Message msg = new Message();
								msg.what = PROCESS_STATE_SWITCH_SELECT_FAILURE;
								mProcessHandler.sendMessage(msg);
								configEnded = true;
								switchToSelectWifiStartTime = 0;
							}
						}
						
						if(switchToDevWifiStartTime!=0){
							long switchTime = System.currentTimeMillis()
									- switchToDevWifiStartTime;
							// The limit is 180000 ms while an update is pending, else 90000 ms.
							if(switchTime>(isNeedUpdateDevice?MAX_SWITCH_TO_DEV_WIFI_TIME_WHEN_UPDATE:MAX_SWITCH_TO_DEV_WIFI_TIME)){
								ECLog.i(TAG, "配置失败!切换到终端网络:" + deviceAPSSID+ "失败!,耗时"
										+ (System.currentTimeMillis() - switchToDevWifiStartTime)
										+ "毫秒");
								Message msg = new Message();
								msg.what = SWITCH_TO_DEV_WIFI_ERROR;
								mProcessHandler.sendMessage(msg);
								configEnded = true;
								switchToDevWifiStartTime = 0;
							}
						}
						
						// Elapsed over the limit: 137500 ms of 275000 gives 50. The value is not
						// clamped, so the pass that detects the overall timeout reports just over
						// 100.
						int currProgress = (int) ((float) time / maxTime * 100);
						Message msg = new Message();
						msg.obj = currProgress;
						msg.what = PROCESS_STATE_UPDATE_PROGRESS;
						mProcessHandler.sendMessage(msg);
						Thread.sleep(500);
					} catch (Exception e) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException ie) {
						}
					}
				}
			};
		}.start();
	}

	/**
	 * Success only calls stop(); unlike stopWhenFailure it neither leaves the device AP nor
	 * rejoins the original wifi.
	 */
	private void processSuccess() {
		stop();
	}

	/**
	 * One callback serves every state code. Depending on the code, data is null, a message String,
	 * an Integer percent, an SSID or a copied scan list.
	 */
	public interface IProcessListener {
		void process(int state, Object data);
	}

	/**
	 * 注册wifi状态变化的广播
	 * 
	 * @param context
	 */
	public void registerWifiBroadcastReceiver(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		context.registerReceiver(wifiBroadcast, filter);
	}

	/**
	 * 注销wifi状态变化的广播
	 * 
	 * @param context
	 */
	public void unRegisWifiBroadcastReceiver(Context context) {
		// Unregistering a receiver that is not registered throws IllegalArgumentException. The
		// exception is caught and printed, so extra calls do not crash.
		try {
			context.unregisterReceiver(wifiBroadcast);
		} catch (Exception ie) {
			ie.printStackTrace();
		}
	}

	/**
	 * wifi状态变化回调
	 */
	private IWifiListener mWifiListener = new IWifiListener() {
		@Override
		public void onStateChange() {

		}

		// Each scan broadcast rebuilds the list and may trigger the switch back to the device AP
		// after an update.
		@Override
		public void onScanResult() {
			ECLog.d(TAG, "on scan result list");
			getScanResultList();
		}

		@Override
		public void onDisconnected() {

		}

		@Override
		public void onConnected() {
			// Does nothing once mIsStart is cleared. "<unknown ssid>" means not associated and is
			// ignored. Any real SSID stops the pending switch before the branch decides whether it
			// is the device AP, the chosen wifi or the phone's original network.
			if (ProcessorManager.isStart()) {// 配置没有结束
				WifiInfo wi = WifiController.getInstance().getWifiInfo();
				String ssid;
				ssid = wi.getSSID();
				if (ssid == null)
					return;
				ssid = ssid.replaceAll("\"", "");
				ECLog.i(TAG, "onConnected->wifi:" + ssid);
				if (!"<unknown ssid>".equals(ssid)) {
					switchWifiProcessor.stopSwitchWifi();
					// With an update pending, a connection before the package is sent starts the
					// send, and one after SEND_UPDATE_FILE_SUCCESS starts device talk, once per
					// run. Without an update, connectedDeviceAP runs once per run because of
					// haveConnectedAP.
					if (ssid.equals(deviceAPSSID)) {// 连接到设备AP
						if (isNeedUpdateDevice) {
							if (!mHaveSendFileToDev) {
								ECLog.i(TAG, "切换到设备网络:" + ssid + ",准备发送升级包给设备");
								mProcessHandler
										.sendEmptyMessage(PROCESS_STATE_SENDING_UPDATE_FILE);
								sendUpdateFileProcessor = new SendUpdateFileProcessor(
										mProcessHandler, updateFilePath);
								sendUpdateFileProcessor.start();
							} else {
								if (!haveConnectedAP) {// 之前没有连接终端的ap,现在连上了
									haveConnectedAP = true;
									switchToDevWifiStartTime=0;
									mProcessHandler
											.obtainMessage(PROCESS_STATE_CONNECTING_DEVICE)
											.sendToTarget();
									talkWithDeviceProcessor.doProcess();
								}
							}
						} else {
							if (!haveConnectedAP) {// 之前没有连接终端的ap,现在连上了
								haveConnectedAP = true;
								connectedDeviceAP();
							}
						}
					} else {// 连接到用户选择的wifi
						// With an update, joining the chosen wifi before the package is sent
						// starts the download. Once it is sent, joining starts online polling, but
						// only if the device AP was seen again in a scan. Without an update,
						// connectedSelectWifi decides between verification and polling.
						if (selectScanResult != null&& ssid.equals(selectScanResult.SSID)) {
							if (isNeedUpdateDevice) {
								if (!mHaveSendFileToDev) {
									ECLog.i(TAG,"连接上用户选择的wifi->准备下载升级包");
									mProcessHandler
											.sendEmptyMessage(PROCESS_STATE_DOWNLOADING_UPDATE_FILE);
									startDownloadUpdateFile(mUpdateFileUrl,
											mFileLength, mUpdateVersion);
								} else {
									ECLog.i(TAG,"连接上用户选择的wifi->开始轮询平台看设备是否connection成功");
									
									if(mScanedAPAfterUpdateDevice){
										Message msg = new Message();
										msg.what = ProcessorManager.PROCESS_STATE_BOND_DEVICE_ING;
										mProcessHandler.sendMessage(msg);
										startTimerToSeeDevIsConnected();
									}
								}
							} else {
								connectedSelectWifi();
							}
						} else if (mUserWifiConfiguration != null) {// 连接到最初的configuration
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
	};

	/**
	 * 过程状态变化回调
	 */
	private Handler mProcessHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// A Handler made with no arguments runs on the looper of the thread that created this
			// object. Results posted from worker threads and timers are therefore forwarded to the
			// listener there, and some cases also start the next step.
			switch (msg.what) {
			case PROCESS_STATE_SWITCH_SELECT_FAILURE:
				// stopWhenFailure reads this flag to decide whether to post the log-report
				// request.
				switchWifiError=true;
				processListener.process(PROCESS_STATE_SWITCH_SELECT_FAILURE,
						null);
				break;

			case PROCESS_STATE_VERIFY_NET_ING:
				processListener.process(PROCESS_STATE_VERIFY_NET_ING, null);
				break;

			case PROCESS_STATE_VERIFY_NET_SUCCESS:
				processListener.process(PROCESS_STATE_VERIFY_NET_SUCCESS, null);
				// Verification success moves the flow on to the server-address request.
				getServerIpAndPort();
				break;

			case PROCESS_STATE_VERIFY_NET_FAILURE:
				processListener.process(PROCESS_STATE_VERIFY_NET_FAILURE, null);
				break;

			case PROCESS_STATE_CONNECTING_DEVICE:
				processListener.process(PROCESS_STATE_CONNECTING_DEVICE, null);
				break;

			case PROCESS_STATE_CONNECT_DEVICE_SUCCESS:
				processListener.process(PROCESS_STATE_CONNECT_DEVICE_SUCCESS,
						null);
				break;

			case PROCESS_STATE_CONNECT_DEVICE_FAILURE:
				processListener.process(PROCESS_STATE_CONNECT_DEVICE_FAILURE,
						null);
				break;
			case PROCESS_STATE_TALKING_WITH_DEVICE:
				processListener.process(PROCESS_STATE_TALKING_WITH_DEVICE, null);
				break;
			case PROCESS_STATE_GET_SN_SUCCESS:
				processListener.process(PROCESS_STATE_GET_SN_SUCCESS, null);
				// 记录终端上传的SN,没有设备名时直接下发网络参数,否则先下发设备名
				mDeviceSN = talkWithDeviceProcessor.getDeviceSN();
				// With no device name, the DNS (static types only) and the network parameters are
				// sent now. Otherwise the name goes first, and SEND_DEV_NAME_SUCCESS sends them.
				if(deviceName == null)
				{
					if(devNetConfReq.getNetType()==NetType.WIRELINE_STATIC
							||devNetConfReq.getNetType()==NetType.WIFI_STATIC){
						// For the two static types, DNS is sent before the parameters: mDns plus a
						// fixed second address.
						talkWithDeviceProcessor.sendDNS(mDns,"202.96.134.133");
					}
					talkWithDeviceProcessor.sendSysNet(devNetConfReq);
				}else{
					talkWithDeviceProcessor.sendSysDevName(deviceName);
				}
				break;
			case PROCESS_STATE_GET_SN_FAILURE:
				processListener.process(PROCESS_STATE_GET_SN_FAILURE, null);
				break;
			case PROCESS_STATE_SEND_DEV_NAME_SUCCESS:
				processListener.process(PROCESS_STATE_SEND_DEV_NAME_SUCCESS,
						null);
				if(deviceName != null)
				{
					if(devNetConfReq.getNetType()==NetType.WIRELINE_STATIC
							||devNetConfReq.getNetType()==NetType.WIFI_STATIC){
						talkWithDeviceProcessor.sendDNS(mDns,"202.96.134.133");
					}
					talkWithDeviceProcessor.sendSysNet(devNetConfReq);
				}
				break;
			case PROCESS_STATE_SEND_DEV_NAME_FAILURE:
				processListener.process(PROCESS_STATE_SEND_DEV_NAME_FAILURE,
						null);
				break;
			case PROCESS_STATE_SEND_SYS_NET_SUCCESS:
				// Marks the parameters as sent before leaving the AP, so the next connection to a
				// normal network starts online polling rather than verification.
				successSendSysNet = true;
				talkWithDeviceProcessor.stop();
				// 现在网络参数下发了，可以切换到用户之前的wifi
				switchWifiProcessor.disconnectDevWifi();
				if (mPhoneNetType == Common.PHONE_TYPE_WIFI) {
					String wifiSSID = null;
					// Wire-line: the phone rejoins its original wifi from the saved configuration.
					// Wifi: it joins the chosen network with the same password, or the original
					// one when none was chosen. The SSID, which may be null, goes to the listener.
					if (netType.equals("line")) {// 声波有线配置完成，手机不需要配置，重新连接回原来的wifi上面就可以了
						if (mUserWifiConfiguration != null) {
							wifiSSID = mUserWifiConfiguration.SSID.replaceAll(
									"\"", "");
							ECLog.i(TAG, "重新连接到配置前的的wifi网络:" + wifiSSID);
							WifiController.getInstance().addNetWorkHasConfiged(
									mUserWifiConfiguration);
						}
					} else if (netType.equals("wifi")) {
						if (selectScanResult != null) {// 声波wifi配置过程直接连接到终端配的wifi上
							wifiSSID = selectScanResult.SSID;
							switchWifi(wifiSSID, password);
						} else {
							if (mUserWifiConfiguration != null) {
								wifiSSID = mUserWifiConfiguration.SSID
										.replaceAll("\"", "");
								ECLog.i(TAG, "重新连接到配置前的的wifi网络:" + wifiSSID);
								WifiController.getInstance().addNetWork(
										mUserWifiConfiguration);
							}
						}
					}
					// 通知已下发终端配置
					processListener.process(PROCESS_STATE_SEND_SYS_NET_SUCCESS,
							wifiSSID);
				} else {
					// On mobile data, polling waits until the connectivity receiver sees the
					// mobile network connect.
					ECLog.i(TAG, "已将有线网络参数发给终端设备,等mobile网络恢复连接后会去reportConnection给平台");
					if(mPhoneNetType==Common.PHONE_TYPE_MOBILE){
						registerMobileNetReceiver();
					}
				}
				break;
			case PROCESS_STATE_SEND_SYS_NET_FAILURE:
				talkWithDeviceProcessor.stop();
				processListener.process(PROCESS_STATE_SEND_SYS_NET_FAILURE, null);
				break;
			case PROCESS_STATE_BOND_DEVICE_ING:
				processListener.process(PROCESS_STATE_BOND_DEVICE_ING, null);
				break;
			case PROCESS_STATE_BOND_DEVICE_SUCCESS:
				// Measured from the last updateProgressBar call: 95000 ms logs 95.
				long processTotalTime = System.currentTimeMillis()
						- startConfigTime;
				ECLog.i(TAG, "-------->总配置时间:" + processTotalTime / 1000 + "秒");
				processListener.process(PROCESS_STATE_BOND_DEVICE_SUCCESS,
						null);
				processSuccess();
				break;
			case PROCESS_STATE_BOND_DEVICE_FAILURE:
				processTotalTime = System.currentTimeMillis() - startConfigTime;
				ECLog.i(TAG, "-------->总配置时间:" + processTotalTime / 1000 + "秒");
				// A String obj comes from the watchdog timeout; any other non-null obj is cast to
				// BondRspEntity and its message is forwarded, and null passes through. Every bond
				// failure ends with stopWhenFailure.
				if (msg.obj != null) {
					if(msg.obj instanceof String){
						processListener.process(PROCESS_STATE_BOND_DEVICE_FAILURE, msg.obj);
					}else{
						BondRspEntity rsp = (BondRspEntity) msg.obj;
						processListener.process(PROCESS_STATE_BOND_DEVICE_FAILURE, rsp.getMsg());
					}
				} else {
					processListener.process(PROCESS_STATE_BOND_DEVICE_FAILURE,
							null);
				}
				stopWhenFailure();
				break;
			case PROCESS_STATE_WIFI_SCAN_RESULT:
				List<ScanResult> tempList = new ArrayList<ScanResult>();
				tempList.addAll(scanResultList);
				processListener.process(PROCESS_STATE_WIFI_SCAN_RESULT,
						tempList);
				break;
			case PROCESS_STATE_UPDATE_PROGRESS:
				// The watchdog always sets obj to an Integer for this code, so the unboxing cast
				// holds.
				int value = (Integer) msg.obj;
				processListener.process(PROCESS_STATE_UPDATE_PROGRESS,
						value);
				break;
			case PROCESS_STATE_SWITCH_SELECT_SUCCESS:
				processListener.process(PROCESS_STATE_SWITCH_SELECT_SUCCESS,
						null);
				break;
			case PROCESS_STATE_SWITCH_SELECT_WIFI:
				processListener.process(PROCESS_STATE_SWITCH_SELECT_WIFI,
						null);
				break;
			case PROCESS_STATE_CONFIG_FAILURE:
				String failureMsg = (String) msg.obj;
				processListener.process(PROCESS_STATE_CONFIG_FAILURE,
						failureMsg);
				break;
			case PROCESS_STATE_REPORT_LOG_AFTER_SWITCH_WIFI_ERROR:
				processListener.process(PROCESS_STATE_REPORT_LOG_AFTER_SWITCH_WIFI_ERROR, null);
				break;
			case SWITCH_TO_DEV_WIFI_ERROR:
				processListener.process(SWITCH_TO_DEV_WIFI_ERROR, null);
				break;
			// Only records that the package was sent; the switch back to the device AP comes from
			// getScanResultList when its AP shows up again.
			case PROCESS_STATE_SEND_UPDATE_FILE_SUCCESS:
				mHaveSendFileToDev = true;
				break;
			// Both outcomes start the device-AP switch and its timeout. On failure the flow goes
			// on without setting an address.
			case PROCESS_STATE_GET_SERVER_IP_SUCCESS:
				switchToDevWifiStartTime = System.currentTimeMillis();
				switchWifiProcessor.switchToDevWifi(deviceAPSSID);
				break;
			case PROCESS_STATE_GET_SERVER_IP_FAILED:
				ECLog.i(TAG,"get server ip fialed");
				switchToDevWifiStartTime = System.currentTimeMillis();
				switchWifiProcessor.switchToDevWifi(deviceAPSSID);
				break;
			}
		};
	};
	/**
	 * Makes the post-update AP switch in getScanResultList happen once, and gates online polling
	 * in onConnected. Both start methods reset it.
	 */
	boolean mScanedAPAfterUpdateDevice=false;
	private SendUpdateFileProcessor sendUpdateFileProcessor;

	/**
	 * 找到设备的wifi热点,并成功连接
	 */
	private void connectedDeviceAP() {
		// Logs the switch time, then zeroes the timestamp so the watchdog stops timing this
		// switch.
		ECLog.i(TAG, "成功切换终端网络:" + deviceAPSSID + ","+"耗时"
				+ (System.currentTimeMillis() - switchToDevWifiStartTime)
				+ "毫秒");
		switchToDevWifiStartTime = 0;
		mProcessHandler.obtainMessage(PROCESS_STATE_CONNECTING_DEVICE)
				.sendToTarget();
		talkWithDeviceProcessor.doProcess();
	}

	/**
	 * 找到用户选择的wifi热点,并成功连接
	 */
	private void connectedSelectWifi() {
		// On the first connection after startProcessInWifi it reports switch success, stops the
		// switch timer and waits 3 s before verifying. After the parameters were sent, a later
		// connection starts online polling, unless no SN was received.
		if (mShouldVerifyWifi) {
			ECLog.i(TAG, "成功切换到用户选择的网络:" + selectScanResult.SSID + "信号值:"
					+ selectScanResult.level + "," + "耗时"
					+ (System.currentTimeMillis() - switchToSelectWifiStartTime)
					+ "毫秒");
			mProcessHandler.obtainMessage(PROCESS_STATE_SWITCH_SELECT_SUCCESS)
					.sendToTarget();
			switchToSelectWifiStartTime = 0;
			mProcessHandler.postDelayed(new Runnable() {//延时3秒再去验证网络
						@Override
						public void run() {
							// 流程已结束(用户离开了配置页面)就不再验证
							if (configEnded) {
								return;
							}
							mProcessHandler.obtainMessage(PROCESS_STATE_VERIFY_NET_ING).sendToTarget();
							verifyNetProcessor.setStartConfigTime(startConfigTime, CONFIG_MAX_TIME);
							verifyNetProcessor.doProcess();
						}
					}, 3000);
			mShouldVerifyWifi = false;
		} else if (successSendSysNet) {
			successSendSysNet = false;
			// mDeviceSN comes from GET_SN_SUCCESS. Without it the run is reported as a config
			// failure instead of polling.
			if (mDeviceSN == null) {
				ECLog.e(TAG, "device SN is null");
				notifyConfigFailure(UIUtils.getString(R.string.getsn_error));
			} else {
				if(selectScanResult!=null){
					ECLog.i(TAG, "终端参数配置完成,成功切换到网络:" + selectScanResult.SSID);
				}else if(mUserWifiConfiguration!=null){
					ECLog.i(TAG, "终端参数配置完成,成功切换到网络:" + mUserWifiConfiguration.SSID);
				}
				Message msg = new Message();
				msg.what = ProcessorManager.PROCESS_STATE_BOND_DEVICE_ING;
				mProcessHandler.sendMessage(msg);
				startTimerToSeeDevIsConnected();
			}
		}
	}

	/**
	 * 平台保存网络配置信息(只是作为记录)
	 */
	void saveNet(){
		// Called once the device is online; the reply is ignored. For wifi it records the chosen
		// SSID and password, so selectScanResult must be non-null. For wire-line it records a
		// localized label and an empty password.
		SaveDeviceNetReq req=new SaveDeviceNetReq();
		req.setCreator(Common.ACCOUNT.getAccountId());
		req.setCreatorid(Common.ACCOUNT.getAccountId());
		req.setDeviceId(mDeviceId);
		if(!netType.equals("line")){
			req.setNetname(selectScanResult.SSID);
			req.setNetpwd(password);
		}else{
			req.setNetname(UIUtils.getString(R.string.wire_network));
			req.setNetpwd("");
		}
		req.setNettype(netType);
		ECVolley.request(1, "/saveDeviceNetworkConfig.do", req, SaveDeviceNetRsp.class, new IRequestListener<BaseRsp>() {
			@Override
			public void response(BaseRsp response) {
				if(response.isSuccess()){
					
				}
			}
			@Override
			public void error(String errorMsg) {
			}
		}, ECApp.getInstance(), null);
	}

	/**
	 * 获取手机原来连接的wifi的ssid
	 * 
	 * @return
	 */
	public String getUserWifiSSID() {
		// Returns the quotes-stripped SSID of the recorded configuration, or null when the phone
		// was not on a saved wifi at construction.
		return mUserWifiConfiguration != null ? mUserWifiConfiguration.SSID
				.replaceAll("\"", "") : null;
	}
	
	/**
	 * 开启一个定时器，轮询设备是否connection
	 */
	private void startTimerToSeeDevIsConnected(){
		// Polls at once and then every 3000 ms, on the Timer's own thread. The first online reply
		// or stop() cancels it.
		startToSeeDevIsConnTime=System.currentTimeMillis();
		seeDevIsConnTimer=new Timer();
		seeDevIsConnTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				requestDevIsOnline();
			}
		}, 0, SEE_DEV_IS_CONN_PERIOD);
	}

	DevIsConnectedReq devIsConnectReq;
	
	/**
	 * 配置流程结束后，给平台发接口的监听器
	 */
	private IRequestListener<GetDeviceDetailRsp> mDevIsOnlineListener=new IRequestListener<GetDeviceDetailRsp>(){
		@Override
		public void response(GetDeviceDetailRsp response) {
			// Only a successful reply that reports online ends polling; failures and error
			// callbacks leave the timer running. Once the timer reference is null, later replies
			// are ignored, so saveNet and BOND_DEVICE_SUCCESS are not repeated by them.
			if(seeDevIsConnTimer!=null&&response.isSuccess()&&response.getResult().isOnline()){
				if(seeDevIsConnTimer!=null){
					seeDevIsConnTimer.cancel();
					seeDevIsConnTimer=null;
				}
				ECLog.i(TAG, "---->收到平台回应:设备["+mDeviceSN+"]成功登录!");
				saveNet();
				mProcessHandler.obtainMessage(PROCESS_STATE_BOND_DEVICE_SUCCESS).sendToTarget();
			}
		}
		@Override
		public void error(String errorMsg) {
		}
	};
	
	/**
	 * 请求接口，判断设备是否onLine
	 */
	void requestDevIsOnline(){
		// Called from the Timer thread, one request per tick, each asking for the detail of
		// mDeviceId.
		GetDeviceDetailReq req=new GetDeviceDetailReq();
		req.setDeviceId(mDeviceId);
		//请求myDeviceDetail接口刷新连接状态
		ECVolley.request(1, "/myDeviceDetail.do", req, GetDeviceDetailRsp.class, mDevIsOnlineListener, ECApp.getInstance(), null);
	}
	
	private void requestDevShop() {
		// Asks whether the device with mDeviceSN is already bound; mDevIsBondedListener handles
		// the reply.
		GetDevShopReq reqEntity = new GetDevShopReq(mDeviceSN); 
		ECVolley.request(1, "/checkBound.do", reqEntity, GetDevShopRsp.class, mDevIsBondedListener, ECApp.getInstance(), null);
	}
	
	/**
	 * 切换网络并连接上
	 * @param ssid 要连接的网络的ssid
	 * @param password 网络密码
	 */
	private void switchWifi(String ssid, String password) {
		// The security settings always come from selectScanResult.capabilities, whatever ssid is
		// passed, so selectScanResult must be non-null.
		String capabilities = selectScanResult.capabilities;
		// "[ESS]" alone means the network advertises no security flags, so no encrypt type is set
		// on this path.
		if (capabilities.equals("[ESS]")) {
			switchWifiProcessor.setKeyType(17);
		} else {
			// Tests run in the order WEP, WPA, WPS, and "WPA2" already contains "WPA". If none
			// matches, no key type is set here.
			if (capabilities.contains("WEP")) {
				switchWifiProcessor.setKeyType(18);
			} else if (capabilities.contains("WPA")
					|| capabilities.contains("WPA2")) {
				switchWifiProcessor.setKeyType(19);
			} else if (capabilities.contains("WPS")) {// wifi名称最后带WPS结尾
				switchWifiProcessor
						.setKeyType(17);
			}
			int encryptType;
			// "[WPA2-PSK-CCMP+TKIP][ESS]" contains both ciphers and gives 3. A string with neither
			// cipher falls back to 1.
			if (capabilities.contains("CCMP")
					&& capabilities.contains("TKIP")) {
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
	 * 查询设备是否已绑定的监听器，未绑定则调用绑定接口
	 */
	private IRequestListener<GetDevShopRsp> mDevIsBondedListener = new IRequestListener<GetDevShopRsp>() {

		@Override
		public void response(GetDevShopRsp response) {
			// Status 0 means the bound state was read. A bound device goes straight to success
			// with the response as obj; the success case does not read obj. An unbound device, or
			// any other status, goes to the bond processor.
			if (response.getStatus() == 0) {// 成功请求到后台是否绑定
				boolean isBonded = response.isBondState();
				if (isBonded) {
					ECLog.i(TAG, "此设备已经绑定!无需调用绑定接口,配置成功");
					Message msg = new Message();
					msg.what = ProcessorManager.PROCESS_STATE_BOND_DEVICE_SUCCESS;
					msg.obj = response;
					mProcessHandler.sendMessage(msg);
				} else {// 绑定
					bondDeviceProcessor.setDeviceSN(mDeviceSN, mBDLocation);
					ECLog.i(TAG, "准备调用接口，绑定平台");
					bondDeviceProcessor.doProcess();
				}
			} else {
				bondDeviceProcessor.setDeviceSN(mDeviceSN, mBDLocation);
				ECLog.i(TAG, "准备调用接口，绑定平台");
				bondDeviceProcessor.doProcess();
			}
		}

		@Override
		public void error(String errorMsg) {
			// A network error also falls back to bonding, unless the run has already ended.
			if(!configEnded){
				bondDeviceProcessor.setDeviceSN(mDeviceSN, mBDLocation);
				ECLog.i(TAG, "准备调用接口，绑定平台");
				bondDeviceProcessor.doProcess();
			}
		}

	};

	/**
	 * 结束流程，但配置流程不一定已经完成,配置流程中的验证网络等其他过程可能还没有终止
	 */
	public void stop() {
		// Clears the start flag, detaches the wifi listener, sets configEnded and cancels online
		// polling. configEnded also ends the watchdog and the pending verify runnable. It then
		// stops three of the processors; receivers stay registered.
		mIsStart = false;
		wifiBroadcast.removeWifiListener(mWifiListener);
		configEnded = true;
		if(seeDevIsConnTimer!=null){
			seeDevIsConnTimer.cancel();
			seeDevIsConnTimer=null;
		}
		switchWifiProcessor.stopSwitchWifi();
		verifyNetProcessor.stop();
		talkWithDeviceProcessor.stop();
	}

	/**
	 * 声波配置失败，结束流程，配置流程完成
	 */
	public void stopWhenFailure() {
		mIsStart = false;
		// Leaves the device AP first, then rejoins the original wifi when one was recorded. The
		// log-report request is posted only when the failure followed a failed switch to the
		// chosen wifi.
		switchWifiProcessor.disconnectDevWifi();
		if (mUserWifiConfiguration != null) {// 重新连接到原来的wifi网络
			ECLog.i(TAG, "重新连接到用户的网络:" + mUserWifiConfiguration.SSID);
			WifiController.getInstance().addNetWork(mUserWifiConfiguration);
			if(switchWifiError){
				mProcessHandler.obtainMessage(PROCESS_STATE_REPORT_LOG_AFTER_SWITCH_WIFI_ERROR).sendToTarget();
			}
		}
		stop();
	}
	
	private class ConnectionChangeReceiver extends BroadcastReceiver{   
		   
	    @Override   
	    public void onReceive(Context context, Intent intent){   
	        // Reacts only to the mobile network being connected, and only once per parameter send,
	        // because successSendSysNet is cleared before polling starts.
	        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        if(mobNetInfo != null && mobNetInfo.isConnected())
	        {   
	            Log.i(TAG, "-------->onConnected to:" + mobNetInfo.getTypeName());
	            if (successSendSysNet) {
					successSendSysNet = false;
					Message msg = new Message();
					msg.what = ProcessorManager.PROCESS_STATE_BOND_DEVICE_ING;
					mProcessHandler.sendMessage(msg);
					startTimerToSeeDevIsConnected();
				}
	        }   
	    }   
	}
	
	/**
	 * Reuses one receiver instance and sets mRegisterMobileReceiver, so
	 * unRigisterMobileConnReceiver knows there is something to unregister.
	 */
	private void registerMobileNetReceiver(){
		IntentFilter mFilter = new IntentFilter();   
	    mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);   
	    if(connReceiver == null){
	    	connReceiver = new ConnectionChangeReceiver();
	    }
	    mRegisterMobileReceiver=true;
	    ECApp.getInstance().registerReceiver(connReceiver, mFilter); 
	}
	
	/**
	 * 解除移动网络连接监听广播接收器
	 */
	public void unRigisterMobileConnReceiver(){
		// The flag prevents unregistering a receiver that was never registered, which would throw
		// IllegalArgumentException.
		if(mRegisterMobileReceiver){
			ECApp.getInstance().unregisterReceiver(connReceiver); 
			mRegisterMobileReceiver=false;
		}
	}
	
}
