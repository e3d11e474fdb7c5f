package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Function;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/**
 * 后台服务器桩的门店接口：门店、出入口、门店成员、门店所在的集团。
 * 门店的管理者（admin 超级管理员、manager 管理员）修改门店；只有超级管理员移交和删除门店。
 */
final class ShopApi {
	/** 门店类别：一级类别的 id、名称，其后是它的二级类别的 id、名称。 */
	private static final String[][] CATEGORIES = {
			{"1", "零售", "101", "服装鞋帽", "102", "超市便利", "103", "数码家电"},
			{"2", "餐饮", "201", "中餐", "202", "快餐", "203", "咖啡茶饮"},
			{"3", "生活服务", "301", "美容美发", "302", "健身运动", "303", "教育培训"}};

	private ShopApi() {
	}

	static void register(StubServer s) {
		Store st = s.store;
		// 我管理（admin、manager）的门店，可按名称筛选
		s.route("/findShops.do", req -> {
			JsonArray r = arr();
			for (Store.Shop sh : st.shops) {
				if (st.admins(st.shopMembers, sh.shopId).contains(str(req, "accountId"))
						&& sh.shopname.contains(str(req, "shopname"))) {
					r.add(obj("shopId", sh.shopId, "shopname", sh.shopname));
				}
			}
			return ok("ok", "shops", r);
		});
		s.route("/createShop.do", req -> createShop(st, req));
		s.route("/getCategoryTree.do", req -> {
			JsonArray r = arr();
			for (String[] c : CATEGORIES) {
				JsonArray sub = arr();
				for (int i = 2; i < c.length; i += 2) {
					sub.add(obj("categoryId", c[i], "categoryName", c[i + 1]));
				}
				r.add(obj("categoryId", c[0], "categoryName", c[1], "subList", sub));
			}
			return ok("ok", "category", r);
		});
		s.route("/shopDetail.do", req -> detail(st, req));
		s.route("/updateShopname.do", req -> manage(st, req, "accountId", sh -> {
			if (str(req, "shopname").isEmpty()) {
				return fail("门店名称不能为空");
			}
			sh.shopname = str(req, "shopname");
			return ok("修改成功");
		}));
		s.route("/updateShopCategory.do", req -> manage(st, req, "accountId", sh -> {
			if (categoryName(str(req, "categoryId")) == null) {
				return fail("请选择门店类别");
			}
			sh.categoryId = str(req, "categoryId");
			return ok("修改成功");
		}));
		s.route("/updateShopAddress.do", req -> manage(st, req, "accountId", sh -> {
			sh.province = str(req, "province");
			sh.city = str(req, "city");
			sh.origin = str(req, "origin");
			sh.address = str(req, "address");
			return ok("修改成功");
		}));
		ways(s, st);
		members(s, st);
		s.route("/deleteShop.do", req -> superManage(st, req, sh -> {
			String id = sh.shopId;
			st.shops.remove(sh);
			st.shopMembers.removeIf(m -> m.owner.equals(id));
			st.ways.removeIf(w -> w.shopId.equals(id));
			st.custShops.removeIf(l -> l.b.equals(id));
			st.tagShops.removeIf(l -> l.b.equals(id));
			for (Store.Device d : st.devices) {
				if (id.equals(d.shopId)) {
					st.unbind(d);
				}
			}
			return ok("删除成功");
		}));
		clusters(s, st);
		s.route("/searchShop.do", req -> {
			for (Store.Shop sh : st.shops) {
				if (sh.shopcode.equals(str(req, "shopcode"))) {
					return ok("ok", "result", obj("shopId", sh.shopId, "shopname", sh.shopname, "shopcode", sh.shopcode));
				}
			}
			return fail("没有找到该门店");
		});
	}

	/** 新门店：创建者为超级管理员，带上请求里的出入口（重名的只留一个）。 */
	private static JsonObject createShop(Store st, JsonObject req) {
		Store.Account a = st.account(str(req, "accountId"));
		if (a == null) {
			return fail("账号不存在");
		}
		if (str(req, "shopname").isEmpty()) {
			return fail("门店名称不能为空");
		}
		if (categoryName(str(req, "categoryId")) == null) {
			return fail("请选择门店类别");
		}
		Store.Shop sh = st.addShop(null, str(req, "shopname"));
		sh.categoryId = str(req, "categoryId");
		sh.province = str(req, "province");
		sh.city = str(req, "city");
		sh.origin = str(req, "origin");
		sh.address = str(req, "address");
		st.join(st.shopMembers, sh.shopId, a.accountId, "admin");
		JsonElement ways = req.get("ways");
		for (JsonElement w : ways != null && ways.isJsonArray() ? ways.getAsJsonArray() : arr()) {
			String name = w.getAsString().trim();
			if (!name.isEmpty() && way(st, sh.shopId, name) == null) {
				st.addWay(sh.shopId, name);
			}
		}
		return ok("创建成功");
	}

