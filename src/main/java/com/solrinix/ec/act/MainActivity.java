/*
 * Hosts MainFragment and, when an account is logged in, starts MessagePollService with a message
 * query for that account, then stops it in onDestroy. While alive it is registered with ECApp.
 * registerMsgReceiver registers one receiver for the poll-message and modify broadcasts, which
 * onDestroy unregisters.
 */
package com.solrinix.ec.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.ixvebex.R;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.message.QueryMsgListReq;
import com.solrinix.ec.service.MessagePollService;
import com.solrinix.ec.ui.fragment.MainFragment;
import com.solrinix.ec.utils.Common;

/**
 * 主界面宿主: 首页为 MainFragment(标签 "MainFragment"), 并启动消息轮询服务
 */
public class MainActivity extends BaseActivity implements IFragmentActivity {

	private MainFragment.MsgReceiver mMsgReceiver;
	private boolean mPolling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_host);
		ECApp.getInstance().setMainActivity(this);
		if (savedInstanceState == null) {
			showFrag(new MainFragment(), false);
		}
		// With no logged-in account no polling starts, and mPolling stays false so onDestroy sends
		// no stop command.
		if (Common.ACCOUNT != null) {
			QueryMsgListReq req = new QueryMsgListReq();
			req.setAccountId(Common.ACCOUNT.getAccountId());
			startService(pollIntent(MessagePollService.CMD_START).putExtra("msg_poll_req", req));
			mPolling = true;
		}
	}

	private Intent pollIntent(int cmd) {
		return new Intent(this, MessagePollService.class).putExtra(MessagePollService.CMD_KEY, cmd);
	}

	/** 注册未读消息广播的接收者 */
	public void registerMsgReceiver(MainFragment fragment) {
		// Only the first call registers; later calls keep the existing receiver, so it is never
		// registered twice.
		if (mMsgReceiver != null) {
			return;
		}
		// The receiver is an inner class of MainFragment, so it is created from that fragment
		// instance.
		mMsgReceiver = fragment.new MsgReceiver();
		IntentFilter filter = new IntentFilter("everycout.main.poll.msg");
		filter.addAction("ixvebex.action.modify");
		registerReceiver(mMsgReceiver, filter);
	}

	@Override
	public void onFragmentShow(int id) {
	}

	@Override
	protected void onDestroy() {
		if (mMsgReceiver != null) {
			unregisterReceiver(mMsgReceiver);
		}
		if (mPolling) {
			startService(pollIntent(MessagePollService.CMD_STOP));
		}
		// The reference is cleared only if it still points here, so a newer MainActivity
		// registered in the meantime is kept.
		if (ECApp.getInstance().getMainActivity() == this) {
			ECApp.getInstance().setMainActivity(null);
		}
		super.onDestroy();
	}
}
