// Stand-in for the Umeng update SDK. What the update service has published is a setting of the run:
// the system properties umeng.update.version (a version name) and umeng.update.url (its download
// address); unset means nothing is published. A check answers on the main thread: UpdateStatus.Yes
// with that version when it is newer than the installed app's versionName, else UpdateStatus.No.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static UmengUpdateListener sListener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sListener = listener;
	}

	/** A plain dialog naming the new version; confirming opens its download address. */
	public static void showUpdateDialog(final Context context, final UpdateResponse response) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + response.version)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.url)));
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	public static void update(Context context) {
		final UmengUpdateListener listener = sListener;
		if (listener == null) {
			return;
		}
		String published = System.getProperty("umeng.update.version");
		final UpdateResponse response = published != null && newer(published, installed(context))
				? new UpdateResponse(published, System.getProperty("umeng.update.url", "")) : null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onUpdateReturned(response != null ? UpdateStatus.Yes : UpdateStatus.No, response);
			}
		});
	}

	private static String installed(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Compares number by number: 2.3 > 1.10 > 1.9. */
	private static boolean newer(String published, String installed) {
		String[] p = published.split("\\.");
		String[] v = installed.split("\\.");
		for (int i = 0; i < Math.max(p.length, v.length); i++) {
			int d = Integer.compare(part(p, i), part(v, i));
			if (d != 0) {
				return d > 0;
			}
		}
		return false;
	}

	private static int part(String[] parts, int i) {
		return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
	}
}
