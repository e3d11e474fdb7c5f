/*
 * Looks up a customer group or a shop by the ID typed in, depending on the "shop_type" argument,
 * and opens ApplyClusterFragment for the match. Arguments read in onCreateView set type, from and,
 * for shop applications, shopId, and findViews then fits the hint and titles to type. The find
 * button calls findCluster, which sends one of two requests. response copies either reply into the
 * shared Result and shows the found or not-found panel, and tapping the found panel passes Result
 * and the arguments on.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.FindClusterReq;
import com.solrinix.ec.bean.cluster.FindClusterRsp;
import com.solrinix.ec.bean.cluster.FindShopReq;
import com.solrinix.ec.bean.cluster.FindShopRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.utils.UIUtils;

public class FindClusterFragment extends BaseFragment implements
		OnClickListener, IRequestListener<BaseRsp> {
	public static String TAG = "FindClusterFragment";
	
	public static final String KEY_FROME = "from";
	public static final int FROM_SHOP_APPLY = 17;
	public static final int FROM_ACCOUNT_AAPPLY = 18;

	private EditText etID;
	private TextView tvFindId;
	private TextView tvName;
	private TextView tvNotFindId;
	private LinearLayout llNotFind;
	private LinearLayout llFind;

	private TextView tvTitle;
	private TextView tvNotFindPostFix;

	private int from;
	private Result result;

	/**
	 * Stays "customer" when there are no arguments; only "customer" and "shop" change the screen
	 * or send a request.
	 */
	private String type = "customer";
	private String shopId;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_find_cluster, container,
				false);
		Bundle data = getArguments();
		if (data != null) {
			type = data.getString("shop_type");
			from = data.getInt(KEY_FROME);
			// shopId stays null unless from is FROM_SHOP_APPLY, and is passed on as "shopid"
			// unchanged.
			if (from == FROM_SHOP_APPLY) {
				shopId = data.getString("shopid");
			}
		}

		findViews(rootView);

		return rootView;
	}

	private void findViews(View view) {
		etID = (EditText) view.findViewById(R.id.frag_find_cluster_et_id);
		view.findViewById(R.id.frag_find_cluster_btn_find).setOnClickListener(
				this);

		tvFindId = (TextView) view
				.findViewById(R.id.frag_find_cluster_tv_find_id);
		tvName = (TextView) view
				.findViewById(R.id.frag_find_cluster_tv_find_name);

		tvNotFindId = (TextView) view
				.findViewById(R.id.frag_find_cluster_tv_not_find_id);
		llNotFind = (LinearLayout) view
				.findViewById(R.id.frag_find_cluster_ll_not_found);
		tvNotFindPostFix = (TextView) view
				.findViewById(R.id.frag_find_cluster_tv_not_find_postfix);

		llFind = (LinearLayout) view
				.findViewById(R.id.frag_find_cluster_ll_find);

		tvTitle = (TextView) view.findViewById(R.id.frag_find_cluster_tv_title);

		llFind.setOnClickListener(this);
		// Any other type keeps the layout's own hint, title and not-found text.
		if (type.equals("customer")) {
			tvNotFindPostFix.setText(getResources().getString(
					R.string.find_cluster_cluster));
			etID.setHint(UIUtils.getString(R.string.input_group_id));
			tvTitle.setText(UIUtils.getString(R.string.find_cluster_title));
		} else if (type.equals("shop")) {
			tvNotFindPostFix.setText(getResources().getString(
					R.string.find_shop_shop));
			etID.setHint(UIUtils.getString(R.string.input_shop_id));
			tvTitle.setText(UIUtils.getString(R.string.find_shop));
		}

	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity())
				.onFragmentShow(76);
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frag_find_cluster_btn_find:
			findCluster();
			break;
		// This row is made visible only by a successful response, so result is set by the time it
		// is tapped.
		case R.id.frag_find_cluster_ll_find:
			ApplyClusterFragment acf = new ApplyClusterFragment();
			Bundle data = new Bundle();
			if (type.equals("customer")) {
				// Boolean.valueOf parses the string: only "true" in any letter case gives true,
				// while null or anything else gives false.
				data.putBoolean("isverify", Boolean.valueOf(result.isVerify));
			} else if (type.equals("shop")) {

			}

			data.putString("shopid", shopId);
			data.putString("name", result.name);
			data.putString("number", result.number);
			data.putString("id", result.id);
			data.putInt(KEY_FROME, from);
			data.putString("shop_type", type);
			acf.setArguments(data);

			((IFragmentActivity) getActivity()).showFrag(acf, true);

			// 关闭键盘
			AppUtils.closeKeyboard(getActivity(), etID);

			break;
		}
	}

	private void findCluster() {
		// Both panels are hidden first so an earlier result is not shown while a new search runs.
		llFind.setVisibility(View.GONE);
		llNotFind.setVisibility(View.GONE);
		String id = etID.getText().toString();
		if (StringUtils.isEmpty(id)) {
			// With no ID typed, the field's hint doubles as the prompt.
			AppUtils.showToast(getActivity(), etID.getHint().toString());
		} else {
			// 查找群组或门店
			if (type.equals("customer")) {
				FindClusterReq req = new FindClusterReq();// 封装请求消息体内容
				req.setNumber(id);
				RequestManager.findCluster(req, this);
			} else if (type.equals("shop")) {
				FindShopReq req = new FindShopReq();// 封装请求消息体内容
				req.setShopcode(id);
				ECVolley.request(1, "/searchShop.do", req,
						FindShopRsp.class, this, getActivity(), null);
			}
		}
	}

	@Override
	public void response(BaseRsp response) {
		// The reply can arrive after the fragment is detached; then no view is touched.
		if (!isAdded())
			return;
		if (response.isSuccess()) {
			if (response instanceof FindClusterRsp) {
				FindClusterRsp.Result res = ((FindClusterRsp) response)
						.getResult();
				result = new Result();
				result.id = res.getCustomerId();
				result.isVerify = res.getCertification();
				result.name = res.getName();
				result.number = res.getNumber();
				llNotFind.setVisibility(View.GONE);
				tvFindId.setText(result.number);
				llFind.setVisibility(View.VISIBLE);
			} else if (response instanceof FindShopRsp) {
				FindShopRsp.Result res = ((FindShopRsp) response).getResult();
				result = new Result();
				// Shop results leave isVerify null; it is read only for the "customer" type.
				result.id = res.getShopId();
				result.name = res.getShopname();
				result.number = res.getShopcode();
				llNotFind.setVisibility(View.GONE);
				tvFindId.setText(result.number);
				llFind.setVisibility(View.VISIBLE);
			}
			// Runs for either reply type; a name of Alpha shows as "(Alpha)".
			tvName.setText("(" + result.name + ")");

		} else {
			// 没有找到
			llNotFind.setVisibility(View.VISIBLE);
			// Echoes the searched text, not anything from the reply.
			tvNotFindId.setText(etID.getText().toString());
			llFind.setVisibility(View.GONE);
		}
	}

	@Override
	public void error(String errorMsg) {

	}

	/**
	 * Common shape for group and shop matches: number is the code shown on screen and id is the
	 * value passed on as "id".
	 */
	public class Result {
		public String id;
		public String name;
		public String number;
		public String isVerify;
	}
	
	@Override
    public void back(){
    	super.back();
    	// Closes the keyboard tied to the ID field once leaving.
    	AppUtils.closeKeyboard(getActivity(), etID);
    }

}
