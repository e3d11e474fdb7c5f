/*
 * Decodes the device's answer to an update request: a 16-byte frame of header fields and a
 * checksum with no payload, read from position 0. isSuccess and isError test its sub type.
 */
package com.solrinix.ec.wifi.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class TcpRequestUpdateRsp {

    // 0x100 表示应答申请升级
    public static final int PACKET_TYPE = 0x000100;
    public static int MSG_ID =-1413858653;
    private int msgId;
    private byte msgType;
    private short packetId;
    private int packetType;
    private byte subPacketType;
    private short dataLength;
    private short checksum;

    /**
     * 执行 ok
     */
    private static final int SUB_TYPE_OK = 0x02;
    /**
     * 执行中错误
     */
    private static final int SUB_TYPE_ERROR = 0x03;


    /**
     * The checksum is read straight after the length field, so the parse takes the reply to carry
     * no payload bytes.
     */
    public TcpRequestUpdateRsp(ByteBuffer buffer) {

        ((Buffer) buffer).position(0);

        msgId = buffer.getInt();
        msgType = buffer.get();
        packetId = buffer.getShort();
        packetType = buffer.getInt();

        subPacketType = buffer.get();
        dataLength = buffer.getShort();

        checksum = buffer.getShort();

    }

    /**
     * Sub type 2 means success and 3 means error; any other value makes both isSuccess and isError
     * return false.
     */
    public boolean isSuccess() {
        if (subPacketType == SUB_TYPE_OK) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isError() {
        if (subPacketType == SUB_TYPE_ERROR) {
            return true;
        } else {
            return false;
        }
    }

}
