package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.put;
import static stubserver.StubServer.str;

/**
 * 后台服务器桩的报表接口：昨日报表、排行、单指标查询、网页报表。
 * 指标都由 DashApi.Sum 从存储的小时客流和 POS 记录算出（转化率 = 笔数/客流，客单价 = 销售额/笔数）。
 */
final class ReportApi {
	private ReportApi() {
	}

	/** 可查询、可比较的指标（Sum.put 写出的键）。 */
	private static final String[] KPIS = {"trafficIn", "amount", "conversionRate", "perCustomerTransaction"};
	private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("uuuuMM");

	static void register(StubServer s) {
		Store st = s.store;
		// 昨天的指标、前一天的指标（bef），以及与上月同一天相比的增长（compare，上月那天为 0 时不给）
		s.route("/yesterdayReport.do", req -> {
			Set<String> shops = DashApi.shops(st, req);
			LocalDate y = LocalDate.now().minusDays(1);
			JsonObject row = kpis(st, shops, y);
			new DashApi.Sum().add(st, shops, y.minusDays(1)).put(row, "bef", 1);
			JsonObject ref = kpis(st, shops, y.minusMonths(1));
			for (String k : KPIS) {
				BigDecimal r = ref.get(k).getAsBigDecimal();
				if (r.signum() != 0) {
					put(row, DashApi.Sum.key("compare", k),
							row.get(k).getAsBigDecimal().subtract(r).divide(r, 4, RoundingMode.HALF_UP));
				}
			}
			JsonArray list = arr();
			list.add(row);
			return ok("ok", "yesterdayReport", list);
		});
		s.route("/trafficinorder.do", req -> rank(st, req, "trafficIn"));
		s.route("/conversionRateOrder.do", req -> rank(st, req, "conversionRate"));
		s.route("/kpidataquery.do", req -> query(st, req));
		// 网页报表的地址（不带 http://），应用在后面接 /loginReportForm?accountId=
		s.route("/memberLink.do", req -> ok("ok", "result", s.base().substring("http://".length())));
		s.page("/loginReportForm", q -> page(s, q));
	}

	private static JsonObject kpis(Store st, Set<String> shops, LocalDate day) {
		return new DashApi.Sum().add(st, shops, day).put(obj(), "", 1);
	}

	/** 机构下各门店昨天的指标，按 kpi 从高到低。 */
	private static JsonObject rank(Store st, JsonObject req, String kpi) {
		LocalDate y = LocalDate.now().minusDays(1);
		List<JsonObject> rows = new ArrayList<>();
		for (String id : DashApi.shops(st, req)) {
			rows.add(put(kpis(st, Collections.singleton(id), y), "shopname", st.shop(id).shopname));
		}
		rows.sort((a, b) -> b.get(kpi).getAsBigDecimal().compareTo(a.get(kpi).getAsBigDecimal()));
		JsonArray r = arr();
		rows.forEach(r::add);
		return ok("ok", "yesterdayOrder", r);
	}

