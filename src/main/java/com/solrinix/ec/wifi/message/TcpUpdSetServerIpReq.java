/*
 * Builds the request that sets the device's server address; its data is the address text in a
 * 16-byte field followed by the port as a 4-byte int.
 */
package com.solrinix.ec.wifi.message;

import com.solrinix.ec.utils.StringUtils;

import java.nio.ByteBuffer;

/**
 * 更改服务地址消息
 */
public class TcpUpdSetServerIpReq extends TcpBaseReq {

    private final static int DATA_LENGTH = 20; // 4 + 16

    private String serverIp = "";
    private int port;

    public TcpUpdSetServerIpReq(String ip, int port) {
        super(MsgType.PUT, SubMsgType.SYS_SERVER_IP, (short) 18, DATA_LENGTH);
        this.serverIp = ip;
        this.port = port;
    }

    @Override
    protected void dataToBuffer() {
        ByteBuffer.allocate(16);
        // The address is zero-padded to 16 bytes, and one longer than 16 bytes makes put throw
        // BufferOverflowException.
        ByteBuffer byte16Bffer = ByteBuffer.allocate(16);
        byte16Bffer.put(StringUtils.toBytes(serverIp));
        byte16Bffer.flip();
        super.putBytes(byte16Bffer.array());

        ByteBuffer byte4Buffer = ByteBuffer.allocate(4);
        // ByteBuffer is big-endian by default, so port 8080 is written as 00 00 1F 90.
        byte4Buffer.putInt(port);
        byte4Buffer.flip();
        super.putBytes(byte4Buffer.array());
    }

    public String toString() {
        return "TCPUdpSetServerIpReq [serverIp=" + serverIp + ",port=" + port
                + "]";
    }

}
