/*
 * Read-only version of the gate list: it shows the same gate and device rows, but gate delete
 * buttons are always removed and device rows use a layout with no unbind button. Items come from
 * this class's own GateListItem, GateListGate and GateListDevice. These are separate types from
 * the editable list's and cannot be mixed with them. Each getView call checks the recycled view's
 * holder type and inflates the right layout when it does not match.
 */
package com.solrinix.ec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.utils.UIUtils;

import java.util.List;

/**
 * 只看数据的界面
 */
public class ShopGateOnlySeeListAdapter extends BaseAdapter {

	/**
	 * Each entry's type value must match its class, since getView casts by type.
	 */
	private List<GateListItem> datas;
	private LayoutInflater inflater;

	public ShopGateOnlySeeListAdapter(LayoutInflater inflate, List<GateListItem> datas) {
		super();
		this.datas = datas;
		this.inflater = inflate;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	/**
	 * No item objects or ids are exposed, so callers index their own list.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (datas.get(position).getType() == GateListItem.TYPE_DEVICE) {
			ViewHolderDevice deviceHodler;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gate_list_device_item_only_see, null);// 设备图像
				deviceHodler = new ViewHolderDevice();
				deviceHodler.tvName = (TextView) convertView.findViewById(R.id.tv_device_name);
				deviceHodler.tvSN = (TextView) convertView.findViewById(R.id.tv_device_sn);
				deviceHodler.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);

				convertView.setTag(deviceHodler);
			} else {
				// A gate row's view carries a ViewHolderGate tag, so reusing it for a device row
				// falls through to a fresh inflate.
				if (convertView.getTag() instanceof ViewHolderDevice) {
					deviceHodler = (ViewHolderDevice)convertView.getTag();
				} else {
					convertView = inflater.inflate(R.layout.gate_list_device_item_only_see, null);// 设备图像
					deviceHodler = new ViewHolderDevice();
					deviceHodler.tvName = (TextView) convertView.findViewById(R.id.tv_device_name);
					deviceHodler.tvSN = (TextView) convertView.findViewById(R.id.tv_device_sn);
					deviceHodler.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);

					convertView.setTag(deviceHodler);
				}
			}

			GateListDevice data = (GateListDevice) datas.get(position);
			deviceHodler.tvName.setText(data.getDeviceName());
			deviceHodler.tvSN.setText(data.getDeviceSN());
			deviceHodler.tvStatus.setText(data.getDeviceStatus());
			// Compares the raw status string, not the displayed text, with the localized online
			// string; equals is called on it, so every device needs a status set before binding.
			if (data.getDeviceStatus().equals(UIUtils.getString(R.string.online))) {
				deviceHodler.tvStatus.setTextColor(inflater.getContext().getResources().getColor(R.color.title_color));
				deviceHodler.tvName.setTextColor(inflater.getContext().getResources().getColor(R.color.title_color));
			} else {
				deviceHodler.tvStatus.setTextColor(inflater.getContext().getResources().getColor(com.caldroid.R.color.text_color));
				deviceHodler.tvName.setTextColor(inflater.getContext().getResources().getColor(com.caldroid.R.color.text_color));
			}
		} else if (datas.get(position).getType() == GateListItem.TYPE_GATE) {
			ViewHolderGate gateHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gate_list_gate_item, null);
				gateHolder = new ViewHolderGate();
				gateHolder.tvGate = (TextView) convertView.findViewById(R.id.tv_gate);
				gateHolder.btnDelete = (TextView) convertView.findViewById(R.id.btn_delete_gate);
				convertView.setTag(gateHolder);
			} else {
				if (convertView.getTag() instanceof ViewHolderGate) {
					gateHolder = (ViewHolderGate) convertView.getTag();
				} else {
					convertView = inflater.inflate(R.layout.gate_list_gate_item, null);
					gateHolder = new ViewHolderGate();
					gateHolder.tvGate = (TextView) convertView.findViewById(R.id.tv_gate);
					gateHolder.btnDelete = (TextView) convertView.findViewById(R.id.btn_delete_gate);
					convertView.setTag(gateHolder);
				}
			}

			// This cast relies on TYPE_GATE entries being GateListGate; the base type field
			// defaults to 0, the same value.
			GateListGate data = (GateListGate) datas.get(position);

			gateHolder.tvGate.setText(data.getGateName());
			// GONE here, unlike INVISIBLE in the editable list, so the gate name takes over the
			// button's space.
			gateHolder.btnDelete.setVisibility(View.GONE);//不可以删除
		}

		return convertView;
	}

	class ViewHolderGate {
		public TextView tvGate;
		public TextView btnDelete;
	}

	class ViewHolderDevice {
		public TextView tvName;
		public TextView tvSN;
		public TextView tvStatus;
	}

	/**
	 * type is public and settable; each subclass fixes it in its constructor.
	 */
	public class GateListItem {
		public static final int TYPE_GATE = 0;
		public static final int TYPE_DEVICE = 1;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int type;

	}

	public class GateListGate extends GateListItem {
		public GateListGate() {
			super();
			setType(TYPE_GATE);
		}

		public String getGateName() {
			return gateName;
		}

		public void setGateName(String gateName) {
			this.gateName = gateName;
		}

		public String getGateId() {
			return gateId;
		}

		public void setGateId(String gateId) {
			this.gateId = gateId;
		}

		private String gateName;
		private String gateId;
	}

	/**
	 * Holds no device id or bind id, so this list has no bind row and nothing to unbind.
	 */
	public class GateListDevice extends GateListItem {
		private String deviceName;
		private String deviceSN;

		private String deviceStatus;

		public GateListDevice() {
			super();
			setType(TYPE_DEVICE);
		}

		public String getDeviceName() {
			return deviceName;
		}

		public String getDeviceSN() {
			return deviceSN;
		}

		public void setDeviceSN(String deviceSN) {
			this.deviceSN = deviceSN;
		}

		public void setDeviceName(String deviceName) {
			this.deviceName = deviceName;
		}

		public String getDeviceStatus() {
			return deviceStatus;
		}

		public void setDeviceStatus(String deviceStatus) {
			this.deviceStatus = deviceStatus;
		}
	}

}
