/*
 * Collects the fields for a new shop and submits them with RequestManager.createShop, listening
 * for the response itself. The name comes from the edit text, the category from the pop menu, the
 * address from addressCallback and the gate names from ways. addWayCallback and
 * updateWayNameCallback change ways while child screens are shown over this one. The root view is
 * kept across onCreateView calls, so typed text survives, and each call redraws the gates from
 * ways. A success response replaces this screen with the success screen.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.newshop.CreateShopReq;
import com.solrinix.ec.bean.shop.newshop.CreateShopRsp;
import com.solrinix.ec.bean.shop.newshop.ShopCategory;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.ui.view.CategoryPopMenu;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建门店: 名称、类别、地址和出入口. 地址由 ShopAddressFragment(无 shopid)通过 addressCallback 交回.
 * 出入口在门店创建前只保存在本页面:
 * CreateGateFragment(无 SHOP_ID)通过 addWayCallback 交回新名称, ModifyNameFragment("way2")通过
 * updateWayNameCallback 交回改过的名称. 创建成功后以 CreateShopSuccessFragment 替换本页面.
 */
public class CreateShopFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

	public static String TAG = "CreateShopFragment";

	/**
	 * Reused when the view is recreated after a child screen closes.
	 */
	private View rootView;
	private EditText etName;
	private TextView tvAddress;
	private TextView tvCategory;
	private LinearLayout llGates;
	private CategoryPopMenu categoryMenu;

	/**
	 * Stays null until a category is picked, and createShop refuses to submit without it.
	 */
	private String categoryId;
	// ShopAddressFragment 交回的地址
	private String province;
	private String city;
	private String area;
	private String address;
	/**
	 * Gate names in display order. A position in this list is how the edit and delete rows refer
	 * to a gate.
	 */
	private List<String> ways = new ArrayList<String>();
	// 正在 ModifyNameFragment 中改名的出入口序号
	private int editingWay = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// 从添加/修改出入口页面返回时沿用已填写的内容
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_create_shop, container, false);
			findViews(rootView);
		} else {
			// A reused view may still be attached to its old container. Adding a view that already
			// has a parent throws IllegalStateException, so it is detached first.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		// Picks up gates added or renamed by callbacks while the view was off screen.
		refreshGates();
		return rootView;
	}

	private void findViews(View view) {
		etName = (EditText) view.findViewById(R.id.frag_create_shop_et_name);
		tvAddress = (TextView) view.findViewById(R.id.frag_create_shop_tv_address);
		view.findViewById(R.id.frag_create_shop_rl_address).setOnClickListener(this);
		tvCategory = (TextView) view.findViewById(R.id.frag_create_shop_tv_category);
		llGates = (LinearLayout) view.findViewById(R.id.frag_create_shop_ll_gates);
		View categoryLayout = view.findViewById(R.id.frag_create_shop_rl_category);
		categoryLayout.setOnClickListener(this);
		view.findViewById(R.id.frag_create_shop_rl_add_gate).setOnClickListener(this);
		view.findViewById(R.id.frag_create_shop_tv_save).setOnClickListener(this);
		// Selecting stores the id, marks it in the menu and shows the name.
		categoryMenu = new CategoryPopMenu(categoryLayout, null, getActivity(), new CategoryPopMenu.ISelectCallback() {
			@Override
			public void onSelect(ShopCategory shopCategory) {
				categoryId = shopCategory.getCategoryId();
				categoryMenu.setSelectCategory(categoryId);
				tvCategory.setText(shopCategory.getCategoryName());
			}
		});
	}

	/** 按 ways 重建出入口列表: 点名称改名, 点删除移除 */
	private void refreshGates() {
		// Cleared first so that each rebuild does not add duplicate rows.
		llGates.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (int i = 0; i < ways.size(); i++) {
			// Positions captured here stay valid because every change to ways rebuilds all rows.
			final int index = i;
			View item = inflater.inflate(R.layout.create_shop_gate_item, llGates, false);
			TextView tvName = (TextView) item.findViewById(R.id.create_shop_gate_tv_name);
			tvName.setText(ways.get(i));
			tvName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// editingWay records which gate the returned name belongs to. It stays -1 when
					// no rename is pending.
					editingWay = index;
					ModifyNameFragment f = new ModifyNameFragment();
					Bundle args = new Bundle();
					// The position is passed as the id; the new name comes back through
					// updateWayNameCallback.
					args.putString("id", String.valueOf(index));
					args.putString("type", "way2");
					args.putString("name", ways.get(index));
					f.setArguments(args);
					((IFragmentActivity) getActivity()).showFrag(f, true);
				}
			});
			item.findViewById(R.id.create_shop_gate_tv_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removing by position shifts later gates down, so the rows are rebuilt to
					// refresh each captured index.
					ways.remove(index);
					refreshGates();
				}
			});
			llGates.addView(item);
		}
	}

	/** CreateGateFragment 交回的新出入口名称(重名已由其检查) */
	public void addWayCallback(String name) {
		ways.add(name);
		// Before the first onCreateView, llGates is null. The list is still updated, and
		// onCreateView draws it later.
		if (rootView != null) {
			refreshGates();
		}
	}

	/** ModifyNameFragment("way2") 交回的新名称, 与其他出入口重名时不采用 */
	public void updateWayNameCallback(String name) {
		// An index out of range, such as -1 when no rename is pending, drops the name.
		if (editingWay < 0 || editingWay >= ways.size()) {
			return;
		}
		// Example: ways ["A","B"] and editing 0. Renaming to "B" finds 1 ≠ 0 and is refused, while
		// "A" finds 0 and is accepted. A refusal leaves editingWay set, so a retry targets the
		// same gate.
		int found = ways.indexOf(name);
		if (found >= 0 && found != editingWay) {
			AppUtils.showToast(getActivity(), UIUtils.getString(R.string.shop_detail_gate) + name + UIUtils.getString(R.string.exist));
			return;
		}
		ways.set(editingWay, name);
		editingWay = -1;
		if (rootView != null) {
			refreshGates();
		}
	}

	/** ShopAddressFragment(无 shopid) 交回的地址 */
	public void addressCallback(String province, String city, String area, String address) {
		this.province = province;
		this.city = city;
		this.area = area;
		this.address = address;
		if (rootView != null) {
			// Shown as the four parts joined by spaces.
			tvAddress.setText(province + " " + city + " " + area + " " + address);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frag_create_shop_rl_address:
			ShopAddressFragment saf = new ShopAddressFragment();
			Bundle addr = new Bundle();
			// 没有 shopid: 地址交回本页面
			addr.putString("province", province);
			// Current values prefill the wheels and the address field; a null part selects the
			// first wheel entry.
			addr.putString("city", city);
			addr.putString("area", area);
			addr.putString("address", address);
			saf.setArguments(addr);
			((IFragmentActivity) getActivity()).showFrag(saf, true);
			break;
		case R.id.frag_create_shop_rl_category:
			AppUtils.closeKeyboard(getActivity(), etName);
			categoryMenu.show();
			break;
		case R.id.frag_create_shop_rl_add_gate:
			CreateGateFragment cgf = new CreateGateFragment();
			Bundle args = new Bundle();
			// 没有 SHOP_ID: 名称交回本页面
			if (!ways.isEmpty()) {
				// Existing names are sent as one comma-joined string, for example "East,West"; the
				// key is omitted when there are none.
				args.putString("SHOP_WAY_NAMES", TextUtils.join(",", ways));
			}
			cgf.setArguments(args);
			((IFragmentActivity) getActivity()).showFrag(cgf, true);
			break;
		case R.id.frag_create_shop_tv_save:
			createShop();
			break;
		default:
			break;
		}
	}

	private void createShop() {
		AppUtils.closeKeyboard(getActivity(), etName);
		// In demo mode a tip is shown and nothing is sent.
		if (Common.IS_DEMO) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
			return;
		}
		// Trimmed, so a name of only spaces counts as empty.
		String name = etName.getText().toString().trim();
		if (StringUtils.isEmpty(name)) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.create_shop_name_hint));
		} else if (StringUtils.isEmpty(categoryId)) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.create_shop_category_hint));
		} else if (ways.isEmpty()) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.create_shop_gate_hint));
		} else {
			CreateShopReq req = new CreateShopReq();
			req.setAccountId(Common.ACCOUNT.getAccountId());
			req.setShopname(name);
			req.setCategoryId(categoryId);
			req.setProvince(province);
			req.setCity(city);
			req.setOrigin(area);
			req.setAddress(address);
			// A copy, so later edits to ways do not alter the request.
			req.setWays(new ArrayList<String>(ways));
			RequestManager.createShop(req, this);
		}
	}

	@Override
	public void response(BaseRsp response) {
		// The response can arrive after the fragment is detached, when getActivity would return
		// null.
		if (!isAdded()) {
			return;
		}
		if (!response.isSuccess()) {
			AppUtils.showToast(getActivity(), response.getMsg());
		} else if (response instanceof CreateShopRsp) {
			CreateShopSuccessFragment f = new CreateShopSuccessFragment();
			Bundle args = new Bundle();
			// Re-read and trimmed the same way as the name that was submitted.
			args.putString("shopname", etName.getText().toString().trim());
			f.setArguments(args);
			// 替换本页面, 返回时不再回到已提交的表单
			((IFragmentActivity) getActivity()).showFrag(f, false);
		}
	}

	@Override
	public void error(String errorMsg) {

	}

	@Override
	public void back() {
		// The keyboard and any open category menu are closed so they do not stay over the previous
		// screen.
		super.back();
		AppUtils.closeKeyboard(getActivity(), etName);
		if (categoryMenu != null && categoryMenu.isShowing()) {
			categoryMenu.dismiss();
		}
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(6);
	}

	@Override
	public String tag() {
		return TAG;
	}
}
