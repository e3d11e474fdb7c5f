package com.solrinix.ec.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvebex.R;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.BaseRsp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 应用级工具: 提示、加载框、键盘、版本信息和启动时的全局初始化。
 */
public class AppUtils {

    private static final String TAG = "AppUtils";

    /** 当前显示的加载框 (同一时间只有一个) */
    private static ProgressDialog sLoadingDialog;

    /** 按应用是否可调试打开日志。 */
    public static void initLogFlag() {
        ApplicationInfo info = ECApp.getInstance().getApplicationInfo();
        Common.isOpenLog = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** 填充图表共用的颜色与圆点半径 (界面重建时由各 Activity 保存/恢复)。 */
    @SuppressWarnings("deprecation")
    public static void initStringArrays(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        Common.WEEK_COLOR = context.getResources().getColor(R.color.main_yellow);
        Common.LINE_POINT_IN_R = (int) (3 * density);
        Common.LINE_POINT_OUT_R = (int) (5 * density);
    }

    public static void showToast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) toast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_LONG);
    }

    private static void toast(Context context, String msg, int duration) {
        if (context == null || StringUtils.isEmpty(msg)) return;
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }

    public static void closeKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static boolean canShowDialog(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    /** 显示可取消的加载框, 取消时回调 listener (可为 null)。context 不是活动中的 Activity 时不显示。 */
    @SuppressWarnings("deprecation")
    public static void showLoadingDialog(Context context, String msg, OnCancelListener listener) {
        dimissLoadingDialog();
        if (!canShowDialog(context)) return;
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(listener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (sLoadingDialog == d) sLoadingDialog = null;
            }
        });
        sLoadingDialog = dialog;
        dialog.show();
    }

    @SuppressWarnings("deprecation")
    public static void updateDialogText(String msg) {
        if (sLoadingDialog != null && sLoadingDialog.isShowing()) {
            sLoadingDialog.setMessage(msg);
        }
    }

    public static void dimissLoadingDialog() {
        if (sLoadingDialog != null) {
            try {
                if (sLoadingDialog.isShowing()) sLoadingDialog.dismiss();
            } catch (Exception e) {
                // 所在 Activity 已销毁
                ECLog.e(TAG, "dismiss loading dialog: " + e);
            }
            sLoadingDialog = null;
        }
    }

    /** 只有一个"确定"按钮的提示框 */
    public static void showAlertDlg(String msg, Context context) {
        showAlertDlg(msg, context, null);
    }

    /** 同上; onOk 不为 null 时提示框不可取消, 点"确定"关闭后执行 onOk。 */
    public static void showAlertDlg(String msg, Context context, final Runnable onOk) {
        if (!canShowDialog(context)) return;
        final Dialog dialog = new Dialog(context, R.style.RoundRectDialog);
        dialog.setContentView(R.layout.dlg_msg);
        dialog.setCancelable(onOk == null);
        ((TextView) dialog.findViewById(R.id.dlg_failed_content_text)).setText(msg);
        dialog.findViewById(R.id.btn_result_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onOk != null) onOk.run();
            }
        });
        dialog.show();
    }

    public static void showRspFailedDialog(BaseRsp response, Context context) {
        showAlertDlg(response == null ? null : response.getMsg(), context);
    }

    public static void showNetworkNotConnectedAlertDialog(Context context) {
        if (context != null) showAlertDlg(context.getString(R.string.network_exception), context);
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 读取 assets 下的文本文件, 失败时返回 "{}"。 */
    public static String getJSONObjectFromFile(String fileName, Context context) {
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) > 0) bos.write(buf, 0, n);
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            ECLog.e(TAG, "read asset " + fileName + " failed: " + e);
            return "{}";
        }
    }

    /** 设备日志字节转文字 (UTF-8, 去掉 0 字节)。 */
    public static String castByteToString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8).replace("\u0000", "");
    }

    /** 字节的十六进制文字, 例如 {0x0A, 0x1B} 得到 "0A 1B"。 */
    public static String castByteToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(String.format("%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }

    /** 去掉放进 JSON 文本会出问题的控制字符 (保留换行和制表符)。 */
    public static String stringJSONFilter(String str) {
        if (str == null) return "";
        StringBuilder sb = new StringBuilder(str.length());
        for (char c : str.toCharArray()) {
            if (c >= 0x20 || c == '\n' || c == '\r' || c == '\t') sb.append(c);
        }
        return sb.toString();
    }
}
