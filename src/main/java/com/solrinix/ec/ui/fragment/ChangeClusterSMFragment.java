/*
 * Shows the members of one group, lets the user pick one of them and, after a confirmation dialog,
 * hands group ownership to that member. The group id comes from the "id" argument; findViews
 * fetches the members, and response passes them to appendData. appendData fills datas, the list
 * that the adapter shows. A row tap records the selection in the adapter and saves the scroll
 * position. The sure button opens showReminderDailog, which calls doChange. response handles the
 * ownership-change result by showing a toast and popping back to ClusterManagerFragment.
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
import com.solrinix.ec.bean.cluster.GetFriendsOnClusterReq;
import com.solrinix.ec.bean.cluster.GetFriendsOnClusterRsp;
import com.solrinix.ec.bean.cluster.SetClusterSupermanagerReq;
import com.solrinix.ec.bean.cluster.SetClusterSupermanagerRsp;
import com.solrinix.ec.bean.role.Friends;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeClusterSMFragment extends BaseFragment implements
		View.OnClickListener, IRequestListener<BaseRsp>,
		AdapterView.OnItemClickListener {
	public static String TAG = "ChangeClusterSMFragment";
	private String id;
	/**
	 * This is the same list instance that is given to the adapter, so it is only changed in place
	 * (clear and add) and the adapter is then notified; assigning a new list would leave the
	 * adapter showing the old one.
	 */
	private ArrayList<Friends> datas;
	private SelectFriendListAdapter adapter;
	private ListView lv;
	/**
	 * First visible row and its pixel offset; restoreListViewPosition reuses them after the
	 * members load. Both start at 0, so the first load shows the top of the list.
	 */
	private int index;
	private int top;
	private TextView tvSure;
	private View line;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_select_super_manager, container, false);
		findViews(rootView);
		return rootView;
	}

	private void findViews(View view) {
		// Needs an arguments bundle holding the group id under "id"; the same id is sent both when
		// fetching members and when changing the owner.
		id = getArguments().getString("id");
		lv = (ListView) view.findViewById(R.id.frag_friends_lv);
		datas = new ArrayList<Friends>();
		line = (View) view.findViewById(R.id.line);
		// The divider and the sure button stay hidden until appendData finds at least one member.
		line.setVisibility(View.INVISIBLE);
		adapter = new SelectFriendListAdapter(datas, getActivity());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		tvSure=(TextView) view.findViewById(R.id.frag_select_super_manager_tv_sure);
		tvSure.setOnClickListener(this);
		tvSure.setVisibility(View.GONE);
		getFriends();
	}

	/**
	 * 获取群内成员
	 */
	public void getFriends() {
		GetFriendsOnClusterReq req = new GetFriendsOnClusterReq();
		req.setCustomerId(id);
		req.setAccountId(Common.ACCOUNT.getAccountId());
		RequestManager.getFriendsOnCluster(req, this);
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(160);
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.frag_select_super_manager_tv_sure:
			// A selection of -1 means no row has been tapped yet, so a toast is shown and no
			// dialog opens.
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
	 * 确定选择群主
	 */
	void doChange() {
		int position = adapter.getSelectPosition();
		SetClusterSupermanagerReq req = new SetClusterSupermanagerReq();
		req.setAccountId(Common.ACCOUNT.getAccountId());
		req.setCustomerId(id);
		// The selected position indexes datas directly, which is valid because the adapter shows
		// this same list in the same order.
		req.setDevolveAccountId(datas.get(position).getId());

		// The result comes back through response as a SetClusterSupermanagerRsp.
		ECVolley.request(1, "/accountManagementDevolve.do",
				req, SetClusterSupermanagerRsp.class, this, getActivity(),
				UIUtils.getString(R.string.is_getting));
	}

	/**
	 * 保存当前listview的位置
	 */
	private void saveListViewIndex(){
		index =lv.getFirstVisiblePosition();
		View v = lv.getChildAt(0);  
		// With no child views yet, getChildAt(0) is null, so the offset falls back to 0.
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
		// A reply can arrive after the fragment is detached; getActivity would then be null, so
		// the reply is dropped.
		if (!isAdded()) {
			return;
		}
		if (response.isSuccess()) {
			// One listener serves both requests, so the response type decides the branch.
			if (response instanceof GetFriendsOnClusterRsp) {
				GetFriendsOnClusterRsp rsp=(GetFriendsOnClusterRsp)response;
				appendData(rsp.getCustomerInfoAccounts());
				restoreListViewPosition();
			} else if(response instanceof SetClusterSupermanagerRsp){
				AppUtils.showToast(getActivity(),
						UIUtils.getString(R.string.replace_admin_success));
				// A flags value of 0 pops the entries above the ClusterManagerFragment entry and
				// keeps that entry itself.
				getActivity().getSupportFragmentManager().popBackStackImmediate(ClusterManagerFragment.TAG, 0);
			}
		} else {
			AppUtils.showToast(getActivity(), response.getMsg());
		}
	}

	@Override
	public void error(String errorMsg) {
	}

	/**
	 * 对返回的数据进行处理
	 */
	private void appendData(List<GetFriendsOnClusterRsp.Friend> d){
		// A null list leaves the current rows and button state unchanged.
		if(d!=null){
			datas.clear();
			adapter.notifyDataSetChanged();
			/**对数据进行排序 ,管理员最前面*/
			for (GetFriendsOnClusterRsp.Friend f:d) {
				if(f.getRolename().equals("manager")){
					Friends temp=new Friends();
					temp.setId(f.getAccountId());
					temp.setName(f.getFullname());
					temp.setRole(2);
					datas.add(temp);
				}
			}
			for(GetFriendsOnClusterRsp.Friend f:d){
				if(f.getRolename().equals("friends")){
					Friends temp=new Friends();
					temp.setId(f.getAccountId());
					temp.setName(f.getFullname());
					temp.setRole(3);
					datas.add(temp);
				}
			}
			
			// With no members to choose, the sure button is removed so that the user cannot
			// confirm an empty list.
			if (datas.size() == 0) {
				tvSure.setVisibility(View.GONE);
				line.setVisibility(View.INVISIBLE);
			} else {
				line.setVisibility(View.VISIBLE);
				tvSure.setVisibility(View.VISIBLE);
			}
			lv.invalidate();
			adapter.notifyDataSetChanged();
		
		}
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
					// In demo mode the dialog closes and only a tip is shown, so no request is
					// sent.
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
		// The back key closes the dialog, but a touch outside it does not.
		dialog.setCanceledOnTouchOutside(false);
		((TextView) dialog.findViewById(R.id.dailog_one_tv_tips))
				.setText(UIUtils.getString(R.string.auth_transfer_group_tip));
		dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(
				clickListener);
		dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(
				clickListener);
		dialog.show();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The scroll position is saved before the selection is recorded, so that the next member
		// load can return to the same spot.
		saveListViewIndex();
		adapter.setSelectPosition(position);
	}
	
}
