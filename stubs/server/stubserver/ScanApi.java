package stubserver;

/** 后台服务器桩的扫码接口：网页登录确认、二维码内容。 */
final class ScanApi {
	private ScanApi() {
	}

	static void register(StubServer s) {
	}
}
