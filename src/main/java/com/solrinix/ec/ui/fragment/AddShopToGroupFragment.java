/*
 * Loads the shops that can join a customer's group and lets the user pick several of them before
 * moving on to choosing groups. onCreateView reads customerId and the role, then requests the shop
 * list. A successful, non-empty reply creates the multi-select adapter and shows the OK button. OK
 * joins the selected shop IDs with commas and opens MutiSelectGroupFragment with them. An
 * AddShopToClusterRsp received by this listener shows a success toast and goes back.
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
import com.solrinix.ec.adapter.MultiSelectShopListAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.AddShopToClusterRsp;
import com.solrinix.ec.bean.cluster.CanJoinClusterShop;
import com.solrinix.ec.bean.cluster.GetCanJoinClusterShopListReq;
import com.solrinix.ec.bean.cluster.GetCanJoinClusterShopListRsp;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

import java.util.List;

/**
 * 将店铺添加到客户群
 */
public class AddShopToGroupFragment extends BaseFragment implements View.OnClickListener,
        IRequestListener<BaseRsp> {
    /**
     * Returned by tag().
     */
    public static String TAG = "AddShopToGroupFragment";

    private ListView mListView;
    private TextView mOk;

    private MultiSelectShopListAdapter adapter;
    /**
     * customerId selects which customer's shops are listed. mRole is only passed through to the
     * next fragment.
     */
    private String customerId;
    private String mRole;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both arguments are read before requestShopList runs, because the request needs
        // customerId.
        customerId = getArguments().getString("customerId");
        mRole = getArguments().getString("role");

        // Nothing is cached, so each onCreateView inflates a new view and requests the list again.
        View rootView = inflater.inflate(R.layout.frag_add_shop_to_group, container, false);

        findViews(rootView);

        requestShopList();

        return rootView;
    }

    private void findViews(View v) {
        mListView = (ListView) v.findViewById(R.id.frag_shop_list);
        // Taps pass the position to the adapter, which holds the selection, and then trigger a
        // redraw. Taps before the list arrives are ignored because the adapter is still null.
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
        GetCanJoinClusterShopListReq req = new GetCanJoinClusterShopListReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        req.setCustomerId(customerId);

        // The reply arrives in response() or error() through this fragment as the listener.
        RequestManager.getCanJoinClusterShopList(req, this);
    }

    @Override
    public void response(BaseRsp rsp) {
        // The reply can arrive after the fragment has been detached. At that point getActivity()
        // would be null and the view work below would fail.
        if (!isAdded()) {
            return;
        }
        if (rsp instanceof GetCanJoinClusterShopListRsp) {
            if (rsp.isSuccess()) {
                GetCanJoinClusterShopListRsp result = (GetCanJoinClusterShopListRsp) rsp;
                List<CanJoinClusterShop> list = result.getCustomerShops();
                // A failed or empty reply leaves the adapter null and does not make the OK button
                // visible.
                if (list != null && list.size() > 0) {
                    adapter = new MultiSelectShopListAdapter(list, getActivity());
                    mListView.setAdapter(adapter);
                    mOk.setVisibility(View.VISIBLE);
                }
            }
        } else if (rsp instanceof AddShopToClusterRsp) {
            // The toast and the back navigation happen without checking isSuccess().
            AppUtils.showToast(getActivity(), UIUtils.getString(R.string.add_success));
            ((MainActivity) getActivity()).back();
        }
    }

    @Override
    public void error(String errorMsg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_tv_ok:
                // In demo mode, nothing is sent on.
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                    return;
                }
                // The adapter is set only when a non-empty list arrives, at the same point where
                // the OK button is made visible.
                List<CanJoinClusterShop> list = adapter.getSelectShopList();
                if (list != null && list.size() > 0) {
                    StringBuffer shopIds = new StringBuffer();
                    for (CanJoinClusterShop shop : list) {
                        shopIds.append(shop.getShopId()).append(",");
                    }
                    String shopIdStr = shopIds.toString();
                    // Removes the trailing comma; for example, shops 7 and 9 build "7,9," which
                    // becomes "7,9".
                    shopIdStr = shopIdStr.substring(0, shopIdStr.length() - 1);

                    // The selected shops go to the group picker under "shopid" along with the
                    // customer ID, the role and a "come" value of 24.
                    MutiSelectGroupFragment msgf = new MutiSelectGroupFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", customerId);
                    bundle.putString("shopid", shopIdStr);
                    bundle.putString("role", mRole);
                    bundle.putInt("come", 24);
                    msgf.setArguments(bundle);
                    ((MainActivity) getActivity()).showFrag(msgf, true);
                } else {
                    // A confirmation with nothing selected only shows a prompt.
                    AppUtils.showToast(getActivity(), UIUtils.getString(R.string.select_shops));
                }
                break;
        }
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(140);
    }

    @Override
    public String tag() {
        return TAG;
    }
}
