/*
 * Parses the device's picture reply frames, each a 14-byte header (message id, type, packet id,
 * packet type, sub type, payload length), then the payload, then a 2-byte checksum. The ByteBuffer
 * constructor decodes one frame, and the is-methods classify that frame by its sub type. The
 * static getPictureBytes instead walks a run of frames and joins their payloads into one image
 * byte array, growing its work buffer through ensureCapacity.
 */
package com.solrinix.ec.wifi.message;

import com.solrinix.ec.utils.ECLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class TcpGetDevPicRsp {

    public static final int PACKET_TYPE = 0x00000600;

    private int msgId;
    private byte msgType;
    private short packetId;
    private int packetType;
    private byte subPacketType;
    private short dataLength;
    private byte[] data;
    private short checksum;

    /**
     * Header plus checksum size: 4+1+2+4+1+2 header bytes and the 2-byte trailing checksum make
     * 16.
     */
    public static int headLength = 16;

    /**
     * 无数据错误
     */
    private static int SUB_TYPE_DATA_ERROR = 0x03;
    /**
     * 数据分包
     */
    public static int SUB_TYPE_DATA_FRAGMENT = 0x04;
    /**
     * 结束数据包
     */
    public static int SUB_TYPE_DATA_END = 0x05;

    /**
     * Wraps raw payload bytes only; every header field keeps its default of zero, so
     * isDataFragment, isDataEnd and isDataError all return false.
     */
    public TcpGetDevPicRsp(byte[] data) {
        this.data = data;
    }

    /**
     * Decodes one frame from the start of the buffer, since the position is reset to 0. The buffer
     * must hold the header, the full payload and the checksum, or a BufferUnderflowException is
     * thrown.
     */
    public TcpGetDevPicRsp(ByteBuffer buffer) {
        ((Buffer) buffer).position(0);

        msgId = buffer.getInt();
        msgType = buffer.get();
        packetId = buffer.getShort();
        packetType = buffer.getInt();

        subPacketType = buffer.get();
        dataLength = buffer.getShort();
        ECLog.i("test",
                "subPacketType="+subPacketType+",dataLength="+dataLength+","+buffer.capacity()+","+buffer.limit());
        // The length is unsigned on the wire, so a raw short of -1 becomes 65535 here; when it is
        // 0, data stays null.
        int length = dataLength & 0xFFFF;
        if (length != 0) {
            data = new byte[length];
            buffer.get(data, 0, length);
        }

        checksum = buffer.getShort();

    }

    public boolean isDataFragment() {
        if (subPacketType == SUB_TYPE_DATA_FRAGMENT) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isDataEnd() {
        if (subPacketType == SUB_TYPE_DATA_END) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isDataError() {
        if (subPacketType == SUB_TYPE_DATA_ERROR) {
            return true;
        } else {
            return false;
        }
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Reads frames back to back from the buffer's current position, which, unlike in the
     * constructor, is not reset. Each payload is appended until a frame with sub type 5 arrives,
     * and that end frame's payload is appended too. Any failed read, for example the buffer
     * running out before an end frame, is logged and gives null.
     */
    public static byte[] getPictureBytes(ByteBuffer buffer) {

        ByteBuffer imageBuffer = null;
        try {
            int subType = TcpGetDevPicRsp.SUB_TYPE_DATA_FRAGMENT;
            imageBuffer = ByteBuffer.allocate(40 * 1024);
            // Only the end sub type stops the loop; an error frame (sub type 3) is handled like a
            // fragment and reading goes on.
            while (subType != TcpGetDevPicRsp.SUB_TYPE_DATA_END) {
                int msgId = buffer.getInt();

                byte msgType = buffer.get();

                short packetId = buffer.getShort();

                int packetType = buffer.getInt();

                subType = buffer.get();

                int datalength = buffer.getShort() & 0xFFFF;
                // Checked before the array is made, so an oversized length ends in the catch block
                // rather than a partial copy.
                if (datalength > buffer.remaining()) {
                    throw new java.nio.BufferUnderflowException();
                }
                byte[] imglength = new byte[datalength];
                ECLog.i("test", "subPacketType="+subType+"dataLength="+datalength);
                buffer.get(imglength);

                short checksum = buffer.getShort();

                // ensureCapacity may hand back a new buffer, so its result must replace
                // imageBuffer before the put.
                imageBuffer = ensureCapacity(imageBuffer, imglength.length);
                imageBuffer.put(imglength);
            }

            ((Buffer) imageBuffer).flip();
            // After the flip, remaining() equals the total number of bytes appended across all
            // frames.
            byte[] pictureBytes = new byte[imageBuffer.remaining()];
            imageBuffer.get(pictureBytes);
            return pictureBytes;
        } catch (Exception e) {
        	ECLog.e("devPicRsp", e.getMessage());
        }

        return null;
    }

    /**
     * Returns target itself when it has room; otherwise returns a larger buffer holding the bytes
     * written so far, positioned just after them. Example: with capacity 40960, position 40000 and
     * 2000 needed, the new size is max(42000, 81920) = 81920. The old buffer is left flipped and
     * must not be written again.
     */
    private static ByteBuffer ensureCapacity(ByteBuffer target, int needed) {
        if (target.remaining() >= needed) {
            return target;
        }
        int required = target.position() + needed;
        int newCapacity = Math.max(required, target.capacity() * 2);
        ByteBuffer grown = ByteBuffer.allocate(newCapacity);
        ((Buffer) target).flip();
        grown.put(target);
        return grown;
    }

    @Override
    public String toString() {
        return "RspSnapPicture [msgId=" + msgId + ", msgType=" + msgType + ", packetId=" + packetId + ", packetType="
                + packetType + ", subPacketType=" + subPacketType + ", dataLength=" + dataLength + ", checksum="
                + checksum + "]";
    }
    public short getDataLength() {
        return dataLength;
    }

    public void setDataLength(short dataLength) {
        this.dataLength = dataLength;
    }

}
