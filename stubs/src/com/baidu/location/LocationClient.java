// Stand-in for the Baidu location SDK: no network or GPS; after start() it reports the location set by
// setLocation (null = no fix) on the main thread, then again every scan span until stop().
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private static volatile BDLocation sLocation;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
			BDLocation location = sLocation;
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	/** The location every client reports from now on; null means "no fix". */
	public static void setLocation(BDLocation location) {
		sLocation = location;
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
