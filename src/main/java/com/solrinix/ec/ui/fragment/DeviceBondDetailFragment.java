/*
 * Shows the details of one device binding and lets the user remove it. onCreateView reads the
 * binding id and requests the detail. The delete button opens a confirmation dialog, and its OK
 * sends the unbind request. response tells the two answers apart by type: a detail answer fills
 * the text fields, and a successful unbind leaves the screen.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.device.DeviceBindDetailReq;
import com.solrinix.ec.bean.device.DeviceBindDetailRsp;
import com.solrinix.ec.bean.device.UnBindDeviceReq;
import com.solrinix.ec.bean.device.UnBindDeviceRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

public class DeviceBondDetailFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

    public static String TAG = "DeviceBondDetailFragment";
    private Button mBackBtn;
    /**
     * Binding id from the id argument; both the detail request and the unbind request use it.
     */
    private String bindId;
    private TextView tvShop, tvGate, tvBinder, tvMobile, tvTime;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_device_bond_detail, container, false);
        findViews(rootView);
        // findViews runs before getDetail, so the text fields exist when the response arrives.
        bindId = getArguments().getString("id");
        getDetail();
        return rootView;
    }

    private void findViews(View view) {
        view.findViewById(R.id.frag_device_bond_detail_tv_delete).setOnClickListener(this);
        tvShop = (TextView) view.findViewById(R.id.frag_device_bond_detail_tv_shop);
        tvGate = (TextView) view.findViewById(R.id.frag_device_bond_detail_tv_gate);
        tvBinder = (TextView) view.findViewById(R.id.frag_device_bond_detail_tv_bond_by_who);
        tvMobile = (TextView) view.findViewById(R.id.frag_device_bond_detail_tv_bond_mobile);
        tvTime = (TextView) view.findViewById(R.id.frag_device_bond_detail_tv_bond_time);
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(110);
    }


    public void getDetail() {
        DeviceBindDetailReq req = new DeviceBindDetailReq();
        req.setBindId(bindId);
        // Passes the is_getting progress text while the detail loads; the unbind request passes
        // null in this position.
        ECVolley.request(1, "/deviceBindDetail.do", req, DeviceBindDetailRsp.class, this, getActivity(), UIUtils.getString(R.string.is_getting));
    }


    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frag_device_bond_detail_tv_delete:
                showReminderDailog();
                break;
        }
    }

    public void showReminderDailog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.RoundRectDialog);
        dialog.setContentView(R.layout.dialog_two_button);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_two_tv_cancle:
                        dialog.dismiss();
                        break;
                    case R.id.dialog_two_tv_ok:
                        dialog.dismiss();
                        // The dialog is dismissed before either branch runs. Demo accounts only
                        // see a notice, and no request is sent.
                        if(Common.IS_DEMO){
                            AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                        }else {
                            UnBindDeviceReq req = new UnBindDeviceReq();
                            req.setAccountId(Common.ACCOUNT.getAccountId());
                            req.setBindId(bindId);
                            ECVolley.request(1, "/unBinding.do", req, UnBindDeviceRsp.class, DeviceBondDetailFragment.this, getActivity(), null);
                        }
                        break;
                }
            }
        };
        // Back can close the dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.dailog_one_tv_tips)).setText(UIUtils.getString(R.string.device_mgr_sure_to_unbind_device));
        dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(clickListener);
        dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(clickListener);
        dialog.show();
    }

    @Override
    public void response(BaseRsp response) {
        // Answers that arrive after the fragment is detached are ignored.
        if (isAdded()) {
            if (response instanceof DeviceBindDetailRsp) {
                // A failed detail request leaves the fields empty and shows no message. A failed
                // unbind, by contrast, shows the server message.
                if (response.isSuccess()) {
                    DeviceBindDetailRsp rsp = (DeviceBindDetailRsp) response;
                    tvShop.setText(rsp.getResult().getShopname());
                    tvGate.setText(rsp.getResult().getWayname());
                    tvBinder.setText(rsp.getResult().getBinder());
                    tvMobile.setText(rsp.getResult().getMobile());
                    // Only the first ten characters of the bind time are shown.
                    tvTime.setText(rsp.getResult().getBindTime().substring(0, 10));
                }
            } else if (response instanceof UnBindDeviceRsp) {
                if (response.isSuccess()) {
                    AppUtils.showToast(getActivity(), UIUtils.getString(R.string.unbind_success));
                    Activity activity = getActivity();
                    // Leaves the screen through whichever of the two host activity types is
                    // present; any other host stays on this screen.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) getActivity()).back();
                    } else if (activity instanceof LoginRegApplyActivity) {
                        ((LoginRegApplyActivity) getActivity()).back();
                    }
                } else {
                    AppUtils.showToast(getActivity(), response.getMsg());
                }
            }
        }
    }

    @Override
    public void error(String errorMsg) {

    }
}
