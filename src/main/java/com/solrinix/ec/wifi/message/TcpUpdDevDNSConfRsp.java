/*
 * Reply to the DNS request; the constructor reads and discards the payload, leaving the buffer
 * positioned after it.
 */
package com.solrinix.ec.wifi.message;

import java.nio.ByteBuffer;

public class TcpUpdDevDNSConfRsp extends TcpBaseRsp {

    public TcpUpdDevDNSConfRsp(ByteBuffer byteBuffer) {
        super(byteBuffer);
        byte[] versionBytes = new byte[super.getDataLength()];
        byteBuffer.get(versionBytes);
    }
}
