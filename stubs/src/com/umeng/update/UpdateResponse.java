// Stand-in for the Umeng update SDK: the update description, the published version and where it is downloaded.
package com.umeng.update;

public class UpdateResponse {
	public final String version;
	public final String url;

	public UpdateResponse(String version, String url) {
		this.version = version;
		this.url = url;
	}
}
