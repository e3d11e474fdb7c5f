/*
 * Lists devices as rows with alias, IMEI in parentheses, online status and an unbind button. A tap
 * on unbind passes that device's bind id to the UnBindListener given at construction, and the
 * unbinding is left to that listener.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.shop.newshop.WayDevice;

import java.util.List;

public class WayDetailDeviceListAdapter extends BaseAdapter {

	private List<WayDevice> datas;
	private LayoutInflater mInflater;
	private UnBindListener mUnBindListener;

	public WayDetailDeviceListAdapter(List<WayDevice> devices, Context context,
			UnBindListener unBindListener) {
		this.datas = devices;
		this.mInflater = LayoutInflater.from(context);
		mUnBindListener = unBindListener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, though getItem and getView still expect a non-null list.
		return datas != null ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderDevice deviceHodler = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gate_detail_device_item,
					null);
			deviceHodler = new ViewHolderDevice();
			deviceHodler.tvName = (TextView) convertView
					.findViewById(R.id.tv_device_name);
			deviceHodler.tvSN = (TextView) convertView
					.findViewById(R.id.tv_device_sn);
			deviceHodler.tvStatus = (TextView) convertView
					.findViewById(R.id.tv_status);
			deviceHodler.btnUnbind = (Button) convertView
					.findViewById(R.id.btn_unbind);
			convertView.setTag(deviceHodler);
		} else {
			deviceHodler = (ViewHolderDevice) convertView.getTag();
		}
		final WayDevice device = datas.get(position);
		deviceHodler.tvName.setText(device.getAlias());
		deviceHodler.tvSN.setText("(" + device.getImei() + ")");
		// Shows "在线" (online) with the cheng_se color, or "离线" (offline) with chart_gray. Both
		// branches set the color, so a recycled row never keeps the other state's color.
		if (device.isOnline()) {
			deviceHodler.tvStatus.setText("在线");
			deviceHodler.tvStatus.setTextColor(mInflater.getContext()
					.getResources().getColor(R.color.cheng_se));
		} else {
			deviceHodler.tvStatus.setText("离线");
			deviceHodler.tvStatus.setTextColor(mInflater.getContext()
					.getResources().getColor(R.color.chart_gray));
		}

		// A new listener is set on every bind and captures this row's final device, so a recycled
		// button reports the bind id of the device it now shows. mUnBindListener must be non-null.
		deviceHodler.btnUnbind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mUnBindListener.unbindDevice(device.getBindId());
			}
		});
		return convertView;
	}

	class ViewHolderDevice {
		public TextView tvName;
		public TextView tvSN;
		public TextView tvStatus;
		public Button btnUnbind;
	}

	/**
	 * Callback that receives the bind id of the device whose unbind button was tapped.
	 */
	public interface UnBindListener {
		void unbindDevice(String id);
	}
}
