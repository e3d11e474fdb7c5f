/*
 * Loads the account's shop list from the server and returns the picked shop to the screen that
 * opened this one, then goes back. The "come" argument chooses the receiver: COME_SAVE_POS sends
 * the whole node to InputPOSDataFragment, COME_POS_HISTORY sends only its id to
 * POSDataHistoryFragment. The "selectShop" argument tells the adapter which shop to mark at first.
 * A row click and the adapter's check callback both end in afterSelect. The list fills later, when
 * response() appends into the list the adapter already holds.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.PosSelectShopAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.pos.PosSelectShopReq;
import com.solrinix.ec.bean.pos.PosSelectShopRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.Common;

import java.util.ArrayList;

public class PosSelectShopFragment extends BaseFragment implements View.OnClickListener, PosSelectShopAdapter.OnCheckListener, IRequestListener<BaseRsp> {

    public static String TAG = "PosSelectShopFragment";

    PosSelectShopAdapter adapter;
    ListView lv;
    /**
     * Backing list shared with the adapter. response() appends to it in place, so it must not be
     * replaced after findViews.
     */
    ArrayList<NewShopListNode> datas;

    private View line;
    /**
     * Stays 0 when no arguments are given. In that case afterSelect notifies no screen and only
     * goes back.
     */
    private int come;
    private String initSelectShop;

    public static final int COME_SAVE_POS = 1;
    public static final int COME_POS_HISTORY = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_pos_select_shop, container, false);
        // Arguments are read before findViews, because findViews passes initSelectShop to the
        // adapter.
        Bundle d = getArguments();
        if (d != null) {
            come = d.getInt("come");
            initSelectShop = d.getString("selectShop");
        }
        findViews(rootView);
        // Each new view starts with a fresh empty list from findViews and sends its own request.
        requestShops();
        return rootView;
    }

    private void findViews(View view) {
        view.findViewById(R.id.image_back).setOnClickListener(this);
        lv = (ListView) view.findViewById(R.id.frag_pos_select_shop_lv);
        datas = new ArrayList<>();
        adapter = new PosSelectShopAdapter(datas, getActivity(), this);
        adapter.setInitSelectShop(initSelectShop);
        line = view.findViewById(R.id.line);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes datas directly, which works because no header views are
                // added to the list.
                afterSelect(datas.get(position));
            }
        });
        lv.setAdapter(adapter);
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(113);
    }

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * Every branch ends by calling back(), even when come matches neither constant.
     */
    void afterSelect(NewShopListNode node) {
        if (come == COME_POS_HISTORY) {
            Fragment f = ((MainActivity) getActivity()).findFrag(POSDataHistoryFragment.TAG);
            ((POSDataHistoryFragment) f).onShopSelected(node.getId());
        } else if (come == COME_SAVE_POS) {
            Fragment f = ((MainActivity) getActivity()).findFrag(InputPOSDataFragment.TAG);
            ((InputPOSDataFragment) f).onShopSelected(node);
        }
        ((MainActivity) getActivity()).back();
    }

    void requestShops() {
        PosSelectShopReq req = new PosSelectShopReq();
        // Needs Common.ACCOUNT to be set, since its account id goes into the request.
        req.setAccountId(Common.ACCOUNT.getAccountId());
        RequestManager.getPosShops(req, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                // In history mode, the back button re-sends the original shop id, so the history
                // screen always gets a callback. In save-POS mode it just goes back.
                if (come == COME_POS_HISTORY) {
                    Fragment f = ((MainActivity) getActivity()).findFrag(POSDataHistoryFragment.TAG);
                    ((POSDataHistoryFragment) f).onShopSelected(initSelectShop);
                }
                ((MainActivity) getActivity()).back();
                break;
            default:
                break;
        }
    }

    @Override
    public void response(BaseRsp response) {
        // The reply can arrive after this fragment has been removed. isAdded() prevents touching
        // views and the adapter in that case.
        if (isAdded()) {
            if (response instanceof PosSelectShopRsp) {
                // Appends rather than replaces, so each response adds to the entries already
                // shown.
                datas.addAll(((PosSelectShopRsp) response).getCustomerShops());
                adapter.notifyDataSetChanged();
                // The divider line is shown only when at least one shop came back.
                if (datas.size() != 0) {
                    line.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void error(String errorMsg) {

    }

    @Override
    public void onItemChecked(int position, NewShopListNode node, boolean isChecked) {
        // Unchecking is ignored. Only a check event counts as a selection.
        if (isChecked) {
            afterSelect(node);
        }
    }

}
