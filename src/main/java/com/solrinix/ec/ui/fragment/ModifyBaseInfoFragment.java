/*
 * Edits a single account field, the full name or the nickname, chosen by the "come" argument as
 * NAME or NICK_NAME. The text box is prefilled from Common.ACCOUNT and saving sends the matching
 * update request. After the server accepts, response copies the edited text into Common.ACCOUNT
 * and pops the back stack.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.account.AccountModifyNameReq;
import com.solrinix.ec.bean.account.AccountModifyNameRsp;
import com.solrinix.ec.bean.account.AccountModifyNicknameRsp;
import com.solrinix.ec.bean.login.ModifyNicknameReq;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

/**
 * 修改基本资料
 *
 */
public class ModifyBaseInfoFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {
	
	public static String TAG = "ModifyBaseInfoFragment";
	private TextView tvTitle;
	private EditText et;
	
	/**
	 * Taken from the required "come" argument; any value other than NAME or NICK_NAME leaves the
	 * screen blank and makes save do nothing.
	 */
	private int come;
	public static final int NAME = 1;
	public static final int NICK_NAME = 2;
	
	@Override
	public String tag() {
		return TAG;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_modify_base_info, container, false);
		come = getArguments().getInt("come");
		findViews(rootView);
		
		return rootView;
	}
	
	private void findViews(View parent) {
		
		et = (EditText) parent.findViewById(R.id.et_name);
		tvTitle = (TextView) parent.findViewById(R.id.tv_title);
		
		parent.findViewById(R.id.tv_save).setOnClickListener(this);
		
		// Both modes share the same title and hint strings and differ only in which account field
		// fills the box.
		switch (come) {
		case NAME:
			tvTitle.setText(R.string.change_mininame);
			et.setHint(R.string.change_mininame);
			et.setText(Common.ACCOUNT.getFullname());
			break;
		case NICK_NAME:
			tvTitle.setText(R.string.change_mininame);
			et.setHint(R.string.change_mininame);
			et.setText(Common.ACCOUNT.getNickname());
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(155);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:
			doSave();
			break;
		default:
			break;
		}
	}
	
	void doSave() {
		// The empty check is exact, so whitespace-only text is sent; for example, with come = NAME
		// and text "Ann" an updateAccountName request carries the current account id and "Ann".
		if(!et.getText().toString().equals("")){
			switch (come) {
			case NAME:
				
				AccountModifyNameReq nameReq = new AccountModifyNameReq();
				nameReq.setAccountId(Common.ACCOUNT.getAccountId());
				nameReq.setFullname(et.getText().toString());
				//更新
				ECVolley.request(1, "/updateAccountName.do", nameReq, AccountModifyNameRsp.class, this, getActivity(), UIUtils.getString(R.string.committing));
				break;
			case NICK_NAME:
				
				ModifyNicknameReq req = new ModifyNicknameReq();
				req.setAccountId(Common.ACCOUNT.getAccountId());
				req.setNickname(et.getText().toString());
				
				ECVolley.request(1, "/updateAccountNickname.do", req, AccountModifyNicknameRsp.class, this, getActivity(), UIUtils.getString(R.string.committing));
				break;
			default:
				break;
			}
		}
		else{
			switch (come) {
			case NAME:
				AppUtils.showToast(getActivity(), R.string.mininame_null);
				break;
			case NICK_NAME:
				AppUtils.showToast(getActivity(), R.string.mininame_null);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Closes the soft keyboard opened for the text box when the fragment goes away.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.closeKeyboard(getActivity(), et);
	}
	
	@Override
	public void response(BaseRsp response) {
		// The reply's class decides which local field changes, and only on success; e.g. an
		// AccountModifyNicknameRsp after typing "Lee" sets the nickname to "Lee". The text is read
		// from the box at reply time.
		if(isAdded()){
			if(response.isSuccess()){
				if (response instanceof AccountModifyNicknameRsp) {
					Common.ACCOUNT.setNickname(et.getText().toString());
				} else if (response instanceof AccountModifyNameRsp) {
					Common.ACCOUNT.setFullname(et.getText().toString());
				}
				
				AppUtils.showToast(getActivity(), R.string.change_success);
				getActivity().getSupportFragmentManager().popBackStackImmediate();
				
			}else{
				AppUtils.showToast(getActivity(), response.getMsg());
			}
		}
	}
	
	@Override
	public void error(String errorMsg) {
		
	}
	
}
