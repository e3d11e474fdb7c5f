/*
 * Displays the content of a single Msg taken from the "msg" argument in text_msg_content. onShow
 * reports the fixed value 25 to the host, which must implement IFragmentActivity.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.bean.message.Msg;

/**
 * 消息——喜讯
 */
public class MsgGoodNewsFragment extends BaseFragment {

    public static String TAG = "MsgGoodNewsFragment";

    private TextView mTextContent;
    private Msg msg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_msg_good_news, container, false);

        mTextContent = (TextView) rootView.findViewById(R.id.text_msg_content);
        // The "msg" entry must be present and hold a Msg. Otherwise the cast or the getContent
        // call fails when the view is created.
        msg = (Msg) getArguments().getSerializable("msg");
        mTextContent.setText(msg.getContent());

        return rootView;
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(25);
    }

    @Override
    public String tag() {
        return TAG;
    }
}
