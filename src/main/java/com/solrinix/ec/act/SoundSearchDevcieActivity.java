/*
 * Runs a sound-based device search screen: it plays and listens for acoustic signals through an
 * AcousticDiscoverProcess and shows either the found device's details or a not-found panel.
 * onCreate reads the device's imei, name and ids from the Intent, raises the music stream to
 * maximum and builds the voice encoder and decoder on one shared frequency table. The search
 * button toggles scanning, and results come back as messages to mHandler, which swaps the panels
 * and resets the button. Choosing the found device forwards the same data plus the saved volume to
 * SoundDevNetworkAct. Otherwise onDestroy stops the scan and restores the volume. The activity
 * also carries a progress dialog and timer for an update flow, and it saves and restores the
 * Common globals across instance state.
 */
package com.solrinix.ec.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.RoleEntity;
import com.solrinix.ec.bean.login.AccountEntity;
import com.solrinix.ec.bean.setting.device.ReportUpdateReq;
import com.solrinix.ec.business.UpdateProcessor;
import com.solrinix.ec.business.sound.AcousticDiscoverProcess;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.ui.view.WaveView;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.FileUtils;
import com.solrinix.ec.wifi.IWifiListener;
import com.solrinix.ec.wifi.WifiController;

import java.util.List;
import java.util.Timer;

import voice.decoder.VoiceRecognizer;
import voice.encoder.VoicePlayer;

/**
 * Also implements IRequestListener, whose response and error callbacks are left empty here.
 */
public class SoundSearchDevcieActivity extends BaseActivity implements IRequestListener<BaseRsp>
{
    /**
     * Message codes that mHandler compares against msg.what; each branch in handleMessage matches
     * one of these values.
     */
    public static int WHAT_NOT_FOUND_DEVICE = 1;
    public static int WHAT_AFTER_REQUEST_NAME = 2;
    public static int WHAT_FRESH_PROGRESSBAR = 3;
    public static int SEARCH_DEVICE_TITME_OUT = 8;
    public static int WHAT_FOUND_DEVICE = 4;

    private LinearLayout llFound;
    private RelativeLayout rlFind;
    private TextView tvSearch;
    private TextView tvName;
    private TextView tvSn;
    private TextView tvNotFoundSn;
    private TextView tvWirelessMac;
    private Button btnNext;
    private WaveView wv;
    /**
     * True while a search is running; the search button, mHandler and the wifi scan listener all
     * read or reset it.
     */
    private boolean isScan = false;
    private LinearLayout llNotFound;

    private String imei;
    private String wifiMac;
    private String ssid;
    private String deviceName;
    private String deviceId;
    private String modeName;
    private VoicePlayer player;
    private VoiceRecognizer recognizer;
    private AcousticDiscoverProcess discoverProcess;
    /**
     * Music-stream volume from before this screen raised it, kept so it can be restored or handed
     * to the next screen.
     */
    private int mCurrentVolume;
    private UpdateProcessor mUpdateProcessor;
    private Dialog mUpdateDialog;
    private Dialog mProgressBarDialog;
    private ProgressBar mProgressBar;
    private TextView tvProgress;
    Timer updateTimer;
    private String mUpgradeId;

    /**
     * Loads the native voiceRecog library when the class is first initialized, so it is in place
     * before onCreate builds the player and recognizer.
     */
    static
    {
        System.loadLibrary("voiceRecog");
    }

