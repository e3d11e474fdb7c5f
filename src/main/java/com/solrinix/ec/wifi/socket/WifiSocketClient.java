/*
 * Keeps one process-wide TCP connection to the device at a fixed address and port. initialize
 * connects with retries, then creates the output stream and a read thread that shares this
 * client's listener list, notifies listeners and starts the heartbeat timer. sendMsg writes
 * requests later on the handler's thread, and reconnect swaps in a fresh socket and read thread.
 * The heartbeat timer is the first registered listener, so it sees the send and receive
 * notifications.
 */
package com.solrinix.ec.wifi.socket;

import android.os.Handler;

import com.solrinix.ec.utils.DateUtils;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.wifi.WifiConst;
import com.solrinix.ec.wifi.message.TcpBaseReq;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * socket客户端
 */
public class WifiSocketClient {
	/**
	 * initialize gives up after 11 failed attempts because the count must exceed 10, while
	 * reconnect gives up after 10.
	 */
	private static final int RECONNECT_TIMES = 10;

	private static String TAG = "WifiSocketClient";

	private static WifiSocketClient INSTANCE = null;

	private String mImei;
	
	/**
	 * The no-argument constructor binds to the Looper of the thread that first calls instance(),
	 * so that thread must have a Looper.
	 */
	private Handler mHandler = new Handler();

	/** socket */
	private Socket socket;

	/**
	 * the outputstream.
	 */
	private BufferedOutputStream bufOutputStream;

	/**
	 * the socket address.
	 */
	private InetSocketAddress socketAddr;

	/**
	 * the socket reader.
	 */
	private WifiSocketReadThread mReadThread;

	/**
	 * the message listener.
	 */
	private List<ISocketListener> mSocketListener;

	/**
	 * the reconnect count.
	 */
	private int reConnCount = 0;

	/**
	 * 心跳控制*
	 */
	private HeartTimer mHeartTimer;

	private WifiSocketClient() {
		mSocketListener = new ArrayList<ISocketListener>();
		mHeartTimer = new HeartTimer();
		addSocketListener(mHeartTimer);
	}

	/**
	 * Synchronized so concurrent first calls build only one client.
	 */
	public synchronized static WifiSocketClient instance() {
		if (INSTANCE == null) {
			INSTANCE = new WifiSocketClient();
			return INSTANCE;
		} else
			return INSTANCE;
	}

	/**
	 * the add socket listener.
	 * 
	 * @param listener
	 */
	public void addSocketListener(ISocketListener listener) {
		mSocketListener.add(listener);
	}

	/**
	 * 连接Socket.
	 */
	public void initialize(String imei) {
		mImei = imei;
		socketAddr = new InetSocketAddress(WifiConst.DEVICE_IP, WifiConst.DEVICE_TCP_PORT);
		while (true) {
			try {
				socket = new Socket();
				ECLog.i(TAG, "build tcp connection to dev:" + socketAddr);
				// No timeout is given, so each attempt can block until the platform's own connect
				// timeout.
				socket.connect(socketAddr);
				if (socket.isConnected()) {
					ECLog.i(TAG, "build tcp connection success");
					break;
				} else {
					socket.close();
					ECLog.i(TAG, "build tcp connection failure");
					Thread.sleep(2000);
					if (++reConnCount > RECONNECT_TIMES) {
						reConnCount = 0;
						break;
					}
				}
			} catch (Exception ex) {
				ECLog.i(TAG, ex.getMessage());
				try {
					socket.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// Checked before sleeping, so the 11th failure ends the loop at once; if every
				// attempt fails quickly, the loop waits about 10 × 2 s in total.
				if (++reConnCount > RECONNECT_TIMES) {
					reConnCount = 0;
					break;
				}
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					// An interrupted sleep just starts the next attempt early.
					continue;
				}
			}
		}

		// Also reached after giving up; the socket is then unconnected and nothing else is set up.
		if (socket.isConnected()) {
			ECLog.i(TAG, "connected ap:" + socketAddr);

			try {
				bufOutputStream = new BufferedOutputStream(
						socket.getOutputStream());

				// 创建接受线程
				mReadThread = new WifiSocketReadThread(socket, mImei);
				// The thread gets this client's list itself, so listeners added or cleared later
				// also apply to it.
				mReadThread.setSocketListener(mSocketListener);
				mReadThread.start();

				notifyOnConnected();

				Thread.sleep(500);
				mHeartTimer.start();
			} catch (Exception ex) {
				ECLog.i(TAG, "initialize->exception:" + ex.getMessage());
			}
		}
	}

