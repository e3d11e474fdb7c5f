/*
 * Shows gates and their devices in one list, built from GateListGate and GateListDevice items
 * whose type field picks the row layout. Device rows show name, serial and status, colored by
 * whether the status text equals the online string. A device id of "-1" gets a separate bind row
 * instead. When rows are clickable, the unbind and delete buttons forward the row's bind id or
 * gate to IGateListListener, and setItemClickable(false) hides them. The item classes are
 * non-static inner classes, so they are created through an adapter instance.
 */
package com.solrinix.ec.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.utils.UIUtils;

import java.util.List;

public class ShopGateListAdapter extends BaseAdapter {

	/**
	 * Each entry's type value must match its class, since getView casts by type.
	 */
	private List<GateListItem> datas;
	private LayoutInflater inflater;
	@SuppressWarnings("unused")
	private Resources resources;
	private IGateListListener listener;
	/**
	 * True by default, so the unbind and delete buttons show until setItemClickable(false) is
	 * called.
	 */
	private boolean canClickItem = true;

	public ShopGateListAdapter(LayoutInflater inflate, Resources resources, List<GateListItem> datas) {
		super();
		this.resources = resources;
		this.datas = datas;
		this.inflater = inflate;
	}

	/**
	 * Must be set before clickable rows are tapped, because the click handlers call it without a
	 * null check.
	 */
	public void setGateListListener(IGateListListener listener) {
		this.listener = listener;
	}

	/**
	 * Takes effect for rows bound afterwards; visible rows change only after the list is
	 * refreshed.
	 */
	public void setItemClickable(boolean flag) {
		canClickItem = flag;
	}


	@Override
	public int getCount() {
		return datas.size();
	}

