package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Set;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.put;
import static stubserver.StubServer.str;

/**
 * 后台服务器桩的首页接口：机构树（集团 → 分组 → 标签 → 门店，每个节点都带 type）与 KPI。
 * KPI 全由存储的小时客流和 POS 记录算出：转化率 = 成交笔数/客流，客单价 = 销售额/笔数，
 * 连带率 = 件数/笔数，比率为小数；周从周一开始（下标 0 = 周一 … 6 = 周日）。
 */
final class DashApi {
	private DashApi() {
	}

	static void register(StubServer s) {
		Store st = s.store;
		s.route("/indexShopTree.do", req -> {
			String accountId = str(req, "accountId");
			JsonObject tree = obj("customerInfos", customers(st, accountId), "customerShops", myShops(st, accountId));
			JsonArray trees = arr();
			trees.add(tree);
			return st.account(accountId) == null ? fail("账号不存在", "indexShopTrees", trees)
					: ok("ok", "indexShopTrees", trees);
		});
		s.route("/indexCustTree.do", req -> {
			String accountId = str(req, "accountId");
			JsonArray result = arr();
			for (Store.Member m : st.custMembers) {
				if (m.accountId.equals(accountId)) {
					result.add(obj("customerId", m.owner, "name", st.customer(m.owner).name, "flag", full(m),
							"tags", groups(st, m.owner, m, true)));
				}
			}
			return ok("ok", "result", result, "myShops", myShops(st, accountId));
		});
		s.route("/tagShopTree.do", req -> tree(st, req, "result", true));
		s.route("/detailByCustGroupTag.do", req -> tree(st, req, "customerInfoGroups", false));
		s.route("/indexTrafficIn.do", req -> today(st, req));
		s.route("/indexdataquerybyday.do", req -> {
			Set<String> shops = shops(st, req);
			LocalDate today = LocalDate.now();
			JsonArray rows = arr();
			for (int i = 6; i >= 0; i--) {
				LocalDate d = today.minusDays(i);
				JsonObject row = obj("showdate", d.toString());
				new Sum().add(st, shops, d).put(row, "", 1);
				new Sum().add(st, shops, d.minusDays(7)).put(row, "last", 1);
				rows.add(row);
			}
			return ok("ok", "indexdata", rows);
		});
		s.route("/weekKpiQuery.do", req -> {
			Set<String> shops = shops(st, req);
			LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
			return ok("ok", "weekData", week(st, shops, monday), "lastWeekData", week(st, shops, monday.minusDays(7)));
		});
		s.route("/thirteenWeeksAvgQuery.do", req -> {
			Set<String> shops = shops(st, req);
			LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
			JsonArray rows = arr();
			for (int i = 0; i < 7; i++) {
				Sum sum = new Sum();
				for (int k = 1; k <= 13; k++) {
					sum.add(st, shops, monday.minusDays(7L * k - i));
				}
				// weekDate: 0 = 周日，1 = 周一 … 6 = 周六；平均值按有数据的天数算
				rows.add(sum.put(obj("weekDate", (i + 1) % 7), "", Math.max(sum.days, 1)));
			}
			return ok("ok", "thirteenWeeksData", rows);
		});
	}

	// ---- 机构树 ----

	/** 集团的管理员/经理看全部；普通成员（friends）只看挂给他的标签。 */
	private static boolean full(Store.Member m) {
		return "admin".equals(m.rolename) || "manager".equals(m.rolename);
	}

	private static JsonObject tree(Store st, JsonObject req, String key, boolean prune) {
		String customerId = str(req, "customerId");
		Store.Member m = st.member(st.custMembers, customerId, str(req, "accountId"));
		if (m == null) {
			return fail(st.customer(customerId) == null ? "集团不存在" : "您不是该集团的成员", key, arr());
		}
		return ok("ok", key, groups(st, customerId, m, prune));
	}

	private static JsonArray customers(Store st, String accountId) {
		JsonArray r = arr();
		for (Store.Member m : st.custMembers) {
			if (m.accountId.equals(accountId)) {
				Store.Customer c = st.customer(m.owner);
				r.add(obj("type", "customer", "customerId", c.customerId, "name", c.name, "number", c.number,
						"flag", full(m), "groupList", groups(st, c.customerId, m, true)));
			}
		}
		return r;
	}

	private static JsonArray myShops(Store st, String accountId) {
		JsonArray r = arr();
		for (Store.Shop s : st.shopsOf(accountId)) {
			r.add(shop(s, true));
		}
		return r;
	}

	static JsonObject shop(Store.Shop s, boolean flag) {
		return obj("type", "shop", "shopId", s.shopId, "shopname", s.shopname, "flag", flag);
	}

