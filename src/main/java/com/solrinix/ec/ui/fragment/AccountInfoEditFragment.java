/*
 * Lets the user edit the full name, nickname and gender of the account held in Common.ACCOUNT,
 * then saves them with three separate server requests. onCreateView fills the fields from the
 * account and highlights the stored gender. onClick changes mGender and the highlight, and the
 * finish button calls doSave. doSave copies the edited text into name and nickname, and response
 * writes those values back to Common.ACCOUNT as each request succeeds. The nickname reply is the
 * one that navigates back, and failures show as toasts only while the fragment is attached.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.account.AccountModifyGenderReq;
import com.solrinix.ec.bean.account.AccountModifyGenderRsp;
import com.solrinix.ec.bean.account.AccountModifyNameReq;
import com.solrinix.ec.bean.account.AccountModifyNameRsp;
import com.solrinix.ec.bean.account.AccountModifyNicknameReq;
import com.solrinix.ec.bean.account.AccountModifyNicknameRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class AccountInfoEditFragment extends BaseFragment implements View.OnClickListener,
		IRequestListener<BaseRsp> {

	public static final String TAG = "AccountInfoEditFragment";

	private ImageView mImageMale;
	private ImageView mImageFemale;
	private TextView mTextMale;
	private TextView mTextFemale;
	private EditText mEditName;
	private EditText mEditNickName;

	// 0 = unknown, 1 = male, 2 = female
	private int mGender = 0;
	/**
	 * These hold the text captured when doSave runs, so response stores what was sent, not
	 * whatever the edit boxes contain when the reply arrives.
	 */
	private String name, nickname;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_edit_account_info, container, false);

		// The soft input mode is set on the activity's window, so panning instead of resizing
		// stays in effect for the whole activity after this screen closes.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		mEditName = (EditText) view.findViewById(R.id.edit_name);
		mEditNickName = (EditText) view.findViewById(R.id.edit_nick_name);
		mEditName.setText(Common.ACCOUNT.getFullname());
		mEditNickName.setText(Common.ACCOUNT.getNickname());
		mImageMale = (ImageView) view.findViewById(R.id.image_male);
		mImageFemale = (ImageView) view.findViewById(R.id.image_female);
		mTextMale = (TextView) view.findViewById(R.id.text_male);
		mTextFemale = (TextView) view.findViewById(R.id.text_female);

		// Any stored value other than 1 or 2 takes the else branch, which greys out both options;
		// a stored 0 shows neither as selected.
		mGender = Common.ACCOUNT.getGender();
		if (mGender == 1) {
			mTextMale.setTextColor(getResources().getColor(R.color.cheng_se));
			mTextFemale.setTextColor(getResources().getColor(R.color.huise_color));
			mImageMale.setImageResource(R.drawable.male);
			mImageFemale.setImageResource(R.drawable.female_noselect);
		} else if (mGender == 2) {
			mTextFemale.setTextColor(getResources().getColor(R.color.cheng_se));
			mTextMale.setTextColor(getResources().getColor(R.color.huise_color));
			mImageFemale.setImageResource(R.drawable.female);
			mImageMale.setImageResource(R.drawable.male_noselect);
		} else {
			mImageMale.setImageResource(R.drawable.male_noselect);
			mImageFemale.setImageResource(R.drawable.female_noselect);
			mTextFemale.setTextColor(getResources().getColor(R.color.huise_color));
			mTextMale.setTextColor(getResources().getColor(R.color.huise_color));
		}

		view.findViewById(R.id.text_finish).setOnClickListener(this);
		view.findViewById(R.id.male_layout).setOnClickListener(this);
		view.findViewById(R.id.female_layout).setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_finish:
			MobclickAgent.onEvent(getActivity(), "my_info_edit_finish");
			doSave();
			break;
		// Picking a gender only changes mGender and the highlight; nothing is sent until finish is
		// tapped.
		case R.id.male_layout:
			mGender = 1;
			mTextMale.setTextColor(getResources().getColor(R.color.cheng_se));
			mTextFemale.setTextColor(getResources().getColor(R.color.huise_color));
			mImageMale.setImageResource(R.drawable.male);
			mImageFemale.setImageResource(R.drawable.female_noselect);
			MobclickAgent.onEvent(getActivity(), "my_info_choose_male");
			break;
		case R.id.female_layout:
			mGender = 2;
			mTextFemale.setTextColor(getResources().getColor(R.color.cheng_se));
			mTextMale.setTextColor(getResources().getColor(R.color.huise_color));
			mImageFemale.setImageResource(R.drawable.female);
			mImageMale.setImageResource(R.drawable.male_noselect);
			MobclickAgent.onEvent(getActivity(), "my_info_choose_female");
			break;

		default:
			break;
		}
	}

	/**
	 * In demo mode nothing is read or sent. Only the full name must be non-empty; an empty
	 * nickname is still sent, and gender is sent as 0 if none was ever chosen.
	 */
	private void doSave() {
		if (Common.IS_DEMO) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
			return;
		}
		name = mEditName.getText().toString();
		nickname = mEditNickName.getText().toString();
		if (StringUtils.isEmpty(name)) {
			AppUtils.showToast(getActivity(), getResources().getString(R.string.please_person_name));
			return;
		}

		// The three requests are issued back to back without waiting, each with this fragment as
		// listener, so response is called once per reply, in whatever order they arrive.
		AccountModifyGenderReq req = new AccountModifyGenderReq();
		req.setAccountId(Common.ACCOUNT.getAccountId());
		req.setGender(mGender);
		ECVolley.request(1, "/updateAccountGender.do", req, AccountModifyGenderRsp.class, this,
				getActivity(), null);

		AccountModifyNameReq nreq = new AccountModifyNameReq();
		nreq.setAccountId(Common.ACCOUNT.getAccountId());
		nreq.setFullname(name);
		ECVolley.request(1, "/updateAccountName.do", nreq, AccountModifyNameRsp.class, this,
				getActivity(), null);

		AccountModifyNicknameReq nnreq = new AccountModifyNicknameReq();
		nnreq.setAccountId(Common.ACCOUNT.getAccountId());
		nnreq.setNickname(nickname);
		ECVolley.request(1, "/updateAccountNickname.do", nnreq, AccountModifyNicknameRsp.class, this,
				getActivity(), null);

	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(53);
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void response(BaseRsp response) {
		// Each response updates only the account field its own request saved; the nickname
		// response also closes the screen.
		if (response instanceof AccountModifyNameRsp) {
			if (response.isSuccess()) {
				Common.ACCOUNT.setFullname(name);
			} else if (isAdded()) {
				AppUtils.showToast(getActivity(), response.getMsg());
			}
		} else if (response instanceof AccountModifyGenderRsp) {
			if (response.isSuccess()) {
				Common.ACCOUNT.setGender(mGender);
			} else if (isAdded()) {
				AppUtils.showToast(getActivity(), response.getMsg());
			}
		}
		// This is a separate if rather than an else-if. A successful nickname reply closes the
		// screen through MainActivity.back() whatever the other two replies report, and the cast
		// requires MainActivity to be the host.
		if (response instanceof AccountModifyNicknameRsp) {
			if (isAdded()) {
				if (response.isSuccess()) {
					Common.ACCOUNT.setNickname(nickname);
					((MainActivity) getActivity()).back();
				} else {
					AppUtils.showToast(getActivity(), response.getMsg());
				}
			} else {
				// When the fragment is detached, a successful reply still updates the account, but
				// no navigation or toast is attempted.
				if (response.isSuccess()) {
					Common.ACCOUNT.setNickname(nickname);
				}
			}
		}
	}

	/**
	 * Failures from any of the three requests arrive here with only a message, so the toast does
	 * not say which field failed to save.
	 */
	@Override
	public void error(String errorMsg) {
		if (isAdded()) {
			AppUtils.showToast(getActivity(), errorMsg);
		}
	}
}
