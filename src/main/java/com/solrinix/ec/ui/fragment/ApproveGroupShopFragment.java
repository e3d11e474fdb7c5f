/*
 * Shows one request to join a shop group, lets the approver pick target groups and then agree or
 * refuse, and records the outcome on the related message. onCreateView builds the view once and
 * asks the server for the request detail using the "applyId" argument. response fills the labels
 * and keeps that detail, and the group row needs it before it can open the multi-select screen.
 * OnGroupSelected stores the chosen tag ids and approve sends them comma-joined. A successful
 * reply then marks the "msg" argument as handled in the database and returns to the message list.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.approve.ApplyGroupShopDetail;
import com.solrinix.ec.bean.approve.ApplyGroupShopDetailReq;
import com.solrinix.ec.bean.approve.ApplyGroupShopDetailRsp;
import com.solrinix.ec.bean.approve.ApproveGroupShopReq;
import com.solrinix.ec.bean.approve.ApproveGroupShopRsp;
import com.solrinix.ec.bean.message.Msg;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.db.DBManager;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class ApproveGroupShopFragment extends BaseFragment implements View.OnClickListener,
		IRequestListener<BaseRsp> {

	public static String TAG = "ApproveGroupShopFragment";

	private TextView mTextName;
	private TextView mTextMobile;
	private TextView mTextShop;
	private TextView mTextGroup;
	private TextView mTextBeiZhu;
	private Button mBtnRefuse;
	private Button mBtnAgree;
	private TextView tvGroupName;
	/**
	 * Tag ids of the chosen groups. The list starts empty, OnGroupSelected replaces it whole, and
	 * it must be non-empty before an agree request is sent.
	 */
	private List<String> mSelectTagIds = new ArrayList<String>();

	private View rootView;

	private Msg mPermMsg;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is inflated and the detail fetched only on the first call. Later calls reuse
		// the same view, so the loaded data survives a return to this fragment.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_approve_group_shop, container, false);
			findViews(rootView);
			mPermMsg = (Msg) getArguments().getSerializable("msg");
			getDetail();
		} else {
			// A reused view may still be attached to its old container. It is detached first
			// because Android refuses to add a view that already has a parent.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		return rootView;
	}

	private void findViews(View view) {
		mTextName = (TextView) view.findViewById(R.id.tv_apply_name);
		mTextMobile = (TextView) view.findViewById(R.id.tv_apply_mobile);
		mTextShop = (TextView) view.findViewById(R.id.tv_apply_shop);
		mTextGroup = (TextView) view.findViewById(R.id.tv_apply_group);
		mTextBeiZhu = (TextView) view.findViewById(R.id.tv_apply_beizhu);
		tvGroupName = (TextView) view.findViewById(R.id.tv_group_name);

		mBtnRefuse = (Button) view.findViewById(R.id.btn_refuse);
		mBtnAgree = (Button) view.findViewById(R.id.btn_agree);

		mBtnRefuse.setOnClickListener(this);
		mBtnAgree.setOnClickListener(this);
		view.findViewById(R.id.layout_group).setOnClickListener(this);
	}

	private void getDetail() {
		ApplyGroupShopDetailReq req = new ApplyGroupShopDetailReq();
		req.setApplyId(getArguments().getString("applyId"));
		RequestManager.getApplyGroupShopDetail(req, this);
	}

	/**
	 * Set only by a successful detail reply. While it is null, tapping the group row does nothing.
	 */
	private ApplyGroupShopDetail detail;

	@Override
	public void response(BaseRsp response) {
		// Once detached, the fragment's views and activity are not usable, so only the database
		// update in the else branch runs. An approval that finishes late is still recorded.
		if (isAdded()) {
			if (response instanceof ApplyGroupShopDetailRsp) {
				if (response.isSuccess()) {
					ApplyGroupShopDetailRsp rsp = (ApplyGroupShopDetailRsp) response;
					detail = rsp.getResult();

					mTextName.setText(detail.getFullname());
					mTextMobile.setText(detail.getMobile());
					mTextShop.setText(detail.getShopname());
					mTextGroup.setText(detail.getName());
					mTextBeiZhu.setText(detail.getMessage());
				}
			} else if (response instanceof ApproveGroupShopRsp) {
				if (isAdded()) {
					AppUtils.showToast(getActivity(), response.getMsg());
				}
				// A successful approval reply sets apply status 1 on the message and saves it. It
				// then pops back to the message-list entry.
				if (response.isSuccess()) {
					mPermMsg.setApplyStatus(1);
					MainActivity mainact = ECApp.getInstance().getMainActivity();
					if (mainact != null) {
						DBManager.getInstance(mainact).updateMessage(mPermMsg);

						FragmentManager fm = mainact.getSupportFragmentManager();

						// With flags 0, every entry above the message-list entry is popped and
						// that entry stays showing.
						fm.popBackStackImmediate(MsgListFragment.TAG, 0);
					}

				}
			}
		} else {
			if (response instanceof ApproveGroupShopRsp) {
				if (response.isSuccess()) {
					mPermMsg.setApplyStatus(1);
					MainActivity mainact = ECApp.getInstance().getMainActivity();
					if (mainact != null) {
						DBManager.getInstance(mainact).updateMessage(mPermMsg);
					}
				}
			}
		}
	}

	@Override
	public void error(String errorMsg) {
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.layout_group:
				// The customer id comes from the loaded detail, so the picker opens only after the
				// detail reply has arrived.
				if (detail != null) {
					MutiSelectGroupFragment newfrag = new MutiSelectGroupFragment();

					Bundle bundle = new Bundle();
					bundle.putString("id", detail.getCustomerId());
					bundle.putInt("come", 17);

					newfrag.setArguments(bundle);

					MainActivity mainact = (MainActivity) getActivity();

					mainact.showFrag(newfrag, true);
				}
				break;
			case R.id.btn_agree:
				approve(true);
				break;
			case R.id.btn_refuse:
				approve(false);
				break;
		}
	}

	private void approve(boolean isAgree) {
		if (Common.IS_DEMO) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
		} else {
			// Agreeing needs at least one group. Refusing may send an empty tag string.
			if (isAgree && mSelectTagIds.isEmpty()) {
				AppUtils.showToast(getActivity(), R.string.cluster_friend_select_group);
				return;
			}
			ApproveGroupShopReq req = new ApproveGroupShopReq();
			req.setApplyId(getArguments().getString("applyId"));
			req.setOperator(Common.ACCOUNT.getAccountId());
			req.setTagId(getHttpTags());
			// The server receives 1 for agree and 2 for refuse.
			req.setResult(isAgree ? 1 : 2);
			RequestManager.approveGroupShop(req, this);
		}
	}

	/**
	 * Joins the tag ids with commas and no spaces, so ["7","12"] gives "7,12". An empty list gives
	 * an empty string.
	 */
	String getHttpTags() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mSelectTagIds.size(); i++) {
			if (i != 0) {
				sb.append(",");
			}
			sb.append(mSelectTagIds.get(i));
		}
		return sb.toString();
	}

	/**
	 * Replaces the selection rather than merging with it. An empty list hides the group-name
	 * label; otherwise the label shows the names joined by getSelectTagName.
	 */
	public void OnGroupSelected(List<NewShopListNode> nodes) {
		mSelectTagIds = getSelectTags(nodes);
		if (mSelectTagIds.isEmpty()) {
			tvGroupName.setVisibility(View.GONE);
		} else {
			tvGroupName.setVisibility(View.VISIBLE);
			tvGroupName.setText(getSelectTagName(nodes));
		}
	}

	/**
	 * Uses the same comma joining as getHttpTags, but over tag names, kept in the order of nodes.
	 */
	String getSelectTagName(List<NewShopListNode> nodes) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < nodes.size(); i++) {
			if (i != 0) {
				builder.append(",");
			}
			builder.append(nodes.get(i).getTagname());
		}
		return builder.toString();
	}

	List<String> getSelectTags(List<NewShopListNode> nodes) {
		List<String> tags = new ArrayList<String>();
		for (NewShopListNode node : nodes) {
			tags.add(node.getTagId());
		}
		return tags;
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(119);
	}

	@Override
	public String tag() {
		return TAG;
	}
}
