/*
 * Picks a province, city and district with three linked wheels built from the nested map in
 * area.json, plus a free-text street address. onCreateView selects the values passed in the
 * arguments. Turning the province wheel refills the city and district wheels, and turning the city
 * wheel refills the districts, so the arrays always match what the wheels show. Saving needs
 * non-demo mode and a non-empty address. Without a shopid the values go to CreateShopFragment;
 * otherwise an update request is sent and a success response closes the screen.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvebex.R;
import com.solrinix.ec.act.BaseActivity;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.adapter.StringWheelViewAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.newshop.UpdateShopAddrReq;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * 门店地址: 省、市、区县三个滚轮(地区表为 assets/area.json)和详细地址.
 * 有 shopid 时保存到服务器后返回门店详情; 没有时(门店还在创建中)把地址交回 CreateShopFragment.
 */
public class ShopAddressFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

	public static String TAG = "ShopAddressFragment";

	private WheelView wvProvince;
	private WheelView wvCity;
	private WheelView wvArea;
	private EditText etAddress;

	// 省 → 市 → 区县, 保持文件中的顺序
	private Map<String, Map<String, List<String>>> areas;
	/**
	 * Arrays behind the wheels; each wheel's current item indexes into its own array.
	 */
	private String[] provinces;
	private String[] cities;
	private String[] districts;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_shop_address, container, false);
		rootView.findViewById(R.id.frag_shop_address_tv_save).setOnClickListener(this);
		wvProvince = (WheelView) rootView.findViewById(R.id.frag_shop_address_wv_province);
		wvCity = (WheelView) rootView.findViewById(R.id.frag_shop_address_wv_city);
		wvArea = (WheelView) rootView.findViewById(R.id.frag_shop_address_wv_area);
		etAddress = (EditText) rootView.findViewById(R.id.frag_shop_address_et_address);
		for (WheelView wheel : new WheelView[] {wvProvince, wvCity, wvArea}) {
			wheel.setWheelForeground(R.drawable.wheel_fg);
		}
		areas = new Gson().fromJson(AppUtils.getJSONObjectFromFile("area.json", getActivity()),
				new TypeToken<Map<String, Map<String, List<String>>>>() {
				}.getType());
		provinces = areas.keySet().toArray(new String[0]);
		Bundle args = getArguments();
		wvProvince.setViewAdapter(new StringWheelViewAdapter(getActivity(), provinces));
		// A missing or unknown province in the arguments selects index 0.
		wvProvince.setCurrentItem(indexOf(provinces, args.getString("province")));
		fillCities(args.getString("city"), args.getString("area"));
		wvProvince.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Any province change resets the city and the district to their first entries.
				fillCities(null, null);
			}
		});
		wvCity.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				fillAreas(null);
			}
		});
		// On a restore the EditText brings back its own text, so the argument is applied only on
		// first creation.
		if (savedInstanceState == null) {
			etAddress.setText(args.getString("address"));
		}
		return rootView;
	}

	/** 所选省份的城市, 选中 city(不在其中时选第一个), 再填区县 */
	private void fillCities(String city, String area) {
		// Reads the province wheel, so its current item must already be set.
		cities = areas.get(provinces[wvProvince.getCurrentItem()]).keySet().toArray(new String[0]);
		wvCity.setViewAdapter(new StringWheelViewAdapter(getActivity(), cities));
		wvCity.setCurrentItem(indexOf(cities, city));
		fillAreas(area);
	}

	private void fillAreas(String area) {
		// Needs cities to match the current province, which fillCities ensures before calling
		// this.
		List<String> list = areas.get(provinces[wvProvince.getCurrentItem()]).get(cities[wvCity.getCurrentItem()]);
		districts = list.toArray(new String[0]);
		wvArea.setViewAdapter(new StringWheelViewAdapter(getActivity(), districts));
		wvArea.setCurrentItem(indexOf(districts, area));
	}

	private static int indexOf(String[] items, String item) {
		// Example: indexOf(["A","B"], "B") gives 1; a null or unknown item gives -1, which is
		// raised to 0.
		return Math.max(0, Arrays.asList(items).indexOf(item));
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
		String province = provinces[wvProvince.getCurrentItem()];
		String city = cities[wvCity.getCurrentItem()];
		String area = districts[wvArea.getCurrentItem()];
		String shopId = getArguments().getString("shopid");
		// With no shopid the shop is still being created, so nothing is sent to the server.
		if (StringUtils.isEmpty(shopId)) {
			// The fragment found under CreateShopFragment.TAG is cast and given the address before
			// back closes this screen.
			BaseActivity activity = (BaseActivity) getActivity();
			((CreateShopFragment) activity.findFrag(CreateShopFragment.TAG)).addressCallback(province, city, area, address);
			activity.back();
			return;
		}
		UpdateShopAddrReq req = new UpdateShopAddrReq();
		req.setAccountId(Common.ACCOUNT.getAccountId());
		req.setShopId(shopId);
		req.setProvince(province);
		req.setCity(city);
		req.setOrigin(area);
		req.setAddress(address);
		RequestManager.updateShopAddr(req, this);
	}

	@Override
	public void response(BaseRsp response) {
		// Ignored after detach, when getActivity would be null.
		if (!isAdded()) {
			return;
		}
		// Only success closes the screen; a failure keeps the input and shows the server message.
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
		// Closes the keyboard as the screen leaves.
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
