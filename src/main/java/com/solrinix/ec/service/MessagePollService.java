/*
 * Started service that polls the server for messages on a background thread for as long as the
 * process lives. Callers control it with an int in the CMD_KEY extra: start with a request entity,
 * stop, or query the last status. ReqThread calls RequestManager.queryMsg every
 * Common.MSG_QUERY_PERIOD, saves successful results through DBManager and passes status codes to
 * mHandler, which records them in mCurrentStatus and broadcasts them. The stop flag and mReqThread
 * are shared between the service thread and the polling thread, and the loop checks both before
 * each poll.
 */
package com.solrinix.ec.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.message.QueryMsgListReq;
import com.solrinix.ec.bean.message.QueryMsgListRsp;
import com.solrinix.ec.db.DBManager;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;

/**
 * 轮询消息队列，本服务与用户是否登陆无关，只要进程存在
 */
public class MessagePollService extends Service {

    private final String TAG = MessagePollService.class.getSimpleName();

    /**
     * Used as both Message.what values and broadcast status codes; MSG_INIT means no poll has
     * reported yet.
     */
    public static final int MSG_SUCCESS = 10000;
    public static final int MSG_ERROR = 10001;
    public static final int MSG_RETRY = 10002;
    public static final int MSG_STOP = 10003;

    /**
     * 广播中状态值的键
     */
    public static final String MSG_STATUS_KEY = "msg_status";

    public static final int MSG_INIT = -1;

    /**
     * Values for the CMD_KEY extra; any other value, or none, does nothing.
     */
    public static final int CMD_START = 30000;
    public static final int CMD_STOP = 30001;
    public static final int CMD_QUERY = 30002;
    public static final String CMD_KEY = "command";

    /**
     * 当前服务的状态
     */
    private int mCurrentStatus = MSG_INIT;
    // 请求实体
    private QueryMsgListReq mReqEntity;
    // 请求线程
    private volatile ReqThread mReqThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, so polling does not resume until a new
        // CMD_START arrives.
        if (intent != null) {
            int cmd = intent.getIntExtra(CMD_KEY, MSG_INIT);
            if (CMD_START == cmd) {
                // 获取请求消息实体
                mReqEntity = (QueryMsgListReq) intent.getSerializableExtra("msg_poll_req");
                // Setting stop and then clearing it right away still ends the old thread, because
                // its loop also requires mReqThread == this.
                if (mReqThread != null && mReqThread.isAlive()) {
                    stop = true;
                    mReqThread.interrupt();
                    mReqThread = null;
                }

                stop = false;
                mReqThread = new ReqThread();
                mReqThread.start();
            } else if (CMD_STOP == cmd) {

                // The interrupt only ends the thread's sleep early; the loop then exits on the
                // stop check.
                if (mReqThread != null && mReqThread.isAlive()) {
                    stop = true;
                    mReqThread.interrupt();
                }
                mReqThread = null;

                this.stopSelf();
            } else if (CMD_QUERY == cmd) {
                // Reports the last status recorded by mHandler, without a message list.
                sendBroadcast(mCurrentStatus);
            }
        }

        return START_STICKY;
    }

    /**
     * 是否要求停止请求？
     */
    private boolean stop = true;

    /**
     * Created on the thread that builds the service, so status changes and broadcasts happen there
     * and not on the polling thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 发送广播
            sendBroadcast(msg);

            // 修改当前消息状态
            mCurrentStatus = msg.what;

            // Recording the status comes before stopSelf, so a later CMD_QUERY still reports
            // MSG_ERROR.
            if (MSG_ERROR == msg.what) {
                // 停止服务
                MessagePollService.this.stopSelf();
            }
        }
    };

    /**
     * 发送广播，通知主页刷新
     */
    private void sendBroadcast(Message msg) {
        // Only successes are broadcast here; MSG_STOP and other codes only update mCurrentStatus.
        if (MSG_SUCCESS == msg.what) {

            Intent intent = new Intent("everycout.main.poll.msg");
            intent.putExtra("msg_poll_entity", (QueryMsgListRsp) msg.obj);
            intent.putExtra(MSG_STATUS_KEY, msg.what);

            sendBroadcast(intent);
        }
    }

    /**
     * 发送广播
     * 
     * @param status
     */
    private void sendBroadcast(int status) {
        Intent intent = new Intent("everycout.main.poll.msg");
        intent.putExtra(MSG_STATUS_KEY, status);

        sendBroadcast(intent);
    }

    /**
     * 数据请求
     */
    class ReqThread extends Thread implements IRequestListener<BaseRsp> {

        public ReqThread() {
        }

        @Override
        public void run() {
            // One poll per MSG_QUERY_PERIOD. An interrupt only ends the sleep early; the loop ends
            // when stop is true or this thread is no longer the current one at the next check.
            while (!stop && mReqThread == this) {
                RequestManager.queryMsg(mReqEntity, this);
                try {
                    sleep(Common.MSG_QUERY_PERIOD);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            ECLog.d(TAG, "request stoped!");

            // 发送消息，请求已经停止
            Message msg = mHandler.obtainMessage(MSG_STOP);
            // Sent after the loop ends, so mCurrentStatus becomes MSG_STOP even when a newer
            // thread is already polling.
            mHandler.sendMessage(msg);
        }

        @Override
        public void response(BaseRsp response) {
            // Responses that are not successful are ignored and leave the status unchanged.
            if (response.isSuccess()) {

                // The cast requires queryMsg to deliver a QueryMsgListRsp. Messages are saved
                // before the broadcast, so receivers can read them from the database.
                QueryMsgListRsp rsp = (QueryMsgListRsp) response;

                // 保存数据
                DBManager mgr = DBManager.getInstance(getApplicationContext());
                mgr.addMessages(rsp.getResult());

                Message msg = mHandler.obtainMessage(MSG_SUCCESS);
                msg.obj = (QueryMsgListRsp) response;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void error(String errorMsg) {

        }
    }

}
