/*
 * Shows a feedback chat backed by the Umeng feedback agent's default conversation, lets the user
 * send text replies, and keeps the list current by syncing. onCreateView sets up the agent,
 * attaches the user's phone number as contact info, and binds ReplyAdapter, which reads the
 * conversation's reply list on every call. Syncs start from the send button and from a five-second
 * timer started in onShow, both through sync. The listener refreshes the adapter when replies are
 * sent or received, and onDestroy stops the timer and closes the keyboard.
 */
package com.solrinix.ec.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.NetUtil;
import com.solrinix.ec.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class FeedbackFragment extends BaseFragment implements
		OnClickListener {

	public static String TAG = "FeedbackFragment";
	private Context mContext; 
	private FeedbackAgent mAgent;
	/**
	 * Default conversation from mAgent; the adapter and sync both read it, so it must be set in
	 * onCreateView before either runs.
	 */
	private Conversation mComversation;
	private ListView mListView;
	// 是否是用户发送反馈
	private boolean isUserSend = false;
	private Button sendBtn;
	private EditText inputEdit;
	private List<Reply> mReplyList;
	private ReplyAdapter adapter;
	private static final int MSG_UPDATE_LISTVIEW = 0;
	/**
	 * Created only while null in onShow and cancelled in onDestroy; it only posts messages to
	 * mHandler.
	 */
	private Timer mTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_custom, container,
				false);
		//设置键盘为覆盖整个窗口或伸缩布局
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		findViews(rootView);
		mContext = this.getActivity();

		mAgent = new FeedbackAgent(getActivity());
		setUserInfo();
		mComversation = mAgent.getDefaultConversation();

		// 列表始终滚动到底部
		mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		adapter = new ReplyAdapter();
		mListView.setAdapter(adapter);
		// After setAdapter the list count equals the reply count; when there are replies, the last
		// is selected so the newest is in view.
		if ((mListView.getCount()) != 0) {
			mListView.setSelection(adapter.getCount() - 1);
		}
		return rootView;
	}

	/**
	 * 设置用户信息
	 */
	private void setUserInfo() {
		UserInfo info = mAgent.getUserInfo();
		if (info == null) {
			info = new UserInfo();
		}
		Map<String, String> contact = info.getContact();
		if (contact == null) {
			contact = new HashMap<String, String>();
		}
		// Overwrites the "phone" entry with the current account's mobile and keeps any other
		// contact entries already stored.
		contact.put("phone", Common.ACCOUNT.getMobile());
		info.setContact(contact);
		mAgent.setUserInfo(info);
		// 更新
		new Thread(new Runnable() {
			public void run() {
				mAgent.updateUserInfo();
			}
		}).start();
	}
	
	private void findViews(View view) {
		
		mListView = (ListView) view.findViewById(R.id.fb_reply_list);
		sendBtn = (Button) view.findViewById(R.id.fb_send_btn);
		inputEdit = (EditText) view.findViewById(R.id.fb_send_content);
		sendBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "feedback_send");
				if (!NetUtil.isNetworkConnected(getActivity())) {
					AppUtils.showToast(getActivity(), UIUtils.getString(R.string.net_exception));
				} else {
					String content = inputEdit.getText().toString();
					// The field is cleared before the emptiness check, so blank input is wiped too
					// and only triggers the toast.
					inputEdit.getEditableText().clear();
					if (!TextUtils.isEmpty(content)) {
						mComversation.addUserReply(content);
						// Set before sync so onSendUserReply knows this round came from the
						// button.
						isUserSend = true;
						// 同步
						sync();
					} else {
						AppUtils.showToast(getActivity(), UIUtils.getString(R.string.sent_null));
					}
				}
			}
		});
	}
	
	@Override
	protected void onShow() {
		((IFragmentActivity)getActivity()).onFragmentShow(56);
		// The null check keeps repeated onShow calls from stacking timers; the first tick runs at
		// once, then one every 5000 ms.
		if(mTimer==null){
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The message moves the sync off the timer thread onto mHandler's thread.
					mHandler.sendEmptyMessage(MSG_UPDATE_LISTVIEW);
				}
			}, 0, 5000);
		}  
	}

	@Override
	public String tag() {
		return TAG;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_LISTVIEW:
				sync();
				break;
			}
		};
	};

	private void sync() {
		mComversation.sync(mSynListener);
	}
	
	private SyncListener mSynListener = new SyncListener() {
		@Override
		public void onSendUserReply(List<Reply> replyList) {
			// Only a send from the button refreshes here and clears the flag; timer-driven syncs
			// leave the list as is on this callback.
			if (isUserSend) {
				isUserSend = false;
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onReceiveDevReply(List<Reply> replyList) {
			// A null or empty list means nothing new arrived, so no redraw.
			if (replyList != null && replyList.size() >= 1) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * 返回时间
	 * @param s 时间戳(毫秒)
	 * @return 格式化后的时间
	 */
	public String getFormatData(long s) {
		Calendar clCurrent = Calendar.getInstance();
		SimpleDateFormat dfDifferentYear = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat dfSameYear = new SimpleDateFormat("MM-dd  HH:mm");
	    Calendar cl = Calendar.getInstance();  
	    cl.setTimeInMillis(s);
		// Same-year times give month, day and time, with two spaces before the hour; other years
		// give year, month and day without the time.
		if(clCurrent.get(Calendar.YEAR) == cl.get(Calendar.YEAR)){
			return dfSameYear.format(cl.getTime());
		} 
		return dfDifferentYear.format(cl.getTime());
	}
	
	class ReplyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The reply list is read anew on each call, so notifyDataSetChanged alone shows new
			// replies.
			return mComversation.getReplyList().size();
		}

		@Override
		public Object getItem(int position) {
			return mComversation.getReplyList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			Reply reply = mComversation.getReplyList().get(position);
			// Type "dev_reply", or any ending of it, gets the left bubble and every other type the
			// right; a new row is inflated each call and convertView is not reused.
			if("dev_reply".endsWith(reply.type)){
				view = LayoutInflater.from(mContext).inflate(R.layout.bubble_left_item, null);
			}else{
				view = LayoutInflater.from(mContext).inflate(R.layout.bubble_right_item, null);
			}
			TextView tv = (TextView) view.findViewById(R.id.tv_chatcontent);
			TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
			tv.setText(reply.content);
			tvTime.setText(getFormatData(reply.created_at));
			return view;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the timer lets a later onShow start a fresh one.
		if(mTimer!=null){
			mTimer.cancel();
			mTimer = null;
		}
		// 关闭键盘
		AppUtils.closeKeyboard(getActivity(), inputEdit);
	}

}
