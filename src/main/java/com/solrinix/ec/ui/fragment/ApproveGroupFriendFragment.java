/*
 * Shows one pending request to join a group and lets the user approve or refuse it. On first
 * creation it reads the "msg" and "applyId" arguments and requests the detail, and response fills
 * the labels when that reply arrives. Tapping the group row opens a multi-select group picker,
 * whose choice comes back through OnGroupSelected into mSelectTagIds. approve sends those ids as a
 * comma-separated list. After a successful approval the message is stored as handled in the local
 * database and the back stack returns to the message list.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.approve.ApplyGroupFriendDetail;
import com.solrinix.ec.bean.approve.ApplyGroupFriendDetailReq;
import com.solrinix.ec.bean.approve.ApplyGroupFriendDetailRsp;
import com.solrinix.ec.bean.approve.ApproveGroupFriendReq;
import com.solrinix.ec.bean.approve.ApproveGroupFriendRsp;
import com.solrinix.ec.bean.message.Msg;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.db.DBManager;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class ApproveGroupFriendFragment extends BaseFragment implements View.OnClickListener,IRequestListener<BaseRsp>{
    public static String TAG = "ApproveGroupFriendFragment";

    private TextView mTextName;
    private TextView mTextMobile;
    private TextView mTextShop;
    private TextView mTextGroup;
    private TextView mTextBeiZhu;

    private Button mBtnRefuse;
    private Button mBtnAgree;
    private Msg mPermMsg;
    private RadioGroup mRadioGroup;
    private TextView tvGroupName;
    /**
     * Holds the selected tag ids and is replaced whole by OnGroupSelected; it must be non-empty
     * before an approval can be sent.
     */
    private List<String> mSelectTagIds = new ArrayList<>();
    /**
     * Stays null until a successful detail reply arrives, so tapping the group row does nothing
     * before then.
     */
    private ApplyGroupFriendDetail detail;
    /**
     * The view is kept between view recreations so that the detail request runs only once and the
     * filled fields survive navigating back.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_approve_group_friend, container, false);
            findViews(rootView);
            mPermMsg = (Msg) getArguments().getSerializable("msg");
            getDetail();
        } else {
            // A view can have only one parent, and adding the reused view again while it is still
            // attached to the old container would throw an IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void findViews(View view) {
        view.findViewById(R.id.layout_group).setOnClickListener(this);
        mTextName = (TextView) view.findViewById(R.id.tv_apply_name);
        mTextMobile = (TextView) view.findViewById(R.id.tv_apply_mobile);
        mTextShop = (TextView) view.findViewById(R.id.tv_apply_shop);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        tvGroupName = (TextView) view.findViewById(R.id.tv_group_name);
        mTextGroup = (TextView) view.findViewById(R.id.tv_apply_group);
        mTextBeiZhu = (TextView) view.findViewById(R.id.tv_apply_msg);

        mBtnRefuse = (Button) view.findViewById(R.id.btn_refuse);
        mBtnAgree = (Button) view.findViewById(R.id.btn_agree);

        mBtnRefuse.setOnClickListener(this);
        mBtnAgree.setOnClickListener(this);
        view.findViewById(R.id.layout_group).setOnClickListener(this);
    }

    private void getDetail() {
        ApplyGroupFriendDetailReq req = new ApplyGroupFriendDetailReq();
        req.setApplyId(getArguments().getString("applyId"));
        RequestManager.getApplyGroupFriendDetail(req, this);
    }

    @Override
    public void response(BaseRsp response) {
        if (isAdded()) {
            // Both requests report to this same listener, so the reply class tells the detail
            // reply apart from the approval reply.
            if (response instanceof ApplyGroupFriendDetailRsp) {
                // A failed detail reply leaves the fields empty and detail null.
                if (response.isSuccess()) {
                    ApplyGroupFriendDetailRsp rsp = (ApplyGroupFriendDetailRsp) response;
                    detail = rsp.getResult();
                    mTextName.setText(detail.getFullname());
                    mTextMobile.setText(detail.getMobile());
                    mTextGroup.setText(detail.getName());
                    mTextBeiZhu.setText(detail.getMessage());
                }
            } else if (response instanceof ApproveGroupFriendRsp) {
                if (isAdded()) {
                    AppUtils.showToast(getActivity(), response.getMsg());
                }
                // After either an agree or a refuse succeeds, the message status is set to 1 and
                // saved.
                if (response.isSuccess()) {
                    mPermMsg.setApplyStatus(1);
                    MainActivity activity = ECApp.getInstance().getMainActivity();
                    if (activity != null) {
                        DBManager.getInstance(activity).updateMessage(mPermMsg);
                        // With flags 0, the back stack is popped down to the entry tagged
                        // MsgListFragment.TAG, which is left on top.
                        activity.getSupportFragmentManager().popBackStackImmediate(MsgListFragment.TAG, 0);
                    }
                }
            }
        } else {
            // Even when the fragment is detached, a successful approval is still recorded in the
            // database, but no toast or navigation happens.
            if (response instanceof ApproveGroupFriendRsp) {
                if (response.isSuccess()) {
                    mPermMsg.setApplyStatus(1);
                    MainActivity activity = ECApp.getInstance().getMainActivity();
                    if (activity != null) {
                        DBManager.getInstance(activity).updateMessage(mPermMsg);
                    }
                }
            }
        }
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(120);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void error(String errorMsg) {

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.layout_group:
                if (detail != null) {
                    // Passes the customer id and the come value to the picker, which reports its
                    // choice back through OnGroupSelected.
                    MutiSelectGroupFragment msgf = new MutiSelectGroupFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", detail.getCustomerId());
                    bundle.putInt("come", 20);
                    msgf.setArguments(bundle);
                    ((MainActivity) getActivity()).showFrag(msgf, true);
                }
                break;
            case R.id.btn_agree:
                approve(true);
                break;
            case R.id.btn_refuse:
                approve(false);
                break;
            default:
                break;
        }
    }

    private void approve(boolean isAgree) {
        if (Common.IS_DEMO) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
        } else {
            // Agreeing needs at least one selected group; refusing does not, and then sends an
            // empty tag string.
            if (isAgree && mSelectTagIds.isEmpty()) {
                AppUtils.showToast(getActivity(), R.string.cluster_friend_select_group);
            } else {
                ApproveGroupFriendReq req = new ApproveGroupFriendReq();
                req.setApplyId(getArguments().getString("applyId"));
                req.setOperator(Common.ACCOUNT.getAccountId());
                req.setTagId(getHttpTags());
                // The result is 1 for agree and 2 for refuse.
                req.setResult(isAgree ? 1 : 2);
                // The friend button gives "friends", and any other state gives "manager",
                // including when no button is checked.
                if (mRadioGroup.getCheckedRadioButtonId() == R.id.radio_friend) {
                    req.setRolename("friends");
                } else {
                    req.setRolename("manager");
                }
                RequestManager.approveGroupFriend(req, this);
            }
        }
    }

    /**
     * Joins the ids with commas: for example, ["a","b","c"] becomes "a,b,c" and an empty list
     * becomes "".
     */
    String getHttpTags() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mSelectTagIds.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(mSelectTagIds.get(i));
        }
        return sb.toString();
    }

    /**
     * 群回调
     *
     * @param nodes
     */
    public void OnGroupSelected(List<NewShopListNode> nodes) {
        // Replaces the earlier selection, so an empty choice clears it and hides the group label.
        mSelectTagIds = getSelectTags(nodes);
        if (mSelectTagIds.isEmpty()) {
            tvGroupName.setVisibility(View.GONE);
        } else {
            tvGroupName.setVisibility(View.VISIBLE);
            tvGroupName.setText(getSelectTagName(nodes));
        }
    }

    /**
     * Joins the tag names with commas in node order, the same order getSelectTags uses for the
     * ids.
     */
    String getSelectTagName(List<NewShopListNode> nodes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < nodes.size(); i++) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(nodes.get(i).getTagname());
        }
        return builder.toString();
    }

    /**
     * Gives one id per node in list order and keeps duplicates.
     */
    List<String> getSelectTags(List<NewShopListNode> nodes) {
        ArrayList<String> tags = new ArrayList<>();
        for (NewShopListNode node : nodes) {
            tags.add(node.getTagId());
        }
        return tags;
    }
}
