package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.put;
import static stubserver.StubServer.str;

/**
 * 后台服务器桩的 POS 接口：可录入 POS（也可绑定设备）的门店、录入一天的销售、历史、详情。
 * 录入的记录就是首页和报表的 KPI 所用的 Store.pos。
 */
final class PosApi {
	private PosApi() {
	}

	/** 历史记录每页的条数。 */
	static final int PAGE_SIZE = 20;

	static void register(StubServer s) {
		Store st = s.store;
		// 账号是管理员或店长的门店
		s.route("/shopPosTree.do", req -> {
			JsonArray r = arr();
			for (Store.Shop sh : posShops(st, str(req, "accountId"))) {
				r.add(DashApi.shop(sh, false));
			}
			return ok("ok", "customerShops", r);
		});
		// 一店一天一条：同一天再录入就覆盖原来的（仍为成功）
		s.route("/saveShopPosDay.do", req -> {
			Store.Shop sh = st.shop(str(req, "shopId"));
			LocalDate day;
			BigDecimal amount;
			int trades;
			int items;
			try {
				day = LocalDate.parse(str(req, "tradeDay"));
				amount = new BigDecimal(str(req, "amount"));
				trades = Integer.parseInt(str(req, "tradeNumber"));
				items = Integer.parseInt(str(req, "quantity"));
			} catch (RuntimeException e) {
				return fail("销售数据格式不对");
			}
			if (sh == null) {
				return fail("门店不存在");
			}
			boolean replaced = st.pos(sh.shopId, day) != null;
			Store.Pos p = st.putPos(sh.shopId, day, amount, trades, items);
			p.creator = str(req, "creator");
			return ok(replaced ? "已覆盖该门店当天的销售数据" : "录入成功", "posId", p.posId);
		});
		s.route("/findPosByAccount.do", req -> page(st, posShops(st, str(req, "accountId")), req));
		// 门店不存在时给 POSDataHistoryFragment 会提示的状态 10003
		s.route("/findPosByShopId.do", req -> {
			Store.Shop sh = st.shop(str(req, "shopId"));
			return sh == null ? put(fail("门店不存在", "shopPosDays", arr()), "status", 10003)
					: page(st, Collections.singletonList(sh), req);
		});
		s.route("/shopPosDetail.do", req -> {
			for (Store.Pos p : st.pos) {
				if (p.posId.equals(str(req, "posId"))) {
					return ok("ok", "shopPosDay", put(entity(st, p), "created", p.created));
				}
			}
			return fail("记录不存在");
		});
	}

	private static List<Store.Shop> posShops(Store st, String accountId) {
		List<Store.Shop> r = new ArrayList<>();
		for (Store.Shop sh : st.shops) {
			if (st.admins(st.shopMembers, sh.shopId).contains(accountId)) {
				r.add(sh);
			}
		}
		return r;
	}

	/** 这些门店的记录，日期从新到旧（同一天按店名），第 page 页（从 1 起）。 */
	private static JsonObject page(Store st, List<Store.Shop> shops, JsonObject req) {
		List<Store.Pos> list = new ArrayList<>();
		for (Store.Pos p : st.pos) {
			if (shops.contains(st.shop(p.shopId))) {
				list.add(p);
			}
		}
		list.sort(Comparator.comparing((Store.Pos p) -> p.day).reversed()
				.thenComparing(p -> st.shop(p.shopId).shopname));
		int from = (Math.max(num(req, "page"), 1) - 1) * PAGE_SIZE;
		JsonArray r = arr();
		for (int i = from; i < Math.min(list.size(), from + PAGE_SIZE); i++) {
			r.add(entity(st, list.get(i)));
		}
		return ok("ok", "shopPosDays", r);
	}

	private static JsonObject entity(Store st, Store.Pos p) {
		return obj("posId", p.posId, "shopname", st.shop(p.shopId).shopname, "tradeDay", p.day.toString(),
				"amount", p.amount.toPlainString(), "tradeNumber", String.valueOf(p.tradeNumber),
				"quantity", String.valueOf(p.quantity), "type", "data");
	}
}
