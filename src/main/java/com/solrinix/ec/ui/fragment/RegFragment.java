/*
 * Registration screen that collects a name, mobile number, captcha and the password twice. Getting
 * a captcha takes two round trips: doGetCaptcha validates the number, checkIsReg posts it to the
 * account check, and a successful CheckRegRsp in response sends the captcha request. A successful
 * GetCaptRsp stores mRspCaptcha and starts TimerTask, a 60-second countdown on the captcha button.
 * doReg checks the fields in order, stopping at the first failure with a toast, then sends the
 * registration. On success it saves the account and shows RegSuccessFragment. Every reply comes
 * through response, which drops replies once the fragment is detached and toasts any unsuccessful
 * one.
 */
package com.solrinix.ec.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.login.RegisterReq;
import com.solrinix.ec.bean.login.RegisterRsp;
import com.solrinix.ec.bean.perm.GetPrivListReq;
import com.solrinix.ec.bean.perm.GetPrivListRsp;
import com.solrinix.ec.bean.pin.GetCaptReq;
import com.solrinix.ec.bean.pin.GetCaptRsp;
import com.solrinix.ec.bean.resetpwd.CheckRegReq;
import com.solrinix.ec.bean.resetpwd.CheckRegRsp;
import com.solrinix.ec.db.PrefManager;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.utils.UIUtils;

/**
 * 注册页面
 */
