/*
 * Lists the accounts of one shop, lets the user pick one of them and, after a confirmation dialog,
 * hands the shop's super-manager role to that account. The shop id comes from the "id" argument.
 * findViews requests the accounts, and response sends them to appendData, which fills datas, the
 * list that the adapter shows. A row tap sets the adapter selection; the sure button opens
 * showReminderDailog, which calls doChange. On success, response shows a toast and pops back to
 * ShopMgrFragment.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.adapter.SelectFriendListAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.role.Friends;
import com.solrinix.ec.bean.shop.newshop.SetShopSupermanagerReq;
import com.solrinix.ec.bean.shop.newshop.SetShopSupermanagerRsp;
import com.solrinix.ec.bean.shop.newshop.account.GetShopAccountListReq;
import com.solrinix.ec.bean.shop.newshop.account.GetShopAccountListRsp;
import com.solrinix.ec.bean.shop.newshop.account.ShopAccount;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeShopSMFragment extends BaseFragment implements View.OnClickListener,
		IRequestListener<BaseRsp>,AdapterView.OnItemClickListener {
	public static String TAG = "ChangeShopSMFragment";
	private String id;
	/**
	 * The adapter holds this same list, so appendData changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	private ArrayList<Friends> datas;
	private SelectFriendListAdapter adapter;
	private ListView lv;
	private TextView tvSure;
	/**
	 * Scroll state saved on each row tap and applied after the account list loads; it is 0 and 0
	 * on the first load.
	 */
	private int index;
	private int top;
	private View line;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_select_super_manager, container, false);
		findViews(rootView);
		return rootView;
	}

	private void findViews(View view) {
		// The "id" argument is used as the shop id for both the account list request and the
		// devolve request.
		id = getArguments().getString("id");
		lv = (ListView) view.findViewById(R.id.frag_friends_lv);
		datas = new ArrayList<Friends>();
		line = (View) view.findViewById(R.id.line);
		line.setVisibility(View.INVISIBLE);
		adapter = new SelectFriendListAdapter(datas, getActivity());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		tvSure=(TextView) view.findViewById(R.id.frag_select_super_manager_tv_sure);
		tvSure.setOnClickListener(this);
		// The button stays hidden until appendData finds at least one account.
		tvSure.setVisibility(View.GONE);
		getFriends();
	}

	/**
	 * 获取店铺成员
	 */
	private void getFriends() {
		GetShopAccountListReq req=new GetShopAccountListReq();
		req.setShopId(id);
		// The account list request carries only the shop id, without the current account id.
		RequestManager.getShopAccountList(req,this);
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(161);
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.frag_select_super_manager_tv_sure:
			// -1 means nothing is selected yet, so the user gets a toast instead of the dialog.
			if (adapter.getSelectPosition() == -1) {
				AppUtils.showToast(getActivity(), UIUtils.getString(R.string.select_friend));
				return;
			}
			showReminderDailog();
			break;

		default:
			break;
		}
	}

	/**
	 * 确定选择店主
	 */
	void doChange() {
		int position = adapter.getSelectPosition();
		SetShopSupermanagerReq req = new SetShopSupermanagerReq();
		req.setAccountId(Common.ACCOUNT.getAccountId());
		req.setShopId(id);
		// The position indexes datas, which the adapter shows in the same order, so the tapped row
		// maps to this account id.
		req.setDevolveAccountId(datas.get(position).getId());
		ECVolley.request(1, "/shopManagementDevolve.do",
				req, SetShopSupermanagerRsp.class, this, getActivity(),
				UIUtils.getString(R.string.is_getting));
	}
	/**
	 * 保存当前listview的位置
	 */
	private void saveListViewIndex(){
		index =lv.getFirstVisiblePosition();
		View v = lv.getChildAt(0);  
		// The offset is 0 when the list has no child views yet.
		top = (v == null) ? 0 : v.getTop();   
	}
	/**
	 * 恢复listview
	 */
	private void restoreListViewPosition(){
		lv.setSelectionFromTop(index, top);
	}
	@Override
	public void response(BaseRsp response) {
		// The fragment may already be detached when the reply arrives, and then getActivity would
		// be null.
		if (!isAdded()) {
			return;
		}
		if (response.isSuccess()) {
			// Both request types reply to this listener, so the branch is chosen by response
			// class.
			if (response instanceof GetShopAccountListRsp) {
				GetShopAccountListRsp rsp=(GetShopAccountListRsp)response;
				appendData(rsp.getShopAccounts());
				restoreListViewPosition();
			} else if(response instanceof SetShopSupermanagerRsp){
				AppUtils.showToast(getActivity(), UIUtils.getString(R.string.replace_admin_success));
				// A flags value of 0 leaves the ShopMgrFragment entry in place and removes
				// everything above it.
				getActivity().getSupportFragmentManager().popBackStackImmediate(ShopMgrFragment.TAG, 0);
			}
		} else {
			AppUtils.showToast(getActivity(), response.getMsg());
		}
	}

	@Override
	public void error(String errorMsg) {
	}
	public void showReminderDailog() {
		final Dialog dialog = new Dialog(getActivity(),
				R.style.RoundRectDialog);
		dialog.setContentView(R.layout.dialog_two_button);
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_two_tv_cancle:
					dialog.dismiss();
					break;
				case R.id.dialog_two_tv_ok:
					dialog.dismiss();
					// Demo mode only shows a tip and never calls doChange.
					if(Common.IS_DEMO){
						AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
						return;
					}
					doChange();
					break;
				}
			}
		};
		dialog.setCancelable(true);
		// The dialog can be closed with back, but not by touching outside it.
		dialog.setCanceledOnTouchOutside(false);
		((TextView) dialog.findViewById(R.id.dailog_one_tv_tips))
				.setText(UIUtils.getString(R.string.auth_transfer_shop_tip));
		dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(
				clickListener);
		dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(
				clickListener);
		dialog.show();
	}
	private void appendData(List<ShopAccount> d){
		// A null list keeps the rows that are already shown.
		if(d!=null){
			datas.clear();
			/**对数据进行排序 ,管理员最前面*/
			for (ShopAccount f:d) {
				if(f.getRolename().equals("manager")){
					Friends temp=new Friends();
					temp.setId(f.getAccountId());
					temp.setName(f.getFullname());
					temp.setRole(2);
					datas.add(temp);
				}
			}
			for(ShopAccount f:d){
				if(f.getRolename().equals("friends")){
					Friends temp=new Friends();
					temp.setId(f.getAccountId());
					temp.setName(f.getFullname());
					temp.setRole(3);
					datas.add(temp);
				}
			}
			// The confirm button and the divider are shown only when there is at least one
			// account.
			if (datas.size() == 0) {
				tvSure.setVisibility(View.GONE);
				line.setVisibility(View.INVISIBLE);
			} else {
				line.setVisibility(View.VISIBLE);
				tvSure.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is saved on each tap so that a later reload restores the same scroll spot.
		saveListViewIndex();
		adapter.setSelectPosition(position);
	}

}