	/** 门店、它的出入口及绑定的设备、所在集团的名称和请求者的角色；只有门店的成员可以看。 */
	private static JsonObject detail(Store st, JsonObject req) {
		Store.Shop sh = st.shop(str(req, "shopId"));
		Store.Member m = sh == null ? null : st.member(st.shopMembers, sh.shopId, str(req, "accountId"));
		if (m == null) {
			return fail(sh == null ? "门店不存在" : "您不是该门店的成员");
		}
		JsonArray names = arr();
		for (Store.Customer c : st.customers) {
			if (st.customerShops(c.customerId).contains(sh)) {
				names.add(c.name);
			}
		}
		JsonArray ways = arr();
		for (Store.Way w : st.waysOf(sh.shopId)) {
			JsonArray devices = arr();
			for (Store.Device d : st.devices) {
				if (w.wayId.equals(d.wayId)) {
					devices.add(obj("bindId", d.bindId, "deviceId", d.deviceId, "alias", d.alias, "imei", d.imei,
							"online", d.online));
				}
			}
			ways.add(obj("wayId", w.wayId, "wayname", w.wayname, "devices", devices));
		}
		JsonArray shop = arr();
		shop.add(obj("shopId", sh.shopId, "shopcode", sh.shopcode, "shopname", sh.shopname, "categoryId", sh.categoryId,
				"categoryName", categoryName(sh.categoryId), "province", sh.province, "city", sh.city, "origin", sh.origin,
				"address", sh.address, "names", names, "ways", ways, "shopRole", obj("rolename", m.rolename)));
		return ok("ok", "shop", shop);
	}

	/** 出入口：门店内名称不重复；绑着设备的出入口不能删除。 */
	private static void ways(StubServer s, Store st) {
		s.route("/createShopWay.do", req -> {
			Store.Shop sh = st.shop(str(req, "shopId"));
			String name = str(req, "wayname");
			if (sh == null || name.isEmpty()) {
				return fail(sh == null ? "门店不存在" : "请输入出入口名称");
			}
			if (way(st, sh.shopId, name) != null) {
				return fail("出入口" + name + "已存在");
			}
			st.addWay(sh.shopId, name);
			return ok("添加成功");
		});
		s.route("/updateShopWay.do", req -> {
			Store.Way w = st.way(str(req, "wayId"));
			String name = str(req, "wayname");
			if (w == null || name.isEmpty()) {
				return fail(w == null ? "出入口不存在" : "请输入出入口名称");
			}
			Store.Way same = way(st, w.shopId, name);
			if (same != null && same != w) {
				return fail("出入口" + name + "已存在");
			}
			w.wayname = name;
			return ok("修改成功");
		});
		s.route("/removeShopWay.do", req -> {
			Store.Way w = st.way(str(req, "wayId"));
			if (w == null) {
				return fail("出入口不存在");
			}
			int bound = 0;
			for (Store.Device d : st.devices) {
				bound += w.wayId.equals(d.wayId) ? 1 : 0;
			}
			if (bound > 0) {
				return fail("该出入口已绑定" + bound + "台设备，请先解绑设备再删除");
			}
			st.ways.remove(w);
			return ok("删除成功");
		});
	}

	/** 门店成员：超级管理员的角色不能改，也不能被移除。 */
	private static void members(StubServer s, Store st) {
		s.route("/findAccountByShop.do", req -> {
			JsonArray r = arr();
			for (Store.Member m : st.shopMembers) {
				if (m.owner.equals(str(req, "shopId"))) {
					r.add(obj("hasId", m.hasId, "accountId", m.accountId, "fullname", st.account(m.accountId).fullname,
							"rolename", m.rolename));
				}
			}
			return ok("ok", "shopAccounts", r);
		});
		s.route("/giveManagerRoleByShop.do", req -> role(st, req, "manager"));
		s.route("/giveFriendsRoleByShop.do", req -> role(st, req, "friends"));
		s.route("/removeShopAccount.do", req -> role(st, req, null));
		s.route("/shopManagementDevolve.do", req -> superManage(st, req, sh -> {
			Store.Member to = st.member(st.shopMembers, sh.shopId, str(req, "devolveAccountId"));
			if (to == null || "admin".equals(to.rolename)) {
				return fail("请选择门店的其他成员");
			}
			st.member(st.shopMembers, sh.shopId, str(req, "accountId")).rolename = "manager";
			to.rolename = "admin";
			return ok("移交成功");
		}));
	}

