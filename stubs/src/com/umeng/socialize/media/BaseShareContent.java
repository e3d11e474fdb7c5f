// Stand-in for the Umeng social SDK: the text, title, link and image of one platform's share content. Nothing is
// shared through the SDK here, so the content is not kept.
package com.umeng.socialize.media;

public abstract class BaseShareContent extends UMediaObject {
	public void setShareContent(String shareContent) {
	}

	public void setTitle(String title) {
	}

	public void setTargetUrl(String targetUrl) {
	}

	public void setShareMedia(UMImage image) {
	}

	public void setShareImage(UMImage image) {
	}
}
