package stubserver;

/** 后台服务器桩的报表接口：昨日报表、排行、单指标查询、网页报表。 */
final class ReportApi {
	private ReportApi() {
	}

	static void register(StubServer s) {
	}
}
