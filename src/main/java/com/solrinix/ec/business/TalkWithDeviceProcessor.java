/*
 * Runs a TCP exchange with a device through the WifiSocketClient singleton and reports each stage
 * to the owning Handler as ProcessorManager state codes. doProcess registers the socket listener
 * and connects on a new thread. The first onConnected sends a log request, and each reply then
 * triggers the next step: log, then version, then either the server address (when setIpAndPort was
 * called first) or the serial number. Most requests are kept in currentReq and resent once by a
 * timer unless a reply cancels it within three seconds. stop cancels that timer and releases the
 * socket once per session.
 */
package com.solrinix.ec.business;

import android.os.Handler;
import android.os.Message;

import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.wifi.message.TcpBaseReq;
import com.solrinix.ec.wifi.message.TcpBaseRsp;
import com.solrinix.ec.wifi.message.TcpGetDevLogReq;
import com.solrinix.ec.wifi.message.TcpGetDeviceSnReq;
import com.solrinix.ec.wifi.message.TcpGetDeviceSnRsp;
import com.solrinix.ec.wifi.message.TcpGetDeviceVersionReq;
import com.solrinix.ec.wifi.message.TcpGetDeviceVersionRsp;
import com.solrinix.ec.wifi.message.TcpSetDevNameReq;
import com.solrinix.ec.wifi.message.TcpUpdDevDNSConfReq;
import com.solrinix.ec.wifi.message.TcpUpdDevNetConfReq;
import com.solrinix.ec.wifi.message.TcpUpdSetServerIpReq;
import com.solrinix.ec.wifi.socket.ISocketListener;
import com.solrinix.ec.wifi.socket.WifiSocketClient;

import java.util.Timer;
import java.util.TimerTask;

public class TalkWithDeviceProcessor extends Processor {

	private static String TAG = TalkWithDeviceProcessor.class.getSimpleName();
	private String mImei;

	/**
	 * Makes onConnected post its two state messages and send the log request only once, until
	 * doProcess or stop resets it.
	 */
	private boolean mSendedMsg = false;
	// 是否被释放了相关连接
	private boolean stoped = false;

	private String ip = null;
	private int port;
	private String deviceSN;

	/**
	 * Request the timer resends. Every send helper except getBondLog sets it, and only cancelTimer
	 * clears it.
	 */
	private TcpBaseReq currentReq;
	private Timer sendTimer;
	/**
	 * Milliseconds to wait for a reply before the single resend.
	 */
	private static final long SEND_TOLERENCE_TIME = 3000;

	public TalkWithDeviceProcessor(Handler handler, String imei) {
		super(handler);
		mImei = imei;
	}

