/*
 * Request that sets the main and spare DNS servers. The constructor stores both strings, and
 * dataToBuffer writes each as a zero-padded 16-byte field, main first, making up the 32 bytes of
 * DATA_LENGTH.
 */
package com.solrinix.ec.wifi.message;

import com.solrinix.ec.utils.StringUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class TcpUpdDevDNSConfReq extends TcpBaseReq {

    private static final int DATA_LENGTH = 32;

    private String mainDns;
    private String spareDns;


	public String getMainDns() {
		return mainDns;
	}

	/**
	 * Changes take effect only when dataToBuffer reads the fields as the frame is built.
	 */
	public void setMainDns(String mainDns) {
		this.mainDns = mainDns;
	}

	public String getSpareDns() {
		return spareDns;
	}

	public void setSpareDns(String spareDns) {
		this.spareDns = spareDns;
	}

    public TcpUpdDevDNSConfReq(String dns1,String dns2) {
        super(MsgType.PUT, SubMsgType.SYS_NET_DNS, (short) 16, DATA_LENGTH);
        this.mainDns=dns1;
        this.spareDns=dns2;
    }

    @Override
    protected void dataToBuffer() {

    	ByteBuffer bb16 = ByteBuffer.allocate(16);
    	
        ByteBuffer bb = ByteBuffer.allocate(16);
        // The encoded address must fit in 16 bytes or put throws BufferOverflowException; unused
        // bytes stay zero.
        bb.put(StringUtils.toBytes(mainDns));
        ((Buffer) bb).flip();
        super.putBytes(bb.array());
        
        bb= ByteBuffer.allocate(16);
        bb.put(StringUtils.toBytes(spareDns));
        ((Buffer) bb).flip();
        super.putBytes(bb.array());
    }
}
