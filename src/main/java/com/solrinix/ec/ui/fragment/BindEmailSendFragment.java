/*
 * Shows a notice that a verification mail was sent to the address in the "email" argument, with
 * the address highlighted in colour, and titles the screen for binding or replacing an email.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.utils.UIUtils;

/**
 * 绑定邮箱 提示邮件已发送
 */
public class BindEmailSendFragment extends BaseFragment implements View.OnClickListener {
    public static String TAG = "BindEmailSendFragment";
    private TextView tvTips;
    private String email;
    private TextView tvTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_bind_email_send, container, false);
        // Must be non-null, because findViews concatenates it and uses its length for the span.
        email = getArguments().getString("email");
        findViews(rootView);
        return rootView;
    }

    private void findViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTips = (TextView) view.findViewById(R.id.tv_tips);
        SpannableString ss = new SpannableString(UIUtils.getString(R.string.sent_email) +
                email +
                UIUtils.getString(R.string.click_to_verify));
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cheng_se)),
                6, 6 + email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.setText(ss);
        // A missing "isbind" key reads as false, which selects the replace title.
        boolean isBind = getArguments().getBoolean("isbind");
        if (isBind) {
            tvTitle.setText(UIUtils.getString(R.string.bind_email_title));
        } else {
            tvTitle.setText(UIUtils.getString(R.string.bind_email_replace));
        }
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(158);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
    }
}
