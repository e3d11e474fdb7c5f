/*
 * Fills each row of a Wi-Fi list from a List of ScanResult: a signal icon picked from signal level
 * and whether the network looks encrypted, the SSID, and a recommendation label. getView recycles
 * row views through a ViewHolder kept in the view's tag. It also reads the current connection from
 * WifiController and the shared ProcessorManager.CURR_WIFI_SSID to decide what shows. setWifiList
 * swaps in a new list and makes the list view redraw.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.business.ProcessorManager;
import com.solrinix.ec.wifi.WifiController;

import java.util.List;

/**
 * wifi设备列表适配器
 * 
 */
public class WifiListAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater = null;
	/**
	 * Held by reference, not copied, and must be non-null because getCount and getView call size()
	 * on it.
	 */
	private List<ScanResult> mWifiList = null;
	private Resources mResource;
	private Context mContext;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 */
	public WifiListAdapter(Context context, List<ScanResult> wifiList) {
		mWifiList = wifiList;
		mLayoutInflater = LayoutInflater.from(context);
		mResource = context.getResources();
		mContext = context;
	}

	/**
	 * Replaces the whole list and calls notifyDataSetChanged so the list view asks getCount and
	 * getView again.
	 */
	public void setWifiList(List<ScanResult> wifiList) {
		mWifiList = wifiList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mWifiList.size();
	}

	@Override
	public Object getItem(int position) {
		return mWifiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is the id, so ids change when a new list is set.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no row to reuse, so one is inflated and its child views are
		// cached in a ViewHolder stored as the tag; a reused row gets its holder back from the
		// tag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.wifi_list_item, null);
			viewHolder = new ViewHolder();

			viewHolder.txtWifiName = (TextView) convertView.findViewById(R.id.txt_wifi_name);
			viewHolder.txtRecommend = (TextView) convertView.findViewById(R.id.txt_recommend);
			viewHolder.imageWifiSignal = (ImageView) convertView.findViewById(R.id.image_wifi_signal_strength);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Guards against a position past the end of the list; such a row is returned without new
		// data bound.
		if (position < mWifiList.size()) {
			ScanResult scanResult = mWifiList.get(position);
			// 判断是否有加锁
			String charaString = scanResult.capabilities;
			boolean lockFlag = true;
			// Only capability strings exactly equal to "[ESS]" or "[WPS][ESS]" count as open; any
			// other string, such as "[WPA2-PSK-CCMP][ESS]", gets the lock icon.
			if (charaString.equals("[ESS]") || charaString.equals("[WPS][ESS]")) {
				lockFlag = false;
			}

			int signalStrength = scanResult.level;
			// 根据信号强度判断显示哪个图标
			int resSignalId = 0;

			// Buckets the level in dBm, for example -65 falls in the second branch and gets the
			// level-3 icon; a level above 0 or below -100 matches no branch and leaves resSignalId
			// at 0.
			if (signalStrength <= 0 && signalStrength >= -50) {
				if (lockFlag) {
					resSignalId = R.drawable.ic_wifi_lock_signal_4;
				} else {
					resSignalId = R.drawable.ic_wifi_signal_4;
				}

			} else if (signalStrength < -50 && signalStrength >= -70) {
				if (lockFlag) {
					resSignalId = R.drawable.ic_wifi_lock_signal_3;
				} else {
					resSignalId = R.drawable.ic_wifi_signal_3;
				}
			} else if (signalStrength < -70 && signalStrength >= -80) {
				if (lockFlag) {
					resSignalId = R.drawable.ic_wifi_lock_signal_2;
				} else {
					resSignalId = R.drawable.ic_wifi_signal_2;
				}
			} else if (signalStrength < -80 && signalStrength >= -100) {
				if (lockFlag) {
					resSignalId = R.drawable.ic_wifi_lock_signal_1;
				} else {
					resSignalId = R.drawable.ic_wifi_signal_1;
				}
			}

			WifiInfo wi = WifiController.getInstance().getWifiInfo();

			// With no current SSID the whole row is made invisible, though its text and icon are
			// still set below.
			if (wi.getSSID() == null) {
				convertView.setVisibility(View.INVISIBLE);
			} else {
				convertView.setVisibility(View.VISIBLE);
				wi.getSSID().replaceAll("\"", "");
				// The label shows when the scan result matches the SSID stored in ProcessorManager
				// or when the SSID starts with a fixed prefix at index 0.
				if ((ProcessorManager.CURR_WIFI_SSID != null && ProcessorManager.CURR_WIFI_SSID
						.equals(scanResult.SSID)) || scanResult.SSID.indexOf("XIAOZHOU") == 0) {
					viewHolder.txtRecommend.setVisibility(View.VISIBLE);
				} else {
					viewHolder.txtRecommend.setVisibility(View.INVISIBLE);
				}
			}

			viewHolder.txtWifiName.setText(scanResult.SSID);
			viewHolder.imageWifiSignal.setImageResource(resSignalId);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	class ViewHolder {
		TextView txtWifiName;
		TextView txtRecommend;
		ImageView imageWifiSignal;
	}
}
