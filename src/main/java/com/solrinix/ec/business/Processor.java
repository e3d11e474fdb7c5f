/*
 * Abstract step: subclasses implement doProcess and reach the Handler through getHandler, since
 * the field itself is private.
 */
package com.solrinix.ec.business;

import android.os.Handler;

/**
 * 配置流程中的一个处理过程, 结果以消息发给构造时传入的Handler
 */
public abstract class Processor {

	private Handler mHandler;

	public Processor(Handler handler) {
		mHandler = handler;
	}

	public abstract void doProcess();

	public Handler getHandler() {
		return mHandler;
	}
}
