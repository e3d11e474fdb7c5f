package com.solrinix.ec.wifi;

/**
 * 与设备通信的常量. 设备地址和端口不是final, 测试/运行时可指向127.0.0.1和空闲端口.
 */
public class WifiConst {

	/** 设备AP上的设备地址 */
	public static String DEVICE_IP = "192.168.58.1";

	/** 设备的TCP端口(日志、版本、SN、网络参数、心跳) */
	public static int DEVICE_TCP_PORT = 33310;

	/** 设备接收升级包的TCP端口 */
	public static int DEVICE_UPDATE_PORT = 6010;

	/** 心跳周期(毫秒): 超过这个时间没有发消息就发心跳 */
	public static long HEART_BEAT_PERIOD_TIME = 10000;
}
