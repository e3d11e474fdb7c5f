/*
 * Lets the user enter a new password twice and submits it, together with the mobile number passed
 * in the arguments, as a password reset request. onCreateView wires the commit button and reads
 * the "come" and "mobile" arguments. A click runs doResetPass, which checks the two fields and
 * sends the request with this fragment as listener. response then shows a toast and navigates
 * according to "come". onDestroy closes the keyboard and cancels the last request sent.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.resetpwd.ResetPassReq;
import com.solrinix.ec.bean.resetpwd.ResetPassRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.StringUtils;

public class ResetPassFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {
	public static String TAG = "ResetPassFragment";

	private EditText mEditPass1;
	private EditText mEditPass2;
	private TextView mBtnCommit;
	/**
	 * Stays null until the first valid submit; it is kept so onDestroy can cancel the request it
	 * was sent with.
	 */
	private ResetPassReq req = null;
	private int come;
	private String mobile;
	
	/**
	 * Accepted values of the "come" argument; any other value, including 0 when it is missing,
	 * means a successful reset only shows the toast.
	 */
	public static final int FROM_LOGIN_FM = 17;
	public static final int FROM_THIRD_LOGIN_FM = 18;

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(19);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		View rootView = inflater.inflate(R.layout.frag_reset_pass, container, false);
		findViews(rootView);
		// getArguments() is dereferenced directly, so the fragment must be created with a Bundle.
		come = getArguments().getInt("come");
		mobile = getArguments().getString("mobile");
		return rootView;
	}

	private void findViews(View view) {
		mEditPass1 = (EditText) view.findViewById(R.id.edit_pass1);
		mEditPass2 = (EditText) view.findViewById(R.id.edit_pass2);
		mBtnCommit = (TextView) view.findViewById(R.id.btn_commit);
		mBtnCommit.setOnClickListener(this);
	}

	@Override
	public void response(BaseRsp response) {
		// Callbacks can arrive after the fragment is detached, and then getActivity() and
		// getResources() cannot be used.
		if(!isAdded()) {
			return;
		}
			if (response.isSuccess()) {
				AppUtils.showToast(getActivity(), getResources().getString(R.string.reset_pass_success));
				// Coming from the login screen shows LoginFragment, while coming from third-party
				// login pops back through the host activity.
				if(come == FROM_LOGIN_FM) {
					((IFragmentActivity) getActivity()).showFrag(LoginFragment.TAG);
				}else if( come == FROM_THIRD_LOGIN_FM) {
					((LoginRegApplyActivity) getActivity()).back();
				}
			} else {
				AppUtils.showToast(getActivity(), response.getMsg());
			}
	}

	/**
	 * Transport failures give no feedback; only server replies reach response.
	 */
	@Override
	public void error(String errorMsg) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			doResetPass();
			break;
		}

	}

	private void doResetPass() {
		String pass1 = mEditPass1.getText().toString();
		String pass2 = mEditPass2.getText().toString();
		// Emptiness is checked before equality, so "abc" and "" shows password_error rather than
		// pass_not_same.
		if (StringUtils.isEmpty(pass1) || StringUtils.isEmpty(pass2)) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.password_error));
		} else if(!pass1.equals(pass2)) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.pass_not_same));
		} else {
			// Each valid submit replaces req, so only the most recent request is cancelled in
			// onDestroy.
			req = new ResetPassReq();
			req.setMobile(mobile);
			req.setPassword(pass2);
			// method 1 = POST
			ECVolley.request(1, "/updateAccountPassword.do", req, ResetPassRsp.class, this, getActivity(), null);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mEditPass2 is passed as the view that closeKeyboard works with.
		AppUtils.closeKeyboard(getActivity(), mEditPass2);
		if(req != null) {
			ECVolley.cancelAll(req);
		}
	}
}
