/*
 * First step of binding or changing the phone number. It checks the typed number, queries the
 * server through /checkAccount.do, and on a successful reply opens the verification-code screen.
 * The "bind" and "needsetpass" arguments only choose the title and hint here. They are passed on
 * unchanged, with the number, to the next fragment, which uses them to decide the rest of the
 * flow. tempMobile carries the number from the click to the asynchronous reply.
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
import com.solrinix.ec.bean.resetpwd.CheckRegReq;
import com.solrinix.ec.bean.resetpwd.CheckRegRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.utils.UIUtils;

/**
 * 输入手机号页面 绑定手机号
 */
public class BindMobileFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {
    public static String TAG = "BindMobileFragment";
    private EditText etMobile;
    private TextView tvTitle;

    //是否是绑定  false为更该
    private boolean isBind;
    //是否需要设置密码
    private boolean needSetPass;
    /**
     * Set just before the check request, so the reply passes on the number that was actually
     * checked.
     */
    private String tempMobile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_bind_mobile, container, false);
        isBind = getArguments().getBoolean("bind");
        // Used on this screen only to be passed on in response.
        needSetPass = getArguments().getBoolean("needsetpass");
        findViews(rootView);
        return rootView;
    }

    private void findViews(View view) {

        view.findViewById(R.id.btn_next).setOnClickListener(this);
        etMobile = (EditText) view.findViewById(R.id.et_mobile);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);

        if (isBind) {
            tvTitle.setText(UIUtils.getString(R.string.bind_phone_title));
            etMobile.setHint(UIUtils.getString(R.string.place_input_phone));
        } else {
            tvTitle.setText(UIUtils.getString(R.string.replace_phone));
            etMobile.setHint(UIUtils.getString(R.string.input_new_phone));
        }
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(149);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                String mobile = etMobile.getText().toString();
                // Checks stop at the first failure with one toast: empty input, a number
                // StringUtils.isMobileNO rejects, then a number equal to the one the account
                // already has.
                if (StringUtils.isEmpty(mobile)) {
                    AppUtils.showToast(getActivity(), UIUtils.getString(R.string.phone_null));
                    break;
                }
                if (!StringUtils.isMobileNO(mobile)) {
                    AppUtils.showToast(getActivity(), UIUtils.getString(R.string.please_right_mobile));
                    break;
                }
                //当前手机号与输入的手机号相同
                if (Common.ACCOUNT.getMobile() != null && Common.ACCOUNT.getMobile().equals(mobile)) {
                    AppUtils.showToast(getActivity(), UIUtils.getString(R.string.phone_un_diff));
                    break;
                }
                tempMobile = mobile;
                checkIsReg(tempMobile);
                break;
        }
    }

    // 检查是否注册
    private void checkIsReg(String mobile) {
        CheckRegReq req = new CheckRegReq();
        req.setMobile(mobile);
        // The last argument is the text shown while the request runs. The reply comes back to
        // response on this fragment.
        ECVolley.request(1, "/checkAccount.do", req, CheckRegRsp.class, this, getActivity(),
                UIUtils.getString(R.string.phone_register));
    }

    @Override
    public void response(BaseRsp response) {
        if (isAdded()) {
            if (response.isSuccess()) {
                // A successful CheckRegRsp is the only reply that moves the flow on, and nothing
                // in its body is read beyond isSuccess().
                if (response instanceof CheckRegRsp) {
                    //跳转到下一页,发短信的
                    BindMobileSendVerifyFragment smsf = new BindMobileSendVerifyFragment();
                    Bundle data = new Bundle();
                    data.putString("mobile", tempMobile);
                    data.putBoolean("bind", isBind);
                    data.putBoolean("needsetpass", needSetPass);
                    smsf.setArguments(data);
                    ((IFragmentActivity) getActivity()).showFrag(smsf, true);
                }
            } else {
                // A reply the server marks unsuccessful shows its message and leaves the user on
                // this screen.
                AppUtils.showToast(getActivity(), response.getMsg());
            }
        }
    }

    @Override
    public void error(String errorMsg) {

    }
}
