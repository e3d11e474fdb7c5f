/*
 * Loads the shops that can be added to a customer's tag, lets the user pick several, and saves
 * them to the tag. onCreateView reads the customer, group and tag IDs and requests the candidate
 * list. A successful, non-empty reply builds the multi-select adapter and shows OK. OK sends the
 * comma-joined shop IDs in a SaveCustTagShopReq. The save reply leads back on success or toasts
 * the server message on failure. Both requests report to response() through this fragment as the
 * listener.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.MultiSelectTagShopListAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.CanJoinTagShop;
import com.solrinix.ec.bean.cluster.FindCanAdd2TagShopListReq;
import com.solrinix.ec.bean.cluster.FindCanAdd2TagShopListRsp;
import com.solrinix.ec.bean.cluster.SaveCustTagShopReq;
import com.solrinix.ec.bean.cluster.SaveCustTagShopRsp;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

import java.util.List;

/**
 * 将店铺添加到标签
 */
public class AddShopToTagFragment extends BaseFragment implements View.OnClickListener,
        IRequestListener<BaseRsp> {
    /**
     * Returned by tag().
     */
    public static String TAG = "AddShopToTagFragment";

    private ListView mListView;
    private TextView mOk;

    private MultiSelectTagShopListAdapter adapter;
    /**
     * These three IDs come from the arguments. The candidate list is filtered by all three, while
     * the save request uses only customerId and tagId.
     */
    private String customerId;
    private String groupId;
    private String tagId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must be read before requestShopList, which sends them.
        customerId = getArguments().getString("customerId");
        groupId = getArguments().getString("groupId");
        tagId = getArguments().getString("tagId");

        // This fragment reuses the group screen's layout, so the list and OK views have the same
        // IDs.
        View rootView = inflater.inflate(R.layout.frag_add_shop_to_group, container, false);

        findViews(rootView);

        requestShopList();

        return rootView;
    }

    private void findViews(View v) {
        mListView = (ListView) v.findViewById(R.id.frag_shop_list);
        // Taps before the list arrives are ignored because the adapter is still null. After that,
        // the adapter tracks the selection and the redraw shows it.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    adapter.setClickPosition(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        mOk = (TextView) v.findViewById(R.id.frag_tv_ok);
        mOk.setOnClickListener(this);
    }

    private void requestShopList() {
        FindCanAdd2TagShopListReq req = new FindCanAdd2TagShopListReq();
        // The creator and the account are both taken from the logged-in Common.ACCOUNT.
        req.setAccountId(Common.ACCOUNT.getAccountId());
        req.setCustomerId(customerId);
        req.setGroupId(groupId);
        req.setTagId(tagId);

        RequestManager.getCanJoinTagShopList(req, this);
    }

    @Override
    public void response(BaseRsp rsp) {
        // Replies that arrive after the fragment is detached are dropped, because getActivity()
        // would be null.
        if (!isAdded()) {
            return;
        }
        if (rsp instanceof FindCanAdd2TagShopListRsp) {
            if (rsp.isSuccess()) {
                FindCanAdd2TagShopListRsp result = (FindCanAdd2TagShopListRsp) rsp;
                List<CanJoinTagShop> list = result.getCustomerShops();
                // A failed or empty candidate list leaves the adapter null and does not make OK
                // visible.
                if (list != null && list.size() > 0) {
                    adapter = new MultiSelectTagShopListAdapter(list, getActivity());
                    mListView.setAdapter(adapter);
                    mOk.setVisibility(View.VISIBLE);
                }
            }
        } else if (rsp instanceof SaveCustTagShopRsp) {
            if (rsp.isSuccess()) {
                AppUtils.showToast(getActivity(), UIUtils.getString(R.string.add_success));
                ((MainActivity) getActivity()).back();
            } else {
                // A failed save shows the server's message and keeps the screen open so the user
                // can retry.
                AppUtils.showToast(getActivity(), rsp.getMsg());
            }
        }
    }

    @Override
    public void error(String errorMsg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_tv_ok:
                // In demo mode, the save request is never sent.
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                    return;
                }
                // The adapter is set only when a non-empty list arrives, at the same point where
                // OK is made visible.
                List<CanJoinTagShop> list = adapter.getSelectShopList();
                if (list != null && list.size() > 0) {
                    StringBuffer shopIds = new StringBuffer();
                    for (CanJoinTagShop shop : list) {
                        shopIds.append(shop.getShopId()).append(",");
                    }
                    String shopIdStr = shopIds.toString();
                    // Drops the final comma; for example, shops 4, 5 and 8 become "4,5,8".
                    shopIdStr = shopIdStr.substring(0, shopIdStr.length() - 1);

                    SaveCustTagShopReq req = new SaveCustTagShopReq();
                    req.setCreator(Common.ACCOUNT.getAccountId());
                    req.setCustomerId(customerId);
                    req.setShopId(shopIdStr);
                    req.setTagId(tagId);

                    // The save goes straight to the server, so no further screen is involved
                    // before the reply.
                    RequestManager.saveCustTagShop(req, this);
                } else {
                    AppUtils.showToast(getActivity(), UIUtils.getString(R.string.select_shops));
                }
                break;
        }
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(142);
    }

    @Override
    public String tag() {
        return TAG;
    }
}
