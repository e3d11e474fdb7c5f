// Stand-in for the Umeng social SDK: the callback interfaces of sign-in, profile lookup, sign-out and sharing.
package com.umeng.socialize.controller.listener;

import java.util.Map;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

public class SocializeListeners {

	public interface UMAuthListener {
		void onStart(SHARE_MEDIA platform);

		void onError(SocializeException e, SHARE_MEDIA platform);

		/** The Bundle holds "uid", "openid" and "access_token". */
		void onComplete(Bundle value, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}

	public interface UMDataListener {
		void onStart();

		/** status 200 with a mutable profile map, or a null map when there is none. */
		void onComplete(int status, Map<String, Object> info);
	}

	public interface SocializeClientListener {
		void onStart();

		void onComplete(int status, SocializeEntity entity);
	}

	public interface SnsPostListener {
		void onStart();

		/** stCode 200 means the share went out. */
		void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
	}
}
