package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/**
 * 后台服务器桩的集团（customer）接口：我的集团、创建（联系人手机验证码）、详情、改名、删除、转让超级管理员、按编号查找；
 * 集团的门店、成员（角色、所属分组）、分组类别（group）和分组（tag，可嵌套）及其门店。
 * 数据都在 Store 里，首页的机构树（DashApi）由同一份数据生成。
 * 操作人：creator/remover 有的接口是姓名、有的是 accountId（notes/server-api-1.md 第 2 节），按各接口取。
 * 超级管理员（admin）管集团本身、角色和分组类别；管理员（manager）也可管门店、分组和普通成员。
 */
final class ClusterApi {
	private ClusterApi() {
	}

	static void register(StubServer s) {
		Store st = s.store;
		s.route("/searchCustomerInfo.do", req -> {
			for (Store.Customer c : st.customers) {
				if (c.number.equals(str(req, "number"))) {
					return ok("ok", "result", obj("customerId", c.customerId, "name", c.name, "number", c.number,
							"certification", "false"));
				}
			}
			return fail("没有找到该集团");
		});
		s.route("/saveCustTagShop2.do", req -> saveCustTagShop(st, str(req, "creator"), str(req, "customerId"),
				str(req, "shopId"), str(req, "tagId")));
		s.route("/myCustomerInfo.do", req -> {
			JsonArray r = arr();
			for (Store.Member m : st.custMembers) {
				if (m.accountId.equals(str(req, "accountId"))) {
					Store.Customer c = st.customer(m.owner);
					r.add(obj("customerId", c.customerId, "name", c.name, "number", c.number));
				}
			}
			return ok("ok", "customerInfos", r);
		});
		s.route("/checkCreateCust.do", req -> ownsCustomer(st, str(req, "accountId")) ? fail("您已拥有集团，只能创建一个集团")
				: ok("可以创建集团"));
		s.route("/createCustomer.do", req -> createCustomer(st, req));
		s.route("/customerInfoDetail.do", req -> {
			Store.Customer c = st.customer(str(req, "customerId"));
			Store.Member m = member(st, str(req, "customerId"), str(req, "accountId"));
			if (m == null) {
				return fail(c == null ? "集团不存在" : "您不是该集团的成员", "customerinfos", arr());
			}
			JsonArray r = arr();
			r.add(obj("customerInfo", obj("customerId", c.customerId, "name", c.name, "number", c.number,
					"certification", "false"), "customerInfoRole", obj("rolename", m.rolename)));
			return ok("ok", "customerinfos", r);
		});
		s.route("/updateCustName.do", req -> {
			if (!isAdmin(member(st, str(req, "customerId"), str(req, "accountId")))) {
				return fail("只有集团的超级管理员可以修改集团名称");
			}
			if (str(req, "name").isEmpty()) {
				return fail("名称不能为空");
			}
			st.customer(str(req, "customerId")).name = str(req, "name");
			return ok("修改成功");
		});
		s.route("/removeCustomer.do", req -> {
			String id = str(req, "customerId");
			if (!isAdmin(member(st, id, str(req, "accountId")))) {
				return fail("只有集团的超级管理员可以删除集团");
			}
			for (Store.Group g : st.groupsOf(id)) {
				removeGroup(st, g);
			}
			st.custMembers.removeIf(m -> m.owner.equals(id));
			st.custShops.removeIf(l -> l.a.equals(id));
			st.customers.remove(st.customer(id));
			return ok("集团已删除");
		});
		s.route("/accountManagementDevolve.do", req -> {
			Store.Member me = member(st, str(req, "customerId"), str(req, "accountId"));
			Store.Member to = member(st, str(req, "customerId"), str(req, "devolveAccountId"));
			if (!isAdmin(me)) {
				return fail("只有集团的超级管理员可以转让");
			}
			if (to == null || to == me) {
				return fail("请选择集团的其他成员");
			}
			to.rolename = "admin";
			me.rolename = "manager";
			return ok("转让成功");
		});
		registerMembers(s, st);
		registerShops(s, st);
		registerGroups(s, st);
	}

	// ---- 成员 ----

