// Stand-in for the Umeng social SDK: hands out the social service (it keeps no state, so any instance will do).
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
