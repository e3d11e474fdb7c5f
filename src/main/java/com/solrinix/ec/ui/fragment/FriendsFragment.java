/*
 * Lists the members of one customer's cluster in three groups: admins first, then managers, then
 * friends. It lets the user switch a member between manager and friend, remove a member, or open a
 * member's detail page. Every request reports back to response(), which is where the list is
 * refilled. A list reply rebuilds datas and restores the saved scroll position. A successful role
 * change or removal clears the list and fetches it again. The scroll position is saved just before
 * the detail page opens, so a later reload can return to the same row.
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
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.FriendsListAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.GetFriendsOnClusterReq;
import com.solrinix.ec.bean.cluster.GetFriendsOnClusterRsp;
import com.solrinix.ec.bean.cluster.RemoveFriendOnClusterReq;
import com.solrinix.ec.bean.cluster.RemoveFriendOnClusterRsp;
import com.solrinix.ec.bean.cluster.SetFriendToFriendReq;
import com.solrinix.ec.bean.cluster.SetFriendToFriendRsp;
import com.solrinix.ec.bean.cluster.SetFriendToMgrReq;
import com.solrinix.ec.bean.cluster.SetFriendToMgrRsp;
import com.solrinix.ec.bean.role.Friends;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, IRequestListener<BaseRsp>{
	public static String TAG ="FriendsFragment";
	private ListView lv;
	private FriendsListAdapter adapter;
	/**
	 * Backs the adapter directly and is only cleared and refilled in place, never replaced, so the
	 * adapter always sees the current rows.
	 */
	private ArrayList<Friends> datas;
	/**
	 * Role of the viewing user; it is handed to the adapter and forwarded to the detail page.
	 */
	private String role;
	/**
	 * Customer whose cluster members are listed; sent as the customer id of every list request.
	 */
	private String id;
	private int index;// 保存上一位置
	private int top;// 保存上一位置
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_friends, container, false);
		findViews(rootView);
		return rootView;
	}

	private void findViews(View view) {
		// The fragment must be given arguments holding "id" and "role" before it is shown, since
		// both are read here without a check.
		this.id = getArguments().getString("id");
		this.role = getArguments().getString("role");
		
		lv = (ListView) view.findViewById(R.id.frag_friends_lv);
		
		datas = new ArrayList<Friends>();
		adapter = new FriendsListAdapter(role, datas, getActivity(), new FriendsListAdapter.OnTextClickListener() {

			@Override
			public void onSetClicked(int position) {
				if (Common.IS_DEMO) {
					AppUtils.showToast(FriendsFragment.this.getActivity(), getResources()
							.getString(R.string.is_demo_tips));
				} else {
					// The set action toggles the role: a manager (2) becomes a friend and a friend
					// (3) becomes a manager, while an admin (1) sends no request.
					if (datas.get(position).getRole() == 2) {
						setToFriend(datas.get(position));
					} else if (datas.get(position).getRole() == 3){
						setToMgr(datas.get(position));
					}
				}
			}

			@Override
			public void onDeleteClicked(int position) {
				// Deleting asks for confirmation first and, like the role change above, is blocked
				// in demo mode.
				if (Common.IS_DEMO) {
					AppUtils.showToast(FriendsFragment.this.getActivity(), getResources()
							.getString(R.string.is_demo_tips));
				} else {
					showReminderDailog(datas.get(position));
				}
			}
		}, false);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		
		// The first load starts as soon as the views exist, and its rows arrive later in
		// response().
		getFriends();
	}
	/**
	 * Requests the member list of customer id on behalf of the logged-in account. The reply goes
	 * to response(), which replaces the list contents with it.
	 */
	public void getFriends(){
		GetFriendsOnClusterReq req = new GetFriendsOnClusterReq();
		req.setCustomerId(id);
		req.setAccountId(Common.ACCOUNT.getAccountId());
		RequestManager.getFriendsOnCluster(req, this);
	}
	
	/**
	 * 打开详情页之前记录列表的滚动位置
	 */
	private void saveListViewIndex() {
		// 得到第一个可显示控件的位置，
		index = lv.getFirstVisiblePosition();
		// 记录第一个可见子项顶部的偏移
		View v = lv.getChildAt(0);
		// getChildAt(0) is null when no rows are on screen, so the offset falls back to 0.
		top = (v == null) ? 0 : v.getTop();
	}
	/**
	 * 重新加载列表后恢复之前记录的滚动位置
	 */
	private void restoreListViewPosition() {
		// Runs after every list reload. Before any detail page has been opened, index and top are
		// still 0, so the list simply starts at the top.
		lv.setSelectionFromTop(index, top);
	}
	
	/**
	 * Confirmation dialog for removing member f. Only OK sends the removal; back dismisses the
	 * dialog but an outside touch does not.
	 */
	public void showReminderDailog(final Friends f) {
		final Dialog dialog = new Dialog(getActivity(), R.style.RoundRectDialog);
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
					removeFriend(f);
					break;

				default:
					break;
				}
			}
		};
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		((TextView) dialog.findViewById(R.id.dailog_one_tv_tips))
				.setText(UIUtils
						.getString(R.string.device_detial_delete));
		dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(
				clickListener);
		dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(
				clickListener);
		dialog.show();
	}
	
	/**
	 * All three member requests share this fragment as listener, so the reply class passed here is
	 * what lets response() tell them apart.
	 */
	void setToFriend(Friends f){
		SetFriendToFriendReq req = new SetFriendToFriendReq();
		req.setCreator(Common.ACCOUNT.getFullname());
		req.setHasId(f.getId());
		ECVolley.request(1, "/giveFriendsRoleByCust.do", req,
				SetFriendToFriendRsp.class, this, getActivity(),
				UIUtils.getString(R.string.committing));
		
	}
	void setToMgr(Friends f){
		SetFriendToMgrReq req = new SetFriendToMgrReq();
		req.setCreator(Common.ACCOUNT.getFullname());
		req.setHasId(f.getId());
		ECVolley.request(1, "/giveManagerRoleByCust.do", req,
				SetFriendToMgrRsp.class, this, getActivity(),
				UIUtils.getString(R.string.committing));
	}
	void removeFriend(Friends f){
		RemoveFriendOnClusterReq req = new RemoveFriendOnClusterReq();
		req.setCreator(Common.ACCOUNT.getFullname());
		req.setHasId(f.getId());
		ECVolley.request(1, "/removeCustomerInfoAccount.do", req,
				RemoveFriendOnClusterRsp.class, this, getActivity(),
				UIUtils.getString(R.string.committing));
	}
	
	@Override
	protected void onShow() {
		((IFragmentActivity)getActivity()).onFragmentShow(84);
	}
	@Override
	public String tag() {
		return TAG;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Role 0 rows open nothing; appendData only assigns roles 1 to 3.
		if (datas.get(position).getRole() != 0) {
			// Saved before leaving so the reloaded list can reopen at the same row.
			saveListViewIndex();
			FriendDetailFragment fdf = new FriendDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putString("id", datas.get(position).getId());
			// Both the viewer's own role and the selected member's role are forwarded.
			bundle.putString("role", role);
			bundle.putInt("friendrole", datas.get(position).getRole());
			fdf.setArguments(bundle);
			((MainActivity)getActivity()).showFrag(fdf, true);
		}
	}
	@Override
	public void response(BaseRsp response) {
		// isAdded() drops replies that arrive after the fragment has left its activity, because
		// the code below needs getActivity() and the views.
		if (isAdded()) {
			if (response.isSuccess()) {
				if (response instanceof GetFriendsOnClusterRsp) {
					GetFriendsOnClusterRsp rsp = (GetFriendsOnClusterRsp)response;
					appendData(rsp.getCustomerInfoAccounts());
					restoreListViewPosition();
				} else if (response instanceof SetFriendToFriendRsp) {
					// The list is reloaded after the change. Clearing it now hides the stale rows
					// until the new reply arrives, and appendData clears it again at that point.
					getFriends();
					datas.clear();
					adapter.notifyDataSetChanged();
				} else if (response instanceof SetFriendToMgrRsp) {
					getFriends();
					datas.clear();
					adapter.notifyDataSetChanged();
				} else if (response instanceof RemoveFriendOnClusterRsp) {
					getFriends();
					datas.clear();
					adapter.notifyDataSetChanged();
				}
			} else {
				// A failed reply of any type only shows the server message and leaves the list as
				// it is.
				AppUtils.showToast(getActivity(), response.getMsg());
			}
		}
	}
	@Override
	public void error(String errorMsg) {
		
	}
	/**
	 * Rebuilds datas from the raw reply in three passes, so the rows follow role order while
	 * keeping the server order within each role; role names other than the three are left out. A
	 * null list keeps the current rows. Example: a reply of friends A, admin B, manager C gives
	 * rows B(1), C(2), A(3).
	 */
	private void appendData(List<GetFriendsOnClusterRsp.Friend> d){
		if (d != null) {
			datas.clear();
			adapter.notifyDataSetChanged();
			for (GetFriendsOnClusterRsp.Friend f : d) {
				if (f.getRolename().equals("admin")) {
					Friends temp = new Friends();
					temp.setId(f.getHasId());
					temp.setName(f.getFullname());
					temp.setRole(1);
					datas.add(temp);
				}
			}
			for (GetFriendsOnClusterRsp.Friend f : d) {
				if (f.getRolename().equals("manager")) {
					Friends temp = new Friends();
					temp.setId(f.getHasId());
					temp.setName(f.getFullname());
					temp.setRole(2);
					datas.add(temp);
				}
			}
			for (GetFriendsOnClusterRsp.Friend f : d) {
				if (f.getRolename().equals("friends")) {
					Friends temp = new Friends();
					temp.setId(f.getHasId());
					temp.setName(f.getFullname());
					temp.setRole(3);
					datas.add(temp);
				}
			}
			lv.invalidate();
			adapter.notifyDataSetChanged();
		}
	}
}
