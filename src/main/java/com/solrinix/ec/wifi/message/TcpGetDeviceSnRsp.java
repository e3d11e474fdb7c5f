/*
 * Reads the serial-number reply. After the base class handles the header, the constructor reads as
 * many bytes as getDataLength reports and turns them into sn through StringUtils.
 */
package com.solrinix.ec.wifi.message;

import com.solrinix.ec.utils.StringUtils;

import java.nio.ByteBuffer;

public class TcpGetDeviceSnRsp extends TcpBaseRsp {

	private String sn;


	public TcpGetDeviceSnRsp(ByteBuffer byteBuffer) {
		super(byteBuffer);
		byte[] versionBytes = new byte[super.getDataLength()];
		byteBuffer.get(versionBytes);
		sn = StringUtils.getString(versionBytes);
	}

    public String getSN() {
        return sn;
    }

	@Override
	public String toString() {
		return "RspGetDeviceSN [sn=" + sn + "]";
	}

}
