/*
 * Reads the version reply. Once the base class has handled the header, the constructor takes
 * getDataLength payload bytes from the buffer's current position and converts them to the version
 * string with StringUtils.
 */
package com.solrinix.ec.wifi.message;

import com.solrinix.ec.utils.StringUtils;

import java.nio.ByteBuffer;

public class TcpGetDeviceVersionRsp extends TcpBaseRsp {

	private String version;


	public TcpGetDeviceVersionRsp(ByteBuffer byteBuffer) {
		super(byteBuffer);
		byte[] versionBytes = new byte[super.getDataLength()];
		byteBuffer.get(versionBytes);
		version = StringUtils.getString(versionBytes);
	}
    public String getVersion()
    {
    	return version;
    }
	@Override
	public String toString() {
		return "TcpGetDeviceVersionRsp [version=" + version + "]";
	}

}
