/*
 * Sets a new account password. The user types it twice, and onClick checks both entries, then
 * posts the password with the account's mobile number or, when that is missing, its email. On a
 * successful reply, response stores the new password through PrefManager and pops the back stack
 * to the AccountInfoFragment entry.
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
import com.solrinix.ec.bean.resetpwd.ResetPassReq;
import com.solrinix.ec.bean.resetpwd.ResetPassRsp;
import com.solrinix.ec.db.PrefManager;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.utils.UIUtils;

public class ModifyPassFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

    public static String TAG = "ModifyPassFragment";

    private EditText etPass1;
    private EditText etPass2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_modify_pass, container, false);

        findViews(rootView);

        return rootView;
    }

    private void findViews(View view) {

        etPass1 = (EditText) view.findViewById(R.id.et_pass1);
        etPass2 = (EditText) view.findViewById(R.id.et_pass2);

        View tvSave = view.findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);

    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(154);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_save:

                // Passwords are not trimmed, so leading or trailing spaces become part of the
                // password and must match in both fields.
                String pass1 = etPass1.getText().toString();
                String pass2 = etPass2.getText().toString();

                // An empty field gives the password_error toast. Two different non-empty entries,
                // such as abc and abd, give pass_not_same. Only a matching pair reaches the
                // request.
                if (StringUtils.isEmpty(pass1) || StringUtils.isEmpty(pass2)) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.password_error));
                    return;
                }

                if (!pass1.equals(pass2)) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.pass_not_same));
                    return;
                }

                ResetPassReq req = new ResetPassReq();

                // A null or empty mobile falls back to the email, and the chosen value is always
                // sent in the mobile field.
                if (Common.ACCOUNT.getMobile() == null) {
                    req.setMobile(Common.ACCOUNT.getEmail());
                } else if (Common.ACCOUNT.getMobile().equals("")) {
                    req.setMobile(Common.ACCOUNT.getEmail());
                } else {
                    req.setMobile(Common.ACCOUNT.getMobile());
                }

                // pass2 equals pass1 at this point, so either value could be sent.
                req.setPassword(pass2);

                ECVolley.request(com.android.volley.Request.Method.POST, "/updateAccountPassword.do", req,
                        ResetPassRsp.class, this, getActivity(), UIUtils.getString(R.string.committing));
                break;
        }
    }

    @Override
    public void response(BaseRsp response) {
        if (isAdded()) {
            if (response.isSuccess()) {
                if (response instanceof ResetPassRsp) {

                    AppUtils.showToast(getActivity(), R.string.change_success);

                    // This reads the first field again. It holds the same text that was sent
                    // unless the user edited it while the request was running.
                    String newPass = etPass1.getText().toString();

                    PrefManager.getInstance(getActivity()).savePassword(newPass);

                    // With flags 0, every entry above the back stack entry named
                    // AccountInfoFragment is popped and that entry stays, so the user lands on it.
                    // The name must match the one that entry was added with.
                    getActivity().getSupportFragmentManager().popBackStackImmediate(
                            "AccountInfoFragment", 0);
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
