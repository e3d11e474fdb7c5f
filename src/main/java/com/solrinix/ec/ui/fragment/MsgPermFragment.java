/*
 * Shows a permission message passed under "msg" and, while it is still actionable, a button that
 * opens one of three approval screens chosen by the message's category. The button is hidden when
 * approval is 1 or -1, when the apply status is 1, or when there is no apply id. In demo mode the
 * button only shows a toast. As a request listener, a successful reply sets approval to -1 and
 * saves the message, using the app's main activity when this fragment is detached.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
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
import com.solrinix.ec.bean.message.Msg;
import com.solrinix.ec.db.DBManager;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;

public class MsgPermFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {
	public static String TAG = "MsgPermFragment";

	private TextView mTextContent;
	private Button mBtnApprove;
	private Msg mPermMsg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_msg_perm, container, false);
		findViews(rootView);
		// A Msg under "msg" in the arguments is required; MsgListFragment.onItemClick supplies it
		// for type 3.
		mPermMsg = (Msg) getArguments().getSerializable("msg");

		// hide the approve button when already handled, expired or without an apply id
		if (mPermMsg.getApproval() == 1 || mPermMsg.getApproval() == -1) {
			mBtnApprove.setVisibility(View.GONE);
		}
		if (mPermMsg.getApplyStatus() == 1) {
			mBtnApprove.setVisibility(View.GONE);
		}
		if (StringUtils.isEmpty(mPermMsg.getApplyId())) {
			mBtnApprove.setVisibility(View.GONE);
		}
		
		mTextContent.setText(mPermMsg.getContent());

		return rootView;

	}

	private void findViews(View view) {
		mBtnApprove = (Button) view.findViewById(R.id.btn_goto_approve);
		mBtnApprove.setOnClickListener(this);
		mTextContent = (TextView) view.findViewById(R.id.text_msg_content);
	}

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.btn_goto_approve) {
			if (Common.IS_DEMO) {
				AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
			} else {
				goToApprove();
			}

		}
	}

	void goToApprove() {
		Bundle bundle = new Bundle();
		// Each approval screen receives the apply id and the whole message.
		bundle.putString("applyId", mPermMsg.getApplyId());
		bundle.putSerializable("msg", mPermMsg);
		// A category other than "shop", "customer" or "shopincustomer" opens nothing.
		if (mPermMsg.getCategory().equals("shop")) {
			ApproveShopFriendFragment approveShopFragment = new ApproveShopFriendFragment();
			approveShopFragment.setArguments(bundle);
			((IFragmentActivity) getActivity()).showFrag(approveShopFragment, true);
		} else if (mPermMsg.getCategory().equals("customer")) {
			ApproveGroupFriendFragment approveGroupFriendFragment = new ApproveGroupFriendFragment();
			approveGroupFriendFragment.setArguments(bundle);
			((IFragmentActivity) getActivity()).showFrag(approveGroupFriendFragment, true);
		} else if (mPermMsg.getCategory().equals("shopincustomer")) {
			ApproveGroupShopFragment approveGroupShopFragment = new ApproveGroupShopFragment();
			approveGroupShopFragment.setArguments(bundle);
			((IFragmentActivity) getActivity()).showFrag(approveGroupShopFragment, true);
		}
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(33);
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void response(BaseRsp response) {
		// The toast is shown only while attached, but the success handling below runs either way.
		if(isAdded()) {
			AppUtils.showToast(getActivity(), response.getMsg());
		}
		
		if (response.isSuccess()) {
			// -1 is one of the approval values that hides the approve button the next time this
			// message is opened.
			mPermMsg.setApproval(-1);
			if (isAdded()) {
				DBManager.getInstance(getActivity()).updateMessage(mPermMsg);
				((MainActivity) getActivity()).back();			
			} else {
				// When detached, the app-held main activity serves as the database context. If it
				// is null, the change is not saved.
				MainActivity activity = ECApp.getInstance().getMainActivity();
				if (activity != null) {
					DBManager.getInstance(activity).updateMessage(mPermMsg);
				}
				
			}
		}
		
	}

	@Override
	public void error(String errorMsg) {

	}

}
