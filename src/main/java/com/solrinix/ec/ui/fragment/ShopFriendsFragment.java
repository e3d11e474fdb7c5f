/*
 * Shows a shop's member accounts grouped by role and lets the user change roles or remove members.
 * onCreateView builds the list and adapter, then asks for the shop's accounts. appendData refills
 * the shared datas list with admins first, then managers, then friends. Set and remove actions
 * post requests through the same listener. Any successful response other than the account list
 * empties the view and loads the accounts again.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.adapter.FriendsListAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.SetFriendToMgrRsp;
import com.solrinix.ec.bean.role.Friends;
import com.solrinix.ec.bean.shop.newshop.account.GetShopAccountListReq;
import com.solrinix.ec.bean.shop.newshop.account.GetShopAccountListRsp;
import com.solrinix.ec.bean.shop.newshop.account.RemoveShopAccountReq;
import com.solrinix.ec.bean.shop.newshop.account.SetShopFriendsReq;
import com.solrinix.ec.bean.shop.newshop.account.SetShopFriendsRsp;
import com.solrinix.ec.bean.shop.newshop.account.SetShopManagerReq;
import com.solrinix.ec.bean.shop.newshop.account.ShopAccount;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店好友列表
 */
public class ShopFriendsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, IRequestListener<BaseRsp> {

    public static String TAG = "FriendsFragment";

    private ListView lv;
    private FriendsListAdapter adapter;
    /**
     * This is the list passed to the adapter; every change is made by clearing and refilling this
     * same instance, followed by notifyDataSetChanged. It holds role codes 1 for admin, 2 for
     * manager and 3 for friend.
     */
    private ArrayList<Friends> datas;
    private String id;
    private String role;
    private String shopId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_friends, container, false);
        findViews(rootView);
        // findViews runs first and reads its own "id" and "role" arguments, so all three arguments
        // are taken from the same Bundle before any request is sent.
        shopId = getArguments().getString("SHOP_ID");
        getFriends();
        return rootView;
    }

    private void getFriends() {
        GetShopAccountListReq req = new GetShopAccountListReq();
        req.setShopId(shopId);
        RequestManager.getShopAccountList(req,this);
    }

    private void findViews(View view) {
        id = getArguments().getString("id");
        role = getArguments().getString("role");
        lv = (ListView) view.findViewById(R.id.frag_friends_lv);
        lv.setSelector(getResources().getDrawable(R.color.transparent));
        datas = new ArrayList<>();
        ((TextView) view.findViewById(R.id.frag_friends_title)).setText(R.string.shop_friend);
        // The adapter gets the viewer's role and two callbacks; positions they receive index
        // straight into datas.
        adapter = new FriendsListAdapter(role, datas, getActivity(), new FriendsListAdapter.OnTextClickListener() {

            @Override
            public void onSetClicked(int position) {
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                } else {
                    // The set action works as a toggle: a manager (2) is moved down to friend and
                    // a friend (3) is moved up to manager, while an admin (1) is left as it is.
                    if (datas.get(position).getRole() == 2) {
                        setToFriend(datas.get(position));
                    } else if (datas.get(position).getRole() == 3) {
                        setToMgr(datas.get(position));
                    }
                }
            }

            @Override
            public void onDeleteClicked(int position) {
                showReminderDailog(position);
            }
        }, true);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    //设置门店成员为朋友
    void setToFriend(Friends f) {
        // Sends the current user's full name as creator, and the member's id, to the friend-role
        // endpoint. The result comes back to response() as a SetShopFriendsRsp.
        SetShopFriendsReq req = new SetShopFriendsReq();
        req.setCreator(Common.ACCOUNT.getFullname());
        req.setHasId(f.getId());
        ECVolley.request(Request.Method.POST, "/giveFriendsRoleByShop.do", req, SetShopFriendsRsp.class, this, getActivity(), UIUtils.getString(R.string.committing));
    }

    //朋友升级为管理员
    void setToMgr(Friends f) {
        // Same form as setToFriend, but it goes to the manager-role endpoint and the reply is
        // parsed as SetFriendToMgrRsp.
        SetShopManagerReq req = new SetShopManagerReq();
        req.setCreator(Common.ACCOUNT.getFullname());
        req.setHasId(f.getId());
        ECVolley.request(Request.Method.POST, "/giveManagerRoleByShop.do", req, SetFriendToMgrRsp.class, this, getActivity(), UIUtils.getString(R.string.committing));
    }

    /**
     * position is captured when the dialog is built and used as-is once the user confirms.
     */
    public void showReminderDailog(final int position) {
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
                        // The dialog is dismissed before the remove request is sent.
                        removeFriend(position);
                        break;
                }
            }
        };
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        ((TextView) dialog.findViewById(R.id.dailog_one_tv_tips)).setText(R.string.device_detial_delete);
        dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(clickListener);
        dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(clickListener);
        dialog.show();
    }

    void removeFriend(int position) {
        RemoveShopAccountReq req = new RemoveShopAccountReq();
        // Unlike the role-change requests, this one sends the account id as creator rather than
        // the full name.
        req.setCreator(Common.ACCOUNT.getAccountId());
        req.setHasId( datas.get(position).getId());
        RequestManager.removeShopAccount(req,this);
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(84);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void response(BaseRsp response) {
        // Returns early if the fragment is no longer attached, since the response may come back
        // after the user has left.
        if (!isAdded()) {
            return;
        }
        // Only the account-list reply fills the view; every other reply type is treated as the
        // result of a set or remove action.
        if (response instanceof GetShopAccountListRsp) {
            if (response.isSuccess()) {
                GetShopAccountListRsp rsp = (GetShopAccountListRsp) response;
                List<ShopAccount> accounts = rsp.getShopAccounts();
                appendData(accounts);
            }else {
                AppUtils.showToast(getActivity(), response.getMsg());
            }
        }else {
            // After a successful change, a fresh account list is requested and the current rows
            // are cleared and the adapter told, so stale roles are not left on screen.
            if (response.isSuccess()) {
                getFriends();
                datas.clear();
                adapter.notifyDataSetChanged();

            }else {
                AppUtils.showToast(getActivity(), response.getMsg());
            }
        }
    }

    /**
     * A null list leaves the current rows as they are; otherwise the rows are rebuilt from
     * scratch.
     */
    private void appendData(List<ShopAccount> accounts) {
        if (accounts!=null) {
            datas.clear();
            for (ShopAccount a :
                    accounts) {
                // Three passes over the same list put the roles in a fixed order whatever order
                // the server used; accounts with any other role name are dropped. For accounts of
                // friends, admin, manager the rows come out admin, manager, friends.
                if (a.getRolename().equals("admin")) {
                    Friends temp = new Friends();
                    temp.setId(a.getHasId());
                    temp.setName(a.getFullname());
                    temp.setRole(1);
                    datas.add(temp);
                }
            }
            for (ShopAccount a :
                    accounts) {
                if (a.getRolename().equals("manager")) {
                    Friends temp = new Friends();
                    temp.setId(a.getHasId());
                    temp.setName(a.getFullname());
                    temp.setRole(2);
                    datas.add(temp);
                }
            }
            for (ShopAccount a :
                    accounts) {
                if (a.getRolename().equals("friends")) {
                    Friends temp = new Friends();
                    temp.setId(a.getHasId());
                    temp.setName(a.getFullname());
                    temp.setRole(3);
                    datas.add(temp);
                }
            }
            // Called once after all three passes, so the list redraws a single time.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void error(String errorMsg) {

    }

}
