/*
 * Shows a form that takes a mobile number and a message, checks that neither is empty, and sends
 * them with the current account id through RequestManager.applyPerm. The reply comes back to
 * response(): a failed reply shows the server message, and a successful ApplyPermRsp replaces this
 * screen with ApplyingShopFragment.
 */
package com.solrinix.ec.ui.fragment;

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
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.perm.ApplyPermReq;
import com.solrinix.ec.bean.perm.ApplyPermRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;

public class ApplyShopFragment extends BaseFragment implements
        View.OnClickListener, IRequestListener<BaseRsp> {

    public static String TAG = "ApplyShopFragment";
    private Button mBtnApply;
    private EditText mEditMobile;
    private EditText mEditInfo;
    /**
     * Kept so that onDestroy can cancel this request if it is still pending.
     */
    private ApplyPermReq req = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Pan mode shifts the window when the keyboard opens instead of resizing the form.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View rootView = inflater.inflate(R.layout.frag_apply_shop_home,
                container, false);
        findViews(rootView);
        return rootView;
    }

    private void findViews(View v) {
        mEditMobile = (EditText) v.findViewById(R.id.edit_mobile);
        mEditInfo = (EditText) v.findViewById(R.id.edit_info);
        v.findViewById(R.id.btn_send).setOnClickListener(this);
        mBtnApply = (Button) v.findViewById(R.id.btn_send);
        mBtnApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                applyShop();
                break;

            default:
                break;
        }
    }

    private void applyShop() {
        String mobile = mEditMobile.getText().toString();
        String info = mEditInfo.getText().toString();
        // Mobile is checked first, so with both fields empty only the mobile prompt appears.
        if (StringUtils.isEmpty(mobile)) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.please_input_mobile));
        } else if (StringUtils.isEmpty(info)) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.please_input_info));
        } else {
            req = new ApplyPermReq();
            req.setAccountid(Common.ACCOUNT.getAccountId());
            req.setMobile(mobile);
            req.setMessage(info);
            RequestManager.applyPerm(req, this);
        }
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(4);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void response(BaseRsp response) {
        // The reply can arrive after the fragment is detached, when getActivity() would be null,
        // so it is ignored then.
        if (!isAdded()) {
            return;
        }
        // Any failed reply shows its message, whatever its type; only a successful ApplyPermRsp
        // moves on.
        if (!response.isSuccess()) {
            AppUtils.showToast(getActivity(), response.getMsg());
        } else if (response instanceof ApplyPermRsp) {
            ((IFragmentActivity) getActivity()).showFrag(new ApplyingShopFragment(), true);
        }
    }

    @Override
    public void error(String errorMsg) {

    }

    @Override
    public void onDestroy() {
        if (req != null) {
            // The same req object that was sent is passed to cancelAll.
            ECVolley.cancelAll(req);
        }
        super.onDestroy();
    }

}
