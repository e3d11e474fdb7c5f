package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Map;

/**
 * 后台服务器桩（StubServer）的计数文件读入（启动时可选）。所有日期都是相对今天的天数偏移：0 = 今天，-1 = 昨天，
 * -7 = 上周同一天，所以测试在哪天跑都成立。各部分均可省略，id 省略时自动生成。
 * <pre>
 * {
 *   "accounts":  [ {"id":"可选", "mobile":"13800000001", "email":"a@b.cn", "password":"123456", "fullname":"王店长"} ],
 *   "customers": [ {"id":"c1", "name":"示例连锁",
 *                   "members": {"13800000001":"admin", "13800000002":"friends"},      // 账号引用 → 角色
 *                   "groups": [ {"id":"g1", "name":"区域",
 *                                "tags": [ {"id":"t1", "name":"华东", "tags":[ 子标签，同样格式 ]} ]} ]} ],
 *   "shops": [ {"id":"s1", "name":"南京路店", "owner":"13800000001",
 *               "in": ["t1", "c2"],             // 标签 id（连带加入其集团），或集团 id（进该集团的"未分组"）
 *               "counts": {"-1":[24 个整数，0 点到 23 点], "0":[...]},   // 明确的每小时进店人数
 *               "pattern": {"from":-41, "to":0, "hours":[24 个整数], "week":[周一..周日 7 个系数],
 *                           "conv":0.2, "price":150, "joint":1.5},
 *               "pos": {"-1":[1234.50, 20, 35]},    // 销售额、成交笔数、件数
 *               "ways": ["正门", "侧门"] } ],          // 出入口
 *   "devices": [ {"imei":"MR1A20160000123", "id":"可选", "modename":"M1", "softVersion":"1.3.5",
 *                 "alias":"正门设备", "owner":"13800000001",      // 拥有者（省略为无主）
 *                 "shop":"s1", "way":"正门",                      // 绑定的门店和出入口（可省略）
 *                 "online":true, "netname":"shop-wifi", "nettype":"wifi"} ]
 * }
 * </pre>
 * 账号引用（owner、members 的键）是 accountId、手机号或邮箱；"1" 是服务器自带的体验账号。
 * pattern 按公式生成 from..to 各天的小时客流：round(hours[h] × week[星期] × (1 + v))，
 * v = ((偏移×7 + h×3) mod 5 − 2) / 20 为 ±10% 的固定起伏；今天只生成到当前小时。
 * 给了 conv 时也为 from..min(to,-1) 各天生成 POS：笔数 = round(当天客流 × conv)，
 * 销售额 = 笔数 × price，件数 = round(笔数 × joint)。同一天的 counts / pos 覆盖 pattern 生成的值。
 */
final class Loader {
	private Loader() {
	}

	static void load(Store st, Path file) throws IOException {
		JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
		LocalDate today = LocalDate.now();
		for (JsonElement e : list(root, "accounts")) {
			JsonObject a = e.getAsJsonObject();
			st.addAccount(opt(a, "id"), s(a, "mobile"), s(a, "email"), s(a, "password"), s(a, "fullname"));
		}
		for (JsonElement e : list(root, "customers")) {
			JsonObject c = e.getAsJsonObject();
			Store.Customer cu = st.addCustomer(opt(c, "id"), s(c, "name"));
			if (c.has("members")) {
				for (Map.Entry<String, JsonElement> m : c.getAsJsonObject("members").entrySet()) {
					st.join(st.custMembers, cu.customerId, ref(st, m.getKey()), m.getValue().getAsString());
				}
			}
			for (JsonElement g : list(c, "groups")) {
				JsonObject go = g.getAsJsonObject();
				Store.Group gr = st.addGroup(cu.customerId, opt(go, "id"), s(go, "name"), false);
				tags(st, gr, "0", list(go, "tags"));
			}
		}
		for (JsonElement e : list(root, "shops")) {
			JsonObject so = e.getAsJsonObject();
			Store.Shop sh = st.addShop(opt(so, "id"), s(so, "name"));
			if (so.has("owner")) {
				st.join(st.shopMembers, sh.shopId, ref(st, s(so, "owner")), "admin");
			}
			for (JsonElement in : list(so, "in")) {
				String id = in.getAsString();
				Store.Tag t = st.tag(id);
				if (t == null && st.customer(id) == null) {
					throw new IllegalArgumentException("计数文件: 未知的标签或集团 " + id);
				}
				st.link(st.custShops, t != null ? t.customerId : id, sh.shopId);
				if (t != null && !t.asDefault) {
					st.link(st.tagShops, id, sh.shopId);
				}
			}
			if (so.has("pattern")) {
				pattern(st, sh.shopId, so.getAsJsonObject("pattern"), today);
			}
			if (so.has("counts")) {
				for (Map.Entry<String, JsonElement> d : so.getAsJsonObject("counts").entrySet()) {
					JsonArray h = d.getValue().getAsJsonArray();
					if (h.size() != 24) {
						throw new IllegalArgumentException("计数文件: " + sh.shopId + " 第 " + d.getKey() + " 天不是 24 个小时");
					}
					int[] v = new int[24];
					for (int i = 0; i < 24; i++) {
						v[i] = h.get(i).getAsInt();
					}
					st.putHours(sh.shopId, today.plusDays(Integer.parseInt(d.getKey())), v);
				}
			}
			if (so.has("pos")) {
				for (Map.Entry<String, JsonElement> d : so.getAsJsonObject("pos").entrySet()) {
					JsonArray p = d.getValue().getAsJsonArray();
					st.putPos(sh.shopId, today.plusDays(Integer.parseInt(d.getKey())), p.get(0).getAsBigDecimal(),
							p.get(1).getAsInt(), p.get(2).getAsInt());
				}
			}
			for (JsonElement w : list(so, "ways")) {
				st.addWay(sh.shopId, w.getAsString());
			}
		}
		for (JsonElement e : list(root, "devices")) {
			devices(st, e.getAsJsonObject());
		}
	}

