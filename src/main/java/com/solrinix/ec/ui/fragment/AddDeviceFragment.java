/*
 * Shows details of a device found by its IMEI and lets the signed-in account bind it. Inflating
 * the layout calls findViews, which wires the add button and starts the scan request. Both the
 * scan and the add requests report back to response(), which tells them apart by their runtime
 * type. A successful scan stores its result in info and sets which of the add button and the two
 * binding notices are shown. A successful add later reads info to decide whether to finish the
 * activity or open AddDeviceSuccessFragment.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.device.AddDeviceReq;
import com.solrinix.ec.bean.device.AddDeviceRsp;
import com.solrinix.ec.bean.device.DeviceMode;
import com.solrinix.ec.bean.device.ScanDeviceInfo;
import com.solrinix.ec.bean.device.ScanDeviceReq;
import com.solrinix.ec.bean.device.ScanDeviceRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.utils.UIUtils;

public class AddDeviceFragment extends BaseFragment implements
        View.OnClickListener, IRequestListener<BaseRsp> {

    public static String TAG = "AddDeviceFragment";
    private View rootView;
    private TextView tvName, tvSn, tvModel, tvVersion;
    private LinearLayout llHasBondByOtherTips;
    private TextView tvHasBondByYou, tvWho;
    private Button btnAdd;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The inflated view is kept across view recreation, so findViews and the scan request run
        // only on first inflation. On reuse the cached view is detached from its old parent,
        // because a view with a parent cannot be added to another one.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.frag_add_device, container,
                    false);
            findViews(rootView);
        } else {

            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void findViews(View view) {

        tvName = (TextView) view.findViewById(R.id.layout_add_device_tv_name);
        tvSn = (TextView) view.findViewById(R.id.layout_add_device_tv_imei);
        tvModel = (TextView) view.findViewById(R.id.layout_add_device_tv_model);
        tvVersion = (TextView) view
                .findViewById(R.id.layout_add_device_tv_version);
        tvHasBondByYou = (TextView) view
                .findViewById(R.id.layout_add_device_tv_has_add);

        llHasBondByOtherTips = (LinearLayout) view
                .findViewById(R.id.layout_add_device_ll_is_add);
        tvWho = (TextView) view.findViewById(R.id.layout_add_device_tv_who);

        btnAdd = (Button) view.findViewById(R.id.layout_add_device_btn_add);
        btnAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // info stays null until a scan succeeds, and add() dereferences it, so a tap
                // before then does nothing.
                if (info != null) {
                    add();
                }
            }
        });

        getDetail();
    }

    /**
     * Needs an "imei" entry in the fragment arguments. The result comes back to response() as a
     * ScanDeviceRsp.
     */
    void getDetail() {
        ScanDeviceReq req = new ScanDeviceReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        req.setImei(getArguments().getString("imei"));
        ECVolley.request(Request.Method.POST, "/scanningDevice.do", req,
                ScanDeviceRsp.class, this, getActivity(),
                UIUtils.getString(R.string.obtaining));
    }

    void add() {
        // In demo mode no request is sent; the user only sees a toast.
        if (Common.IS_DEMO) {
            AppUtils.showToast(getActivity(),
                    getResources().getString(R.string.is_demo_tips));
            return;
        }
        AddDeviceReq req = new AddDeviceReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        req.setDeviceId(info.getDeviceId());

        ECVolley.request(Request.Method.POST, "/saveMyDevice.do", req,
                AddDeviceRsp.class, this, getActivity(),
                UIUtils.getString(R.string.committing));
    }

    /**
     * Casts the host activity, so any activity showing this fragment must implement
     * IFragmentActivity or a ClassCastException is thrown.
     */
    @Override
    protected void onShow() {

        ((IFragmentActivity) getActivity()).onFragmentShow(66);

    }

    @Override
    public String tag() {

        return TAG;
    }

    /**
     * The add button has its own anonymous listener set in findViews, so its clicks are not routed
     * here.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * Set only by a successful scan response and read by add() and the add-success branch.
     */
    private ScanDeviceInfo info;

    @Override
    public void error(String errorMsg) {
    }

    @Override
    public void response(BaseRsp response) {
        // Both requests pass this fragment as listener, so the response class is the only thing
        // that tells a scan result from an add result.
        if (response instanceof ScanDeviceRsp) {
            if (response.isSuccess()) {
                ScanDeviceRsp rsp = (ScanDeviceRsp) response;
                this.info = rsp.getResult();

                tvName.setText(info.getAlias());
                tvModel.setText(info.getModeName());
                tvSn.setText(info.getImei());
                tvVersion.setText(info.getSoftVersion());

                // Three cases: no owner shows just the add button; owner equal to the current
                // account shows only the already-added text; any other owner shows the add button
                // plus the tip naming that owner.
                if (info.getAccountId() == null) {
                    llHasBondByOtherTips.setVisibility(View.GONE);
                    btnAdd.setVisibility(View.VISIBLE);
                    tvHasBondByYou.setVisibility(View.GONE);
                } else {
                    // equals is called on the scanned id, which is known to be non-null here, so a
                    // null current-account id simply counts as a different owner.
                    if (info.getAccountId().equals(
                            Common.ACCOUNT.getAccountId())) {
                        tvHasBondByYou.setVisibility(View.VISIBLE);
                        btnAdd.setVisibility(View.GONE);
                        llHasBondByOtherTips.setVisibility(View.GONE);
                    } else {
                        tvHasBondByYou.setVisibility(View.GONE);
                        btnAdd.setVisibility(View.VISIBLE);
                        tvWho.setText(info.getAccountName());
                        llHasBondByOtherTips.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                AppUtils.showToast(getActivity(), response.getMsg());

            }

        } else if (response instanceof AddDeviceRsp) {
            // An online device finishes the activity at once. An offline device is checked further
            // before choosing between finishing and the success fragment.
            if (response.isSuccess()) {
                // M4在线 M4离线 !M4在线 !M4离线
                if (info.isOnline()) {
                    AppUtils.showToast(getActivity(),
                            UIUtils.getString(R.string.add_device_success));
                    getActivity().finish();
                } else {
                    // The model is derived from the IMEI through StringUtils, not from the mode
                    // name shown on screen.
                    DeviceMode mode = StringUtils.getModeBySn(info.getImei());
                    if (mode==DeviceMode.M4) {
                        AppUtils.showToast(getActivity(),
                                UIUtils.getString(R.string.add_device_success));
                        getActivity().finish();

                    } else {

                        // Offline devices that are not M4 move to AddDeviceSuccessFragment. It
                        // receives the scanned fields as arguments under these keys, so renaming a
                        // key changes what that fragment receives.
                        AddDeviceSuccessFragment f = new AddDeviceSuccessFragment();
                        Bundle b = new Bundle();
                        b.putString("deviceid", info.getDeviceId());

                        b.putBoolean("isinitbind", info.isInitBind());
                        b.putBoolean("isonline", info.isOnline());
                        b.putString("version", info.getSoftVersion());
                        b.putString("mode", info.getModeName());
                        b.putString("name", info.getAlias());
                        b.putString("wifi", info.getWifi());
                        b.putString("imsi", info.getImsi());
                        b.putString("imei", info.getImei());
                        f.setArguments(b);

                        ((IFragmentActivity) getActivity()).showFrag(f, true);

                    }
                }

            } else {
                AppUtils.showToast(getActivity(), response.getMsg());
            }
        }
    }

}
