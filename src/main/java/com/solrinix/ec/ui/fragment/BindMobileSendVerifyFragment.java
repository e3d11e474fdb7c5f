/*
 * Second step of the phone flow. It requests an SMS code as soon as the view is built, runs a
 * 60-second countdown on the resend link, and compares the typed code with the one returned in
 * GetCaptRsp. With bind and needSetPass it passes the number and code to the password screen; in
 * the other cases it calls /changeMobile.do itself. Replies from RequestManager and ECVolley both
 * come back through response and error. The countdown task shares isStoped and the resend view
 * with the fragment.
 */
package com.solrinix.ec.ui.fragment;

import android.os.AsyncTask;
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
import com.solrinix.ec.bean.login.BindMobileRsp;
import com.solrinix.ec.bean.login.ChangeMobileReq;
import com.solrinix.ec.bean.login.ChangeMobileRsp;
import com.solrinix.ec.bean.pin.GetCaptReq;
import com.solrinix.ec.bean.pin.GetCaptRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

/**
 * 输入验证码
 */
public class BindMobileSendVerifyFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {
    public static String TAG = "BindMobileSendVerifyFragment";
    private String mobile;
    /**
     * Kept across onCreateView calls, so the inflated view and the code already requested survive
     * when the fragment comes back from the back stack.
     */
    private View rootView;
    private TextView tvResend;
    private TextView tvTips;
    private TextView tvTitle;
    private TextView btnNext;
    private EditText et;
    private boolean needSetPass;
    private boolean isBind;

