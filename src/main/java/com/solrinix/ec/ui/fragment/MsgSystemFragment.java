/*
 * Displays the content text of the Msg passed in its arguments and reports id 23 to the host
 * activity when shown.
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

public class MsgSystemFragment extends BaseFragment {
	public static String TAG = "MsgSystemFragment";

	private TextView mTextContent;

	private Msg msg;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_msg_system, container, false);
		mTextContent = (TextView) rootView.findViewById(R.id.text_msg_content);

		// A Msg under "msg" is required; MsgListFragment.onItemClick supplies it for type 1
		// messages.
		msg = (Msg) getArguments().getSerializable("msg");

		mTextContent.setText(msg.getContent());
		return rootView;
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(23);
	}

	@Override
	public String tag() {
		return TAG;
	}

}
