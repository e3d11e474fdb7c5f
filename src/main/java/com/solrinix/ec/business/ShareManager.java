/*
 * Shows a bottom popup with three share targets and sends a PNG from external storage to the one
 * the user picks. preShare must run first: it keeps the activity, builds the popup and posts a
 * BitmapUtils call on the given view. openShare then shows the popup and dims the window, and any
 * dismissal restores full opacity. A tap on a target maps its view id to an activity class name,
 * and share offers the image only to installed activities with exactly that name.
 */
package com.solrinix.ec.business;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ixvebex.R;
import com.solrinix.ec.utils.BitmapUtils;
import com.solrinix.ec.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * getInstance creates the single instance on its first call; each preShare call replaces the
 * stored activity and popup.
 */
public class ShareManager {
    private Activity mActivity;
    private PopupWindow pw;
    private static ShareManager INSTANCE;

    public static ShareManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ShareManager();
        }
        return INSTANCE;
    }

    public void preShare(Activity activity, final View mShareView) {
        mActivity = activity;
        LayoutInflater inflater = activity.getLayoutInflater();
        // Converts the popup's 70 dp height to pixels; for example, density 3.0 gives 210 px.
        float density = mActivity.getResources().getDisplayMetrics().density;
        View pView = inflater.inflate(R.layout.popuwindow_share, null);

        // 创建一个PopuWidow对象
        pw = new PopupWindow(pView,
                activity.getResources().getDisplayMetrics().widthPixels, (int) (70 * density));
        pw.setBackgroundDrawable(activity.getResources().getDrawable(R.color.a_30_black));
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.setTouchable(true);
        // Runs on every dismissal, whether from a target tap or an outside touch, and undoes the
        // dimming applied by openShare.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        pView.findViewById(R.id.popuwindow_share_ll_qq).setOnClickListener(mOnClickListener);
        pView.findViewById(R.id.popuwindow_share_ll_wechat).setOnClickListener(mOnClickListener);
        pView.findViewById(R.id.popuwindow_share_ll_wxcircle).setOnClickListener(mOnClickListener);

        if (mShareView != null) {
            // Posting runs the helper later on the view's message queue, after layout already
            // queued has happened.
            mShareView.post(new Runnable() {
                @Override
                public void run() {
                    // Only LinearLayout and WebView are handled; for any other view type, no
                    // helper is called.
                    if (mShareView instanceof LinearLayout) {
                        BitmapUtils.getBitmapByView((LinearLayout) mShareView);
                    }else if(mShareView instanceof WebView)
                    {
                        BitmapUtils.captureWebView((WebView)mShareView);
                    }
                }
            });
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, from 0 (transparent) to 1 (opaque);
        // mActivity must already be set by preShare.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

    public void openShare() {
        // Needs preShare first, since pw and mActivity are set there.
        pw.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * Matched against ActivityInfo.name of each activity that can receive a PNG send.
     */
    private static final String SHARE_QQ = "com.tencent.mobileqq.activity.JumpActivity";
    private static final String SHARE_WECHAT = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String SHARE_WXCIRCLE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popuwindow_share_ll_wechat:
                    share(SHARE_WECHAT);
                    break;
                case R.id.popuwindow_share_ll_wxcircle:
                    share(SHARE_WXCIRCLE);
                    break;
                case R.id.popuwindow_share_ll_qq:
                    share(SHARE_QQ);
                    break;
                default:
                    break;
            }
            // The popup closes after every click, including one with an unknown id.
            pw.dismiss();
        }
    };

    public void share(String share) {
        Intent intent = new Intent("android.intent.action.SEND");
        // The shared file has a fixed name at the root of external storage and is passed as a file
        // URI.
        File file = new File(Environment.getExternalStorageDirectory() + "/screen_test.png");
        Uri u = Uri.fromFile(file);
        intent.setType("image/png");
        // Lists the activities that accept a PNG send; when there are none, the method returns
        // without showing anything.
        List<ResolveInfo> resInfo = mActivity.getPackageManager().queryIntentActivities(intent, 0);
        if (!resInfo.isEmpty()) {
            List<Intent> targetShareIntents = new ArrayList<Intent>();
            for (ResolveInfo info : resInfo) {
                Intent targeted = new Intent(Intent.ACTION_SEND);
                targeted.setType("image/png");
                ActivityInfo activityInfo = info.activityInfo;
                // Only exact class-name matches are kept, and the image stream is attached only to
                // those intents.
                if (activityInfo.name.equals(share)) {
                    targeted.putExtra(Intent.EXTRA_STREAM, u);
                    targeted.setPackage(activityInfo.packageName);
                    targeted.setClassName(activityInfo.packageName, activityInfo.name);
                    targetShareIntents.add(targeted);
                }
            }
            try {
                if (targetShareIntents.isEmpty()) {
                    Toast.makeText(mActivity, UIUtils.getString(R.string.share_lost), Toast.LENGTH_SHORT).show();
                } else {
                    // The first match becomes the chooser's main intent and the rest are added as
                    // initial intents; any exception while starting it is reported with a toast.
                    Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0),
                            UIUtils.getString(R.string.share_to));
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            targetShareIntents.toArray(new Parcelable[] {}));
                    mActivity.startActivity(chooserIntent);
                }
            } catch (Exception e) {
                Toast.makeText(mActivity, UIUtils.getString(R.string.share_error), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
