/*
 * Lists every cluster of the signed-in account and opens a cluster's detail screen when it is
 * tapped. Each time the view is created, a list request is sent. The reply is converted into
 * NewShopListNode items of type "customer" inside a list that is shared with the adapter. The
 * title's add icon opens a popup with two actions. One first asks the server whether the account
 * may create a cluster. The other opens FindClusterFragment. Demo mode blocks both actions.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.ClusterManagerListAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.CheckHasClusterReq;
import com.solrinix.ec.bean.cluster.CheckHasClusterRsp;
import com.solrinix.ec.bean.cluster.ClusteEntity;
import com.solrinix.ec.bean.cluster.GetClusterReq;
import com.solrinix.ec.bean.cluster.GetClusterRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群管理界面
 */
public class ClusterManagerFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

    public static String TAG = "ClusterManagerFragment";

    private View rootView;

    private ListView mListView;

    private List<NewShopListNode> datas;

    private ClusterManagerListAdapter adapter;

    //    更多操作
    private PopupWindow pw;
    //    X坐标
    private int xOff;

    private RelativeLayout rlMain;

    private View line;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused. A reused view is detached from its old parent
        // before it is returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_brandmgr, container, false);
            findViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }


        // The list reloads on every view creation, and response() clears it before refilling, so
        // entries do not pile up.
        requestAllClusters();
        return rootView;
    }

    private void findViews(View view) {
        view.findViewById(R.id.frag_brandmgr_iv_add).setOnClickListener(this);
        mListView = (ListView) view.findViewById(R.id.frag_brandmgr_lv);
        rlMain = (RelativeLayout) view.findViewById(R.id.frag_brandmgr_rl_title);
        line = view.findViewById(R.id.line);

        // The adapter holds this same list instance, and response() mutates it in place and then
        // notifies the adapter. Replacing datas with a new list would leave the adapter showing
        // stale rows.
        datas = new ArrayList<>();
        adapter = new ClusterManagerListAdapter(datas, getActivity());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                MainActivity ma = (MainActivity) getActivity();
                ClusterDetailFragment cdf = new ClusterDetailFragment();
                Bundle data = new Bundle();
                // The position indexes datas directly, so it matches the adapter's rows only while
                // both share the list.
                data.putString("id", datas.get(position).getCustomerId());
                cdf.setArguments(data);
                ma.showFrag(cdf, true);
            }
        });


        float density = getResources().getDisplayMetrics().density;
        View pView = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_group_mgr, null);
        // The popup is 140dp wide, so an offset of screen width minus 150dp leaves about 10dp
        // between its right edge and the screen edge, assuming the title bar starts at x=0.
        xOff = (int) (getResources().getDisplayMetrics().widthPixels - 150 * density);
        pw = new PopupWindow(pView, (int) (140 * density), (int) (100 * density));
        pw.setBackgroundDrawable(getResources().getDrawable(R.color.a_30_black));
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.setTouchable(true);
        // Restores the full opacity that was dimmed to 0.5 when the popup opened, whatever caused
        // the dismissal.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        pView.findViewById(R.id.popuwindow_group_mgr_tv_add).setOnClickListener(this);
        pView.findViewById(R.id.popuwindow_group_mgr_tv_perm).setOnClickListener(this);

    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(69);
    }

    @Override
    public String tag() {
        return TAG;
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        MainActivity ma = (MainActivity) getActivity();
        switch (view.getId()) {
            case R.id.popuwindow_group_mgr_tv_add:
                pw.dismiss();
                // In demo mode the popup closes and a notice appears, and no request or navigation
                // follows.
                if (Common.IS_DEMO){
                    AppUtils.showToast(getActivity(),getResources().getString(R.string.is_demo_tips));
                    return;
                }
                CheckHasClusterReq req = new CheckHasClusterReq();
                req.setAccountId(Common.ACCOUNT.getAccountId());
                // Creation does not open directly: the reply to this check, handled in response(),
                // decides whether the create screen is shown.
                RequestManager.checkHasCluster(req, this);
                break;
            case R.id.popuwindow_group_mgr_tv_perm:
                pw.dismiss();
                if (Common.IS_DEMO){
                    AppUtils.showToast(getActivity(),getResources().getString(R.string.is_demo_tips));
                    return;
                }
                FindClusterFragment ff = new FindClusterFragment();
                Bundle argument = new Bundle();
                argument.putString("shop_type", "customer");
                argument.putInt("from", 18);
                ff.setArguments(argument);
                ma.showFrag(ff, true);
                break;
            case R.id.frag_brandmgr_iv_add:
                pw.showAsDropDown(rlMain, xOff, 0);
                backgroundAlpha(0.5f);
                break;

        }
    }


    private void requestAllClusters() {
        GetClusterReq req = new GetClusterReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        RequestManager.getAllClusters(req, this);
    }


    @Override
    public void response(BaseRsp response) {
        if (!isAdded()) {
            return;
        }

        // An unsuccessful list reply leaves the shown list and divider unchanged.
        if (response instanceof GetClusterRsp) {
            if (response.isSuccess()) {
                GetClusterRsp rsp = (GetClusterRsp) response;
                datas.clear();
                if (rsp.getCustomerInfos() != null) {
                    for (ClusteEntity entity : rsp.getCustomerInfos()) {
                        NewShopListNode node = new NewShopListNode();
                        node.setType("customer");
                        node.setName(entity.getName());
                        node.setCustomerId(entity.getCustomerId());
                        datas.add(node);
                    }
                    // The divider under the title is shown only when there is at least one
                    // cluster.
                    if (datas.size() != 0) {
                        line.setVisibility(View.VISIBLE);
                    } else {
                        line.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    line.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (response instanceof CheckHasClusterRsp) {
            // Status -1 means creation is refused, and a toast explains this. Any other status,
            // including one from a failed reply, opens the create screen, because isSuccess() is
            // not checked here.
            if (response.getStatus() == -1) {
                pw.dismiss();
                AppUtils.showToast(getActivity(), UIUtils.getString(R.string.only_create_group));
            } else {
                MainActivity ma = (MainActivity) getActivity();
                CreatClusterFragment ccf = new CreatClusterFragment();
                ma.showFrag(ccf, true);
            }
        }
    }

    @Override
    public void error(String errorMsg) {

    }
}
