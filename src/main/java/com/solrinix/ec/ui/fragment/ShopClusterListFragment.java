/*
 * Lists the customer groups a shop has joined and the groups it could join, and lets the user
 * leave or add groups. onCreateView reads the shop id, role and name from the arguments and asks
 * for the customer groups at once. response() then fills two list views from the one
 * GetCustomerByShopRsp. Leaving a group goes through a confirm dialog and exitGroup, and a
 * successful ShopExitGroupRsp loads the whole list again. In demo mode the add and exit actions
 * only show a tip toast. Both lists send their actions through the shared itemClickListener.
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
import com.solrinix.ec.adapter.ClusterListAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.bean.shop.newshop.GetCustomerByShopReq;
import com.solrinix.ec.bean.shop.newshop.GetCustomerByShopRsp;
import com.solrinix.ec.bean.shop.newshop.GroupInfo;
import com.solrinix.ec.bean.shop.newshop.RecommendCust;
import com.solrinix.ec.bean.shop.newshop.ShopExitGroupReq;
import com.solrinix.ec.bean.shop.newshop.ShopExitGroupRsp;
import com.solrinix.ec.bean.shop.newshop.Tag;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopClusterListFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

    public static String TAG = ShopClusterListFragment.class.getSimpleName();

    private ListView mListViewJoined;
    private ListView mListViewCanJoin;
    /**
     * Both data lists are created only when a response has rows; until then they and their
     * adapters stay null. That is why the empty branches in response() check the adapter before
     * clearing.
     */
    private ArrayList<NewShopListNode> joinedDatas;
    private ArrayList<NewShopListNode> canJoinDatas;
    private ClusterListAdapter adapterJoined;
    private ClusterListAdapter adapterCanJoin;
    private String shopId;
    private String shopRole;
    private String shopName;

    private TextView tvCanJoinTip;
    private TextView tvHadJoinTip;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_shop_cluster_list, container, false);
        shopId = (String) getArguments().get("shop_id");
        shopRole = getArguments().getString("shop_role");
        shopName = getArguments().getString("shop_name");
        findViews(rootView);
        getShopGroupList();
        return rootView;
    }

    /**
     * Also called again after a successful group exit, so the same request serves both the first
     * load and the reload.
     */
    private void getShopGroupList() {
        GetCustomerByShopReq req = new GetCustomerByShopReq();
        req.setShopId(shopId);
        req.setAccountId(Common.ACCOUNT.getAccountId());
        RequestManager.findCustomersByShop(req, this);
    }

    private void findViews(View view) {
        view.findViewById(R.id.frag_shop_cluster_list_iv_add).setOnClickListener(this);
        mListViewJoined = (ListView) view.findViewById(R.id.listview1);
        // Row taps are turned off on both lists; actions on a row come only through the buttons
        // the adapter wires to itemClickListener.
        mListViewJoined.setEnabled(false);
        mListViewCanJoin = (ListView) view.findViewById(R.id.listview2);
        mListViewCanJoin.setEnabled(false);
        tvCanJoinTip = (TextView) view.findViewById(R.id.tv_can_join_tip);
        tvHadJoinTip = (TextView) view.findViewById(R.id.tv_had_join_tip);
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(89);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        // The host must be a MainActivity, or this cast throws ClassCastException on any click.
        MainActivity ma = (MainActivity) getActivity();

        switch (view.getId()) {

            case R.id.frag_shop_cluster_list_iv_add:
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                } else {
                    FindClusterFragment fcf = new FindClusterFragment();
                    Bundle argument = new Bundle();
                    argument.putString("shop_type", "customer");
                    argument.putString("shopid", shopId);
                    // FindClusterFragment gets the shop id and a "customer" type so it searches
                    // for groups to add to this shop.
                    argument.putInt("from", 17);
                    fcf.setArguments(argument);
                    ma.showFrag(fcf, true);

                }

                break;

        }
    }

    @Override
    public void response(BaseRsp response) {
        // Responses can come back after the fragment is detached; returning early keeps
        // getResources and the views from being used without an activity. Responses that are not
        // successful are ignored.
        if (!isAdded()) {
            return;
        }
        if (response.isSuccess()) {
            if (response instanceof GetCustomerByShopRsp) {
                GetCustomerByShopRsp rsp = (GetCustomerByShopRsp) response;
                List<GroupInfo> groups = rsp.getCustomerInfoShops();
                // An empty or null group list clears the rows already shown, if any, and hides the
                // "joined" heading.
                if (groups == null || groups.size() == 0) {
                    if (adapterJoined != null) {
                        joinedDatas.clear();
                        adapterJoined.notifyDataSetChanged();
                    }
                    tvHadJoinTip.setVisibility(View.GONE);
                }else {
                    tvHadJoinTip.setVisibility(View.VISIBLE);

                    // A new list and adapter are made on each successful response, so nothing from
                    // an earlier load is kept.
                    joinedDatas = new ArrayList<>();
                    for (GroupInfo group :
                            groups) {
                        NewShopListNode node = new NewShopListNode();
                        node.setCustomerId(group.getCustomerId());
                        node.setName(group.getName());
                        // The member count is shown in brackets; a count of 12 becomes "(12)".
                        node.setGroupId("(" + group.getNumber() + ")");
                        List<Tag> tags = group.getTags();
                        // Tag names are joined with commas and the trailing comma is cut off, so
                        // tags "A" and "B" give "A,B," and then "A,B"; a group with no tags gets
                        // an empty string.
                        if (tags!=null&&tags.size()>0) {
                            StringBuffer tagBuffer = new StringBuffer();
                            for (Tag tag : tags){
                                tagBuffer.append(tag.getTagname()).append(",");
                            }
                            String tagStr = tagBuffer.toString();
                            tagStr = tagStr.substring(0, tagStr.length()-1);
                            node.setGroupname(tagStr);
                        }else {
                            node.setGroupname("");
                        }
                        node.setType("customer");
                        node.setCustomerId(group.getCustomerId());
                        joinedDatas.add(node);
                    }
                    adapterJoined = new ClusterListAdapter(joinedDatas, getActivity(), itemClickListener);
                    mListViewJoined.setAdapter(adapterJoined);
                }

                // Recommended groups are handled the same way as joined ones, but with no tag
                // text; a null group name marks these rows as ones that can be joined.
                List<RecommendCust> recommendList = rsp.getRecommendCust();
                if (recommendList == null || recommendList.size() == 0) {
                    if (adapterCanJoin != null) {
                        canJoinDatas.clear();
                        adapterCanJoin.notifyDataSetChanged();
                    }
                    tvCanJoinTip.setVisibility(View.GONE);
                }else {
                    tvCanJoinTip.setVisibility(View.VISIBLE);
                    canJoinDatas = new ArrayList<>();
                    for (RecommendCust cust :
                            recommendList) {
                        NewShopListNode node = new NewShopListNode();
                        node.setCustomerId(cust.getCustomerId());
                        node.setName(cust.getName());
                        node.setGroupId("(" + cust.getNumber() + ")");
                        node.setGroupname(null);
                        node.setType("customer");
                        node.setCustomerId(cust.getCustomerId());
                        canJoinDatas.add(node);
                    }
                    adapterCanJoin = new ClusterListAdapter(canJoinDatas, getActivity(), itemClickListener);
                    mListViewCanJoin.setAdapter(adapterCanJoin);
                }

            }
            else if (response instanceof ShopExitGroupRsp){
                // A successful exit reloads from the server rather than removing the row locally,
                // so both lists come back as the server now sees them.
                getShopGroupList();
            }
        }
    }

    @Override
    public void error(String errorMsg) {

    }

    /**
     * Passed to both adapters: exit asks for confirmation first, while add goes straight to
     * MutiSelectGroupFragment with the customer and shop ids.
     */
    private ClusterListAdapter.IButtonClickListener itemClickListener = new ClusterListAdapter.IButtonClickListener() {
        @Override
        public void clickExit(String customerId, String customerName) {
            showDeleteDialog(customerId, customerName);
        }

        @Override
        public void clickAdd(String customerId) {
            if (Common.IS_DEMO) {
                AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
            } else {

                MutiSelectGroupFragment msgf=new MutiSelectGroupFragment();
                Bundle bundle=new Bundle();
                bundle.putString("id", customerId);
                bundle.putString("shopid", shopId);
                // As in onClick, showFrag needs the host to be a MainActivity.
                bundle.putInt("come", 22);
                msgf.setArguments(bundle);
                ((MainActivity)getActivity()).showFrag(msgf,true);

            }

        }
    };

    public void showDeleteDialog(final String customerId, String customerName) {
        // customerId is final so the click listener below can capture it; the message names both
        // the shop and the customer group.
        final Dialog dialog = new Dialog(getActivity(), R.style.RoundRectDialog);
        dialog.setContentView(R.layout.dialog_two_button);

        android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                switch (v.getId()) {
                    case R.id.dialog_two_tv_cancle:
                        dialog.dismiss();
                        break;

                    case R.id.dialog_two_tv_ok:
                        dialog.dismiss();
                        if (Common.IS_DEMO) {
                            AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                        } else {
                            exitGroup(customerId);
                        }

                        break;
                }
            }
        };
        // Back closes the dialog, but a tap outside does not, so it ends only through a button or
        // back.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.dailog_one_tv_tips)).setText(UIUtils.getString(R.string.dialog_tip_one) + shopName + UIUtils.getString(R.string.dialog_tip_two) + customerName + UIUtils.getString(R.string.dialog_tip_three));

        // Both buttons share one listener that tells them apart by view id; each path dismisses
        // the dialog before doing anything else.
        dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(clickListener);
        dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(clickListener);
        dialog.show();
    }
    /**
     * The current account is sent as operator; the answer reaches response() as a ShopExitGroupRsp
     * and triggers the reload.
     */
    private void exitGroup(String customerId) {
        ShopExitGroupReq req = new ShopExitGroupReq();
        req.setCustomerId(customerId);
        req.setOperator(Common.ACCOUNT.getAccountId());
        req.setShopId(shopId);
        RequestManager.shopExitGroup(req, this);
    }
}
