package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.num;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/**
 * 后台服务器桩的设备接口：我的设备、扫码添加、详情、改名、重启、清除网络、计数参数、抓拍（图片由 GET /devicePic
 * 现画），绑定到门店出入口、解绑、未绑定的设备。服务器认识的设备是计数文件 "devices" 里的和设备桩登记的；
 * 不认识的序列号、别人的设备都答 status -1 和说明。
 */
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
			r.addProperty("path", d.snapPath);
			return ok("ok", "result", r);
		});
		// 我的设备，分在线和离线
		s.route("/myDeviceList.do", req -> {
			JsonArray on = arr();
			JsonArray off = arr();
			for (Store.Device d : st.devices) {
				if (str(req, "accountId").equals(d.accountId)) {
					(d.online ? on : off).add(sumInfo(st, d));
				}
			}
			return ok("ok", "result", obj("online", on, "unonline", off));
		});
		// 扫到设备的二维码：按序列号查设备和它的拥有者
		s.route("/scanningDevice.do", req -> {
			Store.Device d = st.device(str(req, "imei"));
			if (d == null || str(req, "imei").isEmpty()) {
				return fail("设备不存在，请确认扫描的是设备上的二维码");
			}
			Store.Account owner = st.account(d.accountId);
			return ok("ok", "result", obj("deviceId", d.deviceId, "imei", d.imei, "imsi", d.imsi, "wifi", d.wifi,
					"alias", d.alias, "modeName", d.modename, "softVersion", d.softVersion, "accountId", d.accountId,
					"accountName", owner == null ? null : owner.fullname, "online", d.online, "initBind", d.bindId != null));
		});
		s.route("/saveMyDevice.do", req -> {
			Store.Device d = st.device(str(req, "deviceId"));
			if (d == null) {
				return fail("设备不存在");
			}
			if (d.accountId != null && !d.accountId.equals(str(req, "accountId"))) {
				return fail("该设备已被" + st.account(d.accountId).fullname + "添加，请先由其删除");
			}
			d.accountId = str(req, "accountId");
			return ok("添加成功");
		});
		s.route("/findWayByShopId.do", req -> {
			if (st.shop(str(req, "shopId")) == null) {
				return fail("门店不存在", "result", arr());
			}
			JsonArray r = arr();
			for (Store.Way w : st.waysOf(str(req, "shopId"))) {
				r.add(obj("wayId", w.wayId, "wayname", w.wayname));
			}
			return ok("ok", "result", r);
		});
		s.route("/deviceBindDetail.do", req -> {
			for (Store.Device d : st.devices) {
				if (str(req, "bindId").equals(d.bindId)) {
					Store.Account a = st.account(d.binder);
					Store.Way w = d.wayId == null ? null : st.way(d.wayId);
					return ok("ok", "result", obj("bindId", d.bindId, "shopId", d.shopId, "wayId", d.wayId,
							"shopname", st.shop(d.shopId).shopname, "wayname", w == null ? null : w.wayname,
							"binder", a == null ? null : a.fullname, "mobile", a == null ? null : a.mobile,
							"bindTime", d.bindTime));
				}
			}
			return fail("绑定记录不存在");
		});
		s.route("/updateDeviceAlias.do", req -> {
			Store.Device d = st.device(str(req, "deviceId"));
			if (d == null) {
				return fail("设备不存在");
			}
			if (str(req, "alias").isEmpty()) {
				return fail("设备名称不能为空");
			}
			d.alias = str(req, "alias");
			return ok("修改成功");
		});
		// 以下是发给设备的任务：只有设备的拥有者（taskcreateid）可以发，设备须在线
		s.route("/restartDevice.do", req -> {
			JsonObject no = refuse(st.device(str(req, "deviceId")), req, true);
			return no != null ? no : ok("重启指令已发送，设备约 1 分钟后恢复");
		});
		s.route("/delnetNetWork.do", req -> {
			Store.Device d = st.device(str(req, "deviceId"));
			JsonObject no = refuse(d, req, true);
			if (no != null) {
				return no;
			}
			// 设备忘掉网络后就断开了
			d.netname = "";
			d.nettype = "";
			d.initNetwork = false;
			d.online = false;
			return ok("已通知设备清除网络配置");
		});
		s.route("/deviceParamsDetail.do", req -> {
			Store.Device d = st.device(str(req, "deviceId"));
			if (d == null) {
				return fail("设备不存在");
			}
			return ok("ok", "result", obj("height", d.height, "leftPoint", d.leftPoint, "rightPoint", d.rightPoint,
					"topPoint", d.topPoint, "bottomPoint", d.bottomPoint));
		});
		s.route("/updateDeviceParams.do", req -> {
			Store.Device d = st.device(str(req, "deviceId"));
			JsonObject no = refuse(d, req, false);
			if (no != null) {
				return no;
			}
			int left = num(req, "leftPoint");
			int right = num(req, "rightPoint");
			int top = num(req, "topPoint");
			int bottom = num(req, "bottomPoint");
			int height = num(req, "height");
			if (height < 2 || height > 4 || left < 0 || left >= right || right > 352 || top < 0 || top > bottom
					|| bottom > 288) {
				return fail("计数参数不正确");
			}
			d.leftPoint = String.valueOf(left);
			d.rightPoint = String.valueOf(right);
			d.topPoint = String.valueOf(top);
			d.bottomPoint = String.valueOf(bottom);
			d.height = String.valueOf(height);
			return ok("保存成功");
		});
		s.route("/deviceGrabImg.do", req -> {
			Store.Device d = st.device(str(req, "deviceId"));
			JsonObject no = refuse(d, req, true);
			if (no != null) {
				return no;
			}
			d.snapTask = st.id();
			return ok("ok", "result", d.snapTask);
		});
		// 抓拍任务的状态：设备在线就抓到了（"1"），离线为失败（"2"）
		s.route("/getDeviceNowImg.do", req -> {
			for (Store.Device d : st.devices) {
				if (str(req, "snId").equals(d.snapTask)) {
					if (d.online) {
						d.snapPath = s.base() + "/devicePic?id=" + d.deviceId + "&t=" + d.snapTask;
					}
					return ok("ok", "result", obj("taskstate", d.online ? "1" : "2", "path", d.online ? d.snapPath : null));
				}
			}
			return fail("抓拍任务不存在");
		});
		s.page("/devicePic", q -> {
			Store.Device d = st.device(q.getOrDefault("id", ""));
			return d == null ? null : new StubServer.Content("image/png", picture(d));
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

	/** 不能对设备 d 发任务时的应答：设备不存在、不是 taskcreateid 的，或（online 时）设备离线；可以时为 null。 */
	private static JsonObject refuse(Store.Device d, JsonObject req, boolean online) {
		if (d == null) {
			return fail("设备不存在");
		}
		if (!str(req, "taskcreateid").equals(d.accountId)) {
			return fail("该设备不是你的设备");
		}
		return online && !d.online ? fail("设备离线，请等设备上线后再试") : null;
	}

	/** 设备抓拍图（352×288 PNG）：俯视门口，地面的颜色随设备而不同，中间是门槛，两边是墙。 */
	static byte[] picture(Store.Device d) {
		BufferedImage img = new BufferedImage(352, 288, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		int h = d.imei.hashCode();
		g.setColor(new Color(0x80 + (h & 0x3F), 0x80 + (h >> 6 & 0x3F), 0x80 + (h >> 12 & 0x3F)));
		g.fillRect(0, 0, 352, 288);
		g.setColor(Color.DARK_GRAY);
		g.fillRect(0, 120, 48, 48);
		g.fillRect(304, 120, 48, 48);
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(48, 136, 256, 16);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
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