	public void sendMsg(final TcpBaseReq msg) {
		// Each write runs 200 ms later on the handler's thread, not the caller's; if no stream
		// exists yet, or after release, the message is dropped without notifying listeners.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (bufOutputStream != null) {
					byte[] sendData = msg.toBytes();
					try {
						bufOutputStream.write(sendData);
						bufOutputStream.flush();
					} catch (IOException e) {
						e.printStackTrace();
						// A failed write is only logged; listeners still get onSendMessage below,
						// so the heartbeat timer counts it as sent.
						ECLog.i(TAG, "sendMsg->" + e.getMessage());
					}
					if (msg.getNumber() != 12) {
						String format = "yyyy-MM-dd HH:mm:ss:SSS";
						Date date = new Date(System.currentTimeMillis());
						ECLog.i(TAG, "[" + DateUtils.getFormatDateTime(date, format) + "] sendMsg->" + msg);
					}
					notifyOnSendMsg(msg);
				}
			}
		}, 200);
	}

	/**
	 * reconnect
	 */
	public void reconnect() {
		int count = 0;
		if (mReadThread != null) {
			// The flag only stops the old loop between frames; closing the socket below makes a
			// read blocked in that thread throw, which ends it.
			mReadThread.setStop(true);
		}
		try {
			socket.close();
		} catch (IOException e) {
			ECLog.e(TAG, e.getMessage());
		}
		while (true) {
			try {
				socket = new Socket();
				// On failure it waits 1 s before the attempt is counted below, and at most 10
				// attempts are made.
				socket.connect(socketAddr);
			} catch (IOException e) {
				ECLog.e(TAG, e.getMessage());
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					// ignore
				}
			}

			if (isConnected()) {
				try {
					bufOutputStream = new BufferedOutputStream(socket.getOutputStream());
					mReadThread = new WifiSocketReadThread(socket, mImei);
					mReadThread.setSocketListener(mSocketListener);
					mReadThread.start();
				} catch (Exception ex) {
					ECLog.e(TAG, "reconnect->exception:" + ex.getMessage());
				}
				// Listeners hear onConnected even if creating the stream or read thread threw.
				notifyOnConnected();
				break;
			} else {
				count++;
				if (count >= RECONNECT_TIMES) {
					break;
				}
			}
		}
	}

	public boolean isConnected() {
		// Socket keeps reporting connected after close, so this tells whether the current socket
		// object ever connected; before initialize has created a socket it throws
		// NullPointerException.
		return socket.isConnected();
	}

	/**
	 * the release socket client.
	 */
	public void release() {
		// Cleared first; the read thread iterates this same list, so its notifications stop as
		// well.
		mSocketListener.clear();

		if (mHeartTimer != null) {
			mHeartTimer.stop();
			mHeartTimer = null;
		}

		if (mReadThread != null) {
			mReadThread.setStop(true);
			mReadThread = null;
		}

		try {
			if (bufOutputStream != null) {
				bufOutputStream.close();
				bufOutputStream = null;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	private void notifyOnConnected() {
		// Listeners are called in registration order on the calling thread, so the heartbeat timer
		// comes first.
		for (ISocketListener listener : mSocketListener) {
			listener.onConnected();
		}
	}

	private void notifyOnSendMsg(TcpBaseReq msg) {
		for (ISocketListener listener : mSocketListener) {
			listener.onSendMessage(msg);
		}
	}
}
