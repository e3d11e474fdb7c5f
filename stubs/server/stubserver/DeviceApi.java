package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.num;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/** 后台服务器桩的设备接口：设备详情、绑定到门店出入口、解绑、未绑定的设备。 */
final class DeviceApi {
	private DeviceApi() {
	}

	static void register(StubServer s) {
		Store st = s.store;
		// 设备详情；配网过程中也轮询它，直到 online 为 true
		s.route("/myDeviceDetail.do", req -> {
			Store.Device d = st.device(str(req, "deviceId"));
			if (d == null || str(req, "deviceId").isEmpty()) {
				return fail("设备不存在");
			}
			JsonObject r = sumInfo(st, d);
			r.addProperty("lens", d.lens);
			r.addProperty("netname", d.netname);
			return ok("ok", "result", r);
		});
		s.route("/binding.do", req -> bind(st, req));
		s.route("/unBinding.do", req -> {
			Store.Device d = null;
			for (Store.Device x : st.devices) {
				d = str(req, "bindId").equals(x.bindId) ? x : d;
			}
			if (d == null) {
				return fail("绑定记录不存在");
			}
			String accountId = str(req, "accountId");
			if (!accountId.equals(d.accountId) && !st.admins(st.shopMembers, d.shopId).contains(accountId)) {
				return fail("只有设备的拥有者或门店的管理员可以解绑");
			}
			st.unbind(d);
			return ok("解绑成功");
		});
		s.route("/myDeviceListByUnbind.do", req -> {
			JsonArray r = arr();
			for (Store.Device d : st.devices) {
				if (str(req, "accountId").equals(d.accountId) && d.bindId == null) {
					r.add(sumInfo(st, d));
				}
			}
			return ok("ok", "result", r);
		});
		// ---- Wi-Fi/声波配网、固件升级、补报；/deviceOnline.do 是设备桩（stubdevice）连上平台时的报告 ----
		s.route("/getUpgrade.do", req -> {
			Store.Device d = st.device(str(req, "imei"));
			Store.Upgrade best = null;
			for (Store.Upgrade u : st.upgrades) {
				if (d != null && u.modename.equals(d.modename) && newer(u.version, best == null ? d.softVersion : best.version)) {
					best = u;
				}
			}
			if (best == null) {
				return fail(d == null ? "设备不存在" : "已是最新版本");
			}
			return ok("有新版本", "result", obj("url", s.base() + "/firmware?id=" + best.upgradeId, "upgradeId",
					best.upgradeId, "version", best.version, "size", best.file.length));
		});
		s.page("/firmware", q -> {
			for (Store.Upgrade u : st.upgrades) {
				if (u.upgradeId.equals(q.get("id"))) {
					return new StubServer.Content("application/octet-stream", u.file);
				}
			}
			return null;
		});
		s.route("/reportUpgrade.do", req -> {
			for (Store.Upgrade u : st.upgrades) {
				if (u.upgradeId.equals(str(req, "upgradeId"))) {
					return report(st, "/reportUpgrade.do", req);
				}
			}
			return fail("升级包不存在");
		});
		s.route("/deviceLogBind.do", req -> report(st, "/deviceLogBind.do", req));
		s.route("/reportConfLog.do", req -> report(st, "/reportConfLog.do", req));
		s.route("/deviceAuth.do", req -> st.device(str(req, "imei")) == null ? fail("设备不存在")
				: ok("ok", "result", obj("ip", "127.0.0.1", "port", String.valueOf(s.getPort()))));
		s.route("/saveDeviceNetworkConfig.do", req -> network(st.device(str(req, "deviceId")), req, false));
		s.route("/deviceOnline.do", req -> network(st.device(str(req, "imei")), req, true));
	}

	/** 记下设备的网络（设备报告上线时同时置为在线）。 */
	private static JsonObject network(Store.Device d, JsonObject req, boolean online) {
		if (d == null) {
			return fail("设备不存在");
		}
		d.initNetwork = true;
		d.nettype = str(req, "nettype");
		d.netname = str(req, "netname");
		d.online |= online;
		return ok("保存成功");
	}

	private static JsonObject report(Store st, String path, JsonObject req) {
		Store.Report r = new Store.Report();
		r.path = path;
		r.imei = str(req, "imei");
		r.accountId = str(req, "accountId");
		r.log = str(req, "log");
		r.upgradeId = str(req, "upgradeId");
		r.state = num(req, "state");
		st.reports.add(r);
		return ok("上报成功");
	}

	/** 版本号 a 比 b 新（按点分的数字逐段比较，b 为 null 时为真）。 */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0, q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
			if (p != q) {
				return p > q;
			}
		}
		return false;
	}

	private static JsonObject bind(Store st, JsonObject req) {
		String accountId = str(req, "accountId");
		Store.Device d = st.device(str(req, "imei"));
		if (d == null || str(req, "imei").isEmpty()) {
			return fail("设备不存在");
		}
		if (!accountId.equals(d.accountId)) {
			return fail("该设备不是你的设备");
		}
		if (d.bindId != null) {
			return fail("该设备已绑定，请先解绑");
		}
		Store.Shop sh = st.shop(str(req, "shopId"));
		if (sh == null) {
			return fail("门店不存在");
		}
		if (!st.admins(st.shopMembers, sh.shopId).contains(accountId)) {
			return fail("只有门店的管理员可以绑定设备");
		}
		Store.Way w = st.way(str(req, "wayId"));
		if (!str(req, "wayId").isEmpty() && (w == null || !w.shopId.equals(sh.shopId))) {
			return fail("出入口不存在");
		}
		st.bind(d, sh.shopId, w == null ? null : w.wayId, accountId);
		return ok("绑定成功");
	}

	/** 设备列表的一项（DeviceSumInfo）。 */
	static JsonObject sumInfo(Store st, Store.Device d) {
		Store.Shop sh = d.shopId == null ? null : st.shop(d.shopId);
		Store.Way w = d.wayId == null ? null : st.way(d.wayId);
		return obj("accountId", d.accountId, "deviceId", d.deviceId, "bindId", d.bindId, "imei", d.imei,
				"imsi", d.imsi, "wifi", d.wifi, "alias", d.alias, "modename", d.modename, "softVersion", d.softVersion,
				"nettype", d.nettype, "shopname", sh == null ? null : sh.shopname, "wayname", w == null ? null : w.wayname,
				"online", d.online, "initNetwork", d.initNetwork, "initBind", d.bindId != null);
	}
}
