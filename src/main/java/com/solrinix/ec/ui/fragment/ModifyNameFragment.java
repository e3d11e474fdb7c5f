/*
 * Edits one name for one of several kinds of record, chosen by the "type" argument: customer,
 * group, tag, device, shop, way1 or way2. onCreateView reads the "id", "type" and "name"
 * arguments, findViews sets the title for that type and prefills the text box, and the save click
 * runs modifyName. Most types post a request and come back through response, which leaves the
 * screen on success. way2 sends nothing and instead hands the new name to the CreateShopFragment
 * held by the host activity before going back.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.AddDeviceActivity;
import com.solrinix.ec.act.BaseActivity;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.ModifyClusterNameReq;
import com.solrinix.ec.bean.cluster.ModifyGroupNameReq;
import com.solrinix.ec.bean.cluster.ModifyGroupNameRsp;
import com.solrinix.ec.bean.cluster.ModifyGroupSortNameReq;
import com.solrinix.ec.bean.cluster.ModifyGroupSortNameRsp;
import com.solrinix.ec.bean.device.UpdateDeviceAliasReq;
import com.solrinix.ec.bean.shop.newshop.UpdateShopNameReq;
import com.solrinix.ec.bean.shop.newshop.way.UpdateShopWayReq;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;

/**
 * 修改名称
 */
public class ModifyNameFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

    public static String TAG = "ModifyNameFragment";

    private EditText etName;
    private TextView mTvTitle;

    /**
     * Kind of record being renamed, compared by exact string in updateTitle and modifyName. An
     * unrecognised value keeps the layout's own title, and save then does nothing after the empty
     * check.
     */
    private String type;
    private String id;
    private String initName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_modify_name, container, false);

        // The arguments bundle must be set with these keys. type is dereferenced in updateTitle,
        // so a missing "type" throws NullPointerException.
        id = getArguments().getString("id");
        type = getArguments().getString("type");
        initName = getArguments().getString("name");

        findViews(rootView);

        return rootView;
    }

    private void findViews(View view) {

        View tvRightText = view.findViewById(R.id.frag_modify_name_tv_save);
        tvRightText.setOnClickListener(this);

        etName = (EditText) view.findViewById(R.id.frag_modify_name_et_name);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);

        updateTitle();

        etName.setText(initName);
    }

    private void updateTitle() {

        // way1 and way2 share the same title text, and each other type has its own.
        if (type.equals("customer")) {
            mTvTitle.setText(R.string.modify_cluster);
        } else if (type.equals("group")) {
            mTvTitle.setText(R.string.modify_typegroup);
        } else if (type.equals("tag")) {
            mTvTitle.setText(R.string.modify_group);
        } else if (type.equals("device")) {
            mTvTitle.setText(R.string.modify_device);
        } else if (type.equals("shop")) {
            mTvTitle.setText(R.string.modify_shop);
        } else if (type.equals("way2")) {
            mTvTitle.setText(R.string.modify_inout);
        } else if (type.equals("way1")) {
            mTvTitle.setText(R.string.modify_inout);
        }
    }

    private void modifyName() {

        AppUtils.closeKeyboard(getActivity(), etName);

        // Trimming means input made only of spaces counts as empty. For example, "  " becomes "",
        // shows the please_input_username toast and sends nothing.
        String newName = etName.getText().toString().trim();

        if (newName.equals("")) {
            AppUtils.showToast(getActivity(), R.string.please_input_username);
            return;
        }

        // customer and shop go through RequestManager helpers with the account id added. group,
        // tag and device post directly with ECVolley and pass no progress text.
        if (type.equals("customer")) {

            ModifyClusterNameReq clusterReq = new ModifyClusterNameReq();
            clusterReq.setAccountId(Common.ACCOUNT.getAccountId());
            clusterReq.setName(newName);
            clusterReq.setCustomerId(id);

            RequestManager.modifyClusterName(clusterReq, this);
        } else if (type.equals("group")) {

            ModifyGroupSortNameReq req = new ModifyGroupSortNameReq();
            req.setGroupId(id);
            req.setGroupname(newName);
            ECVolley.request(com.android.volley.Request.Method.POST, "/updateCustomerGroup.do", req,
                    ModifyGroupSortNameRsp.class, this, getActivity(), null);
        } else if (type.equals("tag")) {

            ModifyGroupNameReq req = new ModifyGroupNameReq();
            req.setTagId(id);
            req.setTagname(newName);
            ECVolley.request(com.android.volley.Request.Method.POST, "/updateCustomerGroupTag.do", req,
                    ModifyGroupNameRsp.class, this, getActivity(), null);
        } else if (type.equals("device")) {

            UpdateDeviceAliasReq req = new UpdateDeviceAliasReq();
            req.setAlias(newName);
            req.setDeviceId(id);
            ECVolley.request(com.android.volley.Request.Method.POST, "/updateDeviceAlias.do", req,
                    ModifyGroupNameRsp.class, this, getActivity(), null);
        } else if (type.equals("shop")) {

            UpdateShopNameReq req = new UpdateShopNameReq();
            req.setAccountId(Common.ACCOUNT.getAccountId());
            req.setShopId(id);
            req.setShopname(newName);
            RequestManager.updateShopName(req, this);
        } else if (type.equals("way2")) {

            // way2 is handled locally. The new name goes to CreateShopFragment only when it
            // differs from the name the screen opened with, and the host is sent back either way
            // without waiting for any server reply.
            Activity mact = getActivity();

            if (mact instanceof MainActivity) {
                MainActivity act = (MainActivity) mact;

                CreateShopFragment frag = (CreateShopFragment) act.findFrag(CreateShopFragment.TAG);

                if (!initName.equals(newName)) {
                    frag.updateWayNameCallback(newName);
                }

                act.back();

            } else if (mact instanceof LoginRegApplyActivity || mact instanceof AddDeviceActivity) {
                // These two hosts are handled through BaseActivity, which provides findFrag and
                // back.
                BaseActivity act = (BaseActivity) mact;
                CreateShopFragment frag = (CreateShopFragment) act.findFrag(CreateShopFragment.TAG);
                if (!initName.equals(newName)) {
                    frag.updateWayNameCallback(newName);
                }
                act.back();
            }

        } else if (type.equals("way1")) {
            UpdateShopWayReq req = new UpdateShopWayReq();
            req.setWayId(id);
            req.setWayname(newName);
            RequestManager.updateShopWay(req, this);
        }
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(82);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.frag_modify_name_tv_save:

                // In demo mode the save is refused with a toast before any validation or request.
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(
                            R.string.is_demo_tips));
                    return;
                }

                modifyName();

                break;
        }
    }

    @Override
    public void response(BaseRsp response) {
        if (isAdded()) {
            if (response.isSuccess()) {

                // On success, only MainActivity and LoginRegApplyActivity hosts are sent back;
                // with any other host the screen stays open.
                Activity activity = getActivity();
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

    @Override
    public void error(String errorMsg) {

    }

    @Override
    public void back() {
        // Closing the keyboard here as well covers leaving the screen without saving.
        super.back();
        AppUtils.closeKeyboard(getActivity(), etName);
    }
}
