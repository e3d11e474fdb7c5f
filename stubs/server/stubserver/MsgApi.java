package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/** 后台服务器桩的申请与消息接口：账号申请加入集团或门店、门店申请加入集团（生成申请和给管理者的消息）。 */
final class MsgApi {
	private MsgApi() {
	}

	static void register(StubServer s) {
		Store st = s.store;
		s.route("/accountApplyCustomer.do", req -> applyCustomer(st, req));
		s.route("/applyShopByAccount.do", req -> applyShop(st, req));
		s.route("/shopApplyCustomer.do", req -> shopApplyCustomer(st, req));
	}

	private static JsonObject applyCustomer(Store st, JsonObject req) {
		Store.Account a = st.account(str(req, "accountId"));
		Store.Customer c = st.customer(str(req, "customerId"));
		if (a == null || c == null) {
			return fail(a == null ? "账号不存在" : "集团不存在");
		}
		if (st.member(st.custMembers, c.customerId, a.accountId) != null) {
			return fail("你已是该集团的成员");
		}
		if (st.pendingApply("customer", a.accountId, null, c.customerId) != null) {
			return fail("申请已提交，请等待审核");
		}
		st.addApply("customer", a, null, c.customerId, str(req, "message"), st.admins(st.custMembers, c.customerId),
				a.fullname + " 申请加入集团 " + c.name);
		return ok("申请已发送");
	}

	private static JsonObject applyShop(Store st, JsonObject req) {
		Store.Account a = st.account(str(req, "accountId"));
		Store.Shop sh = st.shop(str(req, "shopId"));
		if (a == null || sh == null) {
			return fail(a == null ? "账号不存在" : "门店不存在");
		}
		if (st.member(st.shopMembers, sh.shopId, a.accountId) != null) {
			return fail("你已是该门店的成员");
		}
		if (st.pendingApply("shop", a.accountId, sh.shopId, null) != null) {
			return fail("申请已提交，请等待审核");
		}
		st.addApply("shop", a, sh.shopId, null, str(req, "message"), st.admins(st.shopMembers, sh.shopId),
				a.fullname + " 申请加入门店 " + sh.shopname);
		return ok("申请已发送");
	}

	private static JsonObject shopApplyCustomer(Store st, JsonObject req) {
		Store.Account a = st.account(str(req, "accountId"));
		Store.Shop sh = st.shop(str(req, "shopId"));
		Store.Customer c = st.customer(str(req, "customerId"));
		if (a == null || sh == null || c == null) {
			return fail(a == null ? "账号不存在" : sh == null ? "门店不存在" : "集团不存在");
		}
		if (!st.admins(st.shopMembers, sh.shopId).contains(a.accountId)) {
			return fail("只有门店的管理员可以申请");
		}
		if (st.customerShops(c.customerId).contains(sh)) {
			return fail("该门店已在集团中");
		}
		if (st.pendingApply("shopincustomer", a.accountId, sh.shopId, c.customerId) != null) {
			return fail("申请已提交，请等待审核");
		}
		st.addApply("shopincustomer", a, sh.shopId, c.customerId, str(req, "message"),
				st.admins(st.custMembers, c.customerId), sh.shopname + " 申请加入集团 " + c.name);
		return ok("申请已发送");
	}
}
