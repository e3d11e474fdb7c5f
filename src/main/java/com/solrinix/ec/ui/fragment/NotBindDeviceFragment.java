/*
 * Lists the account's devices that are not yet bound and binds a chosen one to the shop and way
 * ids passed in the fragment arguments. onCreateView reads those arguments, attaches an adapter
 * over the shared datas list and fetches the list. Each row's bind button reports its position
 * back through bindListener. Both requests report to the single response method, which tells them
 * apart by response type and refetches the list after a bind so the rows match the server's
 * current state.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.adapter.NotBindDeviceListAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.device.BindDeviceReq;
import com.solrinix.ec.bean.device.BindDeviceRsp;
import com.solrinix.ec.bean.device.DeviceSumInfo;
import com.solrinix.ec.bean.device.GetUnbindDeviceListReq;
import com.solrinix.ec.bean.device.GetUnbindDeviceListRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class NotBindDeviceFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, IRequestListener<BaseRsp> {

	public static String TAG = "NotBindDeviceFragment";

	private ListView lv;
	private String selectWayId;
	private String shopId;

	private NotBindDeviceListAdapter adapter;

	/**
	 * The adapter shares this list, so it is cleared and refilled in place rather than replaced,
	 * keeping the adapter's reference valid.
	 */
	private List<DeviceSumInfo> datas = new ArrayList<DeviceSumInfo>();

	private NotBindDeviceListAdapter.OnBindClickListener bindListener = new NotBindDeviceListAdapter.OnBindClickListener() {

		@Override
		public void onBindClicked(int position) {
			// The adapter's row position indexes datas directly to pick the IMEI sent in the bind
			// request.
			bondDevice(datas.get(position).getImei());
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_not_bind_device, container, false);
		// The caller must supply a bundle with "wayid" and "shopid"; both values are sent
		// unchanged in every bind request.
		selectWayId = getArguments().getString("wayid");
		shopId = getArguments().getString("shopid");
		lv = (ListView) rootView.findViewById(R.id.lv_device);
		adapter = new NotBindDeviceListAdapter(datas, getActivity(), bindListener);
		lv.setAdapter(adapter);
		getunBindDevice();
		return rootView;
	}

	void getunBindDevice() {
		GetUnbindDeviceListReq req = new GetUnbindDeviceListReq();
		req.setAccountId(Common.ACCOUNT.getAccountId());
		// The reply comes back to response() as a GetUnbindDeviceListRsp, which replaces the rows.
		ECVolley.request(1, "/myDeviceListByUnbind.do", req, GetUnbindDeviceListRsp.class, this, getActivity(), null);
	}

	private void bondDevice(String imei) {
		// In demo mode no request is sent; only a tip is shown.
		if (Common.IS_DEMO) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
		} else {
			BindDeviceReq req = new BindDeviceReq();
			req.setAccountId(Common.ACCOUNT.getAccountId());
			req.setImei(imei);
			req.setShopId(shopId);
			req.setWayId(selectWayId);
			ECVolley.request(1, "/binding.do", req, BindDeviceRsp.class, this, getActivity(), UIUtils.getString(R.string.committing));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(138);
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void response(BaseRsp response) {
		// Replies that arrive after the fragment has left its activity are dropped, because the
		// toast and adapter update need a live activity.
		if (isAdded()) {
			if (response instanceof GetUnbindDeviceListRsp) {
				GetUnbindDeviceListRsp rsp = (GetUnbindDeviceListRsp) response;
				// A null result keeps the current rows, while an empty list clears them.
				if (rsp.getResult() != null) {
					datas.clear();
					datas.addAll(rsp.getResult());
					adapter.notifyDataSetChanged();
				}
			} else if (response instanceof BindDeviceRsp) {
				// Shows the server's message for the bind, then reloads the list so the shown
				// devices reflect the new binding state.
				AppUtils.showToast(getActivity(), response.getMsg());
				getunBindDevice();
			}
		}
	}

	@Override
	public void error(String errorMsg) {
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