	private static void registerMembers(StubServer s, Store st) {
		s.route("/findAccountByCustomer.do", req -> {
			String id = str(req, "customerId");
			JsonArray r = arr();
			if (member(st, id, str(req, "accountId")) == null) {
				return fail("您不是该集团的成员", "customerInfoAccounts", r);
			}
			for (Store.Member m : st.custMembers) {
				if (m.owner.equals(id)) {
					r.add(obj("hasId", m.hasId, "accountId", m.accountId, "fullname", st.account(m.accountId).fullname,
							"rolename", m.rolename));
				}
			}
			return ok("ok", "customerInfoAccounts", r);
		});
		s.route("/accountDetaiByCust.do", req -> {
			Store.Member m = byHasId(st, str(req, "hasId"));
			if (m == null) {
				return fail("成员不存在");
			}
			Store.Account a = st.account(m.accountId);
			JsonArray tags = arr();
			for (String id : m.tags) {
				tags.add(obj("tagId", id, "tagname", st.tag(id).tagname));
			}
			JsonArray r = arr();
			r.add(obj("hasId", m.hasId, "accountId", a.accountId, "customerId", m.owner, "fullname", a.fullname,
					"description", "admin".equals(m.rolename) ? "超级管理员" : "manager".equals(m.rolename) ? "管理员" : "普通成员",
					"mobile", a.mobile, "rolename", m.rolename, "created", m.created, "tags", tags));
			return ok("ok", "accountDetails", r);
		});
		s.route("/giveFriendsRoleByCust.do", req -> setRole(st, req, "friends"));
		s.route("/giveManagerRoleByCust.do", req -> setRole(st, req, "manager"));
		s.route("/removeCustomerInfoAccount.do", req -> {
			Store.Member m = byHasId(st, str(req, "hasId"));
			Store.Member op = m == null ? null : byName(st, m.owner, str(req, "creator"));
			if (!manages(op) || "admin".equals(m.rolename) || !isAdmin(op) && !"friends".equals(m.rolename)) {
				return fail("您不能移除该成员");
			}
			st.custMembers.remove(m);
			return ok("已移除");
		});
		s.route("/saveCustTagAccount.do", req -> {
			String id = str(req, "customerId");
			Store.Member m = member(st, id, str(req, "accountId"));
			List<Store.Tag> tags = tags(st, id, str(req, "tagId"));
			if (m == null || !manages(byName(st, id, str(req, "creator")))) {
				return fail(m == null ? "成员不存在" : "只有集团的管理员可以设置成员的分组");
			}
			if (tags == null) {
				return fail("请选择该集团的分组");
			}
			m.tags.clear();
			for (Store.Tag t : tags) {
				m.tags.add(t.tagId);
			}
			return ok("保存成功");
		});
	}

	/** 设置成员角色：只有超级管理员能改，超级管理员本人的角色不能改（要转让）。 */
	private static JsonObject setRole(Store st, JsonObject req, String role) {
		Store.Member m = byHasId(st, str(req, "hasId"));
		if (m == null) {
			return fail("成员不存在");
		}
		if (!isAdmin(byName(st, m.owner, str(req, "creator")))) {
			return fail("只有集团的超级管理员可以设置角色");
		}
		if ("admin".equals(m.rolename)) {
			return fail("超级管理员的角色不能更改");
		}
		m.rolename = role;
		return ok("设置成功");
	}

	// ---- 集团的门店 ----

