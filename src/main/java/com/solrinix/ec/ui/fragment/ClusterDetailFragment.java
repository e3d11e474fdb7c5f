/*
 * Shows one cluster's details, fetched from the server with the "id" argument, and lets an admin
 * manage it. onCreateView sends the detail request, and response() stores the first returned
 * entity, fills the header and unlocks admin-only controls by role. Until that entity arrives,
 * every click only re-sends the request. Taps on the menu and the rows build argument bundles from
 * the entity and push other fragments through MainActivity. Delete asks for confirmation in a
 * dialog and then sends a remove request. This fragment also receives that reply, and on success
 * it leaves the screen.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.ClusterDetailEntity;
import com.solrinix.ec.bean.cluster.GetClusterDetail;
import com.solrinix.ec.bean.cluster.GetClusterDetailRsp;
import com.solrinix.ec.bean.cluster.RemoveClusterReq;
import com.solrinix.ec.bean.cluster.RemoveClusterRsp;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

/**
 * 群详情页
 */
public class ClusterDetailFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

    public static String TAG = "ClusterDetailFragment";

    private View rootView;

    private ClusterDetailEntity entity;

    private String mRoleName;


    //    更多操作
    private PopupWindow pw;
    //    X坐标
    private int xOff;

    private RelativeLayout rlMain;
    private RelativeLayout rlName;
    private ImageView ivMore, ivArrow;
    private TextView tvId, tvName, tvVerify;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so findViews and the popup setup run
        // only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_cluster_detail, container, false);
            findViews(rootView);
        } else {
            // A reused view may still be attached to its previous container, and Android rejects
            // adding a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        // The detail is requested on every view creation, not only the first, so returning to this
        // screen reloads data that may have changed elsewhere.
        getDetail();
        return rootView;
    }

    /**
     * Wires the three navigation rows, the more icon and the name row to onClick, then builds the
     * more-actions popup whose two items also route to onClick.
     */
    private void findViews(View view) {

        view.findViewById(R.id.frag_cluster_detail_rl_friends).setOnClickListener(this);
        view.findViewById(R.id.frag_cluster_detail_rl_groups).setOnClickListener(this);
        view.findViewById(R.id.frag_cluster_detail_rl_shop).setOnClickListener(this);
        ivMore = (ImageView) view.findViewById(R.id.frag_cluster_detail_iv_more);
        ivMore.setOnClickListener(this);

        rlMain = (RelativeLayout) view.findViewById(R.id.frag_cluster_detail_rl_title);
        tvId = (TextView) view.findViewById(R.id.frag_cluster_detail_tv_id);
        tvName = (TextView) view.findViewById(R.id.frag_cluster_detail_tv_name);
        tvVerify = (TextView) view.findViewById(R.id.frag_cluster_detail_tv_isverify);
        ivArrow = (ImageView) view.findViewById(R.id.frag_cluster_detail_iv_name_arrow);
        rlName = (RelativeLayout) view.findViewById(R.id.frag_cluster_detail_rl_name);
        rlName.setOnClickListener(this);

        float density = getResources().getDisplayMetrics().density;
        View pView = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_cluster_detail, null);
        // Places the 145dp-wide popup so that its right edge sits about 10dp from the screen's
        // right edge when the title bar starts at x=0. For example, at density 2 on a 1080px
        // screen, xOff = 1080 - 310 = 770 and the popup spans 770 to 1060.
        xOff = (int) (getResources().getDisplayMetrics().widthPixels - 155 * density);
        pw = new PopupWindow(pView, (int) (145 * density), (int) (100 * density));
        pw.setBackgroundDrawable(getResources().getDrawable(R.color.a_30_black));
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.setTouchable(true);
        // Opening the popup dims the window to 0.5. Every dismissal, including an outside touch,
        // restores full opacity here.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        pView.findViewById(R.id.popuwindow_cluster_detail_tv_delete).setOnClickListener(this);
        pView.findViewById(R.id.popuwindow_cluster_detail_tv_change).setOnClickListener(this);
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(77);
    }


    @Override
    public String tag() {
        return TAG;
    }


    /**
     * Requires an "id" string in the fragment arguments and a logged-in Common.ACCOUNT. The reply
     * arrives in response() because this fragment is the listener.
     */
    void getDetail() {
        GetClusterDetail req = new GetClusterDetail();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        req.setCustomerId(getArguments().getString("id"));
        RequestManager.getClusterDetail(req, this);
    }

    @Override
    public void onClick(View view) {
        // Before the detail has loaded, any tap, including popup items, only retries the load, so
        // every branch below can read entity without a null check.
        if (entity == null) {
            getDetail();
            return;
        }
        switch (view.getId()) {
            case R.id.frag_cluster_detail_iv_more:
                // Drops the popup below the title bar, shifted right by xOff, and dims the rest of
                // the window until dismissal.
                pw.showAsDropDown(rlMain, xOff, 0);
                backgroundAlpha(0.5f);
                break;
            // This row reacts only for admins, because response() turns its clickability off for
            // other roles.
            case R.id.frag_cluster_detail_rl_name:
                ModifyNameFragment mnf = new ModifyNameFragment();
                Bundle bundle = new Bundle();
                bundle.putString("name", entity.getCustomerInfo().getName());
                bundle.putString("type", "customer");
                bundle.putString("id", entity.getCustomerInfo().getCustomerId());
                mnf.setArguments(bundle);
                ((MainActivity) getActivity()).showFrag(mnf, true);

                break;
            case R.id.frag_cluster_detail_rl_shop:
                GroupShopListFragment gslf = new GroupShopListFragment();
                Bundle d = new Bundle();
                d.putString("customerId", entity.getCustomerInfo().getCustomerId());
                d.putString("role", mRoleName);
                gslf.setArguments(d);
                ((MainActivity) getActivity()).showFrag(gslf, true);
                break;
            case R.id.frag_cluster_detail_rl_friends:
                FriendsFragment ff = new FriendsFragment();
                Bundle data = new Bundle();
                data.putString("id", entity.getCustomerInfo().getCustomerId());
                data.putString("role", entity.getCustomerInfoRole().getRolename());
                ff.setArguments(data);
                ((MainActivity) getActivity()).showFrag(ff, true);
                break;
            case R.id.frag_cluster_detail_rl_groups:
                CustomerGroupTreeFragment fragment = new CustomerGroupTreeFragment();
                Bundle data1 = new Bundle();
                data1.putString("id", entity.getCustomerInfo().getCustomerId());
                data1.putString("tagid", "");
                data1.putString("role", mRoleName);
                fragment.setArguments(data1);
                ((MainActivity) getActivity()).showFrag(fragment, true);
                break;
            // The popup is dismissed before the dialog opens so that its dismiss listener restores
            // the window alpha first.
            case R.id.popuwindow_cluster_detail_tv_delete:
                pw.dismiss();
                showReminderDailog();
                break;
            case R.id.popuwindow_cluster_detail_tv_change:
                pw.dismiss();
                ChangeClusterSMFragment f = new ChangeClusterSMFragment();
                Bundle da = new Bundle();
                da.putString("id", entity.getCustomerInfo().getCustomerId());
                f.setArguments(da);
                ((MainActivity) getActivity()).showFrag(f, true);
                break;
        }

    }


    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the whole activity window's alpha, from 0.0 (transparent) to 1.0 (opaque), not
        // just this fragment's view.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Builds a two-button confirmation dialog. OK either shows the demo-mode notice or sends the
     * remove request, and cancel only closes the dialog.
     */
    public void showReminderDailog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.RoundRectDialog);
        dialog.setContentView(R.layout.dialog_two_button);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_two_tv_ok:
                        dialog.dismiss();
                        // In demo mode the removal is never sent, and a notice is shown instead.
                        if (Common.IS_DEMO){
                            AppUtils.showToast(getActivity(),getResources().getString(R.string.is_demo_tips));
                        }else {
                            RemoveClusterReq req = new RemoveClusterReq();
                            req.setAccountId(Common.ACCOUNT.getAccountId());
                            req.setCustomerId(entity.getCustomerInfo().getCustomerId());
                            // This fragment is the listener, so the RemoveClusterRsp reaches
                            // response(), which navigates back on success.
                            RequestManager.removeCluster(req, ClusterDetailFragment.this);
                        }
                        break;
                    case R.id.dialog_two_tv_cancle:
                        dialog.dismiss();
                        break;
                }
            }
        };
        // Back can close the dialog, but a tap outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.dailog_one_tv_tips)).setText(UIUtils.getString(R.string.sure_del_group));
        dialog.findViewById(R.id.dialog_two_tv_ok).setOnClickListener(clickListener);
        dialog.findViewById(R.id.dialog_two_tv_cancle).setOnClickListener(clickListener);
        dialog.show();
    }


    @Override
    public void response(BaseRsp response) {
        // Replies are asynchronous and may arrive after the fragment is detached, when
        // getActivity() would be null. Such replies are dropped.
        if (!isAdded()) {
            return;
        }
        if (response.isSuccess()) {
            if (response instanceof GetClusterDetailRsp) {
                GetClusterDetailRsp rsp = (GetClusterDetailRsp) response;
                // Only the first entity in the list is used. An empty or null list keeps any
                // entity loaded earlier.
                if (rsp.getCustomerinfos() != null && !rsp.getCustomerinfos().isEmpty()) {
                    entity = rsp.getCustomerinfos().get(0);
                }
                // nothing loaded yet and nothing returned
                if (entity == null) {
                    return;
                }
                tvId.setText(entity.getCustomerInfo().getNumber());
                tvName.setText(entity.getCustomerInfo().getName());
                // Boolean.valueOf yields true only for the string "true", ignoring case. Any other
                // value, including null, shows the unauthenticated label.
                tvVerify.setText(Boolean.valueOf(entity.getCustomerInfo().getCertification()) ? UIUtils.getString(R.string.auth_yet) : UIUtils.getString(R.string.unauth));

                // The role is stored here because the shop and group rows pass it on as "role".
                mRoleName = entity.getCustomerInfoRole().getRolename();
                // Only the "admin" role gets the more menu, the edit arrow and a clickable name
                // row. Other roles hide the menu entirely, while the arrow keeps its layout space.
                if ((mRoleName).equals("admin")) {
                    ivMore.setVisibility(View.VISIBLE);
                    ivArrow.setVisibility(View.VISIBLE);
                    rlName.setClickable(true);
                } else {
                    ivMore.setVisibility(View.GONE);
                    ivArrow.setVisibility(View.INVISIBLE);
                    rlName.setClickable(false);
                }
            } else if (response instanceof RemoveClusterRsp) {
                ((MainActivity) getActivity()).back();
            }
        } else {
            // A failed detail or remove reply shows the server's message as a toast.
            AppUtils.showToast(getActivity(), response.getMsg());
        }
    }

    @Override
    public void error(String errorMsg) {

    }
}
