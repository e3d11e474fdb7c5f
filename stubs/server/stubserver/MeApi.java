package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/** 后台服务器桩的"我的"页接口：账号资料及其修改、手机/邮箱/第三方账号绑定、版本检查、帮助文档。 */
final class MeApi {
	/** 帮助文档页（MySecretFragment 以 GET 打开 host + "/helpDocument.do"）。 */
	private static final String HELP = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>帮助文档</title></head><body>"
			+ "<h2>帮助文档</h2>"
			+ "<h3>首页</h3><p>查看所选门店或分组今天的客流，与上周同日逐时对比，以及本周、上周和近13周的经营指标。</p>"
			+ "<h3>发现</h3><p>指标查询、门店排行、昨日报告、录入销售数据，以及门店、集团和设备的管理。</p>"
			+ "<h3>我的</h3><p>在“账号信息”中修改姓名、昵称、性别和密码，绑定或更换手机号、邮箱，绑定QQ或微信；"
			+ "“意见反馈”可与客服对话；“退出登录”后可用其他账号登录。</p>"
			+ "</body></html>";

	/** 对账号的一项修改：出错时返回原因，成功时返回 null。 */
	private interface Edit {
		String apply(Store st, Store.Account a, JsonObject req);
	}

	private MeApi() {
	}

	static void register(StubServer s) {
		Store st = s.store;
		s.route("/viewAccount.do", req -> {
			Store.Account a = st.account(str(req, "accountId"));
			return a == null ? fail("账号不存在") : ok("ok", "account", AccountApi.account(a));
		});
		edit(s, "/updateAccountName.do", "姓名修改成功", (x, a, req) -> {
			if (str(req, "fullname").isEmpty()) {
				return "姓名不能为空";
			}
			a.fullname = str(req, "fullname");
			return null;
		});
		edit(s, "/updateAccountNickname.do", "昵称修改成功", (x, a, req) -> {
			if (str(req, "nickname").isEmpty()) {
				return "昵称不能为空";
			}
			a.nickname = str(req, "nickname");
			return null;
		});
		edit(s, "/updateAccountGender.do", "性别修改成功", (x, a, req) -> {
			int gender = num(req, "gender");
			if (gender != 1 && gender != 2) {
				return "请选择性别";
			}
			a.gender = gender;
			return null;
		});
		edit(s, "/changeMobile.do", "手机号绑定成功", MeApi::setMobile);
		edit(s, "/bindingMobile.do", "手机号绑定成功", withPassword(MeApi::setMobile));
		edit(s, "/changeEmail.do", "邮箱绑定成功", MeApi::setEmail);
		edit(s, "/bindingEnail.do", "邮箱绑定成功", withPassword(MeApi::setEmail));
		edit(s, "/bindingOauth.do", "绑定成功", (x, a, req) -> {
			String platform = str(req, "platform");
			String openId = str(req, "openId");
			if (platform.isEmpty() || openId.isEmpty()) {
				return "缺少第三方账号信息";
			}
			Store.Account bound = x.byOauth(platform, openId);
			if (bound != null && bound != a) {
				return "该第三方账号已绑定其他账号";
			}
			if (bound == null) {
				AccountApi.addOauth(a, req);
			}
			return null;
		});
		s.route("/updVer.do", req -> ok("ok", "result",
				obj("url", newer(st.appVersion, str(req, "version")) ? st.appUrl : "")));
		s.page("/app/helpDocument.do",
				q -> new StubServer.Content("text/html; charset=utf-8", HELP.getBytes(StandardCharsets.UTF_8)));
	}

	/** 按 accountId 找到账号后做修改；成功时带 result:true（绑定类接口读 isResult()）。 */
	private static void edit(StubServer s, String path, String done, Edit edit) {
		s.route(path, req -> {
			Store.Account a = s.store.account(str(req, "accountId"));
			String err = a == null ? "账号不存在" : edit.apply(s.store, a, req);
			return err != null ? fail(err) : ok(done, "result", true);
		});
	}

	/** 同时给账号设置登录密码的绑定（账号原来没有密码）：密码不能为空。 */
	private static Edit withPassword(Edit bind) {
		return (st, a, req) -> {
			String err = str(req, "password").isEmpty() ? "密码不能为空" : bind.apply(st, a, req);
			if (err == null) {
				a.password = str(req, "password");
			}
			return err;
		};
	}

	/** 验证码正确且手机号未被其他账号使用时换上新手机号。 */
	private static String setMobile(Store st, Store.Account a, JsonObject req) {
		String mobile = str(req, "mobile");
		if (!mobile.matches("1\\d{10}")) {
			return "手机号格式不正确";
		}
		Store.Account holder = st.byLogin(mobile);
		if (holder != null && holder != a) {
			return "该手机号已注册";
		}
		String err = AccountApi.checkCaptcha(st, mobile, str(req, "captcha"), true);
		if (err == null) {
			a.mobile = mobile;
		}
		return err;
	}

	/** 邮箱未被其他账号使用时换上新邮箱（桩里不发验证邮件，立即生效）。 */
	private static String setEmail(Store st, Store.Account a, JsonObject req) {
		String email = str(req, "email");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return "邮箱格式不正确";
		}
		Store.Account holder = st.byLogin(email);
		if (holder != null && holder != a) {
			return "该邮箱已被其他账号绑定";
		}
		a.email = email;
		return null;
	}

	/** latest 是否比 version 新（按点分隔的数字逐段比较）。 */
	private static boolean newer(String latest, String version) {
		String[] l = latest.split("\\.");
		String[] v = version.split("\\.");
		for (int i = 0; i < Math.max(l.length, v.length); i++) {
			int d = Integer.compare(part(l, i), part(v, i));
			if (d != 0) {
				return d > 0;
			}
		}
		return false;
	}

	private static int part(String[] parts, int i) {
		return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
	}
}
