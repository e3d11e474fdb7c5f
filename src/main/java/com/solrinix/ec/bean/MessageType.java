/*
 * Maps the four message type codes to an icon resource and a display title.
 */
package com.solrinix.ec.bean;

import com.ixvebex.R;

/**
 * 消息类型
 * 
 */
public class MessageType {

	public static final int TYPE_BUSINESS = 0;// 业务
	public static final int TYPE_SYSTEM = 1;// 系统
	public static final int TYPE_GOOD_NEWS = 2;// 喜讯
	public static final int TYPE_PERMISSION = 3;// 权限

	public static final String STR_BUSINIESS = "业务消息";
	public static final String STR_SYSTEM = "系统消息";
	public static final String STR_GOOD_NEWS = "喜讯消息";
	public static final String STR_PERMISSION = "权限消息";

	/**
	 * 获取消息图标
	 * 
	 * @param type
	 * @return
	 */
	public static int getMsgIcon(int type) {
		// An unknown type matches no case and returns 0, which is not a drawable id.
		int ret = 0;
		switch (type) {
		case TYPE_BUSINESS:
			ret = R.drawable.icon_news_business;
			break;
		case TYPE_SYSTEM:
			ret = R.drawable.icon_news_system;
			break;
		case TYPE_GOOD_NEWS:
			ret = R.drawable.icon_news_good_news;
			break;
		case TYPE_PERMISSION:
			ret = R.drawable.icon_news_permission;
			break;
		}
		return ret;
	}

	/**
	 * 获取消息标题
	 * 
	 * @param type
	 * @return
	 */
	public static String getMsgTitle(int type) {
		// An unknown type returns the empty string.
		String ret = "";
		switch (type) {
		case TYPE_BUSINESS:
			ret = STR_BUSINIESS;
			break;
		case TYPE_SYSTEM:
			ret = STR_SYSTEM;
			break;
		case TYPE_GOOD_NEWS:
			ret = STR_GOOD_NEWS;
			break;
		case TYPE_PERMISSION:
			ret = STR_PERMISSION;
			break;
		}
		return ret;
	}
}
