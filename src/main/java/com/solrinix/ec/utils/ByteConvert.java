package com.solrinix.ec.utils;

/**
 * 字节转换 (大端, 与设备协议一致)
 */
public class ByteConvert {

    /** 无符号 short (低 16 位) 转为 2 字节, 高字节在前; 例如 -1 得到 FF FF。 */
    public static byte[] ushortToBytes(int n) {
        return new byte[]{(byte) ((n >> 8) & 0xFF), (byte) (n & 0xFF)};
    }
}
