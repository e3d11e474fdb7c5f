/*
 * Shows the locally stored messages in a swipeable list and lets the user open or delete each one.
 * Once the view exists, a background task loads the messages from the database, and the adapter is
 * built on the UI thread. Tapping a row opens a detail fragment chosen by the message's type,
 * passes the message under "msg", and marks it read both locally and on the server. Swiping a row
 * reveals a single delete action. Type 3 messages are first checked with the server, and all other
 * types are deleted at once. Row positions index both the adapter and mMsgList.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.adapter.MessageListAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.message.GetMsgStatusReq;
import com.solrinix.ec.bean.message.GetMsgStatusRsp;
import com.solrinix.ec.bean.message.Msg;
import com.solrinix.ec.bean.message.UpdateMsgReadReq;
import com.solrinix.ec.bean.message.UpdateMsgReadRsp;
import com.solrinix.ec.db.DBManager;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.ui.view.MessageItem;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.UIUtils;

import java.util.List;

public class MsgListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		IRequestListener<BaseRsp> {
	public static String TAG = "MsgListFragment";

	private MessageListAdapter mListAdapter;
	private SwipeMenuListView mListView;
	private List<Msg> mMsgList;
	/**
	 * Set only in supportBack. When set, the loading task skips installing the adapter on a
	 * fragment that is being left.
	 */
	boolean enterSupportBack;
	/**
	 * Assigned in onViewCreated, so the swipe and click handlers depend on that having run first.
	 */
	private DBManager mDbManager;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_msg_list, container, false);
		mListView = (SwipeMenuListView) rootView.findViewById(R.id.listView);

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
				deleteItem.setBackground(R.drawable.button_red_rect_color_bg);
				deleteItem.setTitle(UIUtils.getString(R.string.delete));
				deleteItem.setTitleColor(Color.WHITE);
				deleteItem.setTitleSize(16);
				// Converts 90 dp to pixels for the current screen density, for example 180 px at
				// density 2.0.
				deleteItem.setWidth(dp2px(90));
				menu.addMenuItem(deleteItem);
			}
		};

		// set creator
		mListView.setMenuCreator(creator);
		mListView.setOnItemClickListener(this);
		// step 2. listener item click event
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				switch (index) {
				// Index 0 is the only item the creator adds: the delete button.
				case 0:
					// delete
					final Msg msgItem = (Msg) mListAdapter.getItem(position);
					// permission messages need the apply status checked before deletion
					if (msgItem.getType() == 3) {
						checkApplyStatusAndDelete(msgItem, position);
					} else {
						// The row is removed from the database, then from mMsgList by position,
						// then the adapter is refreshed. The message id is still posted to the
						// read-update endpoint afterwards.
						mDbManager.deleteMessage(msgItem.getMsgId());
						mMsgList.remove(position);
						mListAdapter.notifyDataSetChanged();
						setMessagRead(msgItem.getMsgId());
					}
					break;
				}
			}
		});

		return rootView;
	}

	/**
	 * Asks the server for the apply status of msg. The position captured at swipe time is used for
	 * the removal. A result of 0 keeps the message and shows a reminder. Any other result deletes
	 * it the same way as other types. A failed response shows the server's message, and a network
	 * error is ignored.
	 */
	private void checkApplyStatusAndDelete(final Msg msg, final int position) {
		GetMsgStatusReq req = new GetMsgStatusReq();
		req.setMsgId(msg.getMsgId());
		ECVolley.request(1, "/getApplystatus.do", req, GetMsgStatusRsp.class,
				new IRequestListener<BaseRsp>() {

					@Override
					public void response(BaseRsp response) {
						// The reply can arrive after the fragment is detached, so returning here
						// avoids touching getActivity() or the list.
						if (!isAdded())
							return;
						if (response.isSuccess()) {
							GetMsgStatusRsp rsp = (GetMsgStatusRsp) response;
							if (rsp.getResult() == 0) {
								showReminderDialog();
							} else {
								mDbManager.deleteMessage(msg.getMsgId());
								mMsgList.remove(position);
								mListAdapter.notifyDataSetChanged();
								setMessagRead(msg.getMsgId());
							}
						} else {
							AppUtils.showToast(getActivity(), response.getMsg());
						}
					}

					@Override
					public void error(String errorMsg) {
					}
				}, getActivity(), UIUtils.getString(R.string.is_getting));
	}

	@SuppressWarnings("deprecation")
	private void showReminderDialog() {
		// One-button reminder dialog. The OK button, the back key or a tap outside closes it.
		final Dialog dialog = new Dialog(getActivity(), R.style.RoundRectDialog);
		dialog.setContentView(R.layout.dialog_one_button);

		android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_one_tv_ok:
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		};
		TextView tipsTextView = (TextView) dialog.findViewById(R.id.dailog_one_tv_tips);
		tipsTextView.setText(R.string.msg_tip);
		dialog.findViewById(R.id.dialog_one_tv_ok).setOnClickListener(clickListener);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
	}

	/**
	 * Posts msgId to the read-update endpoint. This fragment's response and error handlers are
	 * empty, so the outcome is ignored.
	 */
	private void setMessagRead(String msgId) {
		UpdateMsgReadReq req = new UpdateMsgReadReq();
		req.setMsgId(msgId);
		ECVolley.request(1, "/updateMsgUnread.do", req, UpdateMsgReadRsp.class, this,
				getActivity(), null);
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// The application context is used for the database. This must run before the load task and
		// before any click handler reads mDbManager.
		mDbManager = DBManager.getInstance(getActivity().getApplicationContext());
		// The task replaces mMsgList off the UI thread. If the result is null or empty, no adapter
		// is set and mListAdapter stays null.
		new LoadMsgFromDBTask().execute("");

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public boolean supportBack() {
		// Marks the exit before delegating, so a load that finishes later does not install an
		// adapter.
		enterSupportBack = true;
		return super.supportBack();
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity()).onFragmentShow(22);
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Types 0 to 3 each map to a detail fragment. Any other type opens nothing and is not
		// marked read.
		Msg msg = mMsgList.get(position);

		int type = msg.getType();
		BaseFragment fragment = null;
		switch (type) {
		case 0:
			fragment = new MsgBusinessFragment();
			break;
		case 1:
			fragment = new MsgSystemFragment();
			break;
		case 2:
			fragment = new MsgGoodNewsFragment();
			break;
		case 3:
			fragment = new MsgPermFragment();
			break;
		default:
			break;
		}

		if (fragment != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("msg", msg);
			fragment.setArguments(bundle);
			((IFragmentActivity) getActivity()).showFrag(fragment, true);
			// The read state 1 is set after the detail screen is shown, then sent to the server
			// and saved to the database.
			msg.setReadState(1);
			setMessagRead(msg.getMsgId());
			mDbManager.updateMessage(msg);
		}
	}

	/**
	 * Reads every stored message in the background. The UI is only touched in onPostExecute.
	 */
	private class LoadMsgFromDBTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(String... params) {
			mMsgList = mDbManager.getMessageItems();
			return 0;
		}

		@Override
		protected void onPostExecute(Integer state) {
			if (enterSupportBack) {
				return;
			}
			if (mMsgList != null && mMsgList.size() > 0) {
				if (!enterSupportBack) {
					mListAdapter = new MessageListAdapter(getActivity(), mMsgList);
					mListView.setAdapter(mListAdapter);
				}
			}
		}

	}

	/**
	 * Deletes the row whose position is stored as the clicked view's tag. It removes the database
	 * row, the adapter entry and the matching object from mMsgList.
	 */
	@Override
	public void onClick(View v) {

		final int position = (Integer) v.getTag();
		MessageItem msgItem = (MessageItem) mListAdapter.getItem(position);
		Msg msgEntity = msgItem.msgEntity;
		mDbManager.deleteMessage(msgEntity.getMsgId());
		mListAdapter.removeItem(position);
		mMsgList.remove(msgItem);
		mListAdapter.notifyDataSetChanged();
	}

	/**
	 * Replies to the read-update requests made with this listener; they are ignored.
	 */
	@Override
	public void response(BaseRsp response) {
	}

	@Override
	public void error(String errorMsg) {
		
	}
}
