/*
 * Collects a cluster name, contact name, mobile number and captcha, then creates the cluster in
 * two server round trips. Tapping the verify button requests a captcha for the number. A
 * successful reply disables the button and starts TimerTask, which counts down on it and
 * re-enables it at the end. Saving validates the four inputs, stores them in fields and asks the
 * server to check the captcha. Only a successful check sends the create request built from those
 * stored values, and a successful create closes the screen; every reply arrives in response, which
 * tells them apart by type.
 */
package com.solrinix.ec.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.CreateClusterReq;
import com.solrinix.ec.bean.cluster.CreateClusterRsp;
import com.solrinix.ec.bean.pin.GetCaptReq;
import com.solrinix.ec.bean.pin.GetCaptRsp;
import com.solrinix.ec.bean.resetpwd.CheckCaptReq;
import com.solrinix.ec.bean.resetpwd.CheckCaptRsp;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.utils.UIUtils;

public class CreatClusterFragment extends BaseFragment implements View.OnClickListener,IRequestListener<BaseRsp> {
    public static String TAG = "CreatClusterFragment";
    private EditText etClusterName;
    private EditText etName;
    private EditText etPhone;
    private EditText etVerify;
    private Button btnVerify;
    /**
     * Read by the countdown's background thread on each pass of its loop. It is set true in
     * onDestroy to end that loop and reset to false before each new captcha request.
     */
    private boolean isStoped = false;
    /**
     * name, contact, mobile and captcha are written by saveCluster and read later in response when
     * the captcha check succeeds, so they must be set before checkCaptcha is called.
     */
    private String name;
    private String contact;
    private String mobile;
    private String captcha;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_creat_cluster, container,false);
        findViews(rootView);
        return rootView;
    }

    private void findViews(View view){
        btnVerify =  (Button) view.findViewById(R.id.frag_create_cluster_btn_verify);
        etName = (EditText) view.findViewById(R.id.frag_creat_cluster_et_name);
        etClusterName = (EditText) view.findViewById(R.id.frag_creat_cluster_et_cluster_name);
        etPhone = (EditText) view.findViewById(R.id.frag_creat_cluster_et_phone);
        etVerify = (EditText) view.findViewById(R.id.frag_creat_cluster_et_verify);

        // Both clickable views report to onClick, which dispatches on the view id.
        btnVerify.setOnClickListener(this);
        view.findViewById(R.id.frag_create_cluster_tv_save).setOnClickListener(this);
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity)getActivity()).onFragmentShow(75);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.frag_create_cluster_tv_save:
                saveCluster();
                break;

            case R.id.frag_create_cluster_btn_verify:
                doGetCaptcha();
                break;
        }
    }

    /**
     * Validates in the order cluster name, contact, mobile, captcha and stops at the first empty
     * one with its own toast. Each value is trimmed first, so input of only spaces counts as
     * empty. The mobile format is not checked on this path, only in doGetCaptcha.
     */
    public void saveCluster(){
        name = etClusterName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            AppUtils.showToast(getActivity(), UIUtils
                    .getString(R.string.place_input_group_name));
        } else {
            contact = etName.getText().toString().trim();
            if (StringUtils.isEmpty(contact)) {
                AppUtils.showToast(getActivity(), UIUtils
                        .getString(R.string.place_input_your_name));
            } else {
                mobile = etPhone.getText().toString().trim();
                if (StringUtils.isEmpty(mobile)) {
                    AppUtils.showToast(getActivity(), UIUtils
                            .getString(R.string.please_user_mobile));
                } else {
                    captcha = etVerify.getText().toString().trim();
                    if (StringUtils.isEmpty(captcha)) {
                        AppUtils.showToast(getActivity(), UIUtils
                                .getString(R.string.please_input_verif));
                    } else {
                        // The captcha is checked first; the cluster is created once it passes
                        CheckCaptReq req = new CheckCaptReq();
                        req.setCaptcha(captcha);
                        req.setMobile(mobile);
                        // The server's answer comes back to response as a CheckCaptRsp.
                        RequestManager.checkCaptcha(req, this);
                    }
                }
            }
        }
    }


    private String mRspCaptcha;

    /**
     * 获取验证码
     */
    private void doGetCaptcha() {
        // Clears a stop left by an earlier run so that a new countdown can run to completion.
        isStoped = false;
        String mobile = etPhone.getText().toString();
        // The emptiness test uses the trimmed text, while the format check and the request use the
        // text as typed.
        if (mobile.trim().length() == 0) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.please_mobile));
        } else if (!StringUtils.isMobileNO(mobile)) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.please_right_mobile));
        } else {
            GetCaptReq req = new GetCaptReq();
            req.setMobile(mobile);
            req.setAction(GetCaptReq.ACTION_FORGOT);
            RequestManager.getCaptcha(req, this);
        }
    }
    @Override
    public void response(BaseRsp response) {
        // Replies can arrive after the fragment has left its activity. Without this check
        // getActivity could be null and the toasts or casts below would fail.
        if(isAdded()) {
            if (response instanceof GetCaptRsp) {
                if (!response.isSuccess()) {
                    AppUtils.showToast(getActivity(), response.getMsg());
                    return;
                }
                mRspCaptcha = ((GetCaptRsp) response).getCaptcha();
                // The button stays disabled until the countdown's onPostExecute re-enables it, so
                // no second captcha can be requested while it runs.
                btnVerify.setClickable(false);
                btnVerify.setEnabled(false);
                mTimerTask = new TimerTask();
                mTimerTask.execute("");
            }else if(response instanceof CheckCaptRsp){
                if(response.isSuccess()) {
                    CreateClusterReq req = new CreateClusterReq();
                    // Built from the values stored by saveCluster, not re-read from the inputs, so
                    // edits made while the check was in flight are not sent.
                    req.setAccountId(Common.ACCOUNT.getAccountId());
                    req.setName(name);
                    req.setMobile(mobile);
                    req.setContact(contact);
                    req.setCaptcha(captcha);
                    RequestManager.createCluster(req,this);
                }else{
                    AppUtils.showToast(getActivity(),response.getMsg());
                }
            }else if(response instanceof CreateClusterRsp){
                if(response.isSuccess()){
                    // On success the server's message is shown and the screen closes; the host
                    // must be a MainActivity for the cast.
                    AppUtils.showToast(getActivity(),response.getMsg());
                    ((MainActivity)getActivity()).back();
                }else{
                    AppUtils.showToast(getActivity(),response.getMsg());
                }
            }
        }
    }

    @Override
    public void error(String errorMsg) {
        // Network failures only show the message, and no button or countdown state changes.
        if (isAdded()) {
            AppUtils.showToast(getActivity(), errorMsg);
        }
    }

    // Counts down on the verify button until the captcha can be requested again
    private class TimerTask extends AsyncTask<String, Integer, Integer> {
        /**
         * Suffix appended to each remaining count shown on the button.
         */
        String sec = UIUtils.getString(R.string.sec);
        @Override
        protected Integer doInBackground(String... params) {
            // Trace: starting at 60, each pass sleeps one second and then decrements, publishing
            // 59 down to 1. When time reaches 0 nothing is published and the loop ends, about 60
            // seconds after the start.
            int time = 60;

            // The loop also ends early once isStoped turns true, which is checked after each
            // one-second step.
            while (time > 0 && (!isStoped)) {

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                --time;

                if (time != 0) {
                    this.publishProgress(time);
                }
            }
            // One more second passes before onPostExecute replaces the count with the resend text.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return 0;
        }

        @Override
        protected void onPreExecute() {
            // Gives the button its starting label before the first progress update, which comes a
            // second later.
            btnVerify.setText(UIUtils.getString(R.string.sec_six));
        }

        @Override
        protected void onPostExecute(Integer state) {
            // Runs on the main thread after doInBackground returns, including after an early stop
            // through isStoped, and restores the button so that a new captcha can be requested.
            btnVerify.setText(UIUtils.getString(R.string.re_send));
            btnVerify.setEnabled(true);
            btnVerify.setClickable(true);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int value = values[0];
            // Example: a value of 59 is shown as 59 followed by the sec string.
            btnVerify.setText(value + sec);
        }
    }

    private TimerTask mTimerTask;

    @Override
    public void onDestroy() {
        // The countdown thread runs independently of the fragment, so this makes its loop exit on
        // the next check, at most about a second later.
        isStoped = true;
        super.onDestroy();
    }

    @Override
    public boolean supportBack() {
        // If a countdown was started, cancel(true) interrupts its sleep. AsyncTask then delivers
        // onCancelled instead of onPostExecute, so this task does not restore the button.
        if (mTimerTask != null) {
            mTimerTask.cancel(true);
        }
        return super.supportBack();
    }

    @Override
    public void back() {
        super.back();
        // Closes the keyboard using the contact name input.
        AppUtils.closeKeyboard(getActivity(),etName);
    }
}
