// Stand-in for the Umeng social SDK: an image to share (the bitmap may be null; nothing is shared, so it is not kept).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends UMediaObject {
	public UMImage(Context context, Bitmap bitmap) {
	}
}
