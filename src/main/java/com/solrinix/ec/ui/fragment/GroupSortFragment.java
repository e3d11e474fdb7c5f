/*
 * Lists the groups of one customer, given by the id argument, by posting to
 * findGroupByCustomerId.do each time the view is created. The shared datas list is cleared and
 * refilled from each successful reply and then shown by ClusterListAdapter. Tapping a row opens
 * GroupSortDetailFragment with the group's id, default flag, name and the caller's role. Only the
 * admin role sees the add button, and that button opens CreatGroupSortFragment unless the app is
 * in demo mode.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.ClusterListAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.ClusterDetailRoleEntity;
import com.solrinix.ec.bean.cluster.GetGroupSortReq;
import com.solrinix.ec.bean.cluster.GetGroupSortRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;

import java.util.ArrayList;

public class GroupSortFragment extends BaseFragment implements
        View.OnClickListener, IRequestListener<BaseRsp> {

    public static String TAG = "GroupSortFragment";
    private ListView lv;
    /**
     * One list instance is shared with the adapter, so refilling it and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private ArrayList<NewShopListNode> datas;
    private ClusterListAdapter adapter;
    private ImageView ivAdd;
    private String clusterId;
    private String mRole;
    /**
     * Cached so views and loaded rows survive re-entry; onCreateView detaches it from its old
     * parent before returning it again.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Read before the cache check because findViews needs the role on first inflate, and the
        // role must be present or equals throws.
        mRole = getArguments().getString("role");
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_group_sort, container,
                    false);
            findViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        getGroupSort();
        return rootView;
    }

    private void findViews(View v) {
        // Set only on first inflate, which happens before the first getGroupSort call, so requests
        // always carry it.
        clusterId = getArguments().getString("id");
        ivAdd = (ImageView) v.findViewById(R.id.frag_group_sort_iv_add);
        ivAdd.setOnClickListener(this);
        // Equals is called on mRole, so an admin role shows the add button only when the argument
        // matches exactly.
        if (mRole.equals(ClusterDetailRoleEntity.ROLE_ADMIN)) {
            ivAdd.setVisibility(View.VISIBLE);
        }
        lv = (ListView) v.findViewById(R.id.frag_group_sort_lv);
        datas = new ArrayList<NewShopListNode>();
        // The rows' join/exit button has no action on this screen; a row tap opens the group.
        adapter = new ClusterListAdapter(datas, getActivity(), new ClusterListAdapter.IButtonClickListener() {
            @Override
            public void clickExit(String id, String name) {
            }

            @Override
            public void clickAdd(String id) {
            }
        });
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                GroupSortDetailFragment gsdf = new GroupSortDetailFragment();
                Bundle data = new Bundle();
                // The row position indexes datas directly, since the list has no header rows.
                NewShopListNode node = datas.get(position);
                data.putString("customerId", clusterId);
                data.putString("groupId", node.getGroupId());
                data.putBoolean("asDefault", node.isAsDefault());
                data.putString("name", node.getName());
                data.putString("role", mRole);
                gsdf.setArguments(data);
                ((MainActivity) getActivity()).showFrag(gsdf,
                        true);
            }
        });

    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(78);
    }

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * Sends the account id and the customer id; the reply arrives in response() with
     * GetGroupSortRsp as its class.
     */
    void getGroupSort() {
        GetGroupSortReq req = new GetGroupSortReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        req.setCustomerId(clusterId);
        // 1 = POST
        ECVolley.request(1, "/findGroupByCustomerId.do",
                req, GetGroupSortRsp.class, this, getActivity(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_group_sort_iv_add:
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                    // return here has the same effect as break, since nothing follows the switch.
                    return;
                }
                CreatGroupSortFragment cgsf = new CreatGroupSortFragment();
                Bundle data = new Bundle();
                data.putString("id", clusterId);
                cgsf.setArguments(data);
                ((MainActivity) getActivity()).showFrag(cgsf,
                        true);
                break;

            default:
                break;
        }
    }

    @Override
    public void error(String errorMsg) {

    }

    @Override
    public void response(BaseRsp response) {
        if (!isAdded()) {
            return;
        }
        if (response instanceof GetGroupSortRsp) {
            if (response.isSuccess()) {
                GetGroupSortRsp rsp = (GetGroupSortRsp) response;
                // Cleared before refilling so repeated loads on re-entry do not duplicate rows.
                datas.clear();
                for (NewShopListNode node : rsp.getCustomerInfoGroups()) {
                    // Each node is marked with type group before the adapter draws it.
                    node.setType("group");
                    datas.add(node);
                }
                // In practice the adapter is already built, because findViews runs before the
                // first request.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A failed reply shows the server message and leaves the previous rows in place.
                AppUtils.showToast(getActivity(), response.getMsg());
            }
        }
    }

}
