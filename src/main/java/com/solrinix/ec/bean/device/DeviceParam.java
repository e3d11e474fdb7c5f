/*
 * Read-only counting parameters for a device, all kept as strings; parse them to numbers before
 * using them as coordinates.
 */
package com.solrinix.ec.bean.device;

/**
 * 设备计数参数: 高度档位和门线坐标(352x288 图片坐标), 数字字符串
 */
public class DeviceParam {

	private String height;
	private String leftPoint;
	private String rightPoint;
	private String topPoint;
	private String bottomPoint;

	public String getHeight() {
		return height;
	}

	public String getLeftPoint() {
		return leftPoint;
	}

	public String getRightPoint() {
		return rightPoint;
	}

	public String getTopPoint() {
		return topPoint;
	}

	public String getBottomPoint() {
		return bottomPoint;
	}
}
