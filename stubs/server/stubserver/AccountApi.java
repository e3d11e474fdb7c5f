package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/** 后台服务器桩的账号接口：心跳、登录、注册、验证码、改密码、第三方登录、权限列表。 */
final class AccountApi {
	private static final SecureRandom RANDOM = new SecureRandom();

	private AccountApi() {
	}

	static void register(StubServer s) {
		Store st = s.store;
		s.route("/heart.do", req -> ok("ok"));
		s.route("/login.do", req -> login(st, req));
		s.route("/checkAccount.do", req -> !str(req, "mobile").matches("1\\d{10}") ? fail("手机号格式不正确")
				: st.byLogin(str(req, "mobile")) != null ? fail("该手机号已注册") : ok("该手机号可以注册"));
		s.route("/captcha.do", req -> captcha(st, req));
		s.route("/checkCaptcha.do", req -> {
			String err = checkCaptcha(st, str(req, "mobile"), str(req, "captcha"), false);
			return err != null ? fail(err) : ok("验证码正确");
		});
		s.route("/register.do", req -> register(st, req));
		s.route("/updateAccountPassword.do", req -> {
			Store.Account a = st.byLogin(str(req, "mobile"));
			if (a == null) {
				return fail("账号不存在");
			}
			if (str(req, "password").isEmpty()) {
				return fail("密码不能为空");
			}
			a.password = str(req, "password");
			return ok("密码修改成功");
		});
		s.route("/checkOauth.do", req -> ok("ok", "result",
				st.byOauth(str(req, "platform"), str(req, "openId")) != null ? 1 : 0));
		s.route("/oauthlogin.do", req -> oauthLogin(st, req));
		s.route("/getPrivileges.do", req -> {
			String[][] list = st.privileges.get(str(req, "roleId"));
			JsonArray a = arr();
			if (list == null) {
				return fail("角色不存在", "privileges", a);
			}
			for (String[] p : list) {
				a.add(obj("privilegeId", p[0], "name", p[1], "description", p[1], "category", p[2]));
			}
			return ok("ok", "privileges", a);
		});
	}

	/** 应答里的账号（server-api-1.md 第 3 节）；有密码时只给 "******"。 */
	static JsonObject account(Store.Account a) {
		JsonArray oauths = arr();
		for (Store.Oauth o : a.oauths) {
			oauths.add(obj("platform", o.platform, "openId", o.openId, "nickname", o.nickname,
					"accesstoken", o.accesstoken));
		}
		return obj("accountId", a.accountId, "fullname", a.fullname, "nickname", a.nickname,
				"username", a.mobile.isEmpty() ? a.email : a.mobile, "mobile", a.mobile, "email", a.email,
				"gender", a.gender, "password", a.password.isEmpty() ? "" : "******",
				"appSecret", "as" + a.accountId, "spreadUrl", "", "oauths", oauths);
	}

	private static JsonObject loginOk(Store.Account a) {
		return ok("登录成功", "loginError", false, "account", account(a));
	}

	private static JsonObject loginFail(String msg) {
		return fail(msg, "loginError", true);
	}

	private static JsonObject login(Store st, JsonObject req) {
		if ("1".equals(str(req, "identify"))) {
			return loginOk(st.account(Store.DEMO_ID));
		}
		String login = str(req, "mobile");
		if (login.isEmpty()) {
			return loginFail("请输入手机号或邮箱");
		}
		Store.Account a = st.byLogin(login);
		if (a == null) {
			return loginFail("账号不存在");
		}
		if (a.password.isEmpty() || !a.password.equals(str(req, "password"))) {
			return loginFail("密码错误");
		}
		return loginOk(a);
	}

	private static JsonObject captcha(Store st, JsonObject req) {
		String mobile = str(req, "mobile");
		if (!mobile.matches("1\\d{10}")) {
			return fail("手机号格式不正确");
		}
		Store.Captcha c = new Store.Captcha();
		c.code = String.format("%06d", RANDOM.nextInt(1000000));
		c.expires = System.currentTimeMillis() + st.captchaTtlMs;
		st.captchas.put(mobile, c);
		return ok("验证码已发送", "captcha", c.code);
	}

	/** 校验验证码，错误时返回原因；consume 为真时校验通过后作废。 */
	static String checkCaptcha(Store st, String mobile, String code, boolean consume) {
		Store.Captcha c = st.captchas.get(mobile);
		if (c == null) {
			return "请先获取验证码";
		}
		if (System.currentTimeMillis() > c.expires) {
			return "验证码已过期，请重新获取";
		}
		if (!c.code.equals(code)) {
			return "验证码错误";
		}
		if (consume) {
			st.captchas.remove(mobile);
		}
		return null;
	}

	/** 注册新账号（手机号 + 验证码），出错时返回原因。 */
	private static String newAccount(Store st, JsonObject req, Store.Account[] out) {
		String mobile = str(req, "mobile");
		if (!mobile.matches("1\\d{10}")) {
			return "手机号格式不正确";
		}
		if (st.byLogin(mobile) != null) {
			return "该手机号已注册";
		}
		if (str(req, "password").isEmpty()) {
			return "密码不能为空";
		}
		String err = checkCaptcha(st, mobile, str(req, "captcha"), true);
		if (err != null) {
			return err;
		}
		String name = str(req, "fullname");
		out[0] = st.addAccount(null, mobile, "", str(req, "password"), name.isEmpty() ? mobile : name);
		return null;
	}

	private static JsonObject register(Store st, JsonObject req) {
		Store.Account[] a = new Store.Account[1];
		String err = newAccount(st, req, a);
		return err != null ? fail(err) : ok("注册成功", "account", account(a[0]));
	}

	/** logintype 0 = 只凭第三方身份（没有则新建账号），1 = 注册新账号并绑定，2 = 绑定到已有账号。 */
	private static JsonObject oauthLogin(Store st, JsonObject req) {
		String platform = str(req, "platform");
		String openId = str(req, "openId");
		if (platform.isEmpty() || openId.isEmpty()) {
			return loginFail("缺少第三方账号信息");
		}
		Store.Account bound = st.byOauth(platform, openId);
		int type = num(req, "logintype");
		Store.Account a;
		if (type == 1) {
			Store.Account[] out = new Store.Account[1];
			String err = bound != null ? "该第三方账号已绑定其他账号" : newAccount(st, req, out);
			if (err != null) {
				return loginFail(err);
			}
			a = out[0];
		} else if (type == 2) {
			a = st.byLogin(str(req, "mobile"));
			if (a == null) {
				return loginFail("账号不存在");
			}
			if (a.password.isEmpty() || !a.password.equals(str(req, "password"))) {
				return loginFail("密码错误");
			}
			if (bound != null && bound != a) {
				return loginFail("该第三方账号已绑定其他账号");
			}
		} else {
			a = bound;
			if (a == null) {
				String nick = str(req, "nickname");
				a = st.addAccount(null, "", "", "", nick.isEmpty() ? platform + "用户" : nick);
				a.nickname = nick;
			}
		}
		if (st.byOauth(platform, openId) == null) {
			addOauth(a, req);
		}
		return loginOk(a);
	}

	/** 把请求里的第三方账号（platform、openId、nickname、accesstoken）绑到账号上。 */
	static void addOauth(Store.Account a, JsonObject req) {
		Store.Oauth o = new Store.Oauth();
		o.platform = str(req, "platform");
		o.openId = str(req, "openId");
		o.nickname = str(req, "nickname");
		o.accesstoken = str(req, "accesstoken");
		a.oauths.add(o);
	}
}
