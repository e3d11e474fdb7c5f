/*
 * Saves and loads Java-serialized objects in one of two places: the app's private files directory,
 * reached through the Context file API, or the app's external files directory, which falls back to
 * the private one when external storage is unavailable. write and read own the stream they are
 * given and close it on every path, so callers only open it. Failures are logged or swallowed and
 * surface as false or null. The instance methods download a URL into a subfolder of the same
 * external directory and check the byte count.
 */
package com.solrinix.ec.utils;

import android.content.Context;

import com.solrinix.ec.IxveBex;
import com.solrinix.ec.app.ECApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 待上报记录的序列化文件: bond.log、update.req 在应用私有目录, dev.log 在外部存储 (应用外部目录,
 * 没有时退回私有目录)。实例方法用于把固件升级包下载到同一外部目录。
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /** "SD 卡" 目录 */
    private static File sdDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not mounted; in that case the
        // SD-named methods actually write to internal storage.
        return dir != null ? dir : context.getFilesDir();
    }

    private static File sdFile(String fileName) {
        // Resolves the directory through ECApp.getInstance(), which is why the SD-file methods
        // take no Context.
        return new File(sdDir(ECApp.getInstance()), fileName);
    }

    /** 写完 (或失败) 后关闭 os。 */
    private static boolean write(Object object, OutputStream os) {
        // Declaring os as a resource closes it even when building the ObjectOutputStream throws.
        // An object graph that is not Serializable also fails here and returns false.
        try (OutputStream out = os; ObjectOutputStream oos = new ObjectOutputStream(out)) {
            oos.writeObject(object);
            return true;
        } catch (Exception e) {
            ECLog.e(TAG, "serialize failed: " + e);
            return false;
        }
    }

    /** 读完 (或失败) 后关闭 is。 */
    private static Object read(InputStream is) {
        try (InputStream in = is; ObjectInputStream ois = new ObjectInputStream(in)) {
            // Returns whatever object was stored, so callers must cast and check the type; a
            // truncated or incompatible file is logged and gives null.
            return ois.readObject();
        } catch (Exception e) {
            ECLog.e(TAG, "deserialize failed: " + e);
            return null;
        }
    }

    public static boolean serializableObjectOnAppPath(Object object, Context context, String fileName) {
        try {
            // openFileOutput with MODE_PRIVATE replaces any existing file in the app's files
            // directory; the name must be a bare file name without a path separator.
            return write(object, context.openFileOutput(fileName, Context.MODE_PRIVATE));
        } catch (Exception e) {
            ECLog.e(TAG, "open " + fileName + " failed: " + e);
            return false;
        }
    }

    public static boolean serializableObjectOnSdkPath(Object object, String fileName) {
        try {
            // FileOutputStream truncates an existing file, and it throws if the directory is
            // missing; that case is caught below.
            return write(object, new FileOutputStream(sdFile(fileName)));
        } catch (Exception e) {
            ECLog.e(TAG, "open " + fileName + " failed: " + e);
            return false;
        }
    }

    /** 文件不存在或内容无法读出时返回 null。 */
    public static Object getObjectFromFile(Context context, String fileName) {
        try {
            // A missing file makes openFileInput throw, which is caught here without logging, so
            // absence is silent, while corrupt content is logged by read.
            return read(context.openFileInput(fileName));
        } catch (Exception e) {
            return null;
        }
    }

    public static Object getObjectFromSDcardFile(String fileName) {
        try {
            return read(new FileInputStream(sdFile(fileName)));
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean deletFile(Context context, String fileName) {
        return context.deleteFile(fileName);
    }

    public static boolean deletFileOnSdCard(String fileName) {
        // delete also returns false when the file was already absent.
        return sdFile(fileName).delete();
    }

    public static boolean isUpdateReqFileExist(Context context) {
        // getFileStreamPath points into the same directory openFileOutput writes to, so this check
        // matches files saved by serializableObjectOnAppPath.
        return context.getFileStreamPath(IxveBex.UPDATE_REQ_FILE_NAME).exists();
    }

    public static boolean isLogFileExist(Context context) {
        return context.getFileStreamPath(IxveBex.BOND_LOG_FILE_NAME).exists();
    }

    public static boolean isDevLogFileExist(Context context) {
        // Uses the same directory rule as serializableObjectOnSdkPath, including the fallback to
        // private storage.
        return new File(sdDir(context), IxveBex.DEV_LOG_FILE_NAME).exists();
    }

    /** 外部存储目录, 以 "/" 结尾。 */
    public String getSDPATH() {
        return sdDir(ECApp.getInstance()).getAbsolutePath() + "/";
    }

    /**
     * 下载 url 到 getSDPATH() + dir + fileName (覆盖旧文件)。fileLength > 0 时下载的字节数必须相等,
     * 否则删掉文件并返回 false。
     */
    public boolean downfile(String url, String dir, String fileName, long fileLength) {
        File folder = new File(getSDPATH() + dir);
        // Creates missing parent folders; if the path exists as a plain file, mkdirs fails and the
        // download is refused.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        File file = new File(folder, fileName);
        HttpURLConnection conn = null;
        long total = 0;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15 s to connect and 30 s per stalled read, so a dead link fails instead of
            // hanging; the method does blocking network I/O and must run off the main thread.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200 returns before the file is opened, so an older file with
            // the same name stays untouched.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                ECLog.e(TAG, "download " + url + " http " + conn.getResponseCode());
                return false;
            }
            try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of stream; total counts only the bytes actually written.
                while ((n = is.read(buf)) > 0) {
                    os.write(buf, 0, n);
                    total += n;
                }
            }
        } catch (Exception e) {
            ECLog.e(TAG, "download " + url + " failed: " + e);
            // Removes the partially written file so a broken package is not left for later use.
            file.delete();
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
        // e.g. expecting 1048576 bytes and receiving 1048000 deletes the file and returns false; a
        // fileLength of 0 or less skips this check.
        if (fileLength > 0 && total != fileLength) {
            ECLog.e(TAG, "download size " + total + " != " + fileLength);
            file.delete();
            return false;
        }
        return true;
    }
}
