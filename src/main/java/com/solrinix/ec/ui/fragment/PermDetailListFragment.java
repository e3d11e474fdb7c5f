/*
 * Lists the privileges of the role whose id comes in the "role_id" argument. A request goes out
 * once the views are found. The reply is split into privileges of category "1" and all others,
 * each shown in its own list. A list's heading is shown only when that list has entries.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.adapter.PermDetaiListAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.perm.GetPrivListReq;
import com.solrinix.ec.bean.perm.GetPrivListRsp;
import com.solrinix.ec.bean.role.Privileges;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/** 权限详情列表 */
public class PermDetailListFragment extends BaseFragment implements View.OnClickListener,
        IRequestListener<BaseRsp> {

    /**
     * Returned by tag().
     */
    public static String TAG = "PermDetailListFragment";

    /**
     * Each list is paired with a heading: list 1 and text 1 hold category "1", list 2 and text 2
     * hold the rest.
     */
    private ListView mPrivListView1;
    private ListView mPrivListView2;
    private TextView mText1;
    private TextView mText2;

    private String roleId;

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_perm_detail_list, container, false);
        // Read before the request below, which sends it as the role id.
        roleId = getArguments().getString("role_id");
        findViews(rootView);
        queryPrivilegesList();
        return rootView;
    }

    private void findViews(View view) {
        mPrivListView1 = (ListView) view.findViewById(R.id.listview1);
        mPrivListView2 = (ListView) view.findViewById(R.id.listview2);
        mText1 = (TextView) view.findViewById(R.id.text1);
        mText2 = (TextView) view.findViewById(R.id.text2);
    }

    /**
     * No click listener is registered in findViews, so this does nothing.
     */
    @Override
    public void onClick(View arg0) {
    }

    /**
     * Reports this screen to the host activity, which must implement IFragmentActivity.
     */
    @Override
    protected void onShow() {
        ((IFragmentActivity)getActivity()).onFragmentShow(8);
    }

    /**
     * 查看权限详情
     */
    private void queryPrivilegesList() {
        // The reply comes back in response() or error().
        GetPrivListReq req = new GetPrivListReq();
        req.setRoleId(roleId);
        RequestManager.getPrivilegesList(req, this);
    }

    /**
     * Errors are shown to the user; both lists stay empty.
     */
    @Override
    public void error(String errorMsg) {
        if (isAdded()) {
            AppUtils.showToast(getActivity(), errorMsg);
        }
    }

    @Override
    public void response(BaseRsp response) {
        // Nothing is touched once the fragment is detached. Failed replies show the server
        // message.
        if (isAdded()) {
            if (!response.isSuccess()) {
                AppUtils.showToast(getActivity(), response.getMsg());
            } else {
                // The cast assumes only privilege-list replies reach this listener, which holds
                // for the one request sent here.
                GetPrivListRsp rsp = (GetPrivListRsp) response;
                List<Privileges> list = rsp.getPrivileges();
                updateListView(list);
            }
        }
    }

    private void updateListView(List<Privileges> list) {
        List<Privileges> data1 = new ArrayList<>();
        List<Privileges> data2 = new ArrayList<>();
        // Category "1" goes to the first list and everything else to the second. getCategory must
        // not be null, since equals is called on it.
        for (Privileges p : list) {
            if (p.getCategory().equals("1")) {
                data1.add(p);
            } else {
                data2.add(p);
            }
        }
        if (getActivity() != null) {
            if (data1.size() > 0) {
                mText1.setVisibility(View.VISIBLE);
                PermDetaiListAdapter adapter1 = new PermDetaiListAdapter(data1, getActivity());
                mPrivListView1.setAdapter(adapter1);
            } else {
                mText1.setVisibility(View.GONE);
            }

            if (data2.size() > 0) {
                mText2.setVisibility(View.VISIBLE);
                PermDetaiListAdapter adapter2 = new PermDetaiListAdapter(data2, getActivity());
                mPrivListView2.setAdapter(adapter2);
            } else {
                mText2.setVisibility(View.GONE);
            }
        }
    }

}
