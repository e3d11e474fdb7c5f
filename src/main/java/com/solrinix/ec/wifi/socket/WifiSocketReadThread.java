/*
 * Reads framed responses from the device socket on its own thread and hands each parsed message to
 * the shared listener list. The first frame is treated as a device-log reply; when it is
 * acknowledged, its body is read, prefixed with a softVersion and createTime line and saved as a
 * report file. Every later frame is dispatched by its message number. Setting the stop flag ends
 * the loop at its next check.
 */
package com.solrinix.ec.wifi.socket;

import com.solrinix.ec.bean.setting.device.ReportDevLogReq;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.FileUtils;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.wifi.message.TcpBaseRsp;
import com.solrinix.ec.wifi.message.TcpGetDevLogRsp;
import com.solrinix.ec.wifi.message.TcpGetDeviceSnRsp;
import com.solrinix.ec.wifi.message.TcpGetDeviceVersionRsp;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * the read thread
 */
public class WifiSocketReadThread extends Thread {

	private static String TAG = "WifiSocketReadThread";

	private Socket mSocket;
	private DataInputStream mReader;
	private List<ISocketListener> mSocketListener;
	private boolean isStop = false;
	/**
	 * Collects the softVersion and createTime line and the log text that go into the saved report.
	 */
	private StringBuilder builder = new StringBuilder();

	String mImei;

	public WifiSocketReadThread(Socket socket, String imei) {
		mImei = imei;
		mSocket = socket;
		try {
			// If the stream cannot be obtained, mReader stays null and the first read in run
			// throws, which ends the thread.
			mReader = new DataInputStream(socket.getInputStream());
		} catch (IOException e) {
			ECLog.e(TAG, e.getMessage());
		}
	}

	public void setStop(boolean value) {
		isStop = value;
	}

	public void setSocketListener(List<ISocketListener> listener) {
		mSocketListener = listener;
	}

	public void run() {
		byte[] buffer = new byte[512];
		int len = -1;
		TcpBaseRsp rspMsg = null;
		short msgNumber = 0;
		boolean haveReadLog = false;
		while (!isStop) {
			try {
				ECLog.d(TAG, "haveReadLog:" + haveReadLog);
				if (!haveReadLog) {
					// the device first reports its log before regular messages
					mReader.readFully(buffer, 0, 10);
					ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
					byteBuffer.position(0);
					rspMsg = new TcpGetDevLogRsp(byteBuffer);
					if (rspMsg.isACK()) {
						// These 60 bytes overwrite the header at the start of the buffer; the log
						// length is the big-endian int in their last four bytes, offsets 56 to 59.
						mReader.readFully(buffer, 0, 60);
						byteBuffer.position(56);
						int length = byteBuffer.getInt();
						// A log of 1048576 bytes (1 MiB) or more is skipped without being saved.
						if (length < 1048576) {
							// A negative length makes this allocation throw, which ends the
							// thread; a length of 2048 reads a 2048-byte body.
							byte[] logBuffer = new byte[length];
							// Called before the body is read, so the softVersion and createTime
							// line comes before the log text in the report.
							appendLog(byteBuffer);
							mReader.readFully(logBuffer);
							String log = AppUtils.castByteToString(logBuffer);
							builder.append(log);
							ECLog.i(TAG, "日志长度为:" + length);
							// A zero-length body saves no report, though the softVersion and
							// createTime line is still appended to builder.
							if (length != 0) {
								ReportDevLogReq req = new ReportDevLogReq(mImei, Common.ACCOUNT.getAccountId(), AppUtils.stringJSONFilter(builder.toString()));
								req.setFullname(Common.ACCOUNT.getFullname());
								FileUtils.serializableObjectOnSdkPath(req, "dev.log");
							}
							haveReadLog = true;
							for (ISocketListener listener : mSocketListener) {
								listener.onReceiveMessage(rspMsg);
							}
						} else {
							// Discards the body in chunks of at most 512 bytes so the stream stays
							// aligned on the next frame; a 1048576-byte body takes 2048 reads.
							for (int left = length; left > 0; left -= Math.min(left, buffer.length)) {
								mReader.readFully(buffer, 0, Math.min(left, buffer.length));
							}
							haveReadLog = true;
							for (ISocketListener listener : mSocketListener) {
								listener.onReceiveMessage(rspMsg);
							}
						}
					} else {
						// When the reply is not an acknowledgement, nothing past its 10-byte
						// header is read before regular frames begin.
						for (ISocketListener listener : mSocketListener) {
							listener.onReceiveMessage(rspMsg);
						}
						haveReadLog = true;
					}
				} else {
					// One message is the 10-byte header and the data whose length is the int at
					// offset 4; its number is the short at offset 2. Numbers not in the switch give
					// a null rspMsg. End of stream ends the thread without notifying listeners.
					mReader.readFully(buffer, 0, 10);
					len = ByteBuffer.wrap(buffer).getInt(4);
					// The data goes after the header at offset 10, so a length of 20 fills offsets
					// 10 to 29; above 502 it overruns the 512-byte buffer, readFully throws
					// IndexOutOfBoundsException and the thread ends.
					mReader.readFully(buffer, 10, len);

					ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
					byteBuffer.position(2);

					msgNumber = byteBuffer.getShort();
					// Rewound so each response type parses the frame from its first byte.
					byteBuffer.position(0);
					switch (msgNumber) {
					case 11:
						rspMsg = new TcpBaseRsp(byteBuffer);
						break;
					case 12:
						rspMsg = new TcpBaseRsp(byteBuffer);
						break;
					case 13:
						rspMsg = new TcpGetDeviceSnRsp(byteBuffer);
						break;
					case 14:
						rspMsg = new TcpGetDeviceVersionRsp(byteBuffer);
						break;
					case 15:
						rspMsg = new TcpBaseRsp(byteBuffer);
						break;
					case 18:
						rspMsg = new TcpBaseRsp(byteBuffer);
						break;
					default:
						rspMsg = null;
						break;
					}

					// notify listener
					for (ISocketListener listener : mSocketListener) {
						// Listeners receive null for unrecognized numbers, so each must accept a
						// null message.
						listener.onReceiveMessage(rspMsg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure ends this thread for good; a new one is created only when the client
				// connects again.
				return;
			}
		}
	}

	/**
	 * Takes the 8-byte softVersion at offset 0 and the 32-byte createTime at offset 24 of the
	 * 60-byte record and appends them to builder as one line, separated by two spaces.
	 */
	void appendLog(ByteBuffer bb) {
		byte[] softVersion = new byte[8];
		byte[] createTime = new byte[32];
		bb.position(0);
		bb.get(softVersion);
		bb.position(24);
		bb.get(createTime);
		builder.append(StringUtils.getString(softVersion)).append("  ");
		builder.append(StringUtils.getString(createTime)).append("\n");
	}
}