	/**
	 * 一个指标的序列：单日查客流按小时；按日查询、单月按天；跨月按月（showdate "yyyy-MM"）。
	 * statistics 为整个范围的合计（客流）或比率（转化率、客单价）。
	 */
	private static JsonObject query(Store st, JsonObject req) {
		String kpi = str(req, "kpiname");
		boolean month = "month".equals(str(req, "typeDate"));
		LocalDate from;
		LocalDate to;
		try {
			from = month ? YearMonth.parse(str(req, "startDate"), MONTH).atDay(1) : LocalDate.parse(str(req, "startDate"));
			to = month ? YearMonth.parse(str(req, "endDate"), MONTH).atEndOfMonth() : LocalDate.parse(str(req, "endDate"));
		} catch (DateTimeParseException e) {
			return fail("日期格式不对", "datas", arr());
		}
		if (!java.util.Arrays.asList(KPIS).contains(kpi)) {
			return fail("未知的指标 " + kpi, "datas", arr());
		}
		Set<String> shops = DashApi.shops(st, req);
		if (!month && from.equals(to) && "trafficIn".equals(kpi)) {
			JsonObject day = obj();
			DashApi.hourly(st, shops, from, day, "datas", "statistics");
			for (JsonElement e : day.getAsJsonArray("datas")) {
				put(e.getAsJsonObject(), "kpiVal", e.getAsJsonObject().get("trafficIn"));
			}
			return ok("ok", "datas", day.get("datas"), "statistics", day.get("statistics"));
		}
		boolean byMonth = month && !YearMonth.from(from).equals(YearMonth.from(to));
		JsonArray datas = arr();
		DashApi.Sum total = new DashApi.Sum();
		for (LocalDate d = from; !d.isAfter(to);) {
			LocalDate next = byMonth ? d.plusMonths(1).withDayOfMonth(1) : d.plusDays(1);
			DashApi.Sum bucket = new DashApi.Sum();
			for (LocalDate x = d; x.isBefore(next); x = x.plusDays(1)) {
				bucket.add(st, shops, x);
				total.add(st, shops, x);
			}
			datas.add(obj("showdate", byMonth ? YearMonth.from(d).toString() : d.toString(),
					"kpiVal", bucket.put(obj(), "", 1).get(kpi)));
			d = next;
		}
		return ok("ok", "datas", datas, "statistics", total.put(obj(), "", 1).get(kpi));
	}

	/**
	 * 网页报表（GET /loginReportForm?accountId=…）：账号所属各门店昨天的指标，门店名链接到
	 * 同一页的 &shopId=…，即该店最近 7 天的指标。账号或门店不对为 404。
	 */
	private static StubServer.Content page(StubServer s, Map<String, String> q) {
		Store st = s.store;
		Store.Account a = st.account(q.get("accountId"));
		if (a == null) {
			return null;
		}
		List<Store.Shop> mine = st.shopsOf(a.accountId);
		Store.Shop shop = st.shop(q.getOrDefault("shopId", ""));
		if (q.containsKey("shopId") && !mine.contains(shop)) {
			return null;
		}
		LocalDate y = LocalDate.now().minusDays(1);
		String title = shop == null ? "昨日报表 " + y : shop.shopname + " 最近7天";
		StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
				.append("<meta name=\"viewport\" content=\"width=device-width\"><title>").append(esc(title))
				.append("</title></head><body><h3>").append(esc(title)).append("</h3><table border=\"1\" cellpadding=\"4\">")
				.append("<tr><th>").append(shop == null ? "门店" : "日期").append("</th><th>客流</th><th>销售额</th>")
				.append("<th>转化率</th><th>客单价</th></tr>");
		if (shop == null) {
			for (Store.Shop sh : mine) {
				String link = s.base() + "/loginReportForm?accountId=" + a.accountId + "&shopId=" + sh.shopId;
				row(h, "<a href=\"" + esc(link) + "\">" + esc(sh.shopname) + "</a>",
						kpis(st, Collections.singleton(sh.shopId), y));
			}
		} else {
			for (int i = 7; i >= 1; i--) {
				row(h, LocalDate.now().minusDays(i).toString(),
						kpis(st, Collections.singleton(shop.shopId), LocalDate.now().minusDays(i)));
			}
		}
		h.append("</table></body></html>");
		return new StubServer.Content("text/html; charset=utf-8", h.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void row(StringBuilder h, String label, JsonObject k) {
		BigDecimal conv = k.get("conversionRate").getAsBigDecimal().movePointRight(2).setScale(2, RoundingMode.HALF_UP);
		h.append("<tr><td>").append(label).append("</td><td>").append(k.get("trafficIn").getAsString())
				.append("</td><td>").append(k.get("amount").getAsString()).append("</td><td>").append(conv)
				.append("%</td><td>").append(k.get("perCustomerTransaction").getAsString()).append("</td></tr>");
	}

	private static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