	/** 把成员（hasId）设为 role；role 为 null 时移出门店。creator 是操作者的姓名或 accountId。 */
	private static JsonObject role(Store st, JsonObject req, String role) {
		Store.Member m = null;
		for (Store.Member x : st.shopMembers) {
			m = x.hasId.equals(str(req, "hasId")) ? x : m;
		}
		if (m == null) {
			return fail("成员不存在");
		}
		if ("admin".equals(m.rolename)) {
			return fail("不能修改或移除超级管理员");
		}
		boolean manager = false;
		for (String id : st.admins(st.shopMembers, m.owner)) {
			manager |= id.equals(str(req, "creator")) || st.account(id).fullname.equals(str(req, "creator"));
		}
		if (!manager) {
			return fail("只有门店的管理员可以管理成员");
		}
		if (role == null) {
			st.shopMembers.remove(m);
			return ok("移除成功");
		}
		m.rolename = role;
		return ok("设置成功");
	}

	/** 门店所在的集团（带门店在其中的标签）和可加入的集团（请求者所在、门店还不在的集团）。 */
	private static void clusters(StubServer s, Store st) {
		s.route("/findCustomerByShop.do", req -> {
			Store.Shop sh = st.shop(str(req, "shopId"));
			if (sh == null) {
				return fail("门店不存在");
			}
			JsonArray in = arr();
			JsonArray can = arr();
			for (Store.Customer c : st.customers) {
				if (st.customerShops(c.customerId).contains(sh)) {
					JsonArray tags = arr();
					for (Store.Link l : st.tagShops) {
						Store.Tag t = st.tag(l.a);
						if (l.b.equals(sh.shopId) && t != null && t.customerId.equals(c.customerId)) {
							tags.add(obj("tagname", t.tagname));
						}
					}
					in.add(obj("customerId", c.customerId, "name", c.name, "number", c.number, "tags", tags));
				} else if (st.member(st.custMembers, c.customerId, str(req, "accountId")) != null) {
					can.add(obj("customerId", c.customerId, "name", c.name, "number", c.number));
				}
			}
			return ok("ok", "customerInfoShops", in, "recommendCust", can);
		});
		s.route("/secedeCustomerInfoShop.do", req -> manage(st, req, "operator", sh -> {
			String customerId = str(req, "customerId");
			if (!st.custShops.removeIf(l -> l.a.equals(customerId) && l.b.equals(sh.shopId))) {
				return fail("该门店不在集团中");
			}
			st.tagShops.removeIf(l -> l.b.equals(sh.shopId) && st.tag(l.a) != null
					&& st.tag(l.a).customerId.equals(customerId));
			return ok("已退出集团");
		}));
	}

	/** 请求里的门店（shopId），由 accountKey 所指的账号管理（admin、manager）时才做 change。 */
	private static JsonObject manage(Store st, JsonObject req, String accountKey,
			Function<Store.Shop, JsonObject> change) {
		Store.Shop sh = st.shop(str(req, "shopId"));
		if (sh == null) {
			return fail("门店不存在");
		}
		if (!st.admins(st.shopMembers, sh.shopId).contains(str(req, accountKey))) {
			return fail("只有门店的管理员可以修改门店");
		}
		return change.apply(sh);
	}

	/** 只有门店的超级管理员（accountId）能做的 change。 */
	private static JsonObject superManage(Store st, JsonObject req, Function<Store.Shop, JsonObject> change) {
		Store.Shop sh = st.shop(str(req, "shopId"));
		if (sh == null) {
			return fail("门店不存在");
		}
		Store.Member m = st.member(st.shopMembers, sh.shopId, str(req, "accountId"));
		if (m == null || !"admin".equals(m.rolename)) {
			return fail("只有门店的超级管理员可以移交或删除门店");
		}
		return change.apply(sh);
	}

	private static Store.Way way(Store st, String shopId, String name) {
		for (Store.Way w : st.waysOf(shopId)) {
			if (w.wayname.equals(name)) {
				return w;
			}
		}
		return null;
	}

	/** 二级类别的名称；不是二级类别时为 null。 */
	private static String categoryName(String id) {
		for (String[] c : CATEGORIES) {
			for (int i = 2; i < c.length; i += 2) {
				if (c[i].equals(id)) {
					return c[i + 1];
				}
			}
		}
		return null;
	}
}