    /**
     * Cleared when the user moves on to SoundDevNetworkAct, so onDestroy leaves the volume alone
     * and the next screen gets the original level through the volume extra instead.
     */
    private boolean needAdjust = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sound_search_device);
        // Runs before anything else reads mCurrentVolume, so both Intents built below carry the
        // pre-search volume.
        setAndSaveVolume();

        // imei must not be null and must have at least 6 characters, because the substring call
        // that builds discoverProcess below throws otherwise.
        imei = getIntent().getStringExtra("imei");
        wifiMac = getIntent().getStringExtra("wifimac");
        deviceName = getIntent().getStringExtra("name");
        deviceId = getIntent().getStringExtra("deviceid");
        modeName = getIntent().getStringExtra("modename");

        wv = (WaveView) findViewById(R.id.layout_search_device_wave_view);
        llNotFound = (LinearLayout) findViewById(R.id.layout_search_device_ll_not_find);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // Forwards the identifiers read in onCreate together with the derived ssid and the
                // saved volume.
                Intent i = new Intent(SoundSearchDevcieActivity.this, SoundDevNetworkAct.class);
                i.putExtra("ssid", ssid);
                i.putExtra("name", deviceName);
                i.putExtra("imei", imei);
                i.putExtra("deviceid", deviceId);
                i.putExtra("volume", mCurrentVolume);
                i.putExtra("modename", modeName);
                startActivity(i);
                // Set before finish so the onDestroy that follows skips resetvolume.
                needAdjust = false;
                finish();

            }

        });

        int sampleRate = 44100;
        // Player and recognizer must share this table to understand each other: 19 tones spaced
        // 200 Hz apart from 4000 Hz, so 4000, 4200 and so on up to 4000 + 18 * 200 = 7600 Hz.
        int[] freqs = new int[19];
        int baseFreq = 4000;

        for (int i = 0; i < freqs.length; i++)
        {
            freqs[i] = i * 200 + baseFreq;
        }

        player = new VoicePlayer(sampleRate);
        player.setFreqs(freqs);

        recognizer = new VoiceRecognizer(sampleRate);
        recognizer.setFreqs(freqs);
        // The recognizer starts listening at once, while the search button only controls
        // discoverProcess.
        recognizer.start();
        // Passes the last six characters of imei as the code to exchange, plus mHandler for
        // results; mHandler is a field initializer, so it already exists when onCreate runs.
        discoverProcess = new AcousticDiscoverProcess(player, imei.substring(imei.length() - 6, imei.length()), recognizer, mHandler);
        // ssid is set only for a 13-character imei; otherwise it stays null and the wifi scan
        // match can never succeed. Example: imei "ABCDEFG123456" gives substring(7, 13) =
        // "123456", the same six characters passed to discoverProcess, and ssid becomes the prefix
        // plus "123456".
        if (imei.length() == 13)
        {
            ssid = "meirenji" + imei.substring(7, 13);

            ECLog.d(ssid);
        }
        tvSn = (TextView) findViewById(R.id.layout_search_device_tv_sn);
        tvNotFoundSn = (TextView) findViewById(R.id.layout_search_device_tv_sn_not_found);
        tvWirelessMac = (TextView) findViewById(R.id.layout_search_device_tv_wireless_mac);
        tvName = (TextView) findViewById(R.id.layout_search_device_tv_name);
        tvSearch = (TextView) findViewById(R.id.layout_search_device_tv_search);
        llFound = (LinearLayout) findViewById(R.id.layout_search_device_ll_detail);
        rlFind = (RelativeLayout) findViewById(R.id.layout_search_device_rl_find);
        tvName.setText(deviceName);
        tvWirelessMac.setText(wifiMac);
        tvSn.setText(imei);
        tvNotFoundSn.setText(imei);

        findViewById(R.id.image_back).setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                finish();

            }

        });
        tvSearch.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The same view both starts and cancels a search; the idle-state styling set here
                // is repeated in mHandler when a search ends.
                if (isScan)
                {
                    isScan = false;
                    stopScanDevices();
                    tvSearch.setText(getResources().getString(R.string.search_device_discover));
                    tvSearch.setBackgroundResource(R.drawable.scan_normal);
                    tvSearch.setTextColor(getResources().getColor(R.color.title_color));
                    wv.stopWave();
                }
                else
                {
                    isScan = true;
                    tvSearch.setText(getResources().getString(R.string.search_device_cancel));
                    llNotFound.setVisibility(View.GONE);
                    wv.startWave();
                    tvSearch.setBackgroundResource(R.drawable.scan_on);
                    tvSearch.setTextColor(getResources().getColor(R.color.edit_blue));
                    // Called after the UI is switched, so the wave and label already show a
                    // running search.
                    startScanDevices();
                }
            }
        });

        llFound.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                Intent i = new Intent(SoundSearchDevcieActivity.this, SoundDevNetworkAct.class);
                i.putExtra("ssid", ssid);
                i.putExtra("name", deviceName);
                i.putExtra("imei", imei);
                i.putExtra("deviceid", deviceId);
                i.putExtra("volume", mCurrentVolume);
                i.putExtra("modename", modeName);
                startActivity(i);
                needAdjust = false;
                finish();

            }

        });
    }

    /**
     * Raises the music stream to its maximum with flags 0, so no volume UI is shown, after first
     * recording the current level for later restore.
     */
    private void setAndSaveVolume()
    {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // 设备音量调整到最大值，以消除其他音量设定对于扬声器输出的影响，不显示UI界面。
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
    }

    /**
     * Puts the music stream back to the level saved by setAndSaveVolume.
     */
    void resetvolume()
    {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // 检测要升级
        ECApp.getInstance().checkAndReport();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        
    }

    /**
     * Posts the start to mHandler so discoverProcess.start runs on the main looper after the click
     * handler returns, not inside it.
     */
    private void startScanDevices()
    {

        mHandler.post(new Runnable()
        {

            @Override
            public void run()
            {
                discoverProcess.start();

            }

        });

    }

    private void stopScanDevices()
    {
        discoverProcess.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back key closes the screen directly and returns false instead of passing the event to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        AppUtils.dimissLoadingDialog();
        // Stops the discovery whether or not a search is running, so no discovery continues after
        // the screen is gone.
        stopScanDevices();
        // True unless the user went on to SoundDevNetworkAct, in which case the raised volume is
        // left in place.
        if (needAdjust)
        {
            resetvolume();
        }

    }

    /*
     * 升级结束
     */

    void setProgressBarDefaultAndDismiss()
    {
        if (mProgressBar != null)
        {
            mProgressBarDialog.dismiss();
            mProgressBar.setProgress(0);
            tvProgress.setText("0%");
            if (updateTimer != null)
            {
                updateTimer.cancel();
                updateTimer = null;
            }
        }
    }

    /**
     * Writes a success report carrying mUpgradeId to the app file "update.req" through FileUtils.
     */
    void saveReqOrUpdateReq()
    {
        ReportUpdateReq req = new ReportUpdateReq();
        req.setUpgradeId(mUpgradeId);
        req.setState(ReportUpdateReq.STATE_SUCCESS);
        FileUtils.serializableObjectOnAppPath(req, getApplicationContext(), "update.req");
    }


    /**
     * Every code handled below first resets the progress dialog and then stops mUpdateProcessor.
     * Codes 56 and 57 also save the success report, and any other code is ignored.
     */
    private UpdateProcessor.UpdateProcessListener listener = new UpdateProcessor.UpdateProcessListener()
    {

        @Override
        public void onProcesssChanged(int msg)
        {
            switch (msg)
            {

                case 50:
                    setProgressBarDefaultAndDismiss();
                    mUpdateProcessor.stop();
                    break;

                case 56:
                    setProgressBarDefaultAndDismiss();
                    saveReqOrUpdateReq();
                    mUpdateProcessor.stop();
                    break;
                case 57:
                    setProgressBarDefaultAndDismiss();
                    saveReqOrUpdateReq();
                    mUpdateProcessor.stop();
                    break;
                case 59:
                    setProgressBarDefaultAndDismiss();
                    // Only the default branch exists, so every status of mUpdateProcessor ends in
                    // stop.
                    switch (mUpdateProcessor.status)
                    {

                        default:
                            mUpdateProcessor.stop();
                            break;
                    }
                    break;

            }

        }

    };

    @Override
    public void response(BaseRsp response)
    {

    }

    @Override
    public void error(String errorMsg)
    {

    }

    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {

            // Ends a failed search: hides the found details, shows the search area with the
            // not-found panel and puts the button back to its idle look.
            if (msg.what == WHAT_NOT_FOUND_DEVICE)
            {// 未搜到设备
                stopScanDevices();
                llFound.setVisibility(View.GONE);
                rlFind.setVisibility(View.VISIBLE);
                llNotFound.setVisibility(View.VISIBLE);
                stopScanDevices();
                isScan = false;
                tvSearch.setText(getResources().getString(R.string.search_device_discover));
                tvSearch.setBackgroundResource(R.drawable.scan_normal);
                tvSearch.setTextColor(getResources().getColor(R.color.title_color));
                wv.stopWave();
            }
            else if (msg.what == WHAT_AFTER_REQUEST_NAME)
            {
            }
            else if (msg.what == WHAT_FRESH_PROGRESSBAR)
            {
                // Each message advances the bar by one percent until it reaches 92. Then the timer
                // is cancelled and code 59 is sent to listener, which dismisses the dialog and
                // stops the processor. Example: at 91 one more message sets 92, and the next
                // message ends the update.
                if (mProgressBar != null)
                {
                    if (mProgressBar.getProgress() == 92)
                    {

                        if (updateTimer != null)
                        {
                            updateTimer.cancel();
                            updateTimer = null;
                        }
                        listener.onProcesssChanged(59);
                    }
                    else
                    {
                        mProgressBar.setProgress(mProgressBar.getProgress() + 1);
                        tvProgress.setText(mProgressBar.getProgress() + "%");
                    }
                }
            }
            else if (msg.what == WHAT_FOUND_DEVICE)
            {
                // Shows the found-device panel, which is itself clickable to continue, and hides
                // the search area before resetting the search state.
                llFound.setVisibility(View.VISIBLE);
                rlFind.setVisibility(View.GONE);
                stopScanDevices();
                isScan = false;
                tvSearch.setText(getResources().getString(R.string.search_device_discover));
                tvSearch.setBackgroundResource(R.drawable.scan_normal);
                tvSearch.setTextColor(getResources().getColor(R.color.title_color));
                wv.stopWave();
            }

        }
    };

    /**
     * Wifi callbacks; this listener only matches scan results and forwards connection events to
     * mUpdateProcessor.
     */
    private IWifiListener mWifiListener = new IWifiListener()
    {
        @Override
        public void onStateChange()
        {
        };

        @Override
        public void onScanResult()
        {
            // Scan results are ignored unless a search is running.
            if (isScan)
            {
                List<ScanResult> scanResultList = WifiController.getInstance().getWifiList();
                for (ScanResult result : scanResultList)
                {// 遍历所有搜索到的wifi，判断是否为指定的wifi
                    // Scanned SSIDs can be wrapped in quotes, so quotes are stripped before
                    // comparing with ssid. A message is posted for every matching entry, so
                    // duplicates can post more than one.
                    if (result.SSID.replace("\"", "").equals(ssid))
                    {
                        mHandler.obtainMessage(WHAT_FOUND_DEVICE).sendToTarget();
                    }

                }

            }
        };

        @Override
        public void onConnected()
        {
            ECLog.d("on connected");
            // Forwards the connection only while an update processor exists.
            if (mUpdateProcessor != null)
            {
                mUpdateProcessor.mWifiListener.onConnected();
            }
        };

        @Override
        public void onDisconnected()
        {
        };
    };

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // The Common fields are static, so they are copied into the bundle to outlive the process.
        // Each key here must match the one read in onRestoreInstanceState.
        outState.putBoolean("isOpenLog", Common.isOpenLog);
        outState.putBoolean("isDemo", Common.IS_DEMO);
        outState.putInt("baseColor", Common.BASE_COLOR);
        outState.putInt("screenWidth", Common.SCREEN_WIDTH);
        outState.putInt("height", Common.SCREEN_HEIGHT);
        outState.putFloat("density", Common.SCREEN_DENSITY);
        outState.putInt("linePointOut", Common.LINE_POINT_OUT_R);
        outState.putInt("linePointIn", Common.LINE_POINT_IN_R);
        outState.putString("currentYear", Common.CURR_YEAR);

        outState.putInt("weekColor", Common.WEEK_COLOR);
        outState.putString("language", Common.LANGUAGE);
        outState.putString("timezone", Common.TIMEZONE);
        outState.putString("os", Common.OS);
        outState.putString("soft", Common.SOFT);
        outState.putString("version", Common.VERSION);
        outState.putSerializable("role", Common.ROLE);
        outState.putParcelable("account", Common.ACCOUNT);
        outState.putString("model", Common.MODELS);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {

        // Writes the saved values back into Common before the superclass restores the view state;
        // a missing key yields false, 0, 0.0 or null.
        Common.isOpenLog = savedInstanceState.getBoolean("isOpenLog");
        Common.IS_DEMO = savedInstanceState.getBoolean("isDemo");
        Common.BASE_COLOR = savedInstanceState.getInt("baseColor");
        Common.SCREEN_WIDTH = savedInstanceState.getInt("screenWidth");
        Common.SCREEN_HEIGHT = savedInstanceState.getInt("height");
        Common.SCREEN_DENSITY = savedInstanceState.getFloat("density");
        Common.LINE_POINT_OUT_R = savedInstanceState.getInt("linePointOut");
        Common.LINE_POINT_IN_R = savedInstanceState.getInt("linePointIn");
        Common.CURR_YEAR = savedInstanceState.getString("currentYear");
       

        Common.WEEK_COLOR = savedInstanceState.getInt("weekColor");
        Common.LANGUAGE = savedInstanceState.getString("language");
        Common.TIMEZONE = savedInstanceState.getString("timezone");
        Common.OS = savedInstanceState.getString("os");
        Common.SOFT = savedInstanceState.getString("soft");
        Common.VERSION = savedInstanceState.getString("version");
        Common.ROLE = (RoleEntity) savedInstanceState.getSerializable("role");
        Common.ACCOUNT = (AccountEntity) savedInstanceState.getParcelable("account");
        Common.MODELS = savedInstanceState.getString("model");
        super.onRestoreInstanceState(savedInstanceState);
    }
}
