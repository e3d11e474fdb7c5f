/*
 * Shows the gates of one shop and binds a device, identified by its IMEI, to that shop and the
 * gate the user picked. The fragment arguments give the shop, the device and the page that opened
 * the screen. The gate list is requested as soon as the view is built. A single response method
 * handles both the gate list and the bind result, telling them apart by their class. After a
 * successful bind the screen goes back to the device management page, or, for an older device,
 * also opens the device search screen, and then goes back to the device detail page.
 */
package com.solrinix.ec.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.AddDeviceActivity;
import com.solrinix.ec.act.BaseActivity;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.SearchDevcieActivity;
import com.solrinix.ec.adapter.GateAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.device.BindDeviceReq;
import com.solrinix.ec.bean.device.BindDeviceRsp;
import com.solrinix.ec.bean.device.GetShopWayListReq;
import com.solrinix.ec.bean.device.GetShopWayListRsp;
import com.solrinix.ec.bean.device.ShopWay;
import com.solrinix.ec.bean.shop.Gate;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;

public class SelectGateFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {
    public static String TAG = "SelectGateFragment";
    private TextView tvName;
    private ListView lv;
    private GateAdapter adapter;
    private ArrayList<Gate> datas;
    /**
     * Null until the gate list arrives. It is then set to the first gate and changed on each row
     * tap, and it is sent as the way id when binding.
     */
    private String selectWayId = null;
    private String imei;
    private String shopId;
    private String shopName;
    /**
     * When this equals "device_mgr_page", a successful bind returns to the device management
     * screen.
     */
    private String fromPage;
    /**
     * Chooses whether a successful bind also opens SearchDevcieActivity.
     */
    private boolean isOld;

    @Override
    public String tag() {
        return TAG;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_select_gate, container, false);
        //设置输入法不通知父容器高度变化

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The fragment must be created with an arguments bundle, because every getString call here
        // reads from it.
        imei = getArguments().getString("imei");
        shopId = getArguments().getString("id");
        isOld = getArguments().getBoolean("isold");
        shopName = getArguments().getString("name");
        fromPage = getArguments().getString("from");

        findViews(rootView);

        // The request is sent while the view is still being built, and its result comes back
        // through response.
        getGates();

        return rootView;
    }

    private void findViews(View view) {
        view.findViewById(R.id.frag_select_gate_tv_bond).setOnClickListener(this);
        tvName = (TextView) view.findViewById(R.id.frag_select_gate_tv_name);
        lv = (ListView) view.findViewById(R.id.frag_select_gate_lv);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes datas directly, because the adapter wraps this same
                // list.
                selectWayId = datas.get(position).getGateId();
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });

        datas = new ArrayList<Gate>();
        // The adapter holds the datas list, so response can refill it in place and just notify.
        adapter = new GateAdapter(datas,getActivity());
        lv.setAdapter(adapter);

        tvName.setText(shopName);
    }

    public void getGates() {
        GetShopWayListReq req = new GetShopWayListReq();
        req.setShopId(shopId);
        // Passing this as the listener routes the reply to response, which picks the branch by the
        // reply's class.
        ECVolley.request(1, "/findWayByShopId.do",
                req, GetShopWayListRsp.class, this, getActivity(), UIUtils.getString(R.string.is_getting));
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity)getActivity()).onFragmentShow(111);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frag_select_gate_tv_bond:
                //绑定设备
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                    return;
                }

                ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        bondDevice();
                    }
                }, R.string.ask_again, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE);
                break;
        }
    }

    private void bondDevice() {
        //采用post方式
        BindDeviceReq req = new BindDeviceReq();

        req.setAccountId(Common.ACCOUNT.getAccountId());
        req.setImei(imei);
        req.setShopId(shopId);
        // This is the gate picked in the list, or the first gate by default.
        req.setWayId(selectWayId);

        ECVolley.request(1, "/binding.do", req, BindDeviceRsp.class, this, getActivity(), UIUtils.getString(R.string.committing));
    }

    @Override
    public void response(BaseRsp response) {
        // A reply can arrive after the fragment is detached. Returning here avoids using a missing
        // activity.
        if (!isAdded()) return;

        if (response instanceof GetShopWayListRsp) {
            GetShopWayListRsp rsp = (GetShopWayListRsp) response;
            // A reply with no result leaves the gate list as it was.
            if (rsp.getResult() == null) return;

            datas.clear();
            for (ShopWay way : rsp.getResult()) {
                Gate temp = new Gate();
                temp.setGateId(way.getWayId());
                temp.setName(way.getWayname());
                datas.add(temp);
            }

            // Defaults the selection to the first gate, so binding works without a tap.
            if (datas.size() != 0) {
                selectWayId = datas.get(0).getGateId();
            }

            adapter.notifyDataSetChanged();

        } else if (response instanceof BindDeviceRsp) {
            if (response.isSuccess()) {
                AppUtils.showToast(getActivity(), R.string.band_success);

                if (fromPage != null && fromPage.equals("device_mgr_page")) {
                    // Flag 0 pops the stack back to the DeviceMgrFragment entry and leaves that
                    // entry on top.
                    getActivity().getSupportFragmentManager().popBackStackImmediate(DeviceMgrFragment.TAG, 0);
                } else {
                    if(isOld) {
                        // Forwards the device details from this fragment's arguments to the search
                        // screen.
                        Intent i = new Intent(getActivity(), SearchDevcieActivity.class);
                        i.putExtra("imei", imei);
                        i.putExtra("name", getArguments().getString("devicename"));
                        i.putExtra("wifimac", getArguments().getString("wifimac"));
                        i.putExtra("wiremac", getArguments().getString("wiremac"));
                        i.putExtra("deviceid", getArguments().getString("deviceid"));
                        startActivity(i);

                        // When the host is AddDeviceActivity, it is closed after the search screen
                        // starts.
                        if (getActivity() instanceof AddDeviceActivity) {
                            getActivity().finish();
                        }
                    }

                    // Used for every bind that did not come from the device management page,
                    // whether or not the device is old.
                    getActivity().getSupportFragmentManager().popBackStackImmediate(DeviceDetailFragment.TAG, 0);
                }
            } else {
                // On failure, the server's message is shown and the screen stays open.
                AppUtils.showToast(getActivity(), response.getMsg());
            }

        }

    }

    /**
     * Request errors trigger nothing here, so the list and the selection keep their current state.
     */
    @Override
    public void error(String errorMsg) {

    }
}
