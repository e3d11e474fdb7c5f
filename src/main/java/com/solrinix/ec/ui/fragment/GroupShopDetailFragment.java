/*
 * Shows one shop's detail inside a cluster, fetched from the server each time the view is created,
 * and for admin or manage roles offers removal and tag editing. onCreateView inflates the layout
 * once, reads the role and hasid arguments, wires the views and then calls getDetail. The reply
 * reaches response, which fills the text fields and turns the shop's gates into a flat list: each
 * gate header is followed by its devices, online ones first, shown in a disabled ListView. Removal
 * goes through a confirmation dialog and then a remove request, whose success pops back. Tag
 * editing opens MutiSelectGroupFragment with the current tag ids. In demo mode both actions only
 * show a toast.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.ShopGateOnlySeeListAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.ClusterDetailRoleEntity;
import com.solrinix.ec.bean.cluster.GetShopOnClusterDetailReq;
import com.solrinix.ec.bean.cluster.GetShopOnClusterDetailRsp;
import com.solrinix.ec.bean.cluster.RemoveShopOnClusterReq;
import com.solrinix.ec.bean.cluster.RemoveShopOnClusterRsp;
import com.solrinix.ec.bean.cluster.ShopOnClusterDetailEntity;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupShopDetailFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {
    public static String TAG = GroupShopDetailFragment.class.getSimpleName();
    private View rootView;
    /**
     * Holds the first shop detail from the last successful reply. It stays null until then, so
     * taps on the tag row are ignored before the data arrives.
     */
    private ShopOnClusterDetailEntity entity;
    /**
     * Read from the arguments on first creation and sent as the hasId of the removal request.
     */
    private String hasId;
    /**
     * Role string from the arguments that decides whether edit controls get listeners; equals is
     * called on it, so the argument must be present.
     */
    private String mRole;
    private View groupLayout;
    private ScrollView mScrollView;
    private TextView tvRemove;
    private TextView tvName;
    private TextView tvId;
    private TextView tvCategory;
    private TextView tvAddress;
    private TextView tvTag;
    private TextView tvCluster;
    private View arrow;
    private ListView lv;
    /**
     * This list instance is shared with the adapter, so it is cleared and refilled rather than
     * replaced. It mixes gate header items with device items in display order.
     */
    private List<ShopGateOnlySeeListAdapter.GateListItem> gateList = new ArrayList<ShopGateOnlySeeListAdapter.GateListItem>();
    private ShopGateOnlySeeListAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached across view recreation, for example when returning from the back
        // stack. A reused view must first be detached from its old parent, because a View can have
        // only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_group_shop_detail, container, false);
            mRole = getArguments().getString("role");
            hasId=getArguments().getString("hasid");
            findViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every view creation, so returning from the tag editor shows the updated tags.
        getDetail();
        mScrollView.smoothScrollTo(0,0);
        return rootView;
    }

    private void findViews(View view) {
        tvRemove = (TextView) view.findViewById(R.id.text_exit);
        groupLayout = view.findViewById(R.id.frag_group_shop_detail_rl_select_tag);
        mScrollView= (ScrollView) view.findViewById(R.id.scroll_view);
        arrow=view.findViewById(R.id.arrow);
        // Only admin and manage roles get listeners and the visible remove text and arrow; for
        // other roles taps on these views do nothing.
        if (mRole.equals(ClusterDetailRoleEntity.ROLE_ADMIN) || mRole.equals(ClusterDetailRoleEntity.ROLE_MANAGE)) {
            tvRemove.setVisibility(View.VISIBLE);
            tvRemove.setOnClickListener(this);
            groupLayout.setClickable(true);
            groupLayout.setOnClickListener(this);
            arrow.setVisibility(View.VISIBLE);
        }

        tvName = (TextView) view.findViewById(R.id.frag_group_shop_detail_tv_name);
        tvId = (TextView) view.findViewById(R.id.frag_group_shop_detail_tv_id);
        tvCategory = (TextView) view.findViewById(R.id.frag_group_shop_detail_tv_category);
        tvAddress = (TextView) view.findViewById(R.id.frag_group_shop_detail_tv_address);
        tvTag = (TextView) view.findViewById(R.id.frag_group_shop_detail_tv_tag);
        tvCluster = (TextView) view.findViewById(R.id.frag_group_shop_detail_tv_cluster);

        lv=(ListView) view.findViewById(R.id.frag_group_shop_detail_lv);
        adapter=new ShopGateOnlySeeListAdapter(LayoutInflater.from(getActivity()),gateList);
        lv.setAdapter(adapter);
        // Disabling the list makes gate and device rows read-only.
        lv.setEnabled(false);
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(116);
    }

    @Override
    public String tag() {
        return TAG;
    }

    void getDetail() {
        // Shop, customer and hasId come from the fragment arguments. The reply is delivered to
        // response through this listener, with a progress message shown meanwhile.
        GetShopOnClusterDetailReq req = new GetShopOnClusterDetailReq();
        req.setCustomerId(getArguments().getString("customerid"));
        req.setShopId(getArguments().getString("shopid"));
        req.setHasId(getArguments().getString("hasid"));
        ECVolley.request(1, "/viewShopByCust.do", req, GetShopOnClusterDetailRsp.class, this, getActivity(), UIUtils.getString(R.string.is_getting));
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = (MainActivity) getActivity();
        switch (view.getId()) {
            case R.id.text_exit:
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                } else if (mRole.equals(ClusterDetailRoleEntity.ROLE_ADMIN) || mRole.equals(ClusterDetailRoleEntity.ROLE_MANAGE)) {
                    showReminderDailog();
                }
                break;
            case R.id.frag_group_shop_detail_rl_select_tag:
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                } else {
                    if (entity != null) {
                        MutiSelectGroupFragment msgf = new MutiSelectGroupFragment();
                        Bundle data = new Bundle();
                        data.putInt("come", 18);
                        data.putString("shopid", getArguments().getString("shopid"));
                        // Tag ids are joined with commas so the selector can start from the shop's
                        // current tags. The id comes from the loaded detail's customer info, not
                        // from the arguments.
                        data.putString("tagid", getTagids(entity.getTags()));
                        data.putString("id", entity.getCustomerinfo().getCustomerId());
                        msgf.setArguments(data);
                        activity.showFrag(msgf, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void showReminderDailog() {

        // The OK button dismisses the dialog before sending the removal. The operator is the
        // logged-in account, and the reply arrives in response as a RemoveShopOnClusterRsp.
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
                        RemoveShopOnClusterReq req = new RemoveShopOnClusterReq();
                        req.setHasId(hasId);
                        req.setOperator(Common.ACCOUNT.getAccountId());
                        RequestManager.removeShopOnCluster(req, GroupShopDetailFragment.this);
                        break;
                    default:
                        break;
                }
            }
        };
        // The back key can cancel the dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.dailog_one_tv_tips)).setText(R.string.sure_moveshop_group);
        dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(clickListener);
        dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(clickListener);
        dialog.show();
    }

    @Override
    public void response(BaseRsp response) {
        // Replies can arrive after the fragment is detached, when getActivity could be null and
        // the views are not shown; such replies are dropped.
        if (isAdded()) {
            if (response.isSuccess()) {
                if (response instanceof GetShopOnClusterDetailRsp) {
                    GetShopOnClusterDetailRsp rsp = (GetShopOnClusterDetailRsp) response;
                    // Clearing before the emptiness check means a reply with no shop details shows
                    // an empty list instead of stale rows.
                    gateList.clear();
                    if (rsp.getShopDetails() != null && rsp.getShopDetails().size() != 0) {
                        // Only the first detail entry is used.
                        entity = rsp.getShopDetails().get(0);
                        tvId.setText(entity.getShopcode());
                        tvName.setText(entity.getShopname());
                        tvCategory.setText(entity.getCategoryName());
                        tvAddress.setText(entity.getAddress());
                        tvCluster.setText(entity.getCustomerinfo().getName());
                        tvTag.setText(getTags(entity.getTags()));
                        if (entity.getWays() != null && entity.getWays().size() != 0) {
                            // Each gate is added as a header followed by its devices. For example,
                            // gate A with offline d1 and online d2 becomes [A, d2, d1], because
                            // online devices are collected first.
                            for (ShopOnClusterDetailEntity.Gate g : entity.getWays()) {
                                ShopGateOnlySeeListAdapter.GateListGate temp = adapter.new GateListGate();
                                temp.setGateName(g.getWayname());
                                temp.setGateId(g.getWayId());
                                gateList.add(temp);
                                if (g.getDevices() != null && g.getDevices().size() != 0) {
                                    List<ShopGateOnlySeeListAdapter.GateListDevice> onlineDevices = new ArrayList<ShopGateOnlySeeListAdapter.GateListDevice>();
                                    List<ShopGateOnlySeeListAdapter.GateListDevice> offlineDevices = new ArrayList<ShopGateOnlySeeListAdapter.GateListDevice>();
                                    for (ShopOnClusterDetailEntity.Device d : g.getDevices()) {
                                        ShopGateOnlySeeListAdapter.GateListDevice device = adapter.new GateListDevice();
                                        device.setDeviceName(d.getAlias());
                                        device.setDeviceSN(d.getImei());
                                        device.setDeviceStatus(d.isOnline() ? UIUtils.getString(R.string.online) : UIUtils.getString(R.string.offline));
                                        if (d.isOnline()) {
                                            onlineDevices.add(device);
                                        } else {
                                            offlineDevices.add(device);
                                        }
                                    }
                                    gateList.addAll(onlineDevices);
                                    gateList.addAll(offlineDevices);
                                }
                            }
                        }
                    }
                    // Called even when nothing was added, so a cleared list is redrawn as empty.
                    adapter.notifyDataSetChanged();
                } else if (response instanceof RemoveShopOnClusterRsp) {
                    ((MainActivity) getActivity()).back();
                }
            } else {
                // A failed reply to either request shows the server message; the screen stays as
                // it was.
                AppUtils.showToast(getActivity(), response.getMsg());
            }
        }
    }

    @Override
    public void error(String errorMsg) {

    }

    /**
     * Joins tag names with commas, for example ["A","B"] gives "A,B", and returns "" for a null or
     * empty list. The separator is added only when the builder is non-empty, so an empty first
     * name is not followed by a comma.
     */
    String getTags(List<ShopOnClusterDetailEntity.Tag> tags) {
        String s = "";
        if (tags != null && tags.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (ShopOnClusterDetailEntity.Tag t : tags) {
                if (!builder.toString().equals("")) {
                    builder.append(",");
                }
                builder.append(t.getTagname());
            }
            s = builder.toString();
        }
        return s;
    }

    /**
     * Same joining as getTags but over tag ids. The result is passed to the tag selector as its
     * "tagid" argument.
     */
    String getTagids(List<ShopOnClusterDetailEntity.Tag> tags) {
        String s = "";
        if (tags != null && tags.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (ShopOnClusterDetailEntity.Tag t : tags) {
                if (!builder.toString().equals("")) {
                    builder.append(",");
                }
                builder.append(t.getTagId());
            }
            s = builder.toString();
        }
        return s;
    }
}