	private static void registerShops(StubServer s, Store st) {
		s.route("/findShopByCustomer.do", req -> {
			String id = str(req, "customerId");
			JsonArray r = arr();
			if (member(st, id, str(req, "accountId")) == null) {
				return fail("您不是该集团的成员", "customerInfoShops", r);
			}
			for (Store.Link l : st.custShops) {
				if (l.a.equals(id)) {
					r.add(obj("hasId", l.id, "shopId", l.b, "customerId", id, "shopname", st.shop(l.b).shopname));
				}
			}
			return ok("ok", "customerInfoShops", r);
		});
		s.route("/viewShopByCust.do", req -> {
			Store.Link l = byId(st.custShops, str(req, "hasId"));
			if (l == null) {
				return fail("该门店不在集团中", "shopDetails", arr());
			}
			Store.Shop sh = st.shop(l.b);
			JsonArray tags = arr();
			for (Store.Tag t : st.tags) {
				if (t.customerId.equals(l.a) && st.tagShopList(t).contains(sh)) {
					tags.add(obj("tagId", t.tagId, "tagname", t.tagname));
				}
			}
			JsonArray ways = arr();
			for (Store.Way w : st.waysOf(sh.shopId)) {
				JsonArray devices = arr();
				for (Store.Device d : st.devices) {
					if (w.wayId.equals(d.wayId)) {
						devices.add(obj("alias", d.alias, "imei", d.imei, "online", d.online));
					}
				}
				ways.add(obj("wayId", w.wayId, "wayname", w.wayname, "devices", devices));
			}
			JsonArray r = arr();
			r.add(obj("shopcode", sh.shopcode, "shopname", sh.shopname, "categoryName", ShopApi.categoryName(sh.categoryId),
					"address", sh.province + sh.city + sh.origin + sh.address,
					"customerinfo", obj("customerId", l.a, "name", st.customer(l.a).name), "tags", tags, "ways", ways));
			return ok("ok", "shopDetails", r);
		});
		s.route("/saveCustTagShop.do", req -> {
			String id = str(req, "customerId");
			Store.Shop sh = st.shop(str(req, "shopId"));
			List<Store.Tag> tags = tags(st, id, str(req, "tagId"));
			if (!manages(byName(st, id, str(req, "creator")))) {
				return fail("只有集团的管理员可以设置门店的分组");
			}
			if (sh == null || !st.customerShops(id).contains(sh) || tags == null) {
				return fail(tags == null ? "请选择该集团的分组" : "该门店不在集团中");
			}
			untag(st, id, sh.shopId);
			for (Store.Tag t : tags) {
				if (!t.asDefault) {
					st.link(st.tagShops, t.tagId, sh.shopId);
				}
			}
			return ok("保存成功");
		});
		s.route("/removeCustomerInfoShop.do", req -> {
			Store.Link l = byId(st.custShops, str(req, "hasId"));
			if (l == null || !manages(member(st, l.a, str(req, "operator")))) {
				return fail(l == null ? "该门店不在集团中" : "只有集团的管理员可以移出门店");
			}
			st.custShops.remove(l);
			untag(st, l.a, l.b);
			return ok("已移出集团");
		});
		s.route("/shopJoinCustTree.do", req -> {
			String accountId = str(req, "accountId");
			JsonArray r = arr();
			for (Store.Shop sh : st.shopsOf(accountId)) {
				if (st.admins(st.shopMembers, sh.shopId).contains(accountId)
						&& !st.customerShops(str(req, "customerId")).contains(sh)) {
					r.add(obj("shopId", sh.shopId, "shopname", sh.shopname));
				}
			}
			return ok("ok", "customerShops", r);
		});
		s.route("/saveCustomerInfoShop.do", req -> {
			String operator = str(req, "operator");
			if (!manages(member(st, str(req, "customerId"), operator))) {
				return fail("只有集团的管理员可以添加门店");
			}
			return saveCustTagShop(st, operator, str(req, "customerId"), str(req, "shopId"), str(req, "tagId"));
		});
	}

	/** 门店（逗号分隔）× 标签（逗号分隔）：门店先进集团，再挂到各标签上（默认标签不另挂）。 */
	private static JsonObject saveCustTagShop(Store st, String accountId, String customerId, String shopIds,
			String tagIds) {
		Store.Customer c = st.customer(customerId);
		if (c == null) {
			return fail("集团不存在");
		}
		if (st.member(st.custMembers, c.customerId, accountId) == null) {
			return fail("你不是该集团的成员");
		}
		for (String id : shopIds.split(",")) {
			Store.Shop sh = st.shop(id);
			if (sh == null) {
				return fail("门店不存在");
			}
			if (!st.customerShops(c.customerId).contains(sh) && !st.admins(st.shopMembers, id).contains(accountId)) {
				return fail("只有门店的管理员可以把门店加入集团");
			}
		}
		List<Store.Tag> tags = tags(st, c.customerId, tagIds);
		if (tags == null) {
			return fail("请选择该集团的分组");
		}
		for (String shopId : shopIds.split(",")) {
			st.link(st.custShops, c.customerId, shopId);
			for (Store.Tag t : tags) {
				if (!t.asDefault) {
					st.link(st.tagShops, t.tagId, shopId);
				}
			}
		}
		return ok("保存成功");
	}

	/** 门店离开集团里所有的标签。 */
	private static void untag(Store st, String customerId, String shopId) {
		st.tagShops.removeIf(l -> l.b.equals(shopId) && st.tag(l.a) != null && st.tag(l.a).customerId.equals(customerId));
	}

	// ---- 分组类别（group）与分组（tag） ----

