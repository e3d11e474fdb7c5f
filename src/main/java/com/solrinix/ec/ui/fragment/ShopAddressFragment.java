package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixvebex.R;
import com.solrinix.ec.act.BaseActivity;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.newshop.UpdateShopAddrReq;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;

/**
 * 修改门店地址(省、市、区县、详细地址), 保存成功后返回门店详情
 */
public class ShopAddressFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

	public static String TAG = "ShopAddressFragment";

	private EditText etProvince;
	private EditText etCity;
	private EditText etArea;
	private EditText etAddress;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_shop_address, container, false);
		rootView.findViewById(R.id.frag_shop_address_tv_save).setOnClickListener(this);
		etProvince = (EditText) rootView.findViewById(R.id.frag_shop_address_et_province);
		etCity = (EditText) rootView.findViewById(R.id.frag_shop_address_et_city);
		etArea = (EditText) rootView.findViewById(R.id.frag_shop_address_et_area);
		etAddress = (EditText) rootView.findViewById(R.id.frag_shop_address_et_address);
		if (savedInstanceState == null) {
			Bundle args = getArguments();
			etProvince.setText(args.getString("province"));
			etCity.setText(args.getString("city"));
			etArea.setText(args.getString("area"));
			etAddress.setText(args.getString("address"));
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.frag_shop_address_tv_save) {
			return;
		}
		AppUtils.closeKeyboard(getActivity(), etAddress);
		if (Common.IS_DEMO) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
			return;
		}
		String address = etAddress.getText().toString().trim();
		if (StringUtils.isEmpty(address)) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.shop_addr_empty));
			return;
		}
		UpdateShopAddrReq req = new UpdateShopAddrReq();
		req.setAccountId(Common.ACCOUNT.getAccountId());
		req.setShopId(getArguments().getString("shopid"));
		req.setProvince(etProvince.getText().toString().trim());
		req.setCity(etCity.getText().toString().trim());
		req.setOrigin(etArea.getText().toString().trim());
		req.setAddress(address);
		RequestManager.updateShopAddr(req, this);
	}

	@Override
	public void response(BaseRsp response) {
		if (!isAdded()) {
			return;
		}
		if (response.isSuccess()) {
			((BaseActivity) getActivity()).back();
		} else {
			AppUtils.showToast(getActivity(), response.getMsg());
		}
	}

	@Override
	public void error(String errorMsg) {

	}

	@Override
	public void back() {
		super.back();
		AppUtils.closeKeyboard(getActivity(), etAddress);
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(88);
	}

	@Override
	public String tag() {
		return TAG;
	}
}
