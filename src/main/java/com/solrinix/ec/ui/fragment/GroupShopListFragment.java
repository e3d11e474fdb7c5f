/*
 * Lists a cluster's shops grouped by initial in an ExpandableListView, with an index bar for
 * jumping to a group and a search box for filtering. Each view creation requests the shop list.
 * response copies the shops into datas, builds a fresh adapter with every group expanded, sets
 * each shop's sort key in addPinyinSort and then reapplies the search text. filterFind builds
 * another adapter over the matching subset on each text change. Tapping a shop opens
 * GroupShopDetailFragment, and admin or manage roles get an entry that opens
 * AddShopToGroupFragment.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.ClusterShopPinyinAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.ClusterDetailRoleEntity;
import com.solrinix.ec.bean.cluster.GetShopsOnClusterReq;
import com.solrinix.ec.bean.cluster.GetShopsOnClusterRsp;
import com.solrinix.ec.bean.cluster.ShopsOnClusterEntity;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.ui.view.AssortView;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupShopListFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {
    public static String TAG = GroupShopListFragment.class.getSimpleName();
    private View rootView;
    private EditText etFind;
    private TextView tvAddShop;
    /**
     * Full shop list from the last successful reply. Its sort keys are set by addPinyinSort, which
     * filterFind relies on.
     */
    private ArrayList<ShopsOnClusterEntity> datas = new ArrayList<ShopsOnClusterEntity>();
    private ExpandableListView eListView;
    private AssortView assortView;
    private ClusterShopPinyinAdapter adapter;
    private String customerId;
    private String mRole;
    /**
     * Matching subset rebuilt by every filterFind call; the filtered adapter is built over this
     * list.
     */
    private ArrayList<ShopsOnClusterEntity> filtDatas = new ArrayList<ShopsOnClusterEntity>();
    private GetShopsOnClusterReq filterReq;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same view-reuse pattern as the detail screen: the first creation inflates and reads the
        // arguments, and later creations detach the cached view from its old parent.
        if (rootView == null) {
            mRole = getArguments().getString("role");
            customerId = getArguments().getString("customerId");
            rootView = inflater.inflate(R.layout.frag_group_shop_list, container, false);
            findViews(rootView);
            datas.clear();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // The list is requested on every view creation, so returning from the add-shop screen
        // shows the new shops.
        GetShopsOnClusterReq req = new GetShopsOnClusterReq();
        req.setCustomerId(customerId);
        req.setAccountId(Common.ACCOUNT.getAccountId());
        ECVolley.request(1, "/findShopByCustomer.do", req, GetShopsOnClusterRsp.class, this, getActivity(), UIUtils.getString(R.string.is_getting));
        return rootView;
    }

    private void findViews(View view) {
        tvAddShop = (TextView) view.findViewById(R.id.text_add_shop);
        // Only admin and manage roles see and can use the add-shop entry.
        if (mRole.equals(ClusterDetailRoleEntity.ROLE_ADMIN) || mRole.equals(ClusterDetailRoleEntity.ROLE_MANAGE)) {
            tvAddShop.setVisibility(View.VISIBLE);
            tvAddShop.setOnClickListener(this);
        } else {
            tvAddShop.setVisibility(View.GONE);
        }
        etFind = (EditText) view.findViewById(R.id.frag_shop_mgr_find_shop_et);
        eListView = (ExpandableListView) view.findViewById(R.id.elist);
        assortView = (AssortView) view.findViewById(R.id.assort);

        eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // The adapter is whichever was set last, full or filtered, so the positions map to
                // the rows currently shown.
                ShopsOnClusterEntity shop = (ShopsOnClusterEntity) adapter.getChild(groupPosition, childPosition);
                GroupShopDetailFragment fragment = new GroupShopDetailFragment();
                Bundle data = new Bundle();
                data.putString("shopid", shop.getShopId());
                data.putString("customerid", shop.getCustomerId());
                data.putString("hasid",shop.getHasId());
                data.putString("role", mRole);
                fragment.setArguments(data);
                ((MainActivity) getActivity()).showFrag(fragment, true);
                return true;
            }
        });

        assortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
            // The popup content view is inflated once per listener. The popup itself is created on
            // the first touch and nulled on lift, so each new touch creates it again at 80dp
            // square, centred on the window.
            View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_menu_layout, null);
            TextView text = (TextView) layoutView.findViewById(R.id.content);
            PopupWindow popupWindow;

            @Override
            public void onTouchAssortListener(String str) {
                if (adapter != null) {
                    int index = adapter.getAssort().getHashList().indexOfKey(str);
                    // A letter with no group gives -1 and leaves the selection unchanged.
                    if (index != -1) {
                        eListView.setSelectedGroup(index);
                    }
                    //弹出的显示值
                    if (popupWindow != null) {
                        text.setText(str);
                    } else {
                        popupWindow = new PopupWindow(layoutView, (int) (80 * Common.SCREEN_DENSITY), (int) (80 * Common.SCREEN_DENSITY), false);
                        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    text.setText(str);
                }
            }

            @Override
            public void onTouchAssortUP() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                popupWindow = null;
            }
        });

        etFind.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterFind(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    void filterFind(String s) {
        // Keeps shops whose name contains the query as typed, or whose sort key contains the
        // lower-cased query. For example, "B" keeps names containing "B" and sort keys containing
        // "b". An empty query keeps every shop, since every string contains "".
        filtDatas.clear();
        for (ShopsOnClusterEntity node : datas) {
            if (node.getShopname().contains(s)) {
                filtDatas.add(node);
            } else if (node.getSort().contains(s.toLowerCase())) {
                filtDatas.add(node);
            }
        }

        // A new adapter is built on every keystroke, and all of its groups are expanded again.
        adapter = new ClusterShopPinyinAdapter(getActivity(), filtDatas);
        eListView.setAdapter(adapter);
        int length = adapter.getGroupCount();
        for (int i = 0; i < length; i++) {
            eListView.expandGroup(i);
        }
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(115);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.text_add_shop:
                AddShopToGroupFragment fragment = new AddShopToGroupFragment();
                Bundle data = new Bundle();
                data.putString("customerId", customerId);
                data.putString("role", mRole);
                fragment.setArguments(data);
                ((MainActivity) getActivity()).showFrag(fragment, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void response(BaseRsp response) {
        if (isAdded()) {
            if (response.isSuccess()) {
                GetShopsOnClusterRsp rsp = (GetShopsOnClusterRsp) response;
                List<ShopsOnClusterEntity> shopList = rsp.getCustomerInfoShops();
                // The old list is replaced, so a reply with no shops leaves an empty list.
                datas.clear();
                if (shopList != null && shopList.size() > 0) {
                    for (int i = 0; i < shopList.size(); i++) {
                        ShopsOnClusterEntity shop = shopList.get(i);
                        datas.add(shop);
                    }
                }
                adapter = new ClusterShopPinyinAdapter(getActivity(), datas);
                eListView.setAdapter(adapter);
                int length = adapter.getGroupCount();
                for (int i = 0; i < length; i++) {
                    eListView.expandGroup(i);
                }
                // Sort keys must be set before filterFind runs, because filterFind calls contains
                // on each shop's sort key.
                addPinyinSort();
                // Reapplies the current search text so that a query typed before the reply arrived
                // still filters the new list.
                if (!etFind.getText().equals("")){
                    filterFind(etFind.getText().toString());
                }
            }
        }
    }

    @Override
    public void error(String errorMsg) {
    }

    /**
     * Gives each shop its sort key: "#" when StringUtils.getFirstChar returns "#" for the name,
     * otherwise the result of StringUtils.getFirstSpell on the name. Searching matches against
     * this key.
     */
    void addPinyinSort() {
        for (ShopsOnClusterEntity node : datas) {
            if (StringUtils.getFirstChar(node.getShopname()).equals("#")) {
                node.setSort("#");
            } else {
                node.setSort(StringUtils.getFirstSpell(node.getShopname()));
            }

        }
    }

    @Override
    public void back() {
        super.back();
        // Closes the soft keyboard opened by the search box once the base back handling has run.
        AppUtils.closeKeyboard(getActivity(), etFind);
    }
}