public class RegFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

    public static String TAG = "RegFragment";
    private EditText mEditUserName;
    private EditText mEditMobile;
    private EditText mEditCaptcha;
    private EditText mEditPass1;
    private EditText mEditPass2;
    /**
     * Null until a captcha reply succeeds; doReg refuses to register before that.
     */
    private String mRspCaptcha;
    private Button mBtnCaptcha;
    private Button mBtnReg;
    private TimerTask mTimerTask;
    /**
     * Read by the countdown loop on its background thread; onDestroy sets it to end the loop and
     * doGetCaptcha clears it.
     */
    private boolean isStoped = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Applies to the host activity's window, so the window pans rather than resizes when the
        // keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View rootView = inflater.inflate(R.layout.frag_register, container, false);
        findViews(rootView);
        return rootView;
    }

    private void findViews(View view) {
        view.findViewById(R.id.btn_register).setOnClickListener(this);
        mEditUserName = (EditText)view.findViewById(R.id.edit_username);
        mEditMobile = (EditText)view.findViewById(R.id.edit_mobile);
        mEditCaptcha = (EditText)view.findViewById(R.id.edit_captcha);

        mEditPass1 = (EditText)view.findViewById(R.id.edit_pass1);
        mEditPass2 = (EditText)view.findViewById(R.id.edit_pass2);
        mBtnCaptcha = (Button)view.findViewById(R.id.btn_capture);
        mBtnReg = (Button)view.findViewById(R.id.btn_register);
        mEditUserName.requestFocus();
        mBtnCaptcha.setOnClickListener(this);
        mBtnReg.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_capture:
                doGetCaptcha();
                break;
            case R.id.btn_register:
                doReg();
                break;

            default:
                break;
        }

    }

    /**
     * Checks run in this order: name, mobile present, mobile format, captcha fetched, captcha
     * entered, both passwords present, passwords equal.
     */
    private void doReg() {
        String userName = mEditUserName.getText().toString();
        String mobile = mEditMobile.getText().toString();
        String captcha = mEditCaptcha.getText().toString();
        String pass1 = mEditPass1.getText().toString();
        String pass2 = mEditPass2.getText().toString();
        if (StringUtils.isEmpty(userName)) {
            AppUtils.showToast(getActivity(), R.string.mininame_null);
            return;
        }
        if (StringUtils.isEmpty(mobile)) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.mobile_error));
            return;
        }
        if (!StringUtils.isMobileNO(mobile)) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.please_right_mobile));
            return;
        }
        if (mRspCaptcha == null) {
            // 未获取验证码
            AppUtils.showToast(getActivity(), getResources().getString(R.string.captcha_error));
            return;
        }

        if (StringUtils.isEmpty(captcha)) {
            AppUtils.showToast(getActivity(),getResources().getString(R.string.captcha_null));
            return;
        }

        if (StringUtils.isEmpty(pass1) || StringUtils.isEmpty(pass2)) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.password_error));
            return;
        }
        if (!pass1.equals(pass2)) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.pass_not_same));
            return;
        }
        // 注册
        RegisterReq req = new RegisterReq();
        req.setMobile(mobile);
        req.setFullname(userName);
        // pass2 equals pass1 at this point.
        req.setPassword(pass2);
        req.setCaptcha(captcha);
        RequestManager.register(req, this);
        // The password is stored locally as soon as the request is sent, before any reply arrives.
        PrefManager.getInstance(getActivity()).savePassword(pass2);

    }

    /**
     * Clears isStoped so a countdown started after this request is not ended at once.
     */
    private void doGetCaptcha() {
    	isStoped = false;
        String mobile = mEditMobile.getText().toString();
        LoginRegApplyActivity act = (LoginRegApplyActivity)getActivity();
        // Trimming here treats a number of only spaces as empty; the host activity must be a
        // LoginRegApplyActivity.
        if (mobile.trim().length() == 0) {
            act.showToast(getResources().getString(R.string.mobile_error));
            return;
        }
        if (!StringUtils.isMobileNO(mobile)) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.please_right_mobile));
            return;
        }
        checkIsReg(mobile);
    }

    /**
     * First step of the captcha flow; its reply is a CheckRegRsp handled in response.
     */
    private void checkIsReg(String mobile) {
        CheckRegReq req = new CheckRegReq();
        req.setMobile(mobile);
        ECVolley.request(1,
                "/checkAccount.do",
                req,
                CheckRegRsp.class,
                this,
                getActivity(), 
                UIUtils.getString(R.string.phone_register));

    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity)getActivity()).onFragmentShow(2);

    }

    @Override
    public void response(BaseRsp response) {

        if (isAdded()) {
            // Any failed reply shows the server's message and ends the chain, so a failed account
            // check sends no captcha request.
            if (!response.isSuccess()) {
                AppUtils.showToast(getActivity(), response.getMsg());
                return;
            }

            if (response instanceof GetCaptRsp) {

                mRspCaptcha = ((GetCaptRsp)response).getCaptcha();
                // 发送成功
                mBtnCaptcha.setEnabled(false); // 按钮不可用，不可单击
                mTimerTask = new TimerTask();
                mTimerTask.execute(""); // 开启异步任务

            } else if (response instanceof RegisterRsp) {
                // 注册成功
                PrefManager.getInstance(getActivity()).saveIsDemo(false);
                RegisterRsp rsp = (RegisterRsp)response;
                saveAccount(rsp);
                ((LoginRegApplyActivity)getActivity()).showFrag(new RegSuccessFragment(), true);

            } else if (response instanceof GetPrivListRsp) {
                GetPrivListRsp rsp = (GetPrivListRsp)response;
            } else if (response instanceof CheckRegRsp) {
                // The mobile is read again from the field at this point, not taken from the check
                // that just passed.
                GetCaptReq req = new GetCaptReq();
                req.setMobile(mEditMobile.getText().toString());
                req.setAction(GetCaptReq.ACTION_REGISTER);
                RequestManager.getCaptcha(req, this);
            }

        }
    }

    /**
     * Requests the privilege list for a role; its reply would come back through response as a
     * GetPrivListRsp.
     */
    private void getPrivilegesList(String roleId) {
        GetPrivListReq req = new GetPrivListReq();
        req.setRoleId(roleId);
        RequestManager.getPrivilegesList(req, this);
    }

    /**
     * Errors are ignored, so no countdown starts and the button keeps its state.
     */
    @Override
    public void error(String errorMsg) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Makes the countdown loop exit within a second of the fragment being destroyed.
        isStoped = true;
    }

    @Override
    public void back() {
        // 返回按钮不能再更新 btn 了
        if (mTimerTask != null) {
            // cancel(true) interrupts the sleep; once the task is cancelled, AsyncTask no longer
            // delivers progress or onPostExecute, so the button is left alone.
            mTimerTask.cancel(true);
            mTimerTask = null;
        }
    }

    /**
     * Marks the user as logged in, sets the global Common.ACCOUNT from the reply and persists it.
     */
    private void saveAccount(RegisterRsp rsp){
        PrefManager mgr = PrefManager.getInstance(getActivity());
        mgr.setIsLogined(true);
        Common.ACCOUNT = rsp.getAccount();
        mgr.saveAccount(Common.ACCOUNT);
    }

    /**
     * Counts down 60 seconds on the captcha button, ticking once a second on a background thread.
     */
    private class TimerTask extends AsyncTask<String, Integer, Integer> {

        /**
         * The seconds suffix is resolved once when the task is created.
         */
        String sec = UIUtils.getString(R.string.sec);

        @Override
        protected Integer doInBackground(String... params) {
            // After the first second the button shows 59 plus the suffix, down to 1; at 0 nothing
            // is published and onPostExecute shows the resend text.
            int time = 60;
            while (time > 0 && !isStoped) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                time--;
                if (time != 0)
                    publishProgress(time);  
            }
            // onPostExecute ignores this value.
            return 0; // 传给 onPostExecute 的参数
        }

        @Override
        protected void onPreExecute() {
            // Shown before the first tick.
            mBtnCaptcha.setText(UIUtils.getString(R.string.sec_six));
        }

        @Override
        protected void onPostExecute(Integer state) {
            mBtnCaptcha.setText(UIUtils.getString(R.string.re_send));
            // Reached after the full countdown or when isStoped ends the loop early.
            mBtnCaptcha.setEnabled(true);
            mBtnCaptcha.setClickable(true);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int value = values[0];
            mBtnCaptcha.setText(value + sec);
        }
    }
}