	private static void registerGroups(StubServer s, Store st) {
		s.route("/createCustomerGroup.do", req -> {
			String id = str(req, "customerId");
			String name = str(req, "groupname");
			if (!isAdmin(byName(st, id, str(req, "creator")))) {
				return fail("只有集团的超级管理员可以新建分组类别");
			}
			for (Store.Group g : st.groupsOf(id)) {
				if (g.groupname.equals(name)) {
					return fail("该分组类别已存在");
				}
			}
			if (name.isEmpty()) {
				return fail("名称不能为空");
			}
			st.addGroup(id, null, name, false);
			return ok("创建成功");
		});
		s.route("/groupDetail.do", req -> {
			Store.Group g = group(st, str(req, "groupId"));
			JsonArray r = arr();
			if (g == null) {
				return fail("分组类别不存在", "groups", r);
			}
			r.add(obj("type", "group", "groupId", g.groupId, "groupname", g.groupname, "customerId", g.customerId,
					"asDefault", g.asDefault, "flag", manages(member(st, g.customerId, str(req, "accountId")))));
			return ok("ok", "groups", r);
		});
		s.route("/updateCustomerGroup.do", req -> {
			Store.Group g = group(st, str(req, "groupId"));
			String name = str(req, "groupname");
			if (g == null || g.asDefault || name.isEmpty()) {
				return fail(name.isEmpty() ? "名称不能为空" : "该分组类别不能修改");
			}
			for (Store.Group o : st.groupsOf(g.customerId)) {
				if (o != g && o.groupname.equals(name)) {
					return fail("该分组类别已存在");
				}
			}
			g.groupname = name;
			return ok("修改成功");
		});
		s.route("/removeCustomerGroup.do", req -> {
			Store.Group g = group(st, str(req, "groupId"));
			if (g == null || g.asDefault || !isAdmin(byName(st, g.customerId, str(req, "remover")))) {
				return fail("该分组类别不能删除");
			}
			removeGroup(st, g);
			return ok("删除成功");
		});
		s.route("/createCustomerGroupTag.do", req -> {
			String id = str(req, "customerId");
			Store.Group g = group(st, str(req, "groupId"));
			String parent = str(req, "parentId").isEmpty() ? "0" : str(req, "parentId");
			Store.Tag p = st.tag(parent);
			if (g == null || g.asDefault || !g.customerId.equals(id) || !"0".equals(parent)
					&& (p == null || !p.groupId.equals(g.groupId))) {
				return fail("请选择该集团的分组类别");
			}
			if (!manages(member(st, id, str(req, "creator")))) {
				return fail("只有集团的管理员可以新建分组");
			}
			String err = tagName(st, g.groupId, parent, null, str(req, "tagname"));
			if (err != null) {
				return fail(err);
			}
			st.addTag(g, parent, null, str(req, "tagname"), false);
			return ok("创建成功");
		});
		s.route("/groupTagDetail.do", req -> {
			Store.Tag t = st.tag(str(req, "tagId"));
			JsonArray r = arr();
			if (t == null) {
				return fail("分组不存在", "tagDetails", r);
			}
			JsonArray shops = arr();
			for (Store.Shop sh : st.tagShopList(t)) {
				Store.Link l = t.asDefault ? find(st.custShops, t.customerId, sh.shopId) : find(st.tagShops, t.tagId, sh.shopId);
				shops.add(obj("id", l.id, "shopId", sh.shopId, "shopname", sh.shopname));
			}
			r.add(obj("asDefault", t.asDefault, "groupname", group(st, t.groupId).groupname, "tagname", t.tagname,
					"shops", shops));
			return ok("ok", "tagDetails", r);
		});
		s.route("/updateCustomerGroupTag.do", req -> {
			Store.Tag t = st.tag(str(req, "tagId"));
			if (t == null || t.asDefault) {
				return fail("该分组不能修改");
			}
			String err = tagName(st, t.groupId, t.parentId, t, str(req, "tagname"));
			if (err != null) {
				return fail(err);
			}
			t.tagname = str(req, "tagname");
			return ok("修改成功");
		});
		s.route("/removeCustomerGroupTag.do", req -> {
			Store.Tag t = st.tag(str(req, "tagId"));
			if (t == null || t.asDefault || !manages(byName(st, t.customerId, str(req, "remover")))) {
				return fail("该分组不能删除");
			}
			removeTag(st, t);
			return ok("删除成功");
		});
		s.route("/findShopByTagDetai.do", req -> {
			Store.Tag t = st.tag(str(req, "tagId"));
			JsonArray r = arr();
			if (t == null || !t.customerId.equals(str(req, "customerId"))) {
				return fail("分组不存在", "customerShops", r);
			}
			List<Store.Shop> in = st.tagShopList(t);
			for (Store.Shop sh : st.customerShops(t.customerId)) {
				String now = "";
				for (Store.Link l : st.tagShops) {
					if (l.b.equals(sh.shopId) && st.tag(l.a).groupId.equals(t.groupId)) {
						now = st.tag(l.a).tagname;
					}
				}
				if (!in.contains(sh)) {
					r.add(obj("shopId", sh.shopId, "shopname", sh.shopname, "tagname", now));
				}
			}
			return ok("ok", "customerShops", r);
		});
		s.route("/removeShopByTagDetail.do", req -> {
			Store.Link l = byId(st.tagShops, str(req, "id"));
			if (l == null || !manages(member(st, st.tag(l.a).customerId, str(req, "remover")))) {
				return fail(l == null ? "该门店不在此分组中" : "只有集团的管理员可以移除门店");
			}
			st.tagShops.remove(l);
			return ok("已移除");
		});
	}

