/*
 * Shows one shop entrance by its WAY_ID argument: its name and the devices bound to it. From here
 * the user can rename it, bind a device, unbind a device from a list row, or delete the entrance,
 * and deletion is only offered when no device is bound. Each server call goes through
 * RequestManager with this fragment as listener, and response() dispatches on the reply type. A
 * successful detail reply redraws the screen, a successful delete goes back, and an unbind reply
 * fetches the detail again. The detail request is sent every time the view is created, so
 * returning from the rename or bind screens shows fresh data.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.WayDetailDeviceListAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.device.UnBindDeviceReq;
import com.solrinix.ec.bean.device.UnBindDeviceRsp;
import com.solrinix.ec.bean.shop.newshop.ShopWay;
import com.solrinix.ec.bean.shop.newshop.WayDevice;
import com.solrinix.ec.bean.shop.newshop.way.DeleteShopWayReq;
import com.solrinix.ec.bean.shop.newshop.way.DeleteShopWayRsp;
import com.solrinix.ec.bean.shop.newshop.way.GetShopWayDetailReq;
import com.solrinix.ec.bean.shop.newshop.way.GetShopWayDetailRsp;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class GateDetailFragment extends BaseFragment implements
        View.OnClickListener, IRequestListener<BaseRsp> {
    public static String TAG = "GateDetailFragment";
    private TextView mTvWayName;
    private ListView mDeviceListView;
    /**
     * Divider shown only after a detail reply that has at least one device.
     */
    private View line;
    private String mShopWayId;
    /**
     * Starts empty and is replaced by the server's list, which may be null; delete is offered only
     * while it is null or empty.
     */
    private List<WayDevice> mDeviceList = new ArrayList<WayDevice>();
    private WayDetailDeviceListAdapter adapter;
    /**
     * Kept across onCreateView calls so returning to this screen reuses the same views and their
     * state.
     */
    private View rootView;
    private String shopId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Arguments are read and the layout inflated only on the first call. Later calls detach
        // the cached view from its old parent, because a view that still has a parent cannot be
        // added to a new one.
        if (rootView == null) {
            shopId = getArguments().getString("shopid");
            mShopWayId = getArguments().getString("WAY_ID");
            rootView = inflater.inflate(R.layout.frag_gate_detail, container,
                    false);
            findViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        requestGateDetail();
        return rootView;
    }

    private void requestGateDetail() {
        GetShopWayDetailReq req = new GetShopWayDetailReq();
        req.setWayId(mShopWayId);
        RequestManager.getShopWayDetail(req, this);
    }

    private void findViews(View v) {
        mTvWayName = (TextView) v.findViewById(R.id.tv_wayname);
        mDeviceListView = (ListView) v.findViewById(R.id.device_lv);
        // Item clicks on the list are switched off; unbinding is started through the adapter's
        // UnBindListener instead.
        mDeviceListView.setEnabled(false);
        line = v.findViewById(R.id.line);
        v.findViewById(R.id.gate_name_layout).setOnClickListener(this);
        v.findViewById(R.id.frag_gate_detail_tv_delete).setOnClickListener(
                this);
        v.findViewById(R.id.bind_device_layout).setOnClickListener(this);
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(106);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gate_name_layout:// 出入口名称
                // The rename screen gets the way id, the type string and the name currently shown.
                final MainActivity activity = (MainActivity) getActivity();
                ModifyNameFragment modifyNameFrag = new ModifyNameFragment();
                Bundle args = new Bundle();
                args.putString("id", mShopWayId);
                args.putString("type", "way1");
                args.putString("name", mTvWayName.getText().toString());
                modifyNameFrag.setArguments(args);
                activity.showFrag(modifyNameFrag, true);
                break;
            case R.id.frag_gate_detail_tv_delete:// 删除出入口
                // In demo mode the delete action only shows a notice and opens no dialog.
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                    break;
                }
                // For example, with 2 bound devices the user gets the notice saying 2 devices must
                // be unbound first, instead of the confirmation.
                if (mDeviceList == null || mDeviceList.size() <= 0) {
                    deleteGateDialog();
                } else {
                    canNotDeleteGate();
                }
                break;
            case R.id.bind_device_layout:// 绑定设备
                MainActivity ac = (MainActivity) getActivity();
                NotBindDeviceFragment f = new NotBindDeviceFragment();
                Bundle data = new Bundle();
                data.putString("shopid", shopId);
                data.putString("wayid", mShopWayId);
                f.setArguments(data);
                ac.showFrag(f, true);
                break;
            default:
                break;
        }
    }

    /**
     * One-button notice that includes the current device count. Back dismisses it, but a touch
     * outside does not.
     */
    public void canNotDeleteGate() {
        final Dialog dialog = new Dialog(getActivity(),
                R.style.DeviceSettingDialog);
        dialog.setContentView(R.layout.dialog_one_button);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_one_tv_ok:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView text = (TextView) dialog.findViewById(R.id.dailog_one_tv_tips);
        text.setText("该出入口下已绑定" + mDeviceList.size() + "台设备，请先解绑再进行删除");
        dialog.findViewById(R.id.dialog_one_tv_ok).setOnClickListener(
                clickListener);
        dialog.show();
    }

    /**
     * Confirmation dialog; only the OK button goes on to deleteWay, after dismissing the dialog.
     */
    public void deleteGateDialog() {
        final Dialog dialog = new Dialog(getActivity(),
                R.style.DeviceSettingDialog);
        dialog.setContentView(R.layout.dialog_two_button);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_two_tv_cancle:// 取消
                        dialog.dismiss();
                        break;
                    case R.id.dialog_two_tv_ok:
                        dialog.dismiss();
                        deleteWay();
                        break;
                    default:
                        break;
                }
            }
        };
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView text = (TextView) dialog.findViewById(R.id.dailog_one_tv_tips);
        text.setText("您确定要删除该出入口吗?");
        dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(
                clickListener);
        dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(
                clickListener);
        dialog.show();
    }

    /**
     * bindId is final so the click listener can pass it to doUnbindDevice when OK is pressed.
     */
    public void unbindDeviceDialog(final String bindId) {
        final Dialog dialog = new Dialog(getActivity(),
                R.style.DeviceSettingDialog);
        dialog.setContentView(R.layout.dialog_two_button);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_two_tv_cancle:// 取消
                        dialog.dismiss();
                        break;
                    case R.id.dialog_two_tv_ok:
                        dialog.dismiss();
                        doUnbindDevice(bindId);
                        break;
                    default:
                        break;
                }
            }
        };
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView text = (TextView) dialog.findViewById(R.id.dailog_one_tv_tips);
        text.setText("您确定要解绑该设备吗?");
        dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(
                clickListener);
        dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(
                clickListener);
        dialog.show();
    }

    private void deleteWay() {
        // Repeats the demo check so no delete request is sent in demo mode, whichever path calls
        // this.
        if (Common.IS_DEMO) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
            return;
        }
        DeleteShopWayReq req = new DeleteShopWayReq();
        req.setWayId(mShopWayId);
        RequestManager.removeShopWay(req, this);
    }

    private void doUnbindDevice(String id) {
        if (Common.IS_DEMO) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
            return;
        }
        UnBindDeviceReq req = new UnBindDeviceReq();
        // The unbind request carries the logged-in account id from Common.ACCOUNT along with the
        // binding id.
        req.setAccountId(Common.ACCOUNT.getAccountId());
        req.setBindId(id);
        RequestManager.unBindDevice(req, this);
    }

    @Override
    public void error(String errorMsg) {

    }

    @Override
    public void response(BaseRsp response) {
        // Replies that arrive after the fragment is detached are dropped.
        if (!isAdded()) {
            return;
        }
        if (response instanceof GetShopWayDetailRsp) {
            if (response.isSuccess()) {
                GetShopWayDetailRsp rsp = (GetShopWayDetailRsp) response;
                List<ShopWay> wayList = rsp.getShopWays();
                // Only the first way in the reply is shown; the list must hold at least one entry
                // or get(0) throws.
                ShopWay way = wayList.get(0);
                mTvWayName.setText(way.getWayname());
                mDeviceList = way.getDevices();
                if (mDeviceList != null && mDeviceList.size() > 0) {
                    line.setVisibility(View.VISIBLE);
                }
                // A new adapter is built on every detail reply and wired so that a row's unbind
                // action opens the confirmation dialog.
                adapter = new WayDetailDeviceListAdapter(mDeviceList,
                        getActivity(), new WayDetailDeviceListAdapter.UnBindListener() {

                    @Override
                    public void unbindDevice(String id) {
                        unbindDeviceDialog(id);
                    }
                });
                mDeviceListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else if (response instanceof DeleteShopWayRsp) {
            // After a successful delete the activity goes back, since this entrance no longer
            // exists.
            if (response.isSuccess()) {
                ((MainActivity) getActivity()).back();
            } else {
                AppUtils.showToast(getActivity(), response.getMsg());
            }
        } else if (response instanceof UnBindDeviceRsp) {
            // The detail is fetched again whatever the unbind outcome, so the list and the delete
            // rule follow the server. error() does nothing, so a failed request leaves the screen
            // as it was.
            requestGateDetail();
        }
    }

}
