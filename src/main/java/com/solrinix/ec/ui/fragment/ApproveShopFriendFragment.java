/*
 * Shows one request to become a shop friend, lets the approver pick a role with a radio group, and
 * sends agree or refuse. onCreateView builds the view once and fetches the request detail using
 * the "applyId" argument, and response fills the labels from it. approve sends the decision
 * together with the chosen role. The approval reply marks the "msg" argument as handled in the
 * database and returns to the message list.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.approve.ApplyShopFriendDetail;
import com.solrinix.ec.bean.approve.ApplyShopFriendDetailReq;
import com.solrinix.ec.bean.approve.ApplyShopFriendDetailRsp;
import com.solrinix.ec.bean.approve.ApproveShopFriendReq;
import com.solrinix.ec.bean.approve.ApproveShopFriendRsp;
import com.solrinix.ec.bean.message.Msg;
import com.solrinix.ec.db.DBManager;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;

public class ApproveShopFriendFragment extends BaseFragment implements View.OnClickListener,
		IRequestListener<BaseRsp> {

	public static String TAG = "ApproveShopFriendFragment";

	private TextView mTextName;
	private TextView mTextMobile;
	private TextView mTextShop;
	private RadioGroup mRadioGroup;
	private TextView mTextBeiZhu;
	private Button mBtnRefuse;
	private Button mBtnAgree;

	private Msg mPermMsg;

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The view is inflated and the detail fetched only once. On later calls the cached view is
		// detached from its old parent so Android lets it be added again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_approve_shop_friend, container,
					false);
			// The message is read here so that both the attached and the detached branches of
			// response can update it.
			mPermMsg = (Msg) getArguments().getSerializable("msg");
			findViews(rootView);
			getDetail();
		} else {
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
		mRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
		mTextBeiZhu = (TextView) view.findViewById(R.id.tv_apply_msg);

		mBtnRefuse = (Button) view.findViewById(R.id.btn_refuse);
		mBtnAgree = (Button) view.findViewById(R.id.btn_agree);

		mBtnRefuse.setOnClickListener(this);
		mBtnAgree.setOnClickListener(this);
	}

	private void getDetail() {
		ApplyShopFriendDetailReq req=new ApplyShopFriendDetailReq();
		req.setApplyId(getArguments().getString("applyId"));
		RequestManager.getApplyShopFriendDetail(req, this);
	}

	@Override
	public void response(BaseRsp response) {
		// While attached, a detail reply fills the labels and an approval reply shows the server
		// message. While detached, only the database update is done.
		if (isAdded()) {
			if (response instanceof ApplyShopFriendDetailRsp) {
				if (response.isSuccess()) {
					ApplyShopFriendDetailRsp rsp = (ApplyShopFriendDetailRsp) response;
					ApplyShopFriendDetail detail = rsp.getResult();
					mTextName.setText(detail.getFullname());
					mTextMobile.setText(detail.getMobile());
					mTextShop.setText(detail.getShopname());
					mTextBeiZhu.setText(detail.getMessage());
				}
			} else if (response instanceof ApproveShopFriendRsp) {
				if (isAdded()) {
					AppUtils.showToast(getActivity(), response.getMsg());
				}
				mPermMsg.setApplyStatus(1);
				if (response.isSuccess()) {
					
					MainActivity mainact = ECApp.getInstance().getMainActivity();
					if (mainact != null) {
						DBManager.getInstance(mainact).updateMessage(mPermMsg);

						FragmentManager fm = mainact.getSupportFragmentManager();

						// Flags 0 pops every entry above the message-list entry and leaves that
						// entry showing.
						fm.popBackStackImmediate(MsgListFragment.TAG, 0);
					}

				}
			}
		} else {
			if (response instanceof ApproveShopFriendRsp) {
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
			ApproveShopFriendReq req=new ApproveShopFriendReq();
			req.setApplyId(getArguments().getString("applyId"));
			req.setOperator(Common.ACCOUNT.getAccountId());
			// Unlike the group screen, the result is sent as a string: "1" agrees and "2" refuses.
			req.setResult(isAgree ? "1" : "2");
			// Any state other than the friend button being checked sends the manager role, and
			// that includes nothing being checked.
			if (mRadioGroup.getCheckedRadioButtonId() == R.id.radio_friend) {
				req.setRolename("friends");
			} else {
				req.setRolename("manager");
			}
			RequestManager.approveShopFriend(req, this);
		}
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(121);
	}

	@Override
	public String tag() {
		return TAG;
	}
}
