/*
 * Reads the four edge coordinates of a reported door line as big-endian ints at absolute offsets
 * 15, 19, 23 and 27, whatever the buffer's position was; the channel byte and the trailing
 * direction are not read.
 */
package com.solrinix.ec.wifi.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 设备主动上报的门线参数 (packetType 0x3001). 数据部分同 TcpUpdDevConfReq:
 * channelId(1) left top right bottom direction(各4字节). 总是从位置0开始解析
 */
public class TcpGetDevConfRsp {

	private int left;
	private int top;
	private int right;
	private int bottom;

	public TcpGetDevConfRsp(ByteBuffer buffer) {
		// 跳过14字节头部和1字节通道号
		((Buffer) buffer).position(15);
		left = buffer.getInt();
		top = buffer.getInt();
		right = buffer.getInt();
		bottom = buffer.getInt();
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}
}
