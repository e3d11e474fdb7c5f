package stubserver;

/** 后台服务器桩的门店接口：门店、出入口、门店成员、门店所在的集团。 */
final class ShopApi {
	private ShopApi() {
	}

	static void register(StubServer s) {
	}
}
