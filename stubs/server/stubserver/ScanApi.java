package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.num;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/**
 * 后台服务器桩的扫码接口：手机提交扫到的二维码（记下每一次），账号二维码（"IxveBexMobile:手机号"）须是已有账号，
 * 其他须是网页版登录页给出的、还没被扫过的二维码；网页登录由扫码的账号确认或取消。
 */
final class ScanApi {
	/** 账号二维码的前缀，与应用的 IxveBexBarcodeUtils 一致。 */
	private static final String ACCOUNT_PREFIX = "IxveBexMobile:";

	private ScanApi() {
	}

	static void register(StubServer s) {
		Store st = s.store;
		s.route("/scanQrCode.do", req -> scan(st, req));
		s.route("/scanLogin.do", req -> webLogin(st, req));
	}

	private static JsonObject scan(Store st, JsonObject req) {
		Store.Account a = st.account(str(req, "accountId"));
		if (a == null) {
			return fail("账号不存在");
		}
		String content = str(req, "content");
		Store.Scan sc = new Store.Scan();
		sc.accountId = a.accountId;
		sc.content = content;
		sc.scanway = str(req, "scanway");
		st.scans.add(sc);
		if (content.startsWith(ACCOUNT_PREFIX)) {
			Store.Account owner = st.byLogin(content.substring(ACCOUNT_PREFIX.length()));
			return owner == null ? fail("二维码上的账号不存在") : ok("扫码成功");
		}
		Store.WebLogin w = st.webLogin(content);
		if (w == null || w.state != 0) {
			return fail("无法识别的二维码或二维码已失效");
		}
		w.accountId = a.accountId;
		w.state = 1;
		return ok("扫码成功");
	}

	private static JsonObject webLogin(Store st, JsonObject req) {
		Store.WebLogin w = st.webLogin(str(req, "content"));
		if (w == null || w.state != 1 || !w.accountId.equals(str(req, "accountId"))) {
			return fail("二维码已失效，请重新扫描");
		}
		boolean confirm = num(req, "status") == 1;
		w.state = confirm ? 2 : 3;
		return ok(confirm ? "网页版已登录" : "已取消网页版登录");
	}
}
