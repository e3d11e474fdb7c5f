/*
 * Lets the user choose how a device joins the network: a scanned wifi with its password, or wired,
 * each with DHCP or a static IP. startConfig validates the form, builds a TcpUpdDevNetConfReq and
 * hands it to the ProcessorManager made in createEngine. The manager reports scan results,
 * progress and each stage through process, which updates the progress view and ends the run
 * through endConfig or failConfig. mRunning marks a run in progress, gates stage updates and makes
 * the final dialog appear only once. The engine calls are protected methods that can be
 * overridden, along with contentLayout.
 */
package com.solrinix.ec.act;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.IxveBex;
import com.solrinix.ec.adapter.WifiListAdapter;
import com.solrinix.ec.bean.setting.device.ReportConfigLogReq;
import com.solrinix.ec.business.ProcessorManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.FileUtils;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.wifi.WifiController;
import com.solrinix.ec.wifi.message.Authentication;
import com.solrinix.ec.wifi.message.EncryptionType;
import com.solrinix.ec.wifi.message.NetType;
import com.solrinix.ec.wifi.message.TcpUpdDevNetConfReq;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备网络配置页面: 选择设备要连接的wifi(或有线), 可选静态IP, 然后由ProcessorManager
 * 切换到设备热点下发网络参数, 等待设备上线.
 * extras: ssid(设备热点), name, imei, deviceid
 */
public class DevNetworkAct extends BaseActivity implements ProcessorManager.IProcessListener {

	protected String imei;
	protected String deviceId;
	private String deviceName;
	private String apSsid;

	private ProcessorManager mManager;
	private WifiListAdapter mAdapter;
	/**
	 * Null until the user taps a list entry; startConfig refuses a wifi run without it.
	 */
	private ScanResult mSelected;// 用户选择的wifi
	/**
	 * True from a valid start until endConfig or onDestroy clears it.
	 */
	protected boolean mRunning;// 配置进行中

	private RadioGroup rgMode;
	private CheckBox cbStatic;
	private EditText etPassword, etIp, etNetmask, etGateway, etDns;
	private View llForm, llWifi, llStatic, llProgress;
	private ProgressBar pbProgress;
	private TextView tvSsid, tvProgress, tvState;
	protected TextView tvTitle;

