/*
 * Asks a device on the local network for its version over TCP and passes the reply to a Handler.
 * run opens a socket to WifiConst.DEVICE_IP and DEVICE_TCP_PORT, starts a ReadThread on the input
 * stream, posts message 54 and then sends a TcpGetDeviceVersionReq. ReadThread reads framed
 * messages until one numbered 14 arrives, wraps it in TcpGetDeviceVersionRsp and posts it as
 * message 55, then stops. isRunning is shared by both threads and by shutdown, which clears it and
 * closes the socket and streams.
 */
package com.solrinix.ec.business;

import android.os.Handler;
import android.util.Log;

import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.wifi.WifiConst;
import com.solrinix.ec.wifi.message.TcpBaseRsp;
import com.solrinix.ec.wifi.message.TcpGetDeviceVersionReq;
import com.solrinix.ec.wifi.message.TcpGetDeviceVersionRsp;
import com.solrinix.ec.wifi.message.TcpRequestUpdateReq;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class GetDeviceVersionProcessor extends Thread {
	private static String TAG = "SendUpdateFileProcessor";

	private Handler mHandler;
	private boolean isRunning;
	private InetSocketAddress socketAddr;
	private Socket mSocket;
	private OutputStream mOutputStream;
	private DataInputStream mReader;
	private TcpRequestUpdateReq requestUpdateReq;

	public GetDeviceVersionProcessor(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void run() {
		mSocket = new Socket();
		try {
			// Reads block for at most 20000 ms; a read that times out throws an IOException, which
			// ends ReadThread.
			mSocket.setSoTimeout(20000);
		} catch (SocketException e1) {
			e1.printStackTrace();
		}
		socketAddr = new InetSocketAddress(WifiConst.DEVICE_IP, WifiConst.DEVICE_TCP_PORT);
		try {
			// connect is bounded by the same 20 s timeout as reads. A failure here is only
			// printed, and the handler gets no message.
			mSocket.connect(socketAddr, 20000);
			if (mSocket.isConnected()) {
				ECLog.d(TAG, "on connected");
				mOutputStream = new BufferedOutputStream(
						mSocket.getOutputStream());
				mReader = new DataInputStream(mSocket.getInputStream());
				isRunning = true;
				// The reader starts before the request is written, so a reply cannot arrive before
				// something is listening for it.
				ReadThread readThread = new ReadThread();
				readThread.start();
				// 54：已连接
				mHandler.obtainMessage(54)
						.sendToTarget();
				requestDeviceVersion();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closing the socket makes a blocked readFully in ReadThread throw, which ends that thread
	 * even in the middle of a read. Each close is tried on its own, so one failure does not skip
	 * the others.
	 */
	public void shutdown() {
		// 使其以下的循环终止
		isRunning = false;
		try {
			if (mSocket != null) {
				mSocket.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "close socket");
		}

		try {
			if (mReader != null)
				mReader.close();
		} catch (IOException e) {
			Log.e(TAG, "close input stream");
		}

		try {
			if (mOutputStream != null)
				mOutputStream.close();
		} catch (IOException e) {
			Log.e(TAG, "close output stream");
		}

	}

	/**
	 * Does nothing unless the connection succeeded, since mOutputStream is only set after
	 * connecting. A write failure is logged and is not reported to the handler.
	 */
	public void requestDeviceVersion() {
		TcpGetDeviceVersionReq req = new TcpGetDeviceVersionReq();
		if (mOutputStream != null) {
			byte[] sendData = req.toBytes();
			try {
				mOutputStream.write(sendData);
				// The stream is buffered, so without flush the request could stay in memory and
				// never reach the device.
				mOutputStream.flush();
				ECLog.d("DDD", "Send data");
			} catch (IOException e) {
				ECLog.e(TAG, "sendMsg->" + req);
			}
		}
	}

	private class ReadThread extends Thread {

		@Override
		public void run() {
			// 512字节(含包头)大小作为buffer
			byte[] buffer = new byte[512];
			short msgNumber;
			try {
				isRunning = true;
				while (isRunning) {
					// One message is the 10-byte header and the data whose length is the int at
					// offset 4. The device closing the connection ends the thread.
					mReader.readFully(buffer, 0, 10);
					// The length is read big-endian, ByteBuffer's default. For example, bytes 00
					// 00 00 20 at offset 4 mean 32 data bytes, which are read into buffer starting
					// at offset 10.
					int nReadSize = ByteBuffer.wrap(buffer).getInt(4);
					mReader.readFully(buffer, 10, nReadSize);
					ECLog.d(TAG, "is read:" + nReadSize);

					ByteBuffer buff = ByteBuffer.wrap(buffer);
					ECLog.d(TAG, AppUtils.castByteToHex(buffer));
					((Buffer) buff).position(2);
					msgNumber = buff.getShort();
					((Buffer) buff).position(0);

					// Messages with any other number are read and dropped, and the loop waits for
					// the next one.
					switch (msgNumber) {
					// 14：设备版本应答
					case 14:
						TcpBaseRsp rspMsg = new TcpGetDeviceVersionRsp(buff);
						mHandler.obtainMessage(
								55, rspMsg)
								.sendToTarget();
						// The reader stops after the first version reply, but the socket stays
						// open until shutdown is called.
						isRunning = false;
						break;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
