/*
 * Checks that the platform can be reached by sending heartbeat requests through ECVolley and
 * reports the outcome as an empty message on the handler inherited from Processor. doProcess sends
 * one heartbeat. A success response sends 2, while a failed response or an error goes to
 * retryOrFail, which either posts mRetry to call doProcess again after 3 seconds or sends 3.
 * setStartConfigTime should be called first, because the deadline is measured from mStartTime.
 * stop sets a shared flag that silences callbacks that are already in flight.
 */
package com.solrinix.ec.business;

import android.os.Handler;

import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.pin.HeartRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.ECLog;

/**
 * 验证手机切换wifi后能否访问平台: 向平台发心跳, 成功发2, 直到配置超时仍不成功发3.
 * stop()后不再重试, 也不再发消息.
 */
public class VerifyNetProcessor extends Processor {
	private static final String TAG = "VerifyNetProcessor";
	private static final int VERIFY_SUCCESS = 2;
	private static final int VERIFY_FAILURE = 3;
	private static final long RETRY_PERIOD = 3000;

	private String mImei;
	private long mStartTime;
	private long mMaxTime;
	/**
	 * Read by the request callbacks and set by stop. doProcess clears it again, so calling
	 * doProcess after stop resumes reporting.
	 */
	private volatile boolean mStopped;

	/**
	 * Posted by retryOrFail and removed by stop, so a stop cancels a pending retry.
	 */
	private final Runnable mRetry = new Runnable() {
		@Override
		public void run() {
			doProcess();
		}
	};

	public VerifyNetProcessor(Handler handler, String imei) {
		super(handler);
		mImei = imei;
	}

	/**
	 * @param startTime 配置开始时间
	 * @param maxTime 配置最长时间, 超过后验证失败
	 */
	public void setStartConfigTime(long startTime, long maxTime) {
		mStartTime = startTime;
		mMaxTime = maxTime;
	}

	@Override
	public void doProcess() {
		mStopped = false;
		ECVolley.request(1, "/heart.do", null, HeartRsp.class, new IRequestListener<BaseRsp>() {
			@Override
			public void response(BaseRsp response) {
				if (mStopped) {
					return;
				}
				if (response != null && response.isSuccess()) {
					ECLog.i(TAG, "设备[" + mImei + "]配置: 网络验证成功");
					getHandler().sendEmptyMessage(VERIFY_SUCCESS);
				} else {
					retryOrFail();
				}
			}

			@Override
			public void error(String errorMsg) {
				if (!mStopped) {
					retryOrFail();
				}
			}
		}, ECApp.getInstance(), null);
	}

	/** 3秒后重试, 超过配置时间则验证失败 */
	private void retryOrFail() {
		// The check adds the coming 3-second wait so that no retry is scheduled past the deadline.
		// Example: start 0, max 60000, now 57500 gives 60500 > 60000, so failure is sent at once.
		if (System.currentTimeMillis() + RETRY_PERIOD - mStartTime > mMaxTime) {
			ECLog.i(TAG, "设备[" + mImei + "]配置: 网络验证失败");
			getHandler().sendEmptyMessage(VERIFY_FAILURE);
		} else {
			getHandler().postDelayed(mRetry, RETRY_PERIOD);
		}
	}

	/** 结束验证: 取消等待中的重试, 已发出的请求的应答被忽略 */
	public void stop() {
		mStopped = true;
		getHandler().removeCallbacks(mRetry);
	}
}
