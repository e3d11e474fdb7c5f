package stubserver;

/** 后台服务器桩的 POS 接口：录入一天的销售、历史、详情。 */
final class PosApi {
	private PosApi() {
	}

	static void register(StubServer s) {
	}
}