    /**
     * Null until the first code reply arrives. error reads it to decide whether the resend link
     * may be enabled.
     */
    private TimerTask mTimerTask;
    /**
     * Code returned for the last send(). While it is null the next step is blocked, even if six
     * characters are typed.
     */
    private String mRspCaptcha = null;
    /**
     * Set in onDestroy and polled by the countdown loop, so the background thread stops within
     * about a second.
     */
    private boolean isStoped = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_bind_mobile_send_verify, container, false);
            mobile = getArguments().getString("mobile");
            isBind = getArguments().getBoolean("bind");
            needSetPass = getArguments().getBoolean("needsetpass");
            findViews(rootView);
        } else {
            // A reused view may still be attached to its old container. Detaching it first avoids
            // adding one view to two parents.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void findViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        if (isBind) {
            tvTitle.setText(UIUtils.getString(R.string.bind_phone));
        } else {
            tvTitle.setText(UIUtils.getString(R.string.replace_phone));
        }
        tvResend = (TextView) view.findViewById(R.id.tv_resend);
        tvResend.setOnClickListener(this);
        btnNext = (TextView) view.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);

        tvTips = (TextView) view.findViewById(R.id.tv_tips);
        tvTips.setText(UIUtils.getString(R.string.place_input_phone_num)
                + mobile
                + UIUtils.getString(R.string.receive_verif));

        // Must follow setOnClickListener, which makes the view clickable. The link stays inactive
        // until the countdown ends or a request fails.
        tvResend.setClickable(false);
        tvResend.setText(UIUtils.getString(R.string.re_send));

        et = (EditText) view.findViewById(R.id.et_verify);

        if (needSetPass) {
            btnNext.setText(UIUtils.getString(R.string.next_text));
        } else {
            btnNext.setText(UIUtils.getString(R.string.ok));
        }
        // Called from findViews, so the first code request goes out once per inflated view.
        send();
    }

    public void send() {
        GetCaptReq req = new GetCaptReq();
        req.setMobile(mobile);
        RequestManager.getCaptcha(req, this);
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(150);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                String captha = et.getText().toString();
                if (captha.equals("")) {
                    AppUtils.showToast(getActivity(), UIUtils.getString(R.string.verif_null));
                    break;
                }
                // The code must be non-empty, exactly 6 characters and equal to mRspCaptcha.
                // "12345" fails the length check; "123456" fails if the server returned another
                // code or none yet.
                if (captha.length() != 6) {
                    AppUtils.showToast(getActivity(), UIUtils.getString(R.string.verif_temperror));
                    break;
                }
                if (mRspCaptcha == null) {
                    AppUtils.showToast(getActivity(), UIUtils.getString(R.string.verif_error));
                    break;
                } else if (!mRspCaptcha.equals(captha)) {
                    AppUtils.showToast(getActivity(), UIUtils.getString(R.string.verif_error));
                    break;
                }
                // Only bind with needSetPass leaves the server call to BindMobileSetPassFragment,
                // passing the checked code as "captha". The other cases submit the change here.
                if (isBind) {
                    if (needSetPass) {
                        BindMobileSetPassFragment smsf = new BindMobileSetPassFragment();
                        Bundle data = new Bundle();
                        data.putString("mobile", mobile);
                        data.putString("captha", captha);
                        smsf.setArguments(data);
                        ((IFragmentActivity) getActivity()).showFrag(smsf, true);
                    } else {
                        doChange(captha);
                    }
                } else {
                    doChange(captha);
                }
                break;
            case R.id.tv_resend:
                // The new code replaces mRspCaptcha when its reply arrives, so an older code stops
                // matching.
                send();
                break;
        }
    }

    //切换手机号码
    void doChange(String ca) {
        ChangeMobileReq req = new ChangeMobileReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        req.setCaptcha(ca);
        req.setMobile(mobile);
        ECVolley.request(1, "/changeMobile.do", req, ChangeMobileRsp.class,
                this, getActivity(), UIUtils.getString(R.string.committing));
    }

    @Override
    public void response(BaseRsp response) {
        if (isAdded()) {
            if (response.isSuccess()) {
                if (response instanceof GetCaptRsp) {
                    mRspCaptcha = ((GetCaptRsp) response).getCaptcha();
                    // Each code reply starts a fresh countdown, and the link stays disabled while
                    // it runs.
                    tvResend.setEnabled(false);
                    mTimerTask = new TimerTask();
                    mTimerTask.execute("");
                } else if (response instanceof ChangeMobileRsp) {
                    ChangeMobileRsp rsp = (ChangeMobileRsp) response;
                    // isSuccess covers the request itself; isResult is the outcome, and only true
                    // updates the cached account number.
                    if (rsp.isResult()) {
                        AppUtils.showToast(getActivity(), UIUtils.getString(R.string.bind_phone_success));
                        Common.ACCOUNT.setMobile(mobile);
                        // Flag 0 pops every entry above the one named "AccountInfoFragment" but
                        // keeps that entry, so the user returns to it.
                        getActivity().getSupportFragmentManager().
                                popBackStackImmediate("AccountInfoFragment", 0);
                    } else {
                        AppUtils.showToast(getActivity(), UIUtils.getString(R.string.replace_error));
                    }
                } else if (response instanceof BindMobileRsp) {
                    BindMobileRsp rsp = (BindMobileRsp) response;
                    if (rsp.isResult()) {
                        AppUtils.showToast(getActivity(), UIUtils.getString(R.string.bind_phone_success));
                        Common.ACCOUNT.setMobile(mobile);
                        getActivity().getSupportFragmentManager().
                                popBackStackImmediate("AccountInfoFragment", 0);
                    } else {
                        AppUtils.showToast(getActivity(), UIUtils.getString(R.string.bind_phone_error));
                    }
                }
            } else {
                AppUtils.showToast(getActivity(), response.getMsg());
            }
        }
    }

    @Override
    public void error(String errorMsg) {
        if (isAdded()) {
            AppUtils.showToast(getActivity(), errorMsg);
            // The link is re-enabled here only if no countdown exists or it has ended; otherwise
            // onPostExecute enables it later.
            if (mTimerTask == null || mTimerTask.getStatus() == AsyncTask.Status.FINISHED) {
                tvResend.setEnabled(true);
                tvResend.setClickable(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimerTask != null) {
            isStoped = true;
        }
    }

    private class TimerTask extends AsyncTask<String, Integer, Integer> {
        String sec = UIUtils.getString(R.string.sec);

        @Override
        protected Integer doInBackground(String... params) {

            // Trace: time starts at 60, and each pass sleeps one second and decrements, publishing
            // 59 down to 1. At 0 nothing is published and the next check breaks, about 60 seconds
            // in all.
            int time = 60;
            while (true) {
                try {
                    // isStoped is checked before each sleep, so after onDestroy the loop ends on
                    // its next pass and onPostExecute still runs.
                    if (time <= 0 || isStoped) break;
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (--time != 0) publishProgress(time);
            }
            return 0;
        }

        @Override
        protected void onPreExecute() {
            tvResend.setText(UIUtils.getString(R.string.sec_six));
        }

        @Override
        protected void onPostExecute(Integer state) {
            tvResend.setText(UIUtils.getString(R.string.re_send));
            tvResend.setEnabled(true);
            tvResend.setClickable(true);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int value = values[0];
            tvResend.setText(value + sec);
        }
    }
}
