/*
 * Shows a form for applying to join a cluster or a shop and sends that application. onCreateView
 * reads shop_type, from and shopid from the fragment arguments and then calls findViews, which
 * sets the labels from type. Tapping submit calls apply, which picks one of three endpoints based
 * on from and type. A successful reply swaps the form for a reminder panel, whose OK button leaves
 * the screen through the hosting activity's back.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.apply.AccountApplyToClusterReq;
import com.solrinix.ec.bean.apply.AccountApplyToClusterRsp;
import com.solrinix.ec.bean.apply.AccountApplyToShopReq;
import com.solrinix.ec.bean.apply.AccountApplyToShopRsp;
import com.solrinix.ec.bean.apply.ShopApplyToClusterReq;
import com.solrinix.ec.bean.apply.ShopApplyToClusterRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;

public class ApplyClusterFragment extends BaseFragment implements
		View.OnClickListener, IRequestListener<BaseRsp> {
	public static String TAG = "ApplyClusterFragment";
	private Button mBackBtn;
	private TextView tvTitle, tvName, tvId, tvSuccess, tvIdDes, tvNameDes,
			tvSubmit, tvVerify;
	private EditText et;
	/**
	 * type starts as "customer" and is then overwritten by the "shop_type" argument; shopId is
	 * read only in the from == 17 branch of apply.
	 */
	private String type = "customer", shopId;
	private View reminder;
	private LinearLayout llData;
	private RelativeLayout rlVerify;
	/**
	 * Selects the request in apply; 18 and 17 are the only values apply acts on, and any other
	 * value sends nothing.
	 */
	private int from;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_apply_cluster,
				container, false);
		Bundle data = getArguments();
		if (data != null) {
			type = data.getString("shop_type");// [customer,shop]
			from = data.getInt("from");
			shopId = data.getString("shopid");
		}
		// Runs after the argument fields are set because findViews branches on type.
		findViews(rootView);
		return rootView;
	}

	private void findViews(View view) {
		Bundle data = getArguments();
		tvSubmit = (TextView) view.findViewById(R.id.frag_apply_cluster_tv_send);
		reminder = view.findViewById(R.id.frag_apply_cluster_rl_reminder);
		llData = (LinearLayout) view.findViewById(R.id.frag_apply_cluster_ll_main);
		view.findViewById(R.id.frag_apply_cluster_btn_ok).setOnClickListener(
				this);
		tvSubmit.setOnClickListener(this);
		rlVerify = (RelativeLayout) view
				.findViewById(R.id.frag_apply_cluster_rl_verify);
		tvSuccess = (TextView) view.findViewById(R.id.frag_apply_cluster_tv_success);
		tvIdDes = (TextView) view
				.findViewById(R.id.frag_apply_cluster_tv_id_des);
		tvNameDes = (TextView) view
				.findViewById(R.id.frag_apply_cluster_tv_name_des);
		tvTitle = (TextView) view.findViewById(R.id.frag_apply_cluster_tv_title);
		tvName = (TextView) view.findViewById(R.id.frag_apply_cluster_tv_name);
		tvId = (TextView) view.findViewById(R.id.frag_apply_cluster_tv_id);
		et = (EditText) view.findViewById(R.id.frag_apply_cluster_et);
		tvVerify = (TextView) view.findViewById(R.id.frag_apply_cluster_tv_isverify);
		// The number and name are shown as passed in; only the caption labels above them change
		// with type.
		tvId.setText(data.getString("number"));
		tvName.setText(data.getString("name"));
		// Any type other than "customer" or "shop" keeps the layout's default captions and verify
		// row.
		if (type.equals("customer")) {
			tvTitle.setText(getResources().getString(
					R.string.popuwindow_group_mgr_apply));
			tvIdDes.setText(getResources().getString(R.string.cluster_id));
			tvNameDes.setText(getResources().getString(R.string.cluster_name));
			rlVerify.setVisibility(View.VISIBLE);
			tvSuccess.setText(getResources().getString(R.string.prem_group_detail));
			// A missing "isverify" key reads as false from the Bundle, so the unverified wording
			// is shown.
			tvVerify
					.setText(data.getBoolean("isverify") ? getResources()
							.getString(R.string.auth_yet) : getResources()
							.getString(R.string.unauth));
		} else if (type.equals("shop")) {
			tvTitle.setText(getResources().getString(R.string.apply_shop));
			tvIdDes.setText(getResources().getString(R.string.shop_detail_shop_id));
			tvNameDes.setText(getResources().getString(R.string.shop_name));
			// The verification row applies only to clusters, so it is hidden for shops.
			rlVerify.setVisibility(View.GONE);
			tvSuccess.setText(getResources().getString(R.string.prem_shop_detail));
		}

	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(74);
	}

	@Override
	public String tag() {
		return TAG;
	}

	public void apply() {
		// In demo mode only a toast is shown and no request is made.
		if (Common.IS_DEMO) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
		} else {
			String commit = getResources().getString(R.string.committing);
			// With from 18, a "customer" type posts to accountApplyCustomer and a "shop" type
			// posts to applyShopByAccount. With from 17, shopApplyCustomer is posted whatever the
			// type, using shopId as the shop and the "id" argument as the customer. The typed
			// message is sent as is, even when empty.
			if (from == 18) {// 从会员申请群
				AccountApplyToClusterReq req;
				if (type.equals("customer")) {
					req = new AccountApplyToClusterReq();
					req.setAccountId(Common.ACCOUNT.getAccountId());
					req.setCustomerId(getArguments().getString("id"));
					req.setMessage(et.getText().toString());
					// Every branch passes this fragment as the listener, so response handles each
					// reply through its BaseRsp supertype.
					ECVolley.request(1,
							"/accountApplyCustomer.do", req,
							AccountApplyToClusterRsp.class, this,
							getActivity(), commit);
				} else if (type.equals("shop")) {// 会员申请店铺
					AccountApplyToShopReq shopReq = new AccountApplyToShopReq();
					shopReq.setAccountId(Common.ACCOUNT.getAccountId());
					shopReq.setMessage(et.getText().toString());
					shopReq.setShopId(getArguments().getString("id"));
					ECVolley.request(1,
							"/applyShopByAccount.do", shopReq,
							AccountApplyToShopRsp.class,
							this, getActivity(), commit);
				}
			} else if (from == 17) {// 店铺申请群
				ShopApplyToClusterReq req = new ShopApplyToClusterReq();
				req.setAccountId(Common.ACCOUNT.getAccountId());
				req.setShopId(shopId);
				req.setCustomerId(getArguments().getString("id"));
				req.setMessage(et.getText().toString());
				ECVolley.request(1,
						"/shopApplyCustomer.do", req,
						ShopApplyToClusterRsp.class, this, getActivity(),
						commit);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frag_apply_cluster_tv_send://apply
			apply();
			break;
		// The OK button sits on the reminder panel shown after success. It goes back through
		// whichever of the two activity types hosts the fragment, and any other host ignores the
		// tap.
		case R.id.frag_apply_cluster_btn_ok://reminder ok
			Activity activity = getActivity();
			if (activity instanceof MainActivity) {
				((MainActivity) getActivity()).back();
			} else if(activity instanceof LoginRegApplyActivity){
				((LoginRegApplyActivity) getActivity()).back();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void error(String errorMsg) {
		
	}

	@Override
	public void response(BaseRsp response) {
		// A reply can arrive after the fragment has been detached, so the views and activity are
		// touched only while it is added.
		if(isAdded()){
			if (response.isSuccess()) {
				// On success the form and the submit button are hidden and the reminder is shown,
				// so the same application cannot be sent twice from this screen.
				reminder.setVisibility(View.VISIBLE);
				llData.setVisibility(View.GONE);
				tvSubmit.setVisibility(View.GONE);
			} else {
				// On failure the server message is shown and the form stays in place so the user
				// can retry.
				AppUtils.showToast(getActivity(), response.getMsg());
			}
		}
	}
	@Override
	public void back() {
		super.back();
		// Closes the keyboard opened for the message field after the base back handling.
		AppUtils.closeKeyboard(getActivity(), et);
	}
}
