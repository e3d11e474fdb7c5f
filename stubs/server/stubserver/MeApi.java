package stubserver;

/** 后台服务器桩的"我的"页接口：账号资料及其修改、绑定、版本检查。 */
final class MeApi {
	private MeApi() {
	}

	static void register(StubServer s) {
	}
}
