/*
 * Collects an email address, and a new password when the account needs one, checks them locally,
 * then sends either a binding or a change request. On success it moves on to the screen that
 * reports the verification mail. The arguments "bind" and "needsetpass" are read once in
 * onCreateView. They choose the title, the hint, whether the password fields show and which
 * endpoint onClick calls. The typed address is kept in currentEmail so the asynchronous reply,
 * which comes back through response on this object, can pass it on.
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
import com.solrinix.ec.utils.UIUtils;

/**
 * 新的email 绑定
 */
public class BindEmailNeedPassFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {
    public static String TAG = "BindEmailNeedPassFragment";
    private EditText etMobile;
    private TextView tvTitle;
    private LinearLayout llPass;
    private EditText etPass1;
    private EditText etPass2;

    //是否是绑定  false为更该
    private boolean isBind;
    /**
     * Set in onClick just before a request is sent and read back in response. A second tap before
     * the reply arrives replaces it.
     */
    private String currentEmail;
    /**
     * When true, the password block is shown and two password checks are added. For a bind only,
     * it also selects the endpoint that takes a password.
     */
    private boolean needSetPass = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_bind_email_need_pass, container, false);
        // getArguments() must be non-null here. A missing key reads as false, which gives the
        // change-email layout without password fields.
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

        if (isBind) {
            tvTitle.setText(UIUtils.getString(R.string.bind_email_title));
            etMobile.setHint(UIUtils.getString(R.string.bind_email_input));
        } else {
            tvTitle.setText(UIUtils.getString(R.string.bind_email_replace));
            etMobile.setHint(UIUtils.getString(R.string.bind_email_new_input));
        }
        // GONE rather than INVISIBLE, so the hidden password block takes no space in the layout.
        llPass.setVisibility(needSetPass ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(159);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                String email = etMobile.getText().toString();
                // Checks run in a fixed order, and each failure shows one toast and stops: empty
                // address, bad format, then, only with needSetPass, an empty password field, then
                // passwords that differ.
                if (StringUtils.isEmpty(email)) {
                    AppUtils.showToast(getActivity(), UIUtils.getString(R.string.bind_email_null));
                    break;
                }
                if (!StringUtils.isEmail(email)) {
                    AppUtils.showToast(getActivity(), UIUtils.getString(R.string.bind_email_error));
                    break;
                }
                if (needSetPass) {
                    String pass1 = etPass1.getText().toString();
                    String pass2 = etPass2.getText().toString();
                    if (StringUtils.isEmpty(pass1) || StringUtils.isEmpty(pass2)) {
                        AppUtils.showToast(getActivity(), getResources().getString(R.string.password_error));
                        break;
                    }
                    if (!pass1.equals(pass2)) {
                        AppUtils.showToast(getActivity(), getResources().getString(R.string.pass_not_same));
                        break;
                    }
                }
                // Stored only after every check passes, so response never passes on an address
                // that failed validation.
                currentEmail = email;
                String comitting = UIUtils.getString(R.string.committing);
                // Only bind with needSetPass calls /bindingEnail.do, sending etPass1's text, which
                // equals etPass2's after the check above. Bind without a password and a plain
                // change both use /changeEmail.do, so their replies arrive as ModifyEmailRsp.
                if (isBind) {
                    if (needSetPass) {
                        BindEmailReq req = new BindEmailReq();
                        req.setAccountId(Common.ACCOUNT.getAccountId());
                        req.setEmail(email);
                        req.setPassword(etPass1.getText().toString());
                        ECVolley.request(1, "/bindingEnail.do", req, BindEmailRsp.class,
                                this, getActivity(), comitting);
                    } else {
                        ModifyEmailReq req = new ModifyEmailReq();
                        req.setAccountId(Common.ACCOUNT.getAccountId());
                        req.setEmail(email);
                        ECVolley.request(1, "/changeEmail.do", req, ModifyEmailRsp.class,
                                this, getActivity(), comitting);
                    }
                } else {
                    ModifyEmailReq req = new ModifyEmailReq();
                    req.setAccountId(Common.ACCOUNT.getAccountId());
                    req.setEmail(email);
                    ECVolley.request(1, "/changeEmail.do", req, ModifyEmailRsp.class,
                            this, getActivity(), comitting);
                }
                break;
        }
    }

    @Override
    public void response(BaseRsp response) {
        // Skips replies that arrive after the fragment has been removed, when getActivity() could
        // be null.
        if (isAdded()) {
            if (response.isSuccess()) {
                // Both reply types open the same next screen, which gets only the "email"
                // argument, taken from currentEmail.
                if (response instanceof BindEmailRsp) {
                    BindEmailSendFragment bsf = new BindEmailSendFragment();
                    Bundle data = new Bundle();
                    data.putString("email", currentEmail);
                    bsf.setArguments(data);
                    ((IFragmentActivity) getActivity()).showFrag(bsf, true);
                } else if (response instanceof ModifyEmailRsp) {
                    BindEmailSendFragment bsf = new BindEmailSendFragment();
                    Bundle data = new Bundle();
                    data.putString("email", currentEmail);
                    bsf.setArguments(data);
                    ((IFragmentActivity) getActivity()).showFrag(bsf, true);
                }
            } else {
                // On a failed reply the server's message is shown and the user stays here to edit
                // the input.
                AppUtils.showToast(getActivity(), response.getMsg());
            }
        }
    }

    @Override
    public void error(String errorMsg) {

    }
}
