// Stand-in for the Umeng social SDK: the common type of everything UMSocialService.setShareMedia takes.
package com.umeng.socialize.media;

public abstract class UMediaObject {
}