	/** 分组名称的检查：不能为空，同一上级下不能重名（self 为改名的那个分组），通过时为 null。 */
	private static String tagName(Store st, String groupId, String parentId, Store.Tag self, String name) {
		if (name.isEmpty()) {
			return "名称不能为空";
		}
		for (Store.Tag o : st.childTags(groupId, parentId)) {
			if (o != self && o.tagname.equals(name)) {
				return "该分组已存在";
			}
		}
		return null;
	}

	private static void removeGroup(Store st, Store.Group g) {
		for (Store.Tag t : st.childTags(g.groupId, "0")) {
			removeTag(st, t);
		}
		st.groups.remove(g);
	}

	/** 删除分组及其子分组，连同门店和成员挂在上面的关系。 */
	private static void removeTag(Store st, Store.Tag t) {
		for (Store.Tag c : st.childTags(t.groupId, t.tagId)) {
			removeTag(st, c);
		}
		st.tags.remove(t);
		st.tagShops.removeIf(l -> l.a.equals(t.tagId));
		for (Store.Member m : st.custMembers) {
			m.tags.remove(t.tagId);
		}
	}

	// ---- 查找与权限 ----

	private static JsonObject createCustomer(Store st, JsonObject req) {
		Store.Account a = st.account(str(req, "accountId"));
		if (a == null) {
			return fail("账号不存在");
		}
		if (ownsCustomer(st, a.accountId)) {
			return fail("您已拥有集团，只能创建一个集团");
		}
		if (str(req, "name").isEmpty() || str(req, "contact").isEmpty()) {
			return fail("请输入集团名称和联系人");
		}
		String err = AccountApi.checkCaptcha(st, str(req, "mobile"), str(req, "captcha"), true);
		if (err != null) {
			return fail(err);
		}
		Store.Customer c = st.addCustomer(null, str(req, "name"));
		st.join(st.custMembers, c.customerId, a.accountId, "admin");
		return ok("集团创建成功");
	}

	/** 账号已是某个集团的超级管理员（每个账号只能有一个集团）。 */
	private static boolean ownsCustomer(Store st, String accountId) {
		for (Store.Member m : st.custMembers) {
			if (m.accountId.equals(accountId) && isAdmin(m)) {
				return true;
			}
		}
		return false;
	}

	private static Store.Member member(Store st, String customerId, String accountId) {
		return st.member(st.custMembers, customerId, accountId);
	}

	private static Store.Member byHasId(Store st, String hasId) {
		for (Store.Member m : st.custMembers) {
			if (m.hasId.equals(hasId)) {
				return m;
			}
		}
		return null;
	}

	/** 按姓名（creator、remover）找集团里的操作人；同名时取角色最高的。 */
	private static Store.Member byName(Store st, String customerId, String fullname) {
		Store.Member best = null;
		for (Store.Member m : st.custMembers) {
			if (m.owner.equals(customerId) && st.account(m.accountId).fullname.equals(fullname)
					&& (best == null || isAdmin(m) || manages(m) && !manages(best))) {
				best = m;
			}
		}
		return best;
	}

	private static boolean isAdmin(Store.Member m) {
		return m != null && "admin".equals(m.rolename);
	}

	private static boolean manages(Store.Member m) {
		return m != null && ("admin".equals(m.rolename) || "manager".equals(m.rolename));
	}

	private static Store.Group group(Store st, String id) {
		for (Store.Group g : st.groups) {
			if (g.groupId.equals(id)) {
				return g;
			}
		}
		return null;
	}

	/** 逗号分隔的标签 id，全部属于该集团时为标签列表，否则为 null。 */
	private static List<Store.Tag> tags(Store st, String customerId, String ids) {
		List<Store.Tag> r = new ArrayList<>();
		for (String id : ids.split(",")) {
			Store.Tag t = st.tag(id);
			if (t == null || !t.customerId.equals(customerId)) {
				return null;
			}
			r.add(t);
		}
		return r;
	}

	private static Store.Link byId(List<Store.Link> list, String id) {
		for (Store.Link l : list) {
			if (l.id.equals(id)) {
				return l;
			}
		}
		return null;
	}

	private static Store.Link find(List<Store.Link> list, String a, String b) {
		for (Store.Link l : list) {
			if (l.a.equals(a) && l.b.equals(b)) {
				return l;
			}
		}
		return null;
	}
}
