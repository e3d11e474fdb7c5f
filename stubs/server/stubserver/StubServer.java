/*
 * Runs an HTTP server bound to the loopback address. A GET to a registered page path returns that
 * page's Content, or 404 when it gives null. Any other request under /app/ is routed by the part
 * after "/app", so "/app/x.do" looks up "/x.do". The body is parsed as JSON and falls back to an
 * empty object, and the handler runs while holding the store's lock. The reply is sent with HTTP
 * 200 even when it is a status -1 answer for an unknown route or a thrown runtime error.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * 代替应用的后台服务器（"http://ip:port/app" 下的 POST /app/<name>.do 接口）。
 * 只监听回环地址，数据在内存里（Store），可由计数文件（见 Loader）预置。
 * 约定见 notes/server-api-1.md 第 0-3 节：status 0 成功、-1 失败，msg 总是可读的中文，id 为字符串。
 */
public class StubServer {
	/** 一个接口的处理：请求 JSON（空请求体为空对象）→ 应答 JSON。 */
	interface Api {
		JsonObject handle(JsonObject req);
	}

	/** GET 的网页或图片（如网页报表、设备抓拍图）：查询参数 → 内容，null 为 404。 */
	interface Page {
		Content get(Map<String, String> query);
	}

	static final class Content {
		final String type;
		final byte[] body;

		Content(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}
	}

	public final Store store = new Store();
	private final Map<String, Api> routes = new HashMap<>();
	private final Map<String, Page> pages = new HashMap<>();
	private HttpServer http;

	/** port 为 0 时任选端口；countsFile 可为 null。 */
	public static StubServer start(int port, String countsFile) throws IOException {
		StubServer s = new StubServer();
		if (countsFile != null) {
			Loader.load(s.store, Paths.get(countsFile));
		}
		AccountApi.register(s);
		DashApi.register(s);
		MeApi.register(s);
		MsgApi.register(s);
		ReportApi.register(s);
		PosApi.register(s);
		ShopApi.register(s);
		ClusterApi.register(s);
		DeviceApi.register(s);
		ScanApi.register(s);
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.http.createContext("/", s::serve);
		s.http.start();
		return s;
	}

	void route(String name, Api api) {
		routes.put(name, api);
	}

	void page(String path, Page page) {
		pages.put(path, page);
	}

	/** 本服务器的地址 http://127.0.0.1:端口，用来拼网页和图片的链接。 */
	String base() {
		return "http://127.0.0.1:" + getPort();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** 短信本该送达的验证码（没有则 null）。 */
	public String lastCaptcha(String mobile) {
		synchronized (store) {
			Store.Captcha c = store.captchas.get(mobile);
			return c == null ? null : c.code;
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if ("GET".equals(ex.getRequestMethod()) && pages.containsKey(path)) {
			servePage(ex, pages.get(path));
			return;
		}
		JsonObject rsp;
		Api api = path.startsWith("/app/") ? routes.get(path.substring(4)) : null;
		if (api == null) {
			System.err.println("stubserver: 未实现 " + ex.getRequestMethod() + " " + path);
			rsp = fail("接口未实现: " + path);
		} else {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JsonObject req = new JsonObject();
			try {
				JsonElement e = JsonParser.parseString(body);
				if (e.isJsonObject()) {
					req = e.getAsJsonObject();
				}
			} catch (RuntimeException ignored) {
				// 空请求体或非对象：按空请求处理
			}
			try {
				synchronized (store) {
					rsp = api.handle(req);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				rsp = fail("服务器错误: " + e);
			}
		}
		byte[] out = rsp.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private void servePage(HttpExchange ex, Page page) throws IOException {
		Map<String, String> query = new HashMap<>();
		String q = ex.getRequestURI().getRawQuery();
		for (String kv : q == null ? new String[0] : q.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				query.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		Content c;
		synchronized (store) {
			c = page.get(query);
		}
		if (c == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", c.type);
		ex.sendResponseHeaders(200, c.body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(c.body);
		}
	}

	/** 参数：端口 [计数文件]；打印端口后一直服务到进程被结束。 */
	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : null);
		System.out.println(s.getPort());
		Thread.currentThread().join();
	}

	// ---- JSON 小工具 ----

	/** 键值对依次给出；值为 null 的键省略。 */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			put(o, (String) kv[i], kv[i + 1]);
		}
		return o;
	}

	static JsonObject put(JsonObject o, String k, Object v) {
		if (v instanceof JsonElement) {
			o.add(k, (JsonElement) v);
		} else if (v instanceof String) {
			o.addProperty(k, (String) v);
		} else if (v instanceof Number) {
			o.addProperty(k, (Number) v);
		} else if (v instanceof Boolean) {
			o.addProperty(k, (Boolean) v);
		}
		return o;
	}

	static JsonObject ok(String msg, Object... kv) {
		return put(put(obj(kv), "status", 0), "msg", msg);
	}

	static JsonObject fail(String msg, Object... kv) {
		return put(put(obj(kv), "status", -1), "msg", msg);
	}

	static JsonArray arr() {
		return new JsonArray();
	}

	/** 字段的字符串值（数字也可），缺失或 null 为 ""。 */
	static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
	}

	static int num(JsonObject o, String k) {
		String s = str(o, k);
		try {
			return s.isEmpty() ? 0 : new BigDecimal(s).intValue();
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