	/**
	 * Null for every position, and 0 as the id, so callers read items from their own list.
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
		final GateListItem itemData = datas.get(position);
		if (itemData.getType() == GateListItem.TYPE_DEVICE) {
			final GateListDevice data = (GateListDevice) datas.get(position);
			// The "-1" row is inflated new on every call and gets no tag, so when it is later
			// recycled the instanceof checks below fail and the proper layout is inflated instead.
			if (data.getDeviceId().equals("-1")) {
				convertView = inflater.inflate(R.layout.gate_list_bind_device_item, null);// 绑定图像
			} else {
				//普通
				ViewHolderDevice deviceHodler;
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.gate_list_device_item, null);// 设备图像
					deviceHodler = new ViewHolderDevice();
					deviceHodler.tvName = (TextView) convertView.findViewById(R.id.tv_device_name);
					deviceHodler.tvSn = (TextView) convertView.findViewById(R.id.tv_device_sn);
					deviceHodler.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
					deviceHodler.btnUnBindDevice = (TextView) convertView.findViewById(R.id.btn_unbind_shop);

					convertView.setTag(deviceHodler);
				} else {
					// The tag records which layout a recycled view holds; a gate row or bind row
					// arrives with another tag or none and is replaced.
					if (convertView.getTag() instanceof ViewHolderDevice) {
						deviceHodler = (ViewHolderDevice)convertView.getTag();
					} else {
						convertView = inflater.inflate(R.layout.gate_list_device_item, null);// 设备图像
						deviceHodler = new ViewHolderDevice();
						deviceHodler.tvName = (TextView) convertView.findViewById(R.id.tv_device_name);
						deviceHodler.tvSn = (TextView) convertView.findViewById(R.id.tv_device_sn);
						deviceHodler.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
						deviceHodler.btnUnBindDevice = (TextView) convertView.findViewById(R.id.btn_unbind_shop);

						convertView.setTag(deviceHodler);
					}
				}
				deviceHodler.tvName.setText(data.getDeviceName());
				deviceHodler.tvSn.setText(data.getDeviceSN());
				deviceHodler.tvStatus.setText(data.getDeviceStatus());
				// Compares the text just set against the localized online string, so only an exact
				// match gets title_color and any other status gets the default text color.
				if (deviceHodler.tvStatus.getText().toString().equals(UIUtils.getString(R.string.online))) {
					deviceHodler.tvStatus.setTextColor(inflater.getContext().getResources().getColor(R.color.title_color));
					deviceHodler.tvName.setTextColor(inflater.getContext().getResources().getColor(R.color.title_color));
				} else {
					deviceHodler.tvStatus.setTextColor(inflater.getContext().getResources().getColor(com.caldroid.R.color.text_color));
					deviceHodler.tvName.setTextColor(inflater.getContext().getResources().getColor(com.caldroid.R.color.text_color));
				}

				// The handler captures this row's data and is replaced on each bind, so a recycled
				// button unbinds the device it now shows.
				if (canClickItem) {
					deviceHodler.btnUnBindDevice.setVisibility(View.VISIBLE);
					deviceHodler.btnUnBindDevice.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							listener.unBindDevice(data.getBindId());
						}
					});
				} else {
					deviceHodler.btnUnBindDevice.setVisibility(View.GONE);//不可以取消绑定
				}
			}
		} else if (itemData.getType() == GateListItem.TYPE_GATE) {
			ViewHolderGate gateHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gate_list_gate_item, null);
				gateHolder = new ViewHolderGate();
				gateHolder.itemLayout = convertView.findViewById(R.id.item_layout);
				gateHolder.tvGate = (TextView) convertView.findViewById(R.id.tv_gate);
				gateHolder.btnDelete = (TextView) convertView.findViewById(R.id.btn_delete_gate);
				convertView.setTag(gateHolder);
			} else {
				if (convertView.getTag() instanceof ViewHolderGate) {
					gateHolder = (ViewHolderGate) convertView.getTag();
				} else {
					convertView = inflater.inflate(R.layout.gate_list_gate_item, null);
					gateHolder = new ViewHolderGate();
					gateHolder.itemLayout = convertView.findViewById(R.id.item_layout);
					gateHolder.tvGate = (TextView) convertView.findViewById(R.id.tv_gate);
					gateHolder.btnDelete = (TextView) convertView.findViewById(R.id.btn_delete_gate);
					convertView.setTag(gateHolder);
				}
			}

			// This cast needs every TYPE_GATE entry to be a GateListGate; a bare GateListItem also
			// reads type 0, the field's default.
			final GateListGate gate = (GateListGate) datas.get(position);

			if (!canClickItem) {
				// INVISIBLE rather than GONE keeps the button's space, so the gate name sits where
				// it does in clickable mode.
				gateHolder.btnDelete.setVisibility(View.INVISIBLE);//不可以删除,显示默认被删除的位置
			} else {
				gateHolder.btnDelete.setVisibility(View.VISIBLE);
				gateHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						listener.deleteGate(gate);
					}
				});
			}
			gateHolder.tvGate.setText(gate.getGateName());
		}

		return convertView;
	}

	class ViewHolderGate {
		public TextView tvGate;
		private TextView btnDelete;
		private View itemLayout;
	}

	class ViewHolderDevice {
		public TextView tvName;
		public TextView tvSn;
		public TextView tvStatus;
		private TextView btnUnBindDevice;
	}

	/**
	 * Base row type; type stays 0, equal to TYPE_GATE, until a subclass constructor sets it.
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
	 * bindId is what the unbind button hands to the listener; a deviceId of "-1" marks the bind
	 * row.
	 */
	public class GateListDevice extends GateListItem {
		private String deviceName;
		private String deviceSN;

		private String deviceStatus;
		private String deviceId;
		private String bindId;

		public String getGateId() {
			return gateId;
		}

		public void setGateId(String gateId) {
			this.gateId = gateId;
		}

		private String gateId;

		public GateListDevice() {
			super();
			setType(TYPE_DEVICE);
		}

		public String getDeviceSN() {
			return deviceSN;
		}

		public void setDeviceSN(String deviceSN) {
			this.deviceSN = deviceSN;
		}

		public String getDeviceName() {
			return deviceName;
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

		public String getDeviceId() {
			return deviceId;
		}

		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}

		public String getBindId() {
			return bindId;
		}

		public void setBindId(String bindId) {
			this.bindId = bindId;
		}
	}

	/**
	 * deleteGate receives the whole gate of the tapped row, while unBindDevice receives only the
	 * device's bind id.
	 */
	public interface IGateListListener {
		void deleteGate(GateListGate gate);

		void changeGateName(GateListGate gate);

		void unBindDevice(String bindId);
	}
}
