/*
 * Shows one customer group's detail screen. The name starts from the fragment arguments and is
 * then refreshed from the server by a group detail request. For an admin viewing a non-default
 * group, the name row opens a rename screen, and the delete button sends a removal request after a
 * confirmation dialog. Both requests report back to response(), which tells them apart by response
 * type and acts only while the fragment is attached.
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
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.ClusterDetailRoleEntity;
import com.solrinix.ec.bean.cluster.GetGroupSortDetailReq;
import com.solrinix.ec.bean.cluster.GetGroupSortDetailRsp;
import com.solrinix.ec.bean.cluster.RemoveGroupSortReq;
import com.solrinix.ec.bean.cluster.RemoveGroupSortRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

import java.util.List;

/**
 * Reads the arguments role, name, asDefault, groupId and customerId; the first three are cached on
 * first view creation, and the others are read each time they are needed.
 */
public class GroupSortDetailFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp>, AdapterView.OnItemClickListener {

	public static String TAG = "GroupSortDetailFragment";
	private TextView tvName;
	private ListView lv;
	private String mGroupSortName,mRole;
	private boolean asDefault;
	/**
	 * Inflated once and reused across view re-creations, so the fields bound in findViews stay
	 * valid.
	 */
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_group_sort_detail, container, false);
			mRole = getArguments().getString("role");
			mGroupSortName = getArguments().getString("name");
			asDefault = getArguments().getBoolean("asDefault");
			findViews(rootView);
		} else {
			// A reused view may still be attached to its old container; it is detached here
			// because a View that has a parent cannot be added to another one.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		// Runs on every view creation, not just the first, so the displayed name is fetched again
		// whenever the view is re-created.
		getDetail();
		return rootView;
	}

	private void findViews(View view) {
		View nameLayout = view.findViewById(R.id.frag_group_sort_detail_rl_name);
		TextView deleteTv = (TextView) view.findViewById(R.id.frag_group_sort_detail_tv_delete);
		tvName = (TextView) view.findViewById(R.id.frag_group_sort_detail_tv_name);
		tvName.setText(getArguments().getString("name"));
		// Both conditions must hold; otherwise the delete button keeps its layout visibility and
		// neither row reacts to clicks.
		if (!asDefault&&mRole.equals(ClusterDetailRoleEntity.ROLE_ADMIN)) {//非默认分类
			deleteTv.setVisibility(View.VISIBLE);
			deleteTv.setOnClickListener(this);
			nameLayout.setOnClickListener(this);
			view.findViewById(R.id.frag_last_report_iv_right_arrow).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(81);
	}

	@Override
	public String tag() {
		return TAG;
	}

	/**
	 * Fetches the group by groupId for the current account and customer; the result arrives in
	 * response() as a GetGroupSortDetailRsp.
	 */
	public void getDetail() {
		GetGroupSortDetailReq req = new GetGroupSortDetailReq();
		req.setGroupId(getArguments().getString("groupId"));
		req.setAccountId(Common.ACCOUNT.getAccountId());
		req.setCustomerId(getArguments().getString("customerId"));
		ECVolley.request(1, "/groupDetail.do", req, GetGroupSortDetailRsp.class, GroupSortDetailFragment.this, getActivity(), null);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.frag_group_sort_detail_tv_delete://分类详情页 删除按钮
			// In demo mode deletion is blocked with a tip, and no dialog appears.
			if (Common.IS_DEMO) {
				AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
			}else {
				showReminderDailog();
			}
			break;
		case R.id.frag_group_sort_detail_rl_name:
			ModifyNameFragment mnf = new ModifyNameFragment();
			Bundle data = new Bundle();
			data.putString("id", getArguments().getString("groupId"));
			// Passes the name currently shown, which may already be the server's value rather than
			// the argument.
			data.putString("name",tvName.getText().toString());
			data.putString("type", "group");
			mnf.setArguments(data);
			((MainActivity) getActivity()).showFrag(mnf, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Deletion only happens from the OK button; cancel, or the back key since the dialog is
	 * cancelable, just closes it, and touches outside the dialog are ignored.
	 */
	public void showReminderDailog() {
		final Dialog dialog = new Dialog(getActivity(), R.style.RoundRectDialog);
		dialog.setContentView(R.layout.dialog_two_button);

		android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_two_tv_cancle:
					dialog.dismiss();
					break;
				case R.id.dialog_two_tv_ok:
					dialog.dismiss();
					RemoveGroupSortReq req = new RemoveGroupSortReq();
					req.setGroupId(getArguments().getString("groupId"));
					req.setRemover(Common.ACCOUNT.getFullname());
					ECVolley.request(1, "/removeCustomerGroup.do", req, RemoveGroupSortRsp.class, GroupSortDetailFragment.this,
							getActivity(), UIUtils.getString(R.string.deleting));
					break;
				}

			}
		};
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		((TextView) dialog.findViewById(R.id.dailog_one_tv_tips)).setText(R.string.sure_del_group_style);
		dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(clickListener);
		dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(clickListener);

		dialog.show();
	}

	@Override
	public void response(BaseRsp response) {
		// Callbacks can arrive after the fragment is detached, when getActivity() is null, so
		// every update is skipped then; failed responses change nothing either.
		if (isAdded()) {
			if (response.isSuccess()) {
				// Detail and removal share this listener, so the response class decides which
				// request finished; a successful removal returns to the previous screen.
				if (response instanceof GetGroupSortDetailRsp) {
					GetGroupSortDetailRsp rsp = (GetGroupSortDetailRsp) response;
					List<NewShopListNode> groupSortDetails = rsp.getGroups();
					if (groupSortDetails != null && groupSortDetails.size() > 0) {
						// Only the first node is used; a null or empty list leaves the current
						// name in place.
						NewShopListNode groupSortDetail = groupSortDetails.get(0);
						tvName.setText(groupSortDetail.getGroupname());
						if (!groupSortDetail.getFlag()) {
						}
						
					}
				} else if (response instanceof RemoveGroupSortRsp) {//删除分类成功
					((MainActivity) getActivity()).back();
				}
			}
		}
	}

	@Override
	public void error(String errorMsg) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