	private static void devices(Store st, JsonObject o) {
		Store.Device d = st.addDevice(opt(o, "id"), s(o, "imei"), o.has("modename") ? s(o, "modename") : "M1",
				o.has("softVersion") ? s(o, "softVersion") : "1.3.5");
		d.alias = o.has("alias") ? s(o, "alias") : d.imei;
		d.accountId = o.has("owner") ? ref(st, s(o, "owner")) : null;
		d.online = o.has("online") && o.get("online").getAsBoolean();
		d.netname = s(o, "netname");
		d.nettype = s(o, "nettype");
		d.initNetwork = !d.netname.isEmpty();
		if (o.has("shop")) {
			Store.Way way = null;
			for (Store.Way w : st.waysOf(s(o, "shop"))) {
				way = w.wayname.equals(s(o, "way")) ? w : way;
			}
			if (st.shop(s(o, "shop")) == null || (o.has("way") && way == null)) {
				throw new IllegalArgumentException("计数文件: 设备 " + d.imei + " 绑定的门店或出入口不存在");
			}
			st.bind(d, s(o, "shop"), way == null ? null : way.wayId, d.accountId);
		}
	}

	private static void tags(Store st, Store.Group g, String parentId, JsonArray arr) {
		for (JsonElement e : arr) {
			JsonObject t = e.getAsJsonObject();
			Store.Tag tag = st.addTag(g, parentId, opt(t, "id"), s(t, "name"), false);
			tags(st, g, tag.tagId, list(t, "tags"));
		}
	}

	private static void pattern(Store st, String shopId, JsonObject p, LocalDate today) {
		JsonArray hours = p.getAsJsonArray("hours");
		JsonArray week = list(p, "week");
		int to = p.has("to") ? p.get("to").getAsInt() : 0;
		int nowHour = LocalTime.now().getHour();
		for (int d = p.get("from").getAsInt(); d <= to; d++) {
			LocalDate day = today.plusDays(d);
			double w = week.size() == 7 ? week.get(day.getDayOfWeek().getValue() - 1).getAsDouble() : 1;
			int[] v = new int[24];
			int sum = 0;
			for (int h = 0; h < 24 && (d < 0 || h <= nowHour); h++) {
				double var = (Math.floorMod(d * 7 + h * 3, 5) - 2) / 20.0;
				v[h] = (int) Math.round(hours.get(h).getAsDouble() * w * (1 + var));
				sum += v[h];
			}
			st.putHours(shopId, day, v);
			if (p.has("conv") && d < 0) {
				int trades = (int) Math.round(sum * p.get("conv").getAsDouble());
				BigDecimal price = p.has("price") ? p.get("price").getAsBigDecimal() : BigDecimal.ZERO;
				double joint = p.has("joint") ? p.get("joint").getAsDouble() : 1;
				st.putPos(shopId, day, price.multiply(BigDecimal.valueOf(trades)), trades,
						(int) Math.round(trades * joint));
			}
		}
	}

	private static String ref(Store st, String ref) {
		Store.Account a = st.account(ref);
		if (a == null) {
			throw new IllegalArgumentException("计数文件: 未知的账号 " + ref);
		}
		return a.accountId;
	}

	private static JsonArray list(JsonObject o, String k) {
		return o.has(k) ? o.getAsJsonArray(k) : new JsonArray();
	}

	private static String s(JsonObject o, String k) {
		return o.has(k) ? o.get(k).getAsString() : "";
	}

	private static String opt(JsonObject o, String k) {
		return o.has(k) ? o.get(k).getAsString() : null;
	}
}
