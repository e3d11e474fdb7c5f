// Stand-in for the Baidu location SDK: no network or GPS; after start() it reports "no fix" (a null location) on the
// main thread, then again every scan span until stop().
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			// 先排好下一次，回调里的 stop() 才能把它取消
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
			for (BDLocationListener l : listeners) {
				l.onReceiveLocation(null);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** May be called from any thread (it needs no Looper of its own). */
	public void start() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					started = true;
					handler.post(report);
				}
			}
		});
	}

	public void stop() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				started = false;
				handler.removeCallbacks(report);
			}
		});
	}
}
