/*
 * A form that either binds a first email or replaces the current one, chosen by the "bind"
 * argument, and can also ask for a new password when "needsetpass" is set. Pressing next checks
 * the address and, when asked, the two passwords, then sends one of two requests. Whichever reply
 * succeeds opens BindEmailSendFragment with the submitted address and the bind flag. A failed
 * reply shows the server's message.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.login.BindEmailReq;
import com.solrinix.ec.bean.login.BindEmailRsp;
import com.solrinix.ec.bean.login.ModifyEmailReq;
import com.solrinix.ec.bean.login.ModifyEmailRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;

/**
 * 绑定邮箱 or 修改邮箱
 */
public class BindEmailFragment extends BaseFragment implements View.OnClickListener,IRequestListener<BaseRsp>{
	
	public static String TAG="BindEmailFragment";
	
	private EditText etMobile;
	private TextView tvTitle;
	private LinearLayout llPass;
	private EditText etPass1,etPass2;
	
	/**
	 * Remembered when the request is sent, so the reply, which arrives later, can pass the address
	 * on.
	 */
	private String currentEmail;
	private boolean isBind;
	private boolean needSetPass = false;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView=inflater.inflate(R.layout.frag_bind_email, container,false);
		// Missing arguments read as false, which gives the replace-email form with the password
		// fields hidden.
		isBind = getArguments().getBoolean("bind");
		needSetPass = getArguments().getBoolean("needsetpass");
		findViews(rootView);
		
		return rootView;
	}

	private void findViews(View view) {
		view.findViewById(R.id.btn_next).setOnClickListener(this);
		etMobile = (EditText) view.findViewById(R.id.et_mobile);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		llPass = (LinearLayout) view.findViewById(R.id.ll_pass);
		etPass1 = (EditText) view.findViewById(R.id.edit_pass1);
		etPass2 = (EditText) view.findViewById(R.id.edit_pass2);
		// Only the title and the input hint differ between binding and replacing.
		if (isBind) {
			tvTitle.setText(getResources().getString(R.string.bind_email_title));
			etMobile.setHint(getResources().getString(R.string.bind_email_input));
		}else{
			tvTitle.setText(getResources().getString(R.string.bind_email_replace));
			etMobile.setHint(getResources().getString(R.string.bind_email_new_input));
		}
		llPass.setVisibility(needSetPass?View.VISIBLE:View.GONE);
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(157);
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_next:
			final String strMobile = etMobile.getText().toString();
			// Each failed check shows a toast and breaks out of the switch, so no request is sent.
			// The checks run in order: empty, email format, then passwords.
			if (StringUtils.isEmpty(strMobile)) {
				AppUtils.showToast(getActivity(), getResources().getString(R.string.bind_email_null));	
				break;
			}

			if (!StringUtils.isEmail(strMobile)) {
				AppUtils.showToast(getActivity(), getResources().getString(R.string.bind_email_error));
				break;
			}
			if (needSetPass) {
				String str1 = etPass1.getText().toString();
				String str2 = etPass2.getText().toString();
				
				// Both password fields must be filled and must match. For example, "abc" and "abd"
				// fails with the not-same message.
				if (StringUtils.isEmpty(str1) || StringUtils.isEmpty(str2) 
									) {
					AppUtils.showToast(
							getActivity(),
							getResources().getString(
									R.string.password_error));
					break;
				}
				
				if (!str1.equals(str2)) {
					AppUtils.showToast(
							getActivity(),
							getResources().getString(
									R.string.pass_not_same));	
					break;
				}
			}
			currentEmail=strMobile;
			final String committing=getResources().getString(R.string.committing);
			// Only binding with a new password uses the bind request, which carries the password.
			// Binding without a password and replacing an email both use the change request.
			if (isBind) {
				if (needSetPass) {
					BindEmailReq req = new BindEmailReq();
					req.setAccountId(Common.ACCOUNT.getAccountId());
					req.setEmail(strMobile);
					req.setPassword(etPass1.getText().toString());
					ECVolley.request(1, "/bindingEnail.do", req, BindEmailRsp.class, this, getActivity(),committing);
				}else{
					ModifyEmailReq req = new ModifyEmailReq();
					req.setAccountId(Common.ACCOUNT.getAccountId());
					req.setEmail(strMobile);
					ECVolley.request(1, "/changeEmail.do", req, ModifyEmailRsp.class, this, getActivity(),committing);	
				}
			}else{
				ModifyEmailReq req = new ModifyEmailReq();
				req.setAccountId(Common.ACCOUNT.getAccountId());
				req.setEmail(strMobile);
				ECVolley.request(1, "/changeEmail.do", req, ModifyEmailRsp.class, this, getActivity(),committing);
			}
			break;
		}
	}

	@Override
	public void response(BaseRsp response) {
		// Replies that arrive after the fragment is detached are dropped, because showing a toast
		// or a fragment needs the activity.
		if(isAdded()){
			if(response.isSuccess()){
				// Both reply types lead to the same next screen with the same arguments.
				if(response instanceof BindEmailRsp){
					BindEmailSendFragment bsf=new BindEmailSendFragment();
					Bundle data=new Bundle();
					data.putString("email", currentEmail);
					data.putBoolean("isbind", isBind);
					bsf.setArguments(data);
					((IFragmentActivity) getActivity()).showFrag(bsf, true);
				}else if(response instanceof ModifyEmailRsp){
					BindEmailSendFragment bsf=new BindEmailSendFragment();
					Bundle data=new Bundle();
					data.putString("email", currentEmail);
					data.putBoolean("isbind", isBind);
					bsf.setArguments(data);
					((IFragmentActivity) getActivity()).showFrag(bsf, true);
				}
			}else{
				AppUtils.showToast(getActivity(), response.getMsg());
			}
		}
	}

	@Override
	public void error(String errorMsg) {

	}

}