	/** 是否为点分十进制的 IPv4 地址 */
	public static boolean isIPAddress(String ip) {
		// Limit -1 keeps trailing empty parts, so "1.2.3.4." splits into five parts and is
		// rejected.
		String[] parts = ip.split("\\.", -1);
		if (parts.length != 4) {
			return false;
		}
		for (String part : parts) {
			if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentLayout());
		apSsid = getIntent().getStringExtra("ssid");
		deviceName = getIntent().getStringExtra("name");
		imei = getIntent().getStringExtra("imei");
		deviceId = getIntent().getStringExtra("deviceid");

		tvTitle = (TextView) findViewById(R.id.tv_title);
		// Falls back to imei when no name was passed.
		tvTitle.setText(StringUtils.isEmpty(deviceName) ? imei : deviceName);
		rgMode = (RadioGroup) findViewById(R.id.rg_mode);
		cbStatic = (CheckBox) findViewById(R.id.cb_static);
		etPassword = (EditText) findViewById(R.id.et_password);
		etIp = (EditText) findViewById(R.id.et_ip);
		etNetmask = (EditText) findViewById(R.id.et_netmask);
		etGateway = (EditText) findViewById(R.id.et_gateway);
		etDns = (EditText) findViewById(R.id.et_dns);
		llForm = findViewById(R.id.ll_form);
		llWifi = findViewById(R.id.ll_wifi);
		llStatic = findViewById(R.id.ll_static);
		llProgress = findViewById(R.id.ll_progress);
		pbProgress = (ProgressBar) findViewById(R.id.pb_progress);
		tvSsid = (TextView) findViewById(R.id.tv_ssid);
		tvProgress = (TextView) findViewById(R.id.tv_progress);
		tvState = (TextView) findViewById(R.id.tv_state);

		mAdapter = new WifiListAdapter(this, new ArrayList<ScanResult>());
		ListView lvWifi = (ListView) findViewById(R.id.lv_wifi);
		lvWifi.setAdapter(mAdapter);
		lvWifi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSelected = (ScanResult) mAdapter.getItem(position);
				tvSsid.setText(getString(R.string.dev_net_selected, mSelected.SSID));
				// Open networks need no password, so the field is disabled for them.
				etPassword.setEnabled(!isOpenWifi(mSelected));
			}
		});
		rgMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				llWifi.setVisibility(checkedId == R.id.rb_wifi ? View.VISIBLE : View.GONE);
			}
		});
		cbStatic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				llStatic.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			}
		});
		findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanWifi();
			}
		});
		findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startConfig();
			}
		});
		findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if (!WifiController.getInstance().isWifiOpen()) {
			WifiController.getInstance().openWifi();
		}
		// The engine must exist before scanWifi, which calls into it.
		createEngine();
		scanWifi();
	}

	protected int contentLayout() {
		return R.layout.activity_dev_network;
	}

	/** 创建配置引擎并注册wifi广播 */
	protected void createEngine() {
		mManager = new ProcessorManager(this, apSsid, deviceName, imei, deviceId);
		mManager.registerWifiBroadcastReceiver(this);
	}

	protected void scanWifi() {
		mManager.startScanWifi();
	}

	protected void startInWifi(ScanResult scanResult, String password, TcpUpdDevNetConfReq req, String dns) {
		mManager.startProcessInWifi(scanResult, password, req, null, 0, null, dns);
	}

	protected void startInWireLine(TcpUpdDevNetConfReq req, String dns) {
		mManager.startProcessInWireLine(req, null, 0, null, dns);
	}

	/** 中途失败或退出: 结束流程并连回用户原来的wifi */
	protected void stopEngine() {
		mManager.stopWhenFailure();
	}

	protected void releaseEngine() {
		mManager.unRegisWifiBroadcastReceiver(this);
		mManager.unRigisterMobileConnReceiver();
	}

	@Override
	protected void onDestroy() {
		// Leaving during a run stops the engine first; the receivers are unregistered in every
		// case.
		if (mRunning) {
			mRunning = false;
			stopEngine();
		}
		releaseEngine();
		super.onDestroy();
	}

	/** 没有 WEP/WPA/RSN 标记的是开放网络 */
	private static boolean isOpenWifi(ScanResult sr) {
		// For example "[WPA2-PSK-CCMP][ESS]" contains WPA and is secured, while "[ESS]" is open;
		// null capabilities count as open.
		String caps = sr.capabilities == null ? "" : sr.capabilities;
		return !caps.contains("WEP") && !caps.contains("WPA") && !caps.contains("RSN");
	}

	/** 校验输入, 生成设备网络参数并开始配置 */
	private void startConfig() {
		boolean wifi = rgMode.getCheckedRadioButtonId() == R.id.rb_wifi;
		boolean isStatic = cbStatic.isChecked();
		// The wired or wifi choice combined with static or DHCP picks one of the four types.
		NetType type = wifi ? (isStatic ? NetType.WIFI_STATIC : NetType.WIFI_DHCP)
				: (isStatic ? NetType.WIRELINE_STATIC : NetType.WIRELINE_DHCP);
		TcpUpdDevNetConfReq req = new TcpUpdDevNetConfReq(type);
		if (wifi) {
			if (mSelected == null) {
				AppUtils.showToast(this, R.string.dev_net_select_wifi);
				return;
			}
			// Open networks always send an empty password, whatever the field holds.
			String pwd = isOpenWifi(mSelected) ? "" : etPassword.getText().toString();
			if (!isOpenWifi(mSelected) && pwd.length() == 0) {
				AppUtils.showToast(this, R.string.dev_net_input_password);
				return;
			}
			// Lengths are compared after StringUtils.toBytes: at most 32 for the SSID and 64 for
			// the password.
			if (StringUtils.toBytes(mSelected.SSID).length > 32 || StringUtils.toBytes(pwd).length > 64) {
				AppUtils.showToast(this, R.string.dev_net_too_long);
				return;
			}
			String caps = mSelected.capabilities;
			req.setSsid(mSelected.SSID);
			req.setPassword(pwd);
			// WPA2 or RSN is tested before plain WPA because "WPA2" also contains "WPA"; WEP maps
			// to SHARED, and an open network keeps the request's default.
			if (caps.contains("WPA2") || caps.contains("RSN")) {
				req.setAuthentication(Authentication.WPA2_PSK);
			} else if (caps.contains("WPA")) {
				req.setAuthentication(Authentication.WPA_PSK);
			} else if (caps.contains("WEP")) {
				req.setAuthentication(Authentication.SHARED);
			}
			// CCMP gives AES and TKIP gives TKIP, so "[WPA-PSK-CCMP+TKIP]" becomes AES; a network
			// whose authentication is not OPEN and that names neither cipher also gets AES.
			if (caps.contains("WEP")) {
				req.setEncryptionType(EncryptionType.WEP);
			} else if (caps.contains("CCMP")) {
				req.setEncryptionType(EncryptionType.AES);
			} else if (caps.contains("TKIP")) {
				req.setEncryptionType(EncryptionType.TKIP);
			} else if (req.getAuthentication() != Authentication.OPEN) {
				req.setEncryptionType(EncryptionType.AES);
			}
		}
		// Stays null for DHCP; it is passed separately from req.
		String dns = null;
		if (isStatic) {
			String ip = etIp.getText().toString().trim();
			String mask = etNetmask.getText().toString().trim();
			String gateway = etGateway.getText().toString().trim();
			dns = etDns.getText().toString().trim();
			// All four fields must be dotted IPv4 addresses; the DNS is checked here but not
			// stored in req.
			if (!isIPAddress(ip) || !isIPAddress(mask) || !isIPAddress(gateway) || !isIPAddress(dns)) {
				AppUtils.showToast(this, R.string.dev_net_invalid_ip);
				return;
			}
			req.setIp(ip);
			req.setNetmask(mask);
			req.setGateway(gateway);
		}
		// Set only after validation passes, so a rejected form starts no run.
		mRunning = true;
		llForm.setVisibility(View.GONE);
		llProgress.setVisibility(View.VISIBLE);
		showProgress(0);
		if (wifi) {
			showState(R.string.dev_net_switching);
			startInWifi(mSelected, req.getPassword(), req, dns);
		} else {
			showState(R.string.dev_net_verifying);
			startInWireLine(req, dns);
		}
	}

	protected void setWifiList(List<ScanResult> list) {
		mAdapter.setWifiList(list);
	}

	protected void showProgress(int progress) {
		// Values above 100 are shown as 100.
		int p = Math.min(progress, 100);
		pbProgress.setProgress(p);
		tvProgress.setText(p + "%");
	}

	protected void showState(int resId) {
		tvState.setText(resId);
	}

	/** 中途失败: 结束流程后提示 */
	protected void failConfig(Object msg) {
		// The manager is stopped first; endConfig then alerts only if mRunning is still set.
		stopEngine();
		endConfig(false, msg);
	}

	/**
	 * 流程结束, 只提示一次; 成功时点确定关闭页面, 失败时回到表单可重新配置
	 */
	protected void endConfig(final boolean success, Object msg) {
		// Only one end per run: any later success or failure report is ignored.
		if (!mRunning) {
			return;
		}
		mRunning = false;
		// A String message is shown as it is; anything else, null included, gets the generic
		// success or failure text.
		String text = msg instanceof String ? (String) msg
				: getString(success ? R.string.dev_net_success : R.string.dev_net_fail);
		AppUtils.showAlertDlg(text, this, new Runnable() {
			@Override
			public void run() {
				// On failure the form comes back with its inputs, so the user can edit it and
				// retry.
				if (success) {
					finish();
				} else {
					llProgress.setVisibility(View.GONE);
					llForm.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void process(int state, Object data) {
		// Scan results and the failure log are handled even when no run is active; every case
		// below needs mRunning.
		if (state == ProcessorManager.PROCESS_STATE_WIFI_SCAN_RESULT) {
			setWifiList((List<ScanResult>) data);
			return;
		}
		if (state == ProcessorManager.PROCESS_STATE_REPORT_LOG_AFTER_SWITCH_WIFI_ERROR) {
			// 切换wifi失败后未必有网络: 配网日志存到bond.log, 由ECApp.checkAndReport补报
			ReportConfigLogReq req = new ReportConfigLogReq(imei, Common.ACCOUNT.getAccountId(),
					ProcessorManager.getLogInfo(), false, ProcessorManager.PROCESS_STATE_SWITCH_SELECT_FAILURE);
			FileUtils.serializableObjectOnAppPath(req, this, IxveBex.BOND_LOG_FILE_NAME);
			return;
		}
		if (!mRunning) {
			return;
		}
		switch (state) {
		case ProcessorManager.PROCESS_STATE_UPDATE_PROGRESS:
			showProgress((Integer) data);
			break;
		case ProcessorManager.PROCESS_STATE_SWITCH_SELECT_WIFI:
			showState(R.string.dev_net_switching);
			break;
		case ProcessorManager.PROCESS_STATE_SWITCH_SELECT_SUCCESS:
			showState(R.string.dev_net_switched);
			break;
		case ProcessorManager.PROCESS_STATE_VERIFY_NET_ING:
			showState(R.string.dev_net_verifying);
			break;
		case ProcessorManager.PROCESS_STATE_VERIFY_NET_SUCCESS:
			showState(R.string.dev_net_verify_ok);
			break;
		case ProcessorManager.PROCESS_STATE_CONNECTING_DEVICE:
			showState(R.string.dev_net_connecting_dev);
			break;
		// Several stages share a single status text.
		case ProcessorManager.PROCESS_STATE_CONNECT_DEVICE_SUCCESS:
		case ProcessorManager.PROCESS_STATE_TALKING_WITH_DEVICE:
			showState(R.string.dev_net_talking);
			break;
		case ProcessorManager.PROCESS_STATE_GET_SN_SUCCESS:
		case ProcessorManager.PROCESS_STATE_SEND_DEV_NAME_SUCCESS:
			showState(R.string.dev_net_sending);
			break;
		case ProcessorManager.PROCESS_STATE_SEND_SYS_NET_SUCCESS:
		case ProcessorManager.PROCESS_STATE_BOND_DEVICE_ING:
			showState(R.string.dev_net_waiting_online);
			break;
		case ProcessorManager.PROCESS_STATE_BOND_DEVICE_SUCCESS:
			endConfig(true, null);
			break;
		case ProcessorManager.PROCESS_STATE_BOND_DEVICE_FAILURE:
			// ProcessorManager 已自行结束流程
			endConfig(false, data);
			break;
		// These failures stop the manager through failConfig before the run ends.
		case ProcessorManager.PROCESS_STATE_SWITCH_SELECT_FAILURE:
			failConfig(getString(R.string.dev_net_switch_fail));
			break;
		case ProcessorManager.PROCESS_STATE_VERIFY_NET_FAILURE:
			failConfig(getString(R.string.dev_net_verify_fail));
			break;
		case ProcessorManager.PROCESS_STATE_CONNECT_DEVICE_FAILURE:
			failConfig(getString(R.string.dev_net_connect_dev_fail));
			break;
		case ProcessorManager.PROCESS_STATE_GET_SN_FAILURE:
			failConfig(getString(R.string.getsn_error));
			break;
		case ProcessorManager.PROCESS_STATE_SEND_DEV_NAME_FAILURE:
		case ProcessorManager.PROCESS_STATE_SEND_SYS_NET_FAILURE:
			failConfig(getString(R.string.dev_net_send_fail));
			break;
		case ProcessorManager.SWITCH_TO_DEV_WIFI_ERROR:
			failConfig(getString(R.string.switch_wifi_error));
			break;
		case ProcessorManager.PROCESS_STATE_CONFIG_FAILURE:
			// data goes on to endConfig: a String is shown, anything else gets the generic failure
			// text.
			failConfig(data);
			break;
		default:
			break;
		}
	}
}
