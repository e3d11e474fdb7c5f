/*
 * Shows the signed-in account's security details (mobile, email, linked QQ and WeChat logins, real
 * name, nickname and gender) and routes taps to the fragments that edit them. Creating the view
 * binds the widgets and paints them from the shared Common.ACCOUNT. It then requests a fresh
 * account record, whose arrival replaces Common.ACCOUNT and repaints. Linking a third-party login
 * runs through login, getUserInfo and bindThird: platform authorization, then profile lookup, then
 * a server request, with bindOauth holding the pending link until response appends it to the
 * account. Every edit action is blocked with a toast while Common.IS_DEMO is set.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.login.BindOauthReq;
import com.solrinix.ec.bean.login.BindOauthRsp;
import com.solrinix.ec.bean.login.GetAccountInfoReq;
import com.solrinix.ec.bean.login.GetAccountInfoRsp;
import com.solrinix.ec.bean.login.Oauth;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.EmojiFilter;
import com.solrinix.ec.utils.UIUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 账户安全界面
 */
public class AccountInfoFragment extends BaseFragment implements
        OnClickListener, IRequestListener<BaseRsp> {

    /**
     * Returned by tag() and used as the log tag for the authorization callbacks.
     */
    public static final String TAG = "AccountInfoFragment";
    /**
     * 绑定手机号码
     */
    private TextView tvMobile;
    /**
     * 绑定邮箱
     */
    private TextView tvEmail;
    /**
     * 绑定QQ
     */
    private TextView tvQQ;
    /**
     * 绑定微信
     */
    private TextView tvWeixin;
    /**
     * 更改绑定手机
     */
    private TextView tvChMobile;
    /**
     * 更改绑定邮箱
     */
    private TextView tvChEmail;
    /**
     * 更改绑定QQ
     */
    private TextView tvChQQ;
    /**
     * 更改绑定微信
     */
    private TextView tvChWeixin;
    /**
     * 修改密码
     */
    private RelativeLayout rlChPass;
    /**
     * 是否能够修改密码标记
     */
    private boolean isPassEmpty;
    /**
     * 用户名
     */
    private TextView tvName;
    /**
     * 用户昵称
     */
    private TextView tvNickName;
    /**
     * 用户性别
     */
    private TextView tvGender;
    /**
     * Waiting dialog built on the first call of showGotoWeixinDialog and reused on later calls.
     */
    private Dialog gotoDialog;

    /**
     * Umeng social service used for both platform authorization and the profile lookup that
     * follows it.
     */
    private UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.login");
    /**
     * Latest bind request, kept so that a newer bind can cancel one still in flight.
     */
    BindOauthReq req = null;
    /**
     * Link being bound. bindThird fills it, and response appends it to the account's oauth list on
     * a successful reply. refreshView replaces it with an empty object each time it runs.
     */
    private Oauth bindOauth;

    /**
     * The widgets are bound and painted from the cached account before the network fetch starts,
     * so the screen shows the cached values until the reply arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_account_info, container,
                false);
        findViews(rootView);
        getAccountInfo();
        return rootView;
    }

    /**
     * Asks the server for the current account. The reply comes back to response as a
     * GetAccountInfoRsp, and the request helper is given a "finding" progress text.
     */
    public void getAccountInfo() {
        GetAccountInfoReq req = new GetAccountInfoReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        ECVolley.request(1, "/viewAccount.do", req,
                GetAccountInfoRsp.class, this, getActivity(),
                UIUtils.getString(R.string.finding));
    }

    /**
     * Binds every field and registers this fragment as the click listener. It must run before
     * refreshView, which it calls last, because refreshView writes to these fields.
     */
    private void findViews(View view) {
        tvMobile = (TextView) view.findViewById(R.id.frag_account_info_tv_mobile);
        tvEmail = (TextView) view.findViewById(R.id.frag_account_info_tv_email);
        tvQQ = (TextView) view.findViewById(R.id.frag_account_info_tv_qq);
        tvWeixin = (TextView) view.findViewById(R.id.frag_account_info_tv_weixin);

        tvChMobile = (TextView) view.findViewById(R.id.frag_account_info_tv_ch_mobile);
        tvChEmail = (TextView) view.findViewById(R.id.frag_account_info_tv_ch_email);
        tvChQQ = (TextView) view.findViewById(R.id.frag_account_info_tv_ch_qq);
        tvChWeixin = (TextView) view.findViewById(R.id.frag_account_info_tv_ch_weixin);
        tvName = (TextView) view.findViewById(R.id.frag_account_info_tv_name);
        tvNickName = (TextView) view.findViewById(R.id.frag_account_info_tv_nick_name);
        tvGender = (TextView) view.findViewById(R.id.frag_account_info_tv_gender);

        rlChPass = (RelativeLayout) view.findViewById(R.id.frag_account_info_rl_ch_pass);
        rlChPass.setOnClickListener(this);

        // The name, gender and nickname rows are clickable only as whole rows, so onClick matches
        // their row ids, not the ids of their text views.
        view.findViewById(R.id.frag_account_info_rl_name).setOnClickListener(this);
        view.findViewById(R.id.frag_account_info_rl_gender).setOnClickListener(this);
        view.findViewById(R.id.frag_account_info_rl_nick_name).setOnClickListener(this);
        tvChEmail.setOnClickListener(this);
        tvChMobile.setOnClickListener(this);
        tvChQQ.setOnClickListener(this);
        tvChWeixin.setOnClickListener(this);
        refreshView();
    }

    /**
     * Paints all fields from Common.ACCOUNT. It runs at view creation and again after each account
     * fetch.
     */
    void refreshView() {
        // isPassEmpty is true for a null or empty password. Later it decides which email screen
        // opens, and it is passed to the bind screens as "needsetpass".
        String pass = Common.ACCOUNT.getPassword();
        if (pass != null && !pass.equals("")) {
            isPassEmpty = false;
        } else {
            isPassEmpty = true;
        }
        String mobile = Common.ACCOUNT.getMobile();
        String email = Common.ACCOUNT.getEmail();
        // The change-password row is hidden when there is no password and shown when there is
        // one.
        if (Common.ACCOUNT.getPassword() == null
                || Common.ACCOUNT.getPassword().equals("")) {
            rlChPass.setVisibility(View.GONE);
        } else {
            rlChPass.setVisibility(View.VISIBLE);
        }
        // Resets the pending link so that a later bind starts from an empty Oauth.
        bindOauth = new Oauth();
        // The literal text "null" counts as no number, as do null and empty. An unbound mobile
        // shows an empty value and the go-bind label; a bound one shows the number and the change
        // label, which onClick later reads back to choose the mode.
        if (mobile != null && !mobile.equals("") && !mobile.equals("null")) {
            tvMobile.setText(mobile);
            tvChMobile.setText(UIUtils.getString(R.string.change));
        } else {
            tvMobile.setText("");
            tvChMobile.setText(UIUtils.getString(R.string.gotobond));
        }
        if (email != null && !email.equals("") && !email.equals("null")) {
            tvEmail.setText(email);
            tvChEmail.setText(UIUtils.getString(R.string.change));
        } else {
            tvEmail.setText("");
            tvChEmail.setText(UIUtils.getString(R.string.gotobond));
        }
        List<Oauth> oauths = Common.ACCOUNT.getOauths();
        if (oauths != null) {
            // For each linked login whose platform is "qq" or "weixin", shows its nickname and
            // hides that platform's bind button. Other platforms are ignored, and a platform with
            // no entry keeps its row as it was.
            for (Oauth o : oauths) {
                if (o.getPlatform().equals("qq")) {
                    tvQQ.setText(o.getNickname());
                    tvChQQ.setVisibility(View.GONE);
                } else if (o.getPlatform().equals("weixin")) {
                    tvWeixin.setText(o.getNickname());
                    tvChWeixin.setVisibility(View.GONE);
                }
            }
        }
        tvChEmail.setOnClickListener(this);
        tvChMobile.setOnClickListener(this);
        tvChQQ.setOnClickListener(this);
        tvChWeixin.setOnClickListener(this);
        tvName.setText(Common.ACCOUNT.getFullname());
        tvNickName.setText(Common.ACCOUNT.getNickname());
        // Gender 0 clears the text, and 1 and 2 show male and female. Any other value leaves the
        // previous text in place.
        switch (Common.ACCOUNT.getGender()) {
            case 0:
                tvGender.setText("");
                break;
            case 1:
                tvGender.setText(UIUtils.getString(R.string.modify_gender_male));
                break;
            case 2:
                tvGender.setText(UIUtils.getString(R.string.modify_gender_female));
                break;
        }
    }

    /**
     * Starts platform authorization. On completion with a non-empty uid, it hands the openid and
     * access token from the result bundle to getUserInfo. Errors and cancellation are only logged,
     * so the user sees nothing.
     */
    private void login(final SHARE_MEDIA platform) {
        mController.doOauthVerify(getActivity(), platform,
                new SocializeListeners.UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        ECLog.v(TAG, "授权开始");
                    }

                    @Override
                    public void onError(SocializeException e,
                                        SHARE_MEDIA platform) {
                        ECLog.v(TAG, "授权错误");
                    }

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                        ECLog.v(TAG, "授权成功");
                        String uid = value.getString("uid");
                        if (!TextUtils.isEmpty(uid)) {
                            getUserInfo(platform,
                                    value.getString("openid"),
                                    value.getString("access_token"));
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ECLog.v(TAG, "授权取消");
                    }
                });
    }

    /**
     * Fetches the platform profile and adds the earlier openid and access token to that map before
     * passing it to bindThird. A null map ends the chain without any message.
     */
    private void getUserInfo(final SHARE_MEDIA pf, final String openid,
                             final String accessToken) {
        mController.getPlatformInfo(getActivity(), pf,
                new SocializeListeners.UMDataListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(int status,
                                           Map<String, Object> info) {
                        if (info != null) {
                            info.put("access_token", accessToken);
                            info.put("openid", openid);
                            bindThird(info, pf);
                        }
                    }
                });
    }

    /**
     * Builds the bind request from the profile map and copies its fields into bindOauth, so that
     * response can update the account without reading them back from the reply.
     */
    public void bindThird(Map<String, Object> info, SHARE_MEDIA platform) {
        // Cancels a previous bind request that is still queued, so only the newest reply is
        // expected.
        if (req != null) {
            ECVolley.cancelAll(req);
        }
        req = new BindOauthReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        // For QQ, the id comes from the "openid" key added by getUserInfo and the nickname from
        // screen_name. For WeChat, the id comes from unionid and the nickname from nickname. Both
        // nicknames pass through EmojiFilter before sending. For any other platform only the
        // account id is set.
        if (platform == SHARE_MEDIA.QQ) {
            req.setAccesstoken((String) info.get("access_token"));
            req.setOpenId((String) info.get("openid"));
            req.setPlatform("qq");
            req.setNickname(EmojiFilter.filterEmoji((String) info
                    .get("screen_name")));
            req.setPhoto((String) info.get("profile_image_url"));
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            req.setNickname(EmojiFilter.filterEmoji((String) info
                    .get("nickname")));
            req.setOpenId((String) info.get("unionid"));
            req.setPlatform("weixin");
            req.setAccesstoken((String) info.get("access_token"));
            req.setPhoto((String) info.get("headimgurl"));
        }
        bindOauth.setAccesstoken(req.getAccesstoken());
        bindOauth.setNickname(req.getNickname());
        bindOauth.setOpenId(req.getOpenId());
        bindOauth.setPlatform(req.getPlatform());
        // The reply arrives in response as a BindOauthRsp.
        ECVolley.request(1, "/bindingOauth.do", req,
                BindOauthRsp.class, this, getActivity(),
                UIUtils.getString(R.string.Binding));
    }

    /**
     * Each action first checks Common.IS_DEMO and shows a tip instead of navigating.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frag_account_info_rl_name:
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                } else {
                    ModifyBaseInfoFragment mf = new ModifyBaseInfoFragment();
                    Bundle data = new Bundle();
                    // Value 1 opens the real-name edit; the nickname row passes
                    // ModifyBaseInfoFragment.NICK_NAME instead.
                    data.putInt("come", 1);
                    mf.setArguments(data);
                    ((IFragmentActivity) getActivity()).showFrag(mf, true);
                }
                break;

            case R.id.frag_account_info_rl_nick_name:
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));

                } else {
                    ModifyBaseInfoFragment mf = new ModifyBaseInfoFragment();
                    Bundle data = new Bundle();
                    data.putInt("come", ModifyBaseInfoFragment.NICK_NAME);
                    mf.setArguments(data);
                    ((IFragmentActivity) getActivity()).showFrag(mf, true);
                }
                break;
            case R.id.frag_account_info_rl_gender:
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                } else {
                    ModifyGenderFragment mgf = new ModifyGenderFragment();
                    ((IFragmentActivity) getActivity()).showFrag(mgf, true);
                }

                break;
            case R.id.frag_account_info_rl_ch_pass:
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                } else {
                    ModifyPassFragment mpf = new ModifyPassFragment();
                    ((IFragmentActivity) getActivity()).showFrag(mpf, true);
                }

                break;
            case R.id.frag_account_info_tv_ch_mobile:
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                } else {
                    // The button's label decides the mode: the change label sends bind=false and
                    // the go-bind label sends bind=true. Any other label leaves "bind" unset.
                    String mobileText = tvChMobile.getText().toString();
                    BindMobileFragment bmf = new BindMobileFragment();
                    Bundle data = new Bundle();
                    if (mobileText.equals(UIUtils.getString(R.string.change))) {
                        data.putBoolean("bind", false);
                    } else if (mobileText.equals(UIUtils.getString(R.string.gotobond))) {
                        data.putBoolean("bind", true);
                    }
                    data.putBoolean("needsetpass", isPassEmpty);
                    bmf.setArguments(data);
                    ((IFragmentActivity) getActivity()).showFrag(bmf, true);
                }

                break;
            case R.id.frag_account_info_tv_ch_email:
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                } else {
                    String email = tvChEmail.getText().toString();
                    // With no password, email always opens the screen that also sets a password,
                    // with bind=true whatever the label. It then returns before the regular email
                    // screen is built.
                    if (isPassEmpty) {
                        BindEmailNeedPassFragment bf = new BindEmailNeedPassFragment();
                        Bundle datas = new Bundle();
                        datas.putBoolean("bind", true);
                        datas.putBoolean("needsetpass", isPassEmpty);
                        bf.setArguments(datas);
                        ((IFragmentActivity) getActivity()).showFrag(bf, true);
                        return;
                    }
                    BindEmailFragment bf = new BindEmailFragment();
                    Bundle datas = new Bundle();
                    if (email.equals(UIUtils.getString(R.string.gotobond))) {
                        datas.putBoolean("bind", true);
                    } else if (email.equals(UIUtils.getString(R.string.change))) {
                        datas.putBoolean("bind", false);
                    }
                    datas.putBoolean("needsetpass", isPassEmpty);
                    bf.setArguments(datas);
                    ((IFragmentActivity) getActivity()).showFrag(bf, true);
                }

                break;
            case R.id.frag_account_info_tv_ch_qq:
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                } else {
                    String qq = tvChQQ.getText().toString();
                    // Authorization starts only when the label reads the go-bind string. Once
                    // bound, the button is hidden by refreshView or response.
                    if (qq.equals(UIUtils.getString(R.string.gotobond))) {
                        login(SHARE_MEDIA.QQ);
                    }
                }

                break;
            case R.id.frag_account_info_tv_ch_weixin:
                if (Common.IS_DEMO) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                } else {
                    String weixin = tvChWeixin.getText().toString();
                    if (weixin.equals(UIUtils.getString(R.string.gotobond))) {
                        login(SHARE_MEDIA.WEIXIN);
                    }
                }

                break;

            default:
                break;
        }

    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(52);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void response(BaseRsp response) {
        // Replies can arrive after the fragment is detached. Without this check, getResources and
        // the getActivity-based toasts would fail.
        if (isAdded()) {
            if (response.isSuccess()) {
                if (response instanceof BindOauthRsp) {
                    BindOauthRsp rsp = (BindOauthRsp) response;
                    if (rsp.isResult()) {
                        AppUtils.showToast(getActivity(), getResources().getString(R.string.band_success));
                        if (bindOauth != null) {
                            // A missing list is created so the first link can be stored. The new
                            // link is appended, and its row is updated in place without another
                            // fetch.
                            List<Oauth> oauths = Common.ACCOUNT.getOauths();
                            if (oauths == null) {
                                oauths = new ArrayList<>();
                            }
                            oauths.add(bindOauth);
                            Common.ACCOUNT.setOauths(oauths);
                            if (bindOauth.getPlatform().equals("qq")) {
                                tvQQ.setText(bindOauth.getNickname());
                                tvChQQ.setVisibility(View.GONE);
                            } else if (bindOauth.getPlatform().equals("weixin")) {
                                tvWeixin.setText(bindOauth.getNickname());
                                tvChWeixin.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        AppUtils.showToast(getActivity(), UIUtils.getString(R.string.band_error));
                    }
                } else if (response instanceof GetAccountInfoRsp) {
                    // Replaces the whole shared account with the server copy and then repaints,
                    // which also resets bindOauth.
                    GetAccountInfoRsp rsp = (GetAccountInfoRsp) response;
                    Common.ACCOUNT = rsp.getAccount();
                    refreshView();
                }
            } else {
                // A failed reply of either kind shows the server's message.
                AppUtils.showToast(getActivity(), response.getMsg());
            }
        }

    }

    @Override
    public void error(String errorMsg) {

    }

    /**
     * Shows a non-cancelable waiting dialog with a spinning loader and a tip text.
     */
    private void showGotoWeixinDialog() {
        // The dialog, its cancel settings and its tip text are set up only once. Later calls only
        // restart the animation and show the dialog.
        if (gotoDialog == null) {
            gotoDialog = new Dialog(getActivity(),
                    R.style.DeviceSettingDialog);
            gotoDialog.setContentView(R.layout.dialog_one_button_with_waiting);
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.dialog_one_button_with_waiting_tv_ok:
                            gotoDialog.dismiss();
                            break;
                    }
                }
            };
            gotoDialog.setCancelable(false);
            gotoDialog.setCanceledOnTouchOutside(false);
            TextView textView = (TextView) gotoDialog
                    .findViewById(R.id.dialog_one_button_with_waiting_tv_tips);
            textView.setText(R.string.getting_pic);
        }

        // The loading animation is restarted with a linear interpolator on every call, so the spin
        // keeps a constant speed.
        ImageView imageView = (ImageView) gotoDialog
                .findViewById(R.id.dialog_one_button_with_waiting_iv_load);
        Animation anim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.loading_anim);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        imageView.startAnimation(anim);
        // Skips show() when the dialog is already visible.
        if (!gotoDialog.isShowing()) {
            gotoDialog.show();
        }
    }

}
