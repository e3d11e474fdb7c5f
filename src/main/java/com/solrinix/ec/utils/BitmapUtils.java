/*
 * Renders views into white-backed ARGB_8888 bitmaps, and converts bitmaps to Base64 PNG text or
 * decodes them from bytes. Both capture entry points go through capture, which draws the view and
 * writes the result as a PNG to a fixed file at the external storage root. Each capture overwrites
 * the previous file, and the bitmap is returned even if that write fails.
 */
package com.solrinix.ec.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 截图与图片转换。截图同时存为外部存储根目录的 screen_test.png, ShareManager 从那里分享。
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";
    private static final String SHARE_FILE = "screen_test.png";

    /** 截取整个 LinearLayout (含超出屏幕的部分)。 */
    public static Bitmap getBitmapByView(LinearLayout view) {
        // Height is the sum of the children's laid-out heights, so content scrolled off screen is
        // included; e.g. children of 800 and 900 px in a 1200 px tall layout give a 1700 px
        // bitmap, and Math.max keeps at least the view's own height.
        int h = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            h += view.getChildAt(i).getHeight();
        }
        return capture(view, view.getWidth(), Math.max(h, view.getHeight()));
    }

    /** 截取 WebView 当前显示的区域。 */
    public static Bitmap captureWebView(WebView webView) {
        return capture(webView, webView.getWidth(), webView.getHeight());
    }

    private static Bitmap capture(View view, int w, int h) {
        // A view that has not been laid out reports 0 width or height, and createBitmap throws on
        // that, so null is returned instead.
        if (w <= 0 || h <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first makes transparent areas of the view come out white in the saved
        // PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        save(bitmap);
        return bitmap;
    }

    @SuppressWarnings("deprecation")
    private static void save(Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory(), SHARE_FILE);
        // A failure such as a missing storage permission is only logged; capture still returns the
        // bitmap.
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            ECLog.e(TAG, "save " + file + " failed: " + e);
        }
    }

    /** PNG 编码后的 Base64 文本; bitmap 为 null 时返回 null。 */
    public static String getBitmapBase64String(Bitmap bitmap) {
        // A recycled bitmap cannot be compressed, so it is treated like null.
        if (bitmap == null || bitmap.isRecycled()) return null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    /** 无数据或解码失败时返回 null。 */
    public static Bitmap bytes2Bitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return null;
        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
