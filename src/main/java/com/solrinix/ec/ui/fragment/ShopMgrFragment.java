package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.newshop.GetMyShopListReq;
import com.solrinix.ec.bean.shop.newshop.GetMyShopListRsp;
import com.solrinix.ec.bean.shop.newshop.MyShopBean;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店管理: 我管理的门店列表, 可按名称搜索, 点击进入门店详情, 右上角创建门店
 */
public class ShopMgrFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

	public static String TAG = "ShopMgrFragment";

	private EditText etFind;
	private TextView tvEmpty;
	private final List<MyShopBean> shops = new ArrayList<MyShopBean>();
	private ArrayAdapter<String> adapter;// 门店名称, 与 shops 一一对应

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_shop_mgr, container, false);
		rootView.findViewById(R.id.frag_shop_mgr_tv_create).setOnClickListener(this);
		tvEmpty = (TextView) rootView.findViewById(R.id.frag_shop_mgr_tv_empty);
		etFind = (EditText) rootView.findViewById(R.id.frag_shop_mgr_find_shop_et);
		etFind.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					AppUtils.closeKeyboard(getActivity(), etFind);
					getShopList();
					return true;
				}
				return false;
			}
		});
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.mgr_shop_list_item, R.id.mgr_shop_item_tv_name);
		ListView lv = (ListView) rootView.findViewById(R.id.frag_shop_mgr_lv);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ShopDetailFragment f = new ShopDetailFragment();
				Bundle args = new Bundle();
				args.putString("SHOP_ID", shops.get(position).getShopId());
				f.setArguments(args);
				((IFragmentActivity) getActivity()).showFrag(f, true);
			}
		});
		return rootView;
	}

	/**
	 * 搜索框的内容在此时已恢复, 每次回到本页面(如删除门店、移交管理员后)都重新获取列表
	 */
	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		getShopList();
	}

	private void getShopList() {
		GetMyShopListReq req = new GetMyShopListReq();
		req.setAccountId(Common.ACCOUNT.getAccountId());
		String name = etFind.getText().toString().trim();
		if (!StringUtils.isEmpty(name)) {
			req.setShopname(name);
		}
		RequestManager.getMgrShopList(req, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.frag_shop_mgr_tv_create) {
			if (Common.IS_DEMO) {
				AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
				return;
			}
			((IFragmentActivity) getActivity()).showFrag(new CreateShopFragment(), true);
		}
	}

	@Override
	public void response(BaseRsp response) {
		if (!isAdded()) {
			return;
		}
		if (!response.isSuccess()) {
			AppUtils.showToast(getActivity(), response.getMsg());
		} else if (response instanceof GetMyShopListRsp) {
			shops.clear();
			adapter.clear();
			List<MyShopBean> list = ((GetMyShopListRsp) response).getShops();
			if (list != null) {
				for (MyShopBean shop : list) {
					shops.add(shop);
					adapter.add(shop.getShopname() == null ? "" : shop.getShopname());
				}
			}
			tvEmpty.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void error(String errorMsg) {

	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(17);
	}

	@Override
	public String tag() {
		return TAG;
	}
}
