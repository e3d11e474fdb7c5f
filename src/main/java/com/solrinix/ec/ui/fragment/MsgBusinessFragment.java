/*
 * Shows the text of one message passed in under the "msg" argument. onCreateView reads the
 * serialized Msg and puts its content into text_msg_content, and onShow reports the fixed value 24
 * to the host activity.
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
 * 消息——商务
 */
public class MsgBusinessFragment extends BaseFragment {

    public static String TAG = "MsgBusinessFragment";

    private TextView mTextContent;
    private Msg msg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_msg_business, container, false);

        mTextContent = (TextView) rootView.findViewById(R.id.text_msg_content);
        // The bundle must hold a Msg under "msg". Without it, msg is null and getContent throws
        // NullPointerException.
        msg = (Msg) getArguments().getSerializable("msg");
        mTextContent.setText(msg.getContent());

        return rootView;
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(24);
    }

    @Override
    public String tag() {
        return TAG;
    }
}
