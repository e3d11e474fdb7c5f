/*
 * Shows the group tags of one shop and, for "admin" or "manager" roles, lets the user take the
 * shop out of its group. onCreateView reads five string arguments, binds the views and requests
 * the tags. A single response() handles both the tag result and the exit result, told apart by
 * runtime type. Exiting goes through a confirmation dialog; demo mode only shows a tip, otherwise
 * the request is sent and success navigates back.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.ShopGroupAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.bean.shop.newshop.GetShopGroupTagsReq;
import com.solrinix.ec.bean.shop.newshop.GetShopGroupTagsRsp;
import com.solrinix.ec.bean.shop.newshop.ShopExitGroupReq;
import com.solrinix.ec.bean.shop.newshop.ShopExitGroupRsp;
import com.solrinix.ec.bean.shop.newshop.ShopGroupTags;
import com.solrinix.ec.bean.shop.newshop.ShopTag;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺所在的群组
 */
public class ShopGroupFragment extends BaseFragment implements
		OnClickListener, IRequestListener<BaseRsp> {
	public static String TAG = "ShopGroupFragment";
	private ListView lv;
	private Button btnExit;
	private TextView tvCluster;

	private String customerId, shopId, shopName, shopRole, customerName;

	private ArrayList<NewShopListNode> datas;
	private ShopGroupAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_shop_group, container,
				false);
		// getArguments() must be non-null here; the role is read under the key "SHO_ROLE".
		customerId = getArguments().getString("CUSTOMER_ID");
		shopId = getArguments().getString("SHOP_ID");
		shopName = getArguments().getString("SHOP_NAME");
		shopRole = getArguments().getString("SHO_ROLE");
		customerName = getArguments().getString("CUSTOMER_NAME");

		// Must run after the arguments are read, since it uses customerName and shopRole.
		findViews(rootView);

		// 请求数据
		GetShopGroupTagsReq req = new GetShopGroupTagsReq();
		req.setCustomerId(customerId);
		req.setShopId(shopId);
		RequestManager.getShopGroupTags(req, this);
		return rootView;
	}

	private void findViews(View view) {
		lv = (ListView) view.findViewById(R.id.frag_shop_group_lv);
		btnExit = (Button) view.findViewById(R.id.exit_group);
		tvCluster = (TextView) view.findViewById(R.id.tv_cluster);
		tvCluster.setText(customerName);

		// Other roles get INVISIBLE rather than GONE, so the button keeps its layout space and has
		// no click listener.
		if (shopRole.equals("admin") || shopRole.equals("manager")) {
			// 管理员或多店经营才会显示退出群组按钮
			btnExit.setVisibility(View.VISIBLE);
			btnExit.setOnClickListener(this);
		} else {
			btnExit.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity())
				.onFragmentShow(9);
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void onClick(View view) {
		MainActivity activity = (MainActivity) getActivity();
		switch (view.getId()) {
		case R.id.exit_group:
			showReminderDailog();
			break;

		default:
			break;
		}
	}

	public void showReminderDailog() {
		final Dialog dialog = new Dialog(getActivity(),
				R.style.DeviceSettingDialog);
		dialog.setContentView(R.layout.dialog_two_button);
		android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_two_tv_cancle:
					dialog.dismiss();
					break;
				// The dialog is closed before either branch runs.
				case R.id.dialog_two_tv_ok:
					dialog.dismiss();
					// In demo mode no exit request is ever sent.
					if (Common.IS_DEMO) {
						AppUtils.showToast(
								ShopGroupFragment.this.getActivity(),
								ShopGroupFragment.this.getResources().getString(
										R.string.is_demo_tips));
					} else {
						exitGroup();
					}
					break;
				default:
					break;
				}
			}
		};
		dialog.setCancelable(true);
		// The back key can dismiss the dialog, but a touch outside it cannot.
		dialog.setCanceledOnTouchOutside(false);
		TextView tvTips = (TextView) dialog
				.findViewById(R.id.dailog_one_tv_tips);
		tvTips.setText("您确定要将店铺【" + shopName + "】退出群组吗?");
		dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(
				clickListener);
		dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(
				clickListener);
		dialog.show();
	}

	private void exitGroup() {
		ShopExitGroupReq req = new ShopExitGroupReq();
		req.setCustomerId(customerId);
		// The signed-in account is recorded as the operator.
		req.setOperator(Common.ACCOUNT.getAccountId());
		req.setShopId(shopId);
		RequestManager.shopExitGroup(req, this);
	}

	@Override
	public void response(BaseRsp response) {
		if (!isAdded()) {
			return;
		}
		if (response.isSuccess()) {
			// Failed responses are dropped here without a message, unlike error().
			if (response instanceof GetShopGroupTagsRsp) {
				GetShopGroupTagsRsp rsp = (GetShopGroupTagsRsp) response;
				List<ShopGroupTags> list = rsp.getShopTags();
				if (null != list && list.size() > 0) {
					datas = new ArrayList<NewShopListNode>();
					// Only the first ShopGroupTags entry is used; each of its tags becomes a
					// "group" node carrying the tag name.
					ShopGroupTags gt = list.get(0);
					List<ShopTag> tags = gt.getTags();
					if (null != tags && tags.size() > 0) {
						for (ShopTag tag : tags) {
							NewShopListNode node = new NewShopListNode();
							node.setGroupname(tag.getTagname());
							node.setType("group");
							datas.add(node);
						}
						// The adapter is only replaced when tags exist, so an empty result leaves
						// the list as it was.
						adapter = new ShopGroupAdapter(datas, getActivity());
						lv.setAdapter(adapter);
					}

				}
			} else if (response instanceof ShopExitGroupRsp) {
				((MainActivity) getActivity()).back();
			}
		}

	}

	@Override
	public void error(String errorMsg) {
		// Shows the message only while the fragment is still attached to an activity.
		if (isAdded()) {
			AppUtils.showToast(getActivity(), errorMsg);
		}

	}

}
