package stubdevice;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import voice.decoder.VoiceRecognizer;
import voice.decoder.VoiceRecognizerListener;
import voice.encoder.VoicePlayer;

/**
 * 代替客流统计设备（没有它的固件）。只监听回环地址，见 notes/device.md 第 1、3 节：
 * <ul>
 * <li>TCP 编号协议（WifiConst.DEVICE_TCP_PORT）：10 字节头（类型、子类型、编号、数据长度、保留）+ 数据，
 * 答日志(17)、版本(14)、SN(13)、平台地址(18)、设备名(15)、网络参数(11)；DNS(16) 和心跳(12) 只记下不回答
 * （应用的读线程没有 16 的分支，心跳的回答会被当成日志的回答）。</li>
 * <li>TCP 帧协议（WifiConst.DEVICE_UPDATE_PORT）：升级申请(0x100，带文件大小)和升级包(0x200)，逐包应答；
 * 收齐且大小与申请的一致才算收到升级包。</li>
 * </ul>
 * 声波（M2/M3）：测试把应用写给 AudioTrack 的声音交给 hear()，设备用 voice.decoder 解出命令（十六进制文本：
 * 序列号后 6 位、命令字、参数，见 business.sound.SoundProcess），用 voice.encoder 的音调回答发现命令，
 * 应答的声音由 speak() 读出（测试把它作为手机麦克风的声音）。
 * 收到网络参数（声波为最后的平台地址命令）后设备按收到的平台地址向后台服务器桩报告上线（POST /app/deviceOnline.do）。
 */
public class StubDevice {
	private static final byte ACK = 4;
	private static final int FRAME_ID = 0xABBA3AA3;

	public final String sn;
	public volatile String version;
	/** 收到的设置；联网方式 0 wifi 静态、1 wifi DHCP、2 有线静态、3 有线 DHCP，-1 为还没收到。 */
	public volatile String name, ssid, password, ip, netmask, gateway, dns, spareDns, serverIp;
	public volatile int netType = -1, authentication, encryption, serverPort;
	/** 最近一次完整收到的升级包。 */
	public volatile byte[] firmware;
	/** 为真时每个回答分两段写出（先写前 2 字节），像 TCP 把一条报文分成两段送到。 */
	public volatile boolean splitReplies;
	/** 这次的网络已报告过上线。 */
	private boolean reported;
	/** 下次连接时报给应用的日志。 */
	private final StringBuilder log = new StringBuilder();
	private final ServerSocket tcp;
	private final ServerSocket update;

	private StubDevice(String sn, String version, int tcpPort, int updatePort) throws IOException {
		this.sn = sn;
		this.version = version;
		InetAddress lo = InetAddress.getLoopbackAddress();
		tcp = new ServerSocket(tcpPort, 5, lo);
		update = new ServerSocket(updatePort, 5, lo);
		accept(tcp, true);
		accept(update, false);
	}

	/** 端口为 0 时任选。 */
	public static StubDevice start(String sn, String version, int tcpPort, int updatePort) throws IOException {
		return new StubDevice(sn, version, tcpPort, updatePort);
	}

	public int tcpPort() {
		return tcp.getLocalPort();
	}

	public int updatePort() {
		return update.getLocalPort();
	}

	public void stop() {
		close(tcp);
		close(update);
	}

	private static void close(java.io.Closeable c) {
		try {
			c.close();
		} catch (IOException ignored) {
			// 已关闭
		}
	}