	/** 集团的分组（"未分组"在最后）；prune 为真时去掉成员看不到的分支。 */
	private static JsonArray groups(Store st, String customerId, Store.Member m, boolean prune) {
		JsonArray r = arr();
		for (Store.Group g : st.groupsOf(customerId)) {
			JsonArray tags = tags(st, g.groupId, "0", full(m), m, prune);
			if (!prune || tags.size() > 0) {
				r.add(obj("type", "group", "groupId", g.groupId, "groupname", g.groupname, "customerId", customerId,
						"asDefault", g.asDefault, "flag", full(m), "tagList", tags));
			}
		}
		return r;
	}

	private static JsonArray tags(Store st, String groupId, String parentId, boolean parentFlag, Store.Member m,
			boolean prune) {
		JsonArray r = arr();
		for (Store.Tag t : st.childTags(groupId, parentId)) {
			boolean flag = parentFlag || m.tags.contains(t.tagId);
			JsonArray sub = tags(st, groupId, t.tagId, flag, m, prune);
			if (prune && !flag && sub.size() == 0) {
				continue;
			}
			JsonArray shops = arr();
			for (Store.Shop s : st.tagShopList(t)) {
				shops.add(shop(s, flag));
			}
			r.add(obj("type", "tag", "tagId", t.tagId, "tagname", t.tagname, "groupId", groupId,
					"customerId", t.customerId, "parentId", parentId, "asDefault", t.asDefault, "flag", flag,
					"shopList", shops, "tagList", sub));
		}
		return r;
	}

	// ---- KPI ----

	/** 请求里的机构（orgType 或 type + valId）下的门店。 */
	static Set<String> shops(Store st, JsonObject req) {
		String type = str(req, "orgType");
		return st.shopIdsUnder(type.isEmpty() ? str(req, "type") : type, str(req, "valId"));
	}

	/** 今天与上周同一天的逐小时客流。 */
	private static JsonObject today(Store st, JsonObject req) {
		Set<String> shops = shops(st, req);
		LocalDate today = LocalDate.now();
		JsonObject data = obj();
		hourly(st, shops, today, data, "currDataHour", "todayData");
		hourly(st, shops, today.minusDays(7), data, "lastDataHour", "lastTodayData");
		return ok("ok", "indexdata", data);
	}

	static void hourly(Store st, Set<String> shops, LocalDate day, JsonObject o, String listKey, String sumKey) {
		int[] sum = new int[24];
		for (String id : shops) {
			int[] h = st.hours(id, day);
			for (int i = 0; h != null && i < 24; i++) {
				sum[i] += h[i];
			}
		}
		JsonArray list = arr();
		int total = 0;
		for (int i = 0; i < 24; i++) {
			list.add(obj("showdate", String.format("%02d:00:00", i), "trafficIn", String.valueOf(sum[i])));
			total += sum[i];
		}
		put(o, listKey, list);
		put(o, sumKey, String.valueOf(total));
	}

	private static JsonArray week(Store st, Set<String> shops, LocalDate monday) {
		JsonArray r = arr();
		LocalDate today = LocalDate.now();
		for (int i = 0; i < 7; i++) {
			LocalDate d = monday.plusDays(i);
			Sum sum = new Sum();
			if (!d.isAfter(today)) {
				sum.add(st, shops, d);
			}
			r.add(sum.put(obj("showdate", d.toString()), "", 1));
		}
		return r;
	}

	/** 若干店若干天的合计。 */
	static final class Sum {
		long traffic, trades, items;
		BigDecimal amount = BigDecimal.ZERO;
		/** 有客流或 POS 数据的天数。 */
		int days;

		Sum add(Store st, Set<String> shops, LocalDate day) {
			boolean any = false;
			for (String id : shops) {
				int[] h = st.hours(id, day);
				if (h != null) {
					any = true;
					for (int v : h) {
						traffic += v;
					}
				}
				Store.Pos p = st.pos(id, day);
				if (p != null) {
					any = true;
					amount = amount.add(p.amount);
					trades += p.tradeNumber;
					items += p.quantity;
				}
			}
			if (any) {
				days++;
			}
			return this;
		}

		/** 写入 KPI 字段（键名加前缀 prefix，如 "last"）；客流与销售额除以 n 取平均。 */
		JsonObject put(JsonObject o, String prefix, int n) {
			StubServer.put(o, key(prefix, "trafficIn"), Math.round((double) traffic / n));
			StubServer.put(o, key(prefix, "amount"), div(amount, n, 2));
			StubServer.put(o, key(prefix, "conversionRate"), div(BigDecimal.valueOf(trades), traffic, 4));
			StubServer.put(o, key(prefix, "perCustomerTransaction"), div(amount, trades, 2));
			StubServer.put(o, key(prefix, "jointRate"), div(BigDecimal.valueOf(items), trades, 2));
			return o;
		}

		static String key(String prefix, String name) {
			return prefix.isEmpty() ? name : prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		}

		private static BigDecimal div(BigDecimal x, long y, int scale) {
			return y == 0 ? BigDecimal.ZERO.setScale(scale) : x.divide(BigDecimal.valueOf(y), scale, RoundingMode.HALF_UP);
		}
	}
}