	/**
	 * Replaces any pending timer with a one-shot task. The task reads currentReq when it fires, so
	 * it resends whatever request is current at that moment. If that reply is also lost, this
	 * timer does not send it again.
	 */
	void startTimer() {
		if (sendTimer != null) {
			sendTimer.cancel();
			sendTimer = null;
		}
		sendTimer = new Timer();
		sendTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				TcpBaseReq req = currentReq;
				if (req == null) {
					return;
				} else {
					WifiSocketClient.instance().sendMsg(req);
					ECLog.i(TAG, "resend msg:" + req.toString());
				}
			}
		}, SEND_TOLERENCE_TIME);
	}

	/**
	 * currentReq is cleared only when a timer exists, so a call with no timer leaves currentReq as
	 * it is.
	 */
	void cancelTimer() {
		if (sendTimer != null) {
			sendTimer.cancel();
			sendTimer = null;
			currentReq = null;
		}
	}

	/**
	 * Must be set before the version reply arrives, or the flow requests the serial number instead
	 * of sending the server address.
	 */
	public void setIpAndPort(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	@Override
	public void doProcess() {
		// Resetting both flags lets a stopped processor be started again.
		stoped = false;
		mSendedMsg = false;
		WifiSocketClient.instance().addSocketListener(mSocketListener);
		// Connects on a separate thread so the caller returns at once; the result arrives through
		// onConnected or onConnectError.
		new Thread() {
			public void run() {
				// 连接socket
				WifiSocketClient.instance().initialize(mImei);
			};
		}.start();
	}

	private void requestDeviceSN() {
		TcpGetDeviceSnReq msg = new TcpGetDeviceSnReq();
		WifiSocketClient.instance().sendMsg(msg);
		currentReq = msg;
		startTimer();
	}

	/**
	 * 设置阶段1:设置服务器Ip及Port
	 */
	private void setSysServerIp() {
		if (ip != null) {
			TcpUpdSetServerIpReq req = new TcpUpdSetServerIpReq(ip, port);
			WifiSocketClient.instance().sendMsg(req);
			currentReq = req;
			startTimer();
		}
	}

	/**
	 * 请求版本号
	 */
	private void requestDeviceVersion() {
		TcpGetDeviceVersionReq req = new TcpGetDeviceVersionReq();
		WifiSocketClient.instance().sendMsg(req);
		currentReq = req;
		startTimer();
	}

	/**
	 * 发送网络设置参数
	 * 
	 * @param req
	 */
	public void sendSysNet(TcpUpdDevNetConfReq req) {
		if (req != null) {
			ECLog.e(TAG, "发送网络配置参数:" + req.toString());
			WifiSocketClient.instance().sendMsg(req);
			currentReq = req;
			startTimer();
		}
	}

	/**
	 * 发送dns
	 * 
	 * @param dns1
	 * @param dns2
	 */
	public void sendDNS(String dns1, String dns2) {
		TcpUpdDevDNSConfReq req = new TcpUpdDevDNSConfReq(dns1, dns2);
		WifiSocketClient.instance().sendMsg(req);
		currentReq = req;
		startTimer();
	}

	/**
	 * 请求设备日志
	 */
	public void getBondLog() {
		// Sets neither currentReq nor the timer, so a lost log request is not resent.
		TcpGetDevLogReq req = new TcpGetDevLogReq();
		WifiSocketClient.instance().sendMsg(req);
	}

	/**
	 * 发送设备名
	 * 
	 * @param devName
	 */
	public void sendSysDevName(String devName) {
		TcpSetDevNameReq req = new TcpSetDevNameReq(devName);
		WifiSocketClient.instance().sendMsg(req);
		currentReq = req;
		startTimer();
	}

	private ISocketListener mSocketListener = new ISocketListener() {
		@Override
		public void onSendMessage(TcpBaseReq msg) {
		}

		@Override
		public void onReceiveMessage(TcpBaseRsp msg) {
			if (msg == null) {
				return;
			}
			// Dispatches on the reply number. Numbers not listed here are ignored and leave any
			// pending timer running.
			switch (msg.getNumber()) {
			case 17: // 设备日志
				if (msg.isACK()) {
					ECLog.i(TAG, "收到设备日志...");
				}
				// The version is requested whether or not the log reply is an ACK.
				requestDeviceVersion();
				break;
			case 14: // 获取设备的版本号
				cancelTimer();
				TcpGetDeviceVersionRsp rsp = (TcpGetDeviceVersionRsp) msg;
				String version = rsp.getVersion();
				ECLog.i(TAG, "收到设备发来的版本号:" + version);
				if (ip != null)
					setSysServerIp();
				else {
					requestDeviceSN();
				}
				break;
			case 13:
				ECLog.i(TAG, "收到设备发过来的SN:"
						+ ((TcpGetDeviceSnRsp) msg).getSN());
				cancelTimer();
				setDeviceSN(((TcpGetDeviceSnRsp) msg).getSN());
				Message setMsg = new Message();
				setMsg.what = msg.isACK() ? ProcessorManager.PROCESS_STATE_GET_SN_SUCCESS
						: ProcessorManager.PROCESS_STATE_GET_SN_FAILURE;
				getHandler().sendMessage(setMsg);
				break;

			case 11: // 收到服务器地址

				cancelTimer();
				// Ends the session by releasing the socket before the handler is told the result.
				stop();
				setMsg = new Message();
				setMsg.what = msg.isACK() ? ProcessorManager.PROCESS_STATE_SEND_SYS_NET_SUCCESS
						: ProcessorManager.PROCESS_STATE_SEND_SYS_NET_FAILURE;
				getHandler().sendMessage(setMsg);
				break;

			case 18: // 设置成功后自动发送ＳＮ号
				cancelTimer();
				requestDeviceSN();
				break;
			case 15: // 设置ＩＰ
				cancelTimer();
				setMsg = new Message();
				setMsg.what = msg.isACK() ? ProcessorManager.PROCESS_STATE_SEND_DEV_NAME_SUCCESS
						: ProcessorManager.PROCESS_STATE_SEND_DEV_NAME_FAILURE;
				getHandler().sendMessage(setMsg);
				break;
			}
		}

		@Override
		public void onConnected() {
			// 发送第一个消息，获取设备日志
			ECLog.e(TAG, "----->onConnected");
			if (!mSendedMsg) {
				mSendedMsg = true;
				Message msg = new Message();
				msg.what = ProcessorManager.PROCESS_STATE_CONNECT_DEVICE_SUCCESS;
				getHandler().sendMessage(msg);
				getBondLog();

				msg = new Message();
				msg.what = ProcessorManager.PROCESS_STATE_TALKING_WITH_DEVICE;
				getHandler().sendMessage(msg);
			}
		}

		@Override
		public void onConnectError() {
			Message msg = new Message();
			msg.what = ProcessorManager.PROCESS_STATE_CONNECT_DEVICE_FAILURE;
			getHandler().sendMessage(msg);
		}
	};

	// 通知API关闭TCP连接
	private void closeTCPScoket() {
		WifiSocketClient.instance().release();
	}
	
	/**
	 * The timer is cancelled on every call, but the socket is released only on the first call
	 * after doProcess.
	 */
	public void stop() {
		cancelTimer();
		if (!stoped) {
			stoped = true;
			mSendedMsg = false;
			closeTCPScoket();
		}
	}

	public String getDeviceSN() {
		return deviceSN;
	}

	public void setDeviceSN(String deviceSN) {
		this.deviceSN = deviceSN;
	}

}
