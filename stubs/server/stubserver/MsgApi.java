package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/**
 * 后台服务器桩的申请与消息接口：账号申请加入集团或门店、门店申请加入集团（生成申请和给管理者的消息）；
 * 消息轮询、已读、申请状态；申请详情与审核（同意时把成员或门店加进去，同意和拒绝都了结申请）。
 */
final class MsgApi {
	private MsgApi() {
	}

	static void register(StubServer s) {
		Store st = s.store;
		s.route("/accountApplyCustomer.do", req -> applyCustomer(st, req));
		s.route("/applyShopByAccount.do", req -> applyShop(st, req));
		s.route("/shopApplyCustomer.do", req -> shopApplyCustomer(st, req));
		s.route("/findMsgUnreadByAccount.do", req -> unread(st, str(req, "accountId")));
		s.route("/updateMsgUnread.do", req -> {
			Store.Msg m = st.msg(str(req, "msgId"));
			if (m == null) {
				return fail("消息不存在");
			}
			m.readState = 1;
			return ok("ok");
		});
		s.route("/getApplystatus.do", req -> {
			Store.Msg m = st.msg(str(req, "msgId"));
			Store.Apply ap = m == null ? null : st.apply(m.applyId);
			return ap == null ? fail("申请不存在") : ok("ok", "result", ap.state == 0 ? 0 : 1);
		});
		s.route("/approveShopByAccountDetai.do", req -> detail(st, req, "shop"));
		s.route("/approveCustByAccountDetail.do", req -> detail(st, req, "customer"));
		s.route("/approveCustByShopDetail.do", req -> detail(st, req, "shopincustomer"));
		s.route("/approveShopByAccount.do", req -> approve(st, req, "shop"));
		s.route("/approveCustByAccount.do", req -> approve(st, req, "customer"));
		s.route("/approveCustByShop.do", req -> approve(st, req, "shopincustomer"));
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

	/** 账号还没取走的未读消息；每条只发一次（手机按 msgId 存在本地）。 */
	private static JsonObject unread(Store st, String accountId) {
		JsonArray r = arr();
		for (Store.Msg m : st.msgs) {
			if (m.accountId.equals(accountId) && m.readState == 0 && !m.delivered) {
				m.delivered = true;
				Store.Apply ap = st.apply(m.applyId);
				r.add(obj("msgId", m.msgId, "type", m.type, "content", m.content, "readState", m.readState,
						"category", m.category, "applyId", m.applyId, "applyStatus", ap != null && ap.state != 0 ? 1 : 0,
						"fullname", m.fullname, "mobile", m.mobile));
			}
		}
		return ok("ok", "result", r);
	}

	/** 申请详情：申请人的姓名和手机、申请的门店和/或集团、留言。 */
	private static JsonObject detail(Store st, JsonObject req, String category) {
		Store.Apply ap = st.apply(str(req, "applyId"));
		if (ap == null || !ap.category.equals(category)) {
			return fail("申请不存在");
		}
		Store.Account a = st.account(ap.accountId);
		Store.Shop sh = ap.shopId == null ? null : st.shop(ap.shopId);
		Store.Customer c = ap.customerId == null ? null : st.customer(ap.customerId);
		return ok("ok", "result", obj("fullname", a.fullname, "mobile", a.mobile, "shopname", sh == null ? null : sh.shopname,
				"name", c == null ? null : c.name, "customerId", ap.customerId, "message", ap.message));
	}

	/**
	 * 审核（result 1 同意、2 拒绝），只有门店或集团的管理者可以审核待审核的申请。同意：账号以 rolename 成为门店成员，
	 * 或成为集团成员并可看所选标签（tagId，逗号分隔）；门店进集团并挂到所选标签上（默认标签不另挂）。
	 */
	private static JsonObject approve(Store st, JsonObject req, String category) {
		Store.Apply ap = st.apply(str(req, "applyId"));
		if (ap == null || !ap.category.equals(category)) {
			return fail("申请不存在");
		}
		boolean shop = "shop".equals(category);
		if (!st.admins(shop ? st.shopMembers : st.custMembers, shop ? ap.shopId : ap.customerId)
				.contains(str(req, "operator"))) {
			return fail("仅允许审核人审核");
		}
		if (ap.state != 0) {
			return fail("该申请已处理");
		}
		int result = num(req, "result");
		if (result == 2) {
			ap.state = 2;
			return ok("已拒绝该申请");
		}
		String role = str(req, "rolename");
		if (result != 1 || !"shopincustomer".equals(category) && !"friends".equals(role) && !"manager".equals(role)) {
			return fail("审核结果不正确");
		}
		List<String> tagIds = new ArrayList<>();
		for (String id : shop ? new String[0] : str(req, "tagId").split(",")) {
			Store.Tag t = st.tag(id);
			if (t == null || !t.customerId.equals(ap.customerId)) {
				return fail("请选择该集团的分组");
			}
			tagIds.add(id);
		}
		if (shop) {
			st.join(st.shopMembers, ap.shopId, ap.accountId, role);
		} else if ("customer".equals(category)) {
			st.join(st.custMembers, ap.customerId, ap.accountId, role).tags.addAll(tagIds);
		} else {
			st.link(st.custShops, ap.customerId, ap.shopId);
			for (String id : tagIds) {
				if (!st.tag(id).asDefault) {
					st.link(st.tagShops, id, ap.shopId);
				}
			}
		}
		ap.state = 1;
		return ok("已同意该申请");
	}
}
