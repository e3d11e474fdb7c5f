/*
 * Wraps barcode work for an Android activity in three paths. QR codes are rendered straight into a
 * Bitmap with the bundled writer. Scanning and text encoding are handed to another app: an
 * implicit intent is resolved to the first matching package, pinned to that package and started
 * for a result, or a toast is shown when no package matches. Decoding an image file runs on a
 * worker thread that reads the decode formats from default shared preferences, decodes the image,
 * and posts a SUCCESS or FAILURE message back to this instance's handler.
 */
package com.google.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.solrinix.ec.utils.ECLog;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class BarcodeService {

    private final String LOG_TAG = BarcodeService.class.getSimpleName();

    /**
     * Sent by encodeBarcode as the value of the ENCODE_TYPE extra.
     */
    private final String TEXT_TYPE = "TEXT_TYPE";

    /**
     * Used as Message.what codes by the decode thread; on SUCCESS the Result travels in
     * Message.obj.
     */
    public static final int SUCCESS = 0;

    public static final int FAILURE = -1;

    /**创建二维码*/
    public static Bitmap Create2DCode(String str, int width, int height) throws WriterException
    {
        // If the text cannot be encoded, WriterException goes to the caller and no Bitmap is
        // built.
        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, width, height);
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                    // The int array starts all zero, which is fully transparent, so only set
                    // modules are written, as opaque black; e.g. with width 200, x 3 and y 2 the
                    // module lands at index 2*200+3 = 403.
                    if (matrix.get(x, y))
                    {
                        pixels[y * width + x] = 0xff000000;
                    }

            }
        }
        // ARGB_8888 keeps the alpha channel, so unset modules stay transparent rather than white.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        // 通过像素数组生成bitmap
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }

    /**
     * 扫描二维码
     * @param context
     * @param requestCode
     */
    public static void scanBarcode(Activity context, int requestCode) {
        Intent intentScan = new Intent("com.ixvebex.zxing.SCAN");
        // findTargetAppPackage queries with MATCH_DEFAULT_ONLY, which resolves only activities
        // that declare the default category, so this category is needed.
        intentScan.addCategory(Intent.CATEGORY_DEFAULT);

        // Pinning the intent to one package means no app chooser appears; when no handler is
        // installed, the method stops after a toast and nothing is started.
        String targetAppPackage = findTargetAppPackage(context, intentScan);
        if (targetAppPackage == null) {
            Toast.makeText(context, "暂不支持二维码扫描！", Toast.LENGTH_SHORT).show();
            return;
        }
        intentScan.setPackage(targetAppPackage);
        intentScan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentScan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // The scanning app's answer arrives in the caller's onActivityResult under requestCode.
        context.startActivityForResult(intentScan, requestCode);

    }

    /**
     * Returns the package of the first activity in the order queryIntentActivities gives, or null
     * when nothing matches; the loop body returns on its first pass.
     */
    public static String findTargetAppPackage(Activity context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos != null) {
            for (ResolveInfo info : infos) {
                return info.activityInfo.packageName;
            }
        }

        return null;
    }

    /**
     * Returns at once; the outcome reaches mDecodeImageHandler, which delivers on the thread that
     * created this BarcodeService, since a no-argument Handler binds to that thread's Looper.
     */
    public void decodeFromImage(Activity context, String imgPath) {
        DecodeImageThread tDiThread = new DecodeImageThread(context, imgPath, mDecodeImageHandler);
        tDiThread.start();
    }

    /**
     * Starts another app to encode data as text and save the image under destImgPath; the reply
     * comes back through onActivityResult under requestCode.
     */
    public void encodeBarcode(Activity context, String data, String destImgPath, int requestCode) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction("com.ixvebex.zxing.ENCODE");
        intent.putExtra("ENCODE_TYPE", TEXT_TYPE);
        intent.putExtra("ENCODE_DATA", data);

        String tPackage = findTargetAppPackage(context, intent);
        if (tPackage == null) {
            Toast.makeText(context, "暂不支持二维码编码！", Toast.LENGTH_SHORT).show();
            return;
        }

        intent.setPackage(tPackage);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // A millisecond timestamp names the file, and a slash is added only when missing:
        // "/sdcard/qr" and "/sdcard/qr/" both give "/sdcard/qr/12345.jpg" when the clock reads
        // 12345.
        String newFileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        String destImgPath_new;
        if (destImgPath.endsWith("/")) {
            destImgPath_new = destImgPath + newFileName;
        } else {
            destImgPath_new = destImgPath + "/" + newFileName;
        }
        intent.putExtra("IMAGE_PATH", destImgPath_new);
        context.startActivityForResult(intent, requestCode);
    }

    public static void descByType() {
    }

    /**
     * 解码图片的线程
     *
     */
    private static class DecodeImageThread extends Thread {
        private final String LOG_TAG = DecodeImageThread.class.getSimpleName();

        private Context mContext;

        private String tImgPath;

        /**
         * Receives the single outcome message of the run; tMsg keeps the message built from it.
         */
        private Handler tHandler;

        private Message tMsg;

        public DecodeImageThread(Activity context, String imgPath, Handler hd) {
            super();
            this.mContext = context;
            this.tImgPath = imgPath;

            this.tHandler = hd;
        }

        /**
         * 1.加载图片
         * 2.解码图片
         * 3.保存解码结果
         * 4.返回
         *
         */
        @Override
        public void run() {
            // The hints are rebuilt on each run from current preferences, so a preference change
            // takes effect on the next decode.
            Map<DecodeHintType, Object> tResultDecodeHints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            Collection<BarcodeFormat> decodeFormats = getDecodeFormats();
            tResultDecodeHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

            // A null bitmap, from a missing or unreadable file, skips decoding and ends in
            // FAILURE.
            BinaryBitmap binaryBitmap = loadImage();
            Result tResult = null;
            if (binaryBitmap != null) {
                MultiFormatReader reader = new MultiFormatReader();
                try {
                    tResult = reader.decode(binaryBitmap, tResultDecodeHints);
                } catch (NotFoundException e) {
                    // A NotFoundException means no barcode was located; tResult stays null, so
                    // FAILURE is sent.
                    tResult = null;
                    e.printStackTrace();
                    ECLog.e(LOG_TAG, "decode binaryBitmap failure! e = " + e.getMessage());
                }

                if (tResult != null) {
                    ECLog.d(LOG_TAG, "result = " + tResult.toString() + ", type = " + tResult.getBarcodeFormat()
                            + ", text = " + tResult.getText()
                            + ", rawBytes = " + tResult.getRawBytes());
                }
            }

            // Clearing happens only after decode returns, because the hints map holds this same
            // set.
            decodeFormats.clear();
            tResultDecodeHints.clear();

            // Exactly one message is posted per run: FAILURE with no object, or SUCCESS with the
            // Result as obj.
            if (tResult == null) {
                tMsg = tHandler.obtainMessage(com.google.zxing.BarcodeService.FAILURE);
            } else {
                tMsg = tHandler.obtainMessage(com.google.zxing.BarcodeService.SUCCESS, tResult);
            }
            tHandler.sendMessage(tMsg);
        }

        /**
         * 1:根据tImgPath加载图片(bitmap)
         * 2：用bitmap构造HybridBinarizer类，并进而构造BinaryBitmap类;
         *
         * @return
         */
        private BinaryBitmap loadImage() {
            BinaryBitmap binaryBitmap = null;
            // BitmapFactory.decodeFile yields null when the path cannot be decoded, and this
            // method then returns null.
            Bitmap decodeFile = BitmapFactory.decodeFile(tImgPath);
            if (decodeFile != null) {
                // 获得图片的宽高
                int width = decodeFile.getWidth();
                int height = decodeFile.getHeight();

                // Pixels are copied row-major with stride width; e.g. a 640x480 image fills 307200
                // ints.
                int[] pixels = new int[width * height];
                // 从图片中读取RGB像素
                decodeFile.getPixels(pixels, 0, width, 0, 0, width, height);
                // 创建LuminanceSource对象
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                // The source is built from the int array, not from the Bitmap, so the Bitmap can
                // be recycled just below.
                if (source != null) {
                    binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                }

                // 释放bitmap
                decodeFile.recycle();
            }

            return binaryBitmap;
        }

        /**
         * 从Preference中获得支持的解码类型信息
         * @return
         */
        private Collection<BarcodeFormat> getDecodeFormats() {
            // All three preferences default to false, so with none set the returned set is empty;
            // each enabled group adds its formats, and EnumSet drops duplicates.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            Collection<BarcodeFormat> tFormats = EnumSet.noneOf(BarcodeFormat.class);

            if (preferences.getBoolean("preferences_decode_1D", false)) {
                tFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            }
            if (preferences.getBoolean("preferences_decode_QR", false)) {
                tFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            }
            if (preferences.getBoolean("preferences_decode_Data_Matrix", false)) {
                tFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
            }

            return tFormats;
        }
    }

    /**
     * Created together with the BarcodeService, so it runs on that thread; only SUCCESS has a
     * case, and it reads the Result from msg.obj.
     */
    private Handler mDecodeImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case com.google.zxing.BarcodeService.SUCCESS: {
                    Result obj = (Result) msg.obj;
                    break;
                }

            }
        }
    };
}
