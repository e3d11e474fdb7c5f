package com.solrinix.ec.ui.view;

import com.solrinix.ec.bean.message.Msg;

/**
 * 消息列表的一行所对应的消息。
 */
public class MessageItem {
	public Msg msgEntity;
}
