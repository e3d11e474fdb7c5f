package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/** 后台服务器桩的集团（customer）接口：按编号查找集团、把门店加进集团的标签。 */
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
		s.route("/saveCustTagShop2.do", req -> saveCustTagShop(st, req));
	}

	/** 门店（逗号分隔）× 标签（逗号分隔）：门店先进集团，再挂到各标签上（默认标签不另挂）。 */
	private static JsonObject saveCustTagShop(Store st, JsonObject req) {
		String accountId = str(req, "creator");
		Store.Customer c = st.customer(str(req, "customerId"));
		if (c == null) {
			return fail("集团不存在");
		}
		if (st.member(st.custMembers, c.customerId, accountId) == null) {
			return fail("你不是该集团的成员");
		}
		String[] shopIds = str(req, "shopId").split(",");
		String[] tagIds = str(req, "tagId").split(",");
		for (String id : shopIds) {
			Store.Shop sh = st.shop(id);
			if (sh == null) {
				return fail("门店不存在");
			}
			if (!st.customerShops(c.customerId).contains(sh) && !st.admins(st.shopMembers, id).contains(accountId)) {
				return fail("只有门店的管理员可以把门店加入集团");
			}
		}
		for (String id : tagIds) {
			Store.Tag t = st.tag(id);
			if (t == null || !t.customerId.equals(c.customerId)) {
				return fail("请选择该集团的分组");
			}
		}
		for (String shopId : shopIds) {
			st.link(st.custShops, c.customerId, shopId);
			for (String tagId : tagIds) {
				if (!st.tag(tagId).asDefault) {
					st.link(st.tagShops, tagId, shopId);
				}
			}
		}
		return ok("保存成功");
	}
}
