/*
 * Request that sets the device name, which is written as a 32-byte zero-padded field.
 */
package com.solrinix.ec.wifi.message;

import com.solrinix.ec.utils.StringUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class TcpSetDevNameReq extends TcpBaseReq {

	private static final int DATA_LENGTH = 32;

	private String devName;
	
	public TcpSetDevNameReq(String devName) {
		super(MsgType.PUT, SubMsgType.SYS_DEV_NAME, (short) 15, DATA_LENGTH);
		this.devName=devName;
		// Names longer than 10 characters are cut to their first 10; a null name throws
		// NullPointerException at the length check.
		if(devName.length()>10)
		{
			this.devName=devName.substring(0,10);
		}
	}

	@Override
	protected void dataToBuffer() {

		// The encoded name must fit in 32 bytes or put throws BufferOverflowException; the unused
		// tail stays zero.
		ByteBuffer bb32 = ByteBuffer.allocate(32);
		bb32.put(StringUtils.toBytes(devName));
		((Buffer) bb32).flip();
		
		super.putBytes(bb32.array());

	}
}