	private void accept(ServerSocket server, boolean numbered) {
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					s.setTcpNoDelay(true);
					Thread c = new Thread(() -> {
						try (Socket sock = s) {
							if (numbered) {
								talk(sock);
							} else {
								receiveFirmware(sock);
							}
						} catch (IOException e) {
							// 应用断开
						}
					}, "StubDevice-conn");
					c.setDaemon(true);
					c.start();
				} catch (IOException e) {
					return;
				}
			}
		}, "StubDevice-" + server.getLocalPort());
		t.setDaemon(true);
		t.start();
	}

	/** 编号协议：一问一答，每个回答一次写出。 */
	private void talk(Socket s) throws IOException {
		DataInputStream in = new DataInputStream(s.getInputStream());
		OutputStream out = s.getOutputStream();
		byte[] head = new byte[10];
		while (true) {
			in.readFully(head);
			ByteBuffer h = ByteBuffer.wrap(head);
			short number = h.getShort(2);
			byte[] data = new byte[h.getInt(4)];
			in.readFully(data);
			ByteBuffer d = ByteBuffer.wrap(data);
			switch (number) {
			case 17: // 日志：60 字节的信息块（版本、创建时间、日志长度）+ 日志
				byte[] text;
				synchronized (log) {
					text = log.toString().getBytes(StandardCharsets.UTF_8);
					log.setLength(0);
				}
				ByteBuffer info = ByteBuffer.allocate(60 + text.length);
				info.put(field(version, 8)).position(24);
				info.put(field(String.valueOf(System.currentTimeMillis() / 1000), 32)).putInt(text.length).put(text);
				reply(out, number, info.array());
				break;
			case 14:
				reply(out, number, version.getBytes(StandardCharsets.UTF_8));
				break;
			case 13:
				reply(out, number, sn.getBytes(StandardCharsets.UTF_8));
				break;
			case 18:
				serverIp = text(d, 16);
				serverPort = d.getInt();
				reply(out, number, new byte[0]);
				break;
			case 15:
				name = text(d, 32);
				reply(out, number, new byte[0]);
				break;
			case 16:
				dns = text(d, 16);
				spareDns = text(d, 16);
				break;
			case 11:
				int type = d.get();
				ip = text(d, 16);
				netmask = text(d, 16);
				gateway = text(d, 16);
				ssid = text(d, 32);
				password = text(d, 64);
				authentication = d.get();
				encryption = d.get();
				netType = type;
				reply(out, number, new byte[0]);
				reported = false;
				goOnline();
				break;
			default: // 12 心跳
				break;
			}
		}
	}

	private void reply(OutputStream out, short number, byte[] data) throws IOException {
		ByteBuffer b = ByteBuffer.allocate(10 + data.length);
		b.put(ACK).put((byte) number).putShort(number).putInt(data.length).putShort((short) 0).put(data);
		send(out, b.array());
	}

	private void send(OutputStream out, byte[] b) throws IOException {
		pause();
		if (splitReplies) {
			out.write(b, 0, 2);
			out.flush();
			pause();
			out.write(b, 2, b.length - 2);
		} else {
			out.write(b);
		}
		out.flush();
	}

	/** 帧协议：14 字节头（msgId、类型、包号、包类型@7、子类型@11、长度@12）+ 数据 + 2 字节校验和（不校验）。 */
	private void receiveFirmware(Socket s) throws IOException {
		DataInputStream in = new DataInputStream(s.getInputStream());
		OutputStream out = s.getOutputStream();
		byte[] head = new byte[14];
		ByteArrayOutputStream image = null;
		int size = -1;
		while (true) {
			in.readFully(head);
			ByteBuffer h = ByteBuffer.wrap(head);
			int type = h.getInt(7);
			int sub = h.get(11);
			byte[] data = new byte[(h.getShort(12) & 0xFFFF) + 2];
			in.readFully(data);
			if (type == 0x100) {
				size = ByteBuffer.wrap(data).getInt();
				image = new ByteArrayOutputStream();
			} else if (type == 0x200 && image != null) {
				image.write(data, 0, data.length - 2);
				if (sub == 5) {
					if (image.size() == size) {
						firmware = image.toByteArray();
						note("upgrade " + size + " bytes");
					} else {
						note("upgrade size " + image.size() + " != " + size);
					}
					image = null;
				}
			} else {
				continue;
			}
			ByteBuffer ack = ByteBuffer.allocate(16);
			ack.putInt(FRAME_ID).put((byte) 6).putShort((short) 1).putInt(type).put((byte) 2).putShort((short) 0);
			send(out, ack.array());
		}
	}

	/** 有了网络参数和平台地址就连上平台：报告上线和所在的网络。 */
	private void goOnline() {
		note("network " + netType + " " + ssid);
		String host = serverIp;
		if (reported || host == null || host.isEmpty()) {
			return;
		}
		reported = true;
		JsonObject body = new JsonObject();
		body.addProperty("imei", sn);
		body.addProperty("nettype", netType < 2 ? "wifi" : "line");
		body.addProperty("netname", netType < 2 ? ssid : "");
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://" + host + ":" + serverPort + "/app/deviceOnline.do")
					.openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			try (OutputStream o = c.getOutputStream()) {
				o.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			c.getInputStream().readAllBytes();
			c.disconnect();
		} catch (IOException e) {
			note("server " + host + ":" + serverPort + " unreachable");
		}
	}

	// ---- 声波 ----

	private static final int RATE = 44100;
	private VoiceRecognizer ear;
	private VoicePlayer mouth;
	private short[] speech = new short[0];
	private int spoken;

	/** 设备听到的声音：16 位单声道小端 PCM，44100 Hz。 */
	public synchronized void hear(byte[] pcm) {
		if (ear == null) {
			// 与应用相同的 19 个音：4000 Hz 起每 200 Hz 一个
			int[] freqs = new int[19];
			for (int i = 0; i < freqs.length; i++) {
				freqs[i] = 4000 + 200 * i;
			}
			ear = new VoiceRecognizer(RATE);
			ear.setFreqs(freqs);
			ear.setListener(new VoiceRecognizerListener() {
				@Override
				public void onRecognizeStart(float soundTime) {
				}

				@Override
				public void onRecognizeEnd(float soundTime, int result, String hexData) {
					if (result == 0) {
						command(hexData);
					}
				}
			});
			mouth = new VoicePlayer(RATE);
			mouth.setFreqs(freqs);
		}
		short[] samples = new short[pcm.length / 2];
		for (int i = 0; i < samples.length; i++) {
			samples[i] = (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8));
		}
		ear.write(samples, samples.length);
	}

	/** 设备发出的声音，读过的不再给出；没有要说的时是静音。 */
	public synchronized int speak(short[] buf, int off, int n) {
		for (int i = 0; i < n; i++) {
			buf[off + i] = spoken < speech.length ? speech[spoken++] : 0;
		}
		return n;
	}

	/** 一条听清的命令；不是给本设备（序列号后 6 位）的不理。 */
	private void command(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		if (b.length < 7 || !new String(b, 0, 6, StandardCharsets.UTF_8).equals(sn.substring(sn.length() - 6))) {
			return;
		}
		String value = new String(b, 7, b.length - 7, StandardCharsets.UTF_8);
		switch (b[6]) {
		case 0x01: // 发现：回答一次（说完之前不再重复）
			if (spoken >= speech.length) {
				speech = mouth.encode(hex.substring(0, 12) + "02");
				spoken = 0;
			}
			break;
		case 0x10: // 联网方式,认证方式,加密方式
			String[] t = value.split(",");
			netType = Integer.parseInt(t[0]);
			authentication = Integer.parseInt(t[1]);
			encryption = Integer.parseInt(t[2]);
			reported = false;
			break;
		case 0x11:
			ssid = value;
			break;
		case 0x12:
			password = value;
			break;
		case 0x13:
			ip = value;
			break;
		case 0x14:
			netmask = value;
			break;
		case 0x15:
			gateway = value;
			break;
		case 0x16:
			dns = value;
			break;
		case 0x17: // 平台地址 ip:port，最后一条
			int c = value.lastIndexOf(':');
			serverIp = value.substring(0, c);
			serverPort = Integer.parseInt(value.substring(c + 1));
			goOnline();
			break;
		default:
			break;
		}
	}

	private void note(String line) {
		synchronized (log) {
			log.append(line).append('\n');
		}
	}

	/** 报文之间至少隔 50 毫秒。 */
	private static void pause() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static byte[] field(String s, int width) {
		byte[] b = new byte[width];
		byte[] t = s.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(t, 0, b, 0, Math.min(t.length, width));
		return b;
	}

	private static String text(ByteBuffer d, int width) {
		byte[] b = new byte[width];
		d.get(b);
		int n = 0;
		while (n < width && b[n] != 0) {
			n++;
		}
		return new String(b, 0, n, StandardCharsets.UTF_8);
	}

	/** 参数：序列号 [版本 [编号协议端口 升级端口]]；打印两个端口后一直运行到进程被结束。 */
	public static void main(String[] args) throws Exception {
		StubDevice d = start(args[0], args.length > 1 ? args[1] : "1.3.5", args.length > 3 ? Integer.parseInt(args[2]) : 0,
				args.length > 3 ? Integer.parseInt(args[3]) : 0);
		System.out.println(d.tcpPort() + " " + d.updatePort());
		Thread.currentThread().join();
	}
}
