/*
 * Lists DevDetail devices, filling each row with the alias, the IMEI, the getWifi value and the
 * getImsi value. The list can be swapped through setList, for example to show a new set of
 * devices.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.setting.device.DevDetail;

import java.util.List;

public class SearchDeviceAdapter extends BaseAdapter {

	private List<DevDetail> mDeviceList;
	private LayoutInflater mInflater;

	public SearchDeviceAdapter(Context context, List<DevDetail> deviceList) {
		this.mDeviceList = deviceList;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces only the reference, so the caller must call notifyDataSetChanged afterwards. The
	 * list must not be null, because getCount calls size on it.
	 */
	public void setList(List<DevDetail> list) {
		this.mDeviceList = list;

	}

	@Override
	public int getCount() {
		return mDeviceList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDeviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated once, and their four text views are cached in the tag for reuse.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.search_device_list_item,
					null);
			holder.txtApDevice = (TextView) convertView
					.findViewById(R.id.device_text);
			holder.txtSN = (TextView) convertView.findViewById(R.id.device_sn);
			holder.textDevMac = (TextView) convertView
					.findViewById(R.id.device_mac);
			holder.textWiredDevMac = (TextView) convertView
					.findViewById(R.id.device_wired_mac);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on each bind, because a reused view still holds the text of the
		// position it showed last.
		DevDetail device = mDeviceList.get(position);
		holder.txtSN.setText(device.getImei());
		holder.txtApDevice.setText(device.getAlias());
		holder.textDevMac.setText(device.getWifi());
		holder.textWiredDevMac.setText(device.getImsi());
		return convertView;
	}

	private class ViewHolder {
		public TextView txtApDevice;
		public TextView txtSN;
		public TextView textDevMac;
		public TextView textWiredDevMac;
	}

}
