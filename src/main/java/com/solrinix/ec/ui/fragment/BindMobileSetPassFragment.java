/*
 * Last step of binding a phone number that needs a password. It receives the number and the
 * already-checked SMS code from BindMobileSendVerifyFragment, asks for the password twice and
 * sends everything to /bindingMobile.do. A successful result updates the cached account's number
 * and returns to the account screen.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.login.BindMobileReq;
import com.solrinix.ec.bean.login.BindMobileRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.utils.UIUtils;

/**
 * 设置密码并绑定手机号
 */
public class BindMobileSetPassFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {
    public static String TAG = "BindMobileSetPassFragment";
    private String mobile;
    private String captha;
    private EditText etPass1;
    private EditText etPass2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_bind_mobile_set_pass, container, false);
        mobile = getArguments().getString("mobile");
        // Both values come from the previous screen's arguments and are sent unchanged; the code
        // is not checked again on this screen.
        captha = getArguments().getString("captha");
        findViews(rootView);
        return rootView;
    }

    private void findViews(View view) {
        etPass1 = (EditText) view.findViewById(R.id.edit_pass1);
        etPass2 = (EditText) view.findViewById(R.id.edit_pass2);
        view.findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(151);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                bind();
                break;
        }
    }

    // 绑定
    void bind() {
        String pass1 = etPass1.getText().toString();
        String pass2 = etPass2.getText().toString();

        // Empty fields are rejected before the comparison, so two empty fields never count as
        // matching.
        if (StringUtils.isEmpty(pass1) || StringUtils.isEmpty(pass2)) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.password_error));
            return;
        }
        if (!pass1.equals(pass2)) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.pass_not_same));
            return;
        }

        BindMobileReq req = new BindMobileReq();
        req.setMobile(mobile);
        req.setAccountId(Common.ACCOUNT.getAccountId());
        // pass2 equals pass1 at this point, so either one could be sent.
        req.setPassword(pass2);
        req.setCaptcha(captha);
        ECVolley.request(1, "/bindingMobile.do", req, BindMobileRsp.class,
                this, getActivity(),UIUtils.getString(R.string.Binding));
    }

    @Override
    public void response(BaseRsp response) {
        if (isAdded()) {
            if (response.isSuccess()) {
                // isSuccess only means the request was handled; isResult decides whether the bind
                // took effect.
                if (response instanceof BindMobileRsp) {
                    BindMobileRsp rsp = (BindMobileRsp) response;
                    if (rsp.isResult()) {
                        // The cached account is updated before leaving, so screens that read
                        // Common.ACCOUNT afterwards see the new number.
                        Common.ACCOUNT.setMobile(mobile);
                        AppUtils.showToast(getActivity(), UIUtils.getString(R.string.bind_phone_success));
                        // Pops back to the "AccountInfoFragment" entry and keeps it, which also
                        // removes the earlier steps of this flow from the stack.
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

    }
}
