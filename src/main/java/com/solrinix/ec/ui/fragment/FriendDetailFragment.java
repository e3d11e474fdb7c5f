/*
 * Shows one account's details within a cluster and, based on the viewer's role argument and the
 * account's role name, decides whether the group row can be edited, whether delete shows and which
 * role-change button appears. getFriendDetail fetches the data by hasId each time the view is
 * created. Role changes and removal are posted through ECVolley. All results come back to
 * response, which dispatches by type: a detail result fills the views, and a remove or role-change
 * result returns through MainActivity.back. The click handlers act only after detail has been set
 * by a fetch.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.ClusterDetailRoleEntity;
import com.solrinix.ec.bean.cluster.GetFriendDetailReq;
import com.solrinix.ec.bean.cluster.GetFriendDetailRsp;
import com.solrinix.ec.bean.cluster.RemoveFriendOnClusterReq;
import com.solrinix.ec.bean.cluster.RemoveFriendOnClusterRsp;
import com.solrinix.ec.bean.cluster.SetFriendToFriendReq;
import com.solrinix.ec.bean.cluster.SetFriendToFriendRsp;
import com.solrinix.ec.bean.cluster.SetFriendToMgrReq;
import com.solrinix.ec.bean.cluster.SetFriendToMgrRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

public class FriendDetailFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {
	public static String TAG = "FriendDetailFragment";
	/**
	 * Kept across onCreateView calls so the view is reused rather than inflated again.
	 */
	private View rootView;

	private TextView tvName;// 姓名
	private TextView tvPhone;// 电话
	private TextView tvEnterTime;// 加入时间
	private TextView tvRole;// 角色
	private TextView tvDelete;// 删除
	private TextView tvBelongGroup;// 所属群

	/**
	 * Account id from the arguments, used for the detail fetch and for removal.
	 */
	private String hasId;
	/**
	 * Role of the viewer, from the arguments. It is compared with the literal "admin" and with
	 * ClusterDetailRoleEntity constants to decide what may be edited.
	 */
	private String role;
	/**
	 * First account detail from the last fetch. It is null until that arrives, and the click
	 * handlers do nothing while it is null.
	 */
	private GetFriendDetailRsp.AccountDetail detail;
	private View groupLayout;
	private View arrow;
	private Button btnSet;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_friends_detail, container, false);
			findViews(rootView);
		} else {
  			// On re-creation the cached view may still be attached to its old container, so it is
  			// detached before being returned to be added again.
  			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		// Runs on every view creation, so the details are fetched again each time the view is
		// rebuilt.
		getFriendDetail();
		return rootView;
	}

	private void findViews(View view) {
		// Arguments are read only on first inflation, together with the views.
		hasId = getArguments().getString("id");
		role = getArguments().getString("role");

		tvName = (TextView) view.findViewById(R.id.frag_friend_detail_tv_name);
		tvEnterTime = (TextView) view.findViewById(R.id.frag_friend_detail_tv_time);
		tvPhone = (TextView) view.findViewById(R.id.frag_friend_detail_phone);
		tvRole = (TextView) view.findViewById(R.id.frag_friend_detail_tv_role);
		tvDelete = (TextView) view.findViewById(R.id.frag_friend_detail_tv_delete);
		tvBelongGroup = (TextView) view.findViewById(R.id.frag_friend_detail_tv_belong_group);
		tvDelete.setOnClickListener(this);

		groupLayout = view.findViewById(R.id.layout_group);
		arrow = view.findViewById(R.id.arrow);

		btnSet = (Button) view.findViewById(R.id.frag_friends_detail_btn_set);
		btnSet.setOnClickListener(this);
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(85);

	}

	@Override
	public String tag() {
		return TAG;
	}

	/**
	 * 获取好友详情
	 *
	 */
	public void getFriendDetail() {
		GetFriendDetailReq req = new GetFriendDetailReq();
		req.setHasId(hasId);
		RequestManager.getFriendDetail(req, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_group:
				// This case fires only after response has attached this listener to groupLayout,
				// which happens only in the editable branches.
				if(detail!=null){
					MutiSelectGroupFragment fragment=new MutiSelectGroupFragment();
					Bundle data=new Bundle();
					data.putString("id", detail.getCustomerId());
					// The account's current tag ids go along as a comma-separated string built by
					// getTagids.
					data.putString("tagid", getTagids());
					data.putInt("come",19);
					data.putString("account",detail.getAccountId());
					fragment.setArguments(data);
					((MainActivity)getActivity()).showFrag(fragment, true);
				}
				break;

			case R.id.frag_friend_detail_tv_delete:
				if (detail != null) {
					showReminderDailog();
				}
				break;

			case R.id.frag_friends_detail_btn_set:
				if (Common.IS_DEMO) {
					AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
				} else {
					if (detail != null) {
						// Flips the account's role: a manager becomes a friend and a friend
						// becomes a manager. Any other role name does nothing, which matches the
						// button text chosen in response.
						if (detail.getRolename().equals(ClusterDetailRoleEntity.ROLE_MANAGE)) {
							setToFriend(detail.getHasId());
						} else if (detail.getRolename().equals(ClusterDetailRoleEntity.ROLE_FRIEND)) {
							setToMgr(detail.getHasId());
						}
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Posts the role change with the logged-in account's full name as creator. The
	 * SetFriendToFriendRsp result reaches response, which leaves the screen.
	 */
	void setToFriend(String hasId) {
		SetFriendToFriendReq req = new SetFriendToFriendReq();
		req.setCreator(Common.ACCOUNT.getFullname());
		req.setHasId(hasId);

		ECVolley.request(Request.Method.POST, "/giveFriendsRoleByCust.do", req, SetFriendToFriendRsp.class, this, getActivity(), UIUtils
				.getString(R.string.committing));
	}

	/**
	 * Same as setToFriend, but posts to the manager-role endpoint and expects SetFriendToMgrRsp.
	 */
	void setToMgr(String hasId) {
		SetFriendToMgrReq req = new SetFriendToMgrReq();
		req.setCreator(Common.ACCOUNT.getFullname());
		req.setHasId(hasId);

		ECVolley.request(Request.Method.POST, "/giveManagerRoleByCust.do", req, SetFriendToMgrRsp.class, this, getActivity(), UIUtils
				.getString(R.string.committing));
	}

	/**
	 * Joins the tag ids of detail with commas; for example, tags with ids 3 and 7 give "3,7" and
	 * no tags give an empty string. detail must be non-null.
	 */
	private String getTagids(){
		StringBuilder sb=new StringBuilder();
		for(GetFriendDetailRsp.Tag t:detail.getTags()){
			if(!sb.toString().equals("")){
				sb.append(",");
			}
			sb.append(t.getTagId());
		}
		return sb.toString();
	}

	@Override
	public void response(BaseRsp response) {
		if (isAdded()) {
			if (response instanceof GetFriendDetailRsp) {
				GetFriendDetailRsp rsp = (GetFriendDetailRsp) response;
				if (rsp.getAccountDetails() != null) {
					// Only the first entry is used, so a non-null list must hold at least one
					// entry.
					detail = rsp.getAccountDetails().get(0);

					tvName.setText(detail.getFullname()); // 姓名
					tvRole.setText(detail.getDescription()); // 角色
					tvPhone.setText(detail.getMobile()); // 手机

					String created = detail.getCreated();// 创建时间
					// Keeps the first ten characters of the creation time, so created must be at
					// least that long.
					created = created.substring(0, 10);
					tvEnterTime.setText(created); // 创建时间

					//样式
					if (!role.equals("admin") && !detail.getRolename().equals(ClusterDetailRoleEntity.ROLE_ADMIN)) {  //创建者不是admin，而且终端用户不是admin
						groupLayout.setVisibility(View.VISIBLE);
						if (detail.getAccountId().equals(Common.ACCOUNT.getAccountId())) {   //非创建者，终端用户是自己
							groupLayout.setClickable(false);
							arrow.setVisibility(View.INVISIBLE);
							tvBelongGroup.setText(getBelongTag(detail, false));
						} else {
							// Only an admin or manager viewer gets the editable row and delete,
							// and only for a friend account. Every other combination shows the
							// tags read-only.
							if (role.equals(ClusterDetailRoleEntity.ROLE_ADMIN) || role.equals(ClusterDetailRoleEntity.ROLE_MANAGE)) {
								if (detail.getRolename().equals(ClusterDetailRoleEntity.ROLE_FRIEND)) { //创建者是 cluster创建者或者管理员  等级为 friend
									groupLayout.setClickable(true);
									groupLayout.setOnClickListener(this);
									arrow.setVisibility(View.VISIBLE);
									tvBelongGroup.setText(getBelongTag(detail, true));
									tvDelete.setVisibility(View.VISIBLE);
								} else {
									groupLayout.setClickable(false);
									arrow.setVisibility(View.INVISIBLE);
									tvBelongGroup.setText(getBelongTag(detail, false));
								}
							} else {
								groupLayout.setClickable(false);
								arrow.setVisibility(View.INVISIBLE);
								tvBelongGroup.setText(getBelongTag(detail, false));
							}
						}
					} else if (role.equals("admin")) { //创建者是 超级用户  超级用户等级为admin
						if (!detail.getRolename().equals(ClusterDetailRoleEntity.ROLE_ADMIN)) {
							groupLayout.setVisibility(View.VISIBLE);
							groupLayout.setClickable(true);
							groupLayout.setOnClickListener(this);
							arrow.setVisibility(View.VISIBLE);
							tvBelongGroup.setText(getBelongTag(detail, true));
							tvDelete.setVisibility(View.VISIBLE);
						} else {
							// INVISIBLE rather than GONE, so the row still takes up its space.
							groupLayout.setVisibility(View.INVISIBLE);
							groupLayout.setClickable(false);
							arrow.setVisibility(View.INVISIBLE);
							tvBelongGroup.setText(getBelongTag(detail, false));
						}
					}

					//按钮
					if (role.equals(ClusterDetailRoleEntity.ROLE_ADMIN)) { //只有超级用户才能设置角色
						if (detail.getRolename().equals(ClusterDetailRoleEntity.ROLE_ADMIN)) {      //终端用户是admin
							btnSet.setVisibility(View.GONE);
						} else if (detail.getRolename().equals(ClusterDetailRoleEntity.ROLE_MANAGE)) { //终端用户是管理员
							btnSet.setVisibility(View.VISIBLE);
							btnSet.setText(UIUtils.getString(R.string.set_to_friend));
						} else if (detail.getRolename().equals(ClusterDetailRoleEntity.ROLE_FRIEND)) { //终端用户是friend
							btnSet.setVisibility(View.VISIBLE);
							btnSet.setText(UIUtils.getString(R.string.set_to_admin));
						}
					} else if (role.equals(ClusterDetailRoleEntity.ROLE_MANAGE)) {
						btnSet.setVisibility(View.GONE);
					} else if (role.equals(ClusterDetailRoleEntity.ROLE_FRIEND)) {
						btnSet.setVisibility(View.GONE);
					}
				}
			} else if (response instanceof RemoveFriendOnClusterRsp) { // 删除好友
				((MainActivity) getActivity()).back();
			} else if (response instanceof SetFriendToFriendRsp) { // 设置好友
				((MainActivity) getActivity()).back();
			} else if (response instanceof SetFriendToMgrRsp) {
				((MainActivity) getActivity()).back();
			}
		}
	}

	@Override
	public void error(String errorMsg) {
	}

	/**
	 * 提醒删除好友 Dialog
	 */
	public void showReminderDailog() {
		// Confirmation dialog for removal. Removal runs only on OK, and in demo mode a tip is
		// shown instead.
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
						// Dismissed first, so the dialog closes whichever path follows.
						dialog.dismiss();
						if (Common.IS_DEMO) {
							AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
						} else {
							removeFriend();
						}
						break;
					default:
						break;
				}
			}
		};

		// Back dismisses the dialog, but a tap outside it does not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		((TextView) dialog.findViewById(R.id.dailog_one_tv_tips)).setText(UIUtils.getString(R.string.device_detial_delete));
		dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(clickListener);
		dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(clickListener);

		dialog.show();
	}

	void removeFriend() {
		RemoveFriendOnClusterReq req = new RemoveFriendOnClusterReq();
		req.setCreator(Common.ACCOUNT.getFullname());
		req.setHasId(hasId);

		// Unlike the role changes, this request passes null in place of the progress text.
		ECVolley.request(Request.Method.POST, "/removeCustomerInfoAccount.do", req, RemoveFriendOnClusterRsp.class, this, getActivity(), null);
	}

	/**
	 * Joins tag names with commas. With no tags it returns the select-group prompt when canSelect
	 * is true and an empty string otherwise, so only editable rows show the prompt.
	 */
	String getBelongTag(GetFriendDetailRsp.AccountDetail accountDetail, boolean canSelect) {
		StringBuilder sb = new StringBuilder();
		for (GetFriendDetailRsp.Tag t : accountDetail.getTags()) {
			if (!sb.toString().equals("")) {
				sb.append(",");
			}
			sb.append(t.getTagname());
		}
		return sb.toString().equals("") ? canSelect ? UIUtils.getString(R.string.cluster_friend_select_group) : "" : sb.toString();
	}
}
