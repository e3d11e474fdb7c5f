/*
 * Parses a UDP search reply: a 14-byte big-endian header and, when its data length is nonzero, a
 * fixed-layout device record that starts right after it. The getters read the address, port and
 * MAC from that record and fall back to null or 0 when the reply carried no data.
 */
package com.solrinix.ec.wifi.message;

import com.solrinix.ec.utils.StringUtils;

import java.nio.ByteBuffer;

/**
 * 搜索设备响应消息 IP(UDP)
 */
public class UdpSearchDeviceRsp {

	private int msgId;
	private byte msgType;
	private short packetId;
	private int packetType;
	public byte subPacketType;
	private short dataLength;
	private short checksum;
	public DeviceInfo deviceInfo;

	private static int TYPE_DVS = 1;
	private static int TYPE_UNKOWN = -1;
	
	/** 服务器返回确认信号*/
    public static int TYPE_ACK = 2;
    public static int TYPE_ERROR = 3;

	public UdpSearchDeviceRsp(ByteBuffer buffer) {
		// Parsing starts at absolute offset 0 whatever the caller's position, so the buffer must
		// hold the reply from its first byte.
		buffer.position(0);
		msgId = buffer.getInt();
		msgType = buffer.get();
		packetId = buffer.getShort();
		packetType = buffer.getInt();
		subPacketType = buffer.get();
		dataLength = buffer.getShort();

		if (dataLength != 0) {
			// The header fields read above take 4+1+2+4+1+2 = 14 bytes, so the record begins where
			// they end.
			buffer.position(14);
			deviceInfo = new DeviceInfo(buffer);
		}
	}
	
	public String getDeviceIp(){
		return deviceInfo != null ? deviceInfo.ip : null;
	}
	
	/**
	 * msgPort is a signed short, so a port above 32767 comes back as a negative int.
	 */
	public int getDevicePort(){
		return deviceInfo != null ? deviceInfo.msgPort : 0;
	}
	
	public String getDeviceMAC() {
		return deviceInfo != null ? deviceInfo.mac : null;
	}

	public String toString() {
		return "RspDeviceSearch [" + "msgId=" + msgId + ", msgType=" + msgType
				+ ", packetId=" + packetId + ", packetType=" + packetType
				+ ", subPacketType=" + subPacketType + ", dataLength="
				+ dataLength + ", checksum=" + checksum + ",deviceInfo="
				+ deviceInfo + "]";
	}

	/**
	 * A 210-byte record: a type int, a 32-byte name, a channels int, an 80-byte address, four
	 * 16-byte fields for netmask, gateway and the two DNS entries, a 24-byte MAC and a 2-byte
	 * port, so a reply needs at least 224 bytes or a get throws BufferUnderflowException.
	 */
	class DeviceInfo {

		private int type;
		private String name;
		private int channels;
		private String ip;
		private String netmask;
		private String gateway;
		private String mainDNS;
		private String backupDNS;
		private String mac;
		private short msgPort;

		private DeviceInfo(ByteBuffer buffer) {
			type = buffer.getInt();

			byte[] bytes = new byte[32];
			buffer.get(bytes);
			// Each text field is a fixed-width slot decoded by StringUtils.getString, and the
			// buffer advances by the full slot width whatever the text length.
			this.name = StringUtils.getString(bytes);

			channels = buffer.getInt();

			bytes = new byte[80];
			buffer.get(bytes);
			this.ip = StringUtils.getString(bytes);

			bytes = new byte[16];
			buffer.get(bytes);
			this.netmask = StringUtils.getString(bytes);

			bytes = new byte[16];
			buffer.get(bytes);
            this.gateway = StringUtils.getString(bytes);
			
            bytes = new byte[16];
            buffer.get(bytes);
            this.mainDNS = StringUtils.getString(bytes);
            
            bytes = new byte[16];
            buffer.get(bytes);
            this.backupDNS = StringUtils.getString(bytes);
            
            bytes = new byte[24];
            buffer.get(bytes);
            this.mac = StringUtils.getString(bytes);
            
            msgPort = buffer.getShort();
		}

		public String toString() {
			return "DeviceInfo [" + "type=" + type + ", name=" + name
					+ ", channels=" + channels + ", ip=" + ip + ", netmask="
					+ netmask + ", gateway=" + gateway + ", mainDNS=" + mainDNS
					+ ", backupDNS=" + backupDNS + ", mac=" + mac
					+ ", msgPort=" + msgPort + "]";
		}
	}
	

}
