package stubserver;

import com.google.gson.JsonArray;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/** 后台服务器桩的 POS 接口：可录入 POS（也可绑定设备）的门店、录入一天的销售、历史、详情。 */
final class PosApi {
	private PosApi() {
	}

	static void register(StubServer s) {
		Store st = s.store;
		// 账号是管理员或店长的门店
		s.route("/shopPosTree.do", req -> {
			JsonArray r = arr();
			for (Store.Shop sh : st.shops) {
				if (st.admins(st.shopMembers, sh.shopId).contains(str(req, "accountId"))) {
					r.add(DashApi.shop(sh, false));
				}
			}
			return ok("ok", "customerShops", r);
		});
	}
}
