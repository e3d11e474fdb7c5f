/*
 * Keeps every backend record in public in-memory lists and maps, which request handlers read and
 * change directly; most lookups scan a list and return the first match or null. New ids come from
 * id(), a counter that gives "1000", "1001" and so on, unless the caller passes an id of its own.
 * The constructor seeds account "1" and the privilege tables for roles "1", "2" and "3".
 * addCustomer also creates a default group, and in it a default "全部" tag with parent "0".
 * tagShopList counts a default tag as holding each of that customer's shops that no other tag
 * links to, and shopIdsUnder walks child tags recursively. Nothing here locks, so callers must
 * hold the Store's own monitor.
 */
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 后台服务器桩的内存存储：账号、集团（customer）及其分组/标签、门店、成员关系、
 * 每店每天 24 小时的进店客流、每店每天的 POS 记录、验证码。
 * 调用方持有本对象的锁（StubServer 分发时已加锁）。
 */
public class Store {
	public static final String DEMO_ID = "1";
	/** 默认分组/标签的名称，须与应用的 R.string.imp_not_grouped / not_grouped、imp_all 一致。 */
	public static final String NOT_GROUPED = "未分组";
	public static final String ALL = "全部";

	public static class Account {
		public String accountId, mobile = "", email = "", fullname = "", nickname = "", password = "";
		public int gender;
		public final List<Oauth> oauths = new ArrayList<>();
	}

	public static class Oauth {
		public String platform, openId, nickname, accesstoken;
	}

	public static class Customer {
		public String customerId, name, number;
	}

	/** 成员关系：账号↔集团（owner = customerId）或账号↔门店（owner = shopId）。 */
	public static class Member {
		public String hasId, owner, accountId, rolename;
		/** 集团成员（friends）可看的标签。 */
		public final Set<String> tags = new LinkedHashSet<>();
		/** 加入时间（集团成员详情显示）。 */
		public String created = now();
	}

	public static class Group {
		public String groupId, customerId, groupname;
		public boolean asDefault;
	}

	public static class Tag {
		public String tagId, groupId, customerId, parentId, tagname;
		public boolean asDefault;
	}

	public static class Shop {
		public String shopId, shopname, shopcode, categoryId = "", province = "", city = "", origin = "", address = "";
	}

	/** 门店的出入口（门口）。 */
	public static class Way {
		public String wayId, shopId, wayname;
	}

	/** 设备：accountId 为拥有者（null 为无主），bindId 非 null 时绑定在 shopId / wayId 上。 */
	public static class Device {
		public String deviceId, imei, imsi = "", wifi = "", alias, modename, softVersion, lens = "2";
		public String accountId, bindId, shopId, wayId, binder, bindTime;
		public String netname = "", nettype = "";
		public boolean online, initNetwork;
		/** 计数参数：352×288 抓拍图上计数线的坐标和安装高度档位（2..4），数字字符串；初值即应用的"恢复默认"。 */
		public String leftPoint = "1", rightPoint = "351", topPoint = "144", bottomPoint = "144", height = "3";
		/** 最近一次抓拍的任务 id 和抓到的图片地址。 */
		public String snapTask, snapPath;
	}

	/** 加入申请：category 为 customer（账号→集团）、shop（账号→门店）或 shopincustomer（门店→集团）。 */
	public static class Apply {
		public String applyId, category, accountId, shopId, customerId, message;
		/** 0 待审核，1 同意，2 拒绝。 */
		public int state;
	}

	/** 发给 accountId 的消息；type 0 业务、1 系统、2 喜报、3 申请（applyId、category 指向申请）。 */
	public static class Msg {
		public String msgId, accountId, content, applyId, category, fullname, mobile, time;
		public int type, readState;
		/** 已经由 /findMsgUnreadByAccount.do 发给手机。 */
		public boolean delivered;
	}

	/** 关系行：集团↔门店（a = customerId）或标签↔门店（a = tagId），b = shopId。 */
	public static class Link {
		public String id, a, b;
	}

	public static class Pos {
		public String shopId;
		public LocalDate day;
		public BigDecimal amount;
		public int tradeNumber, quantity;
		/** POS 录入：记录 id、录入人（姓名）、录入时间。 */
		public String posId, creator = "", created;
	}

	public static class Captcha {
		public String code;
		public long expires;
	}

	public final List<Account> accounts = new ArrayList<>();
	public final List<Customer> customers = new ArrayList<>();
	public final List<Member> custMembers = new ArrayList<>();
	public final List<Member> shopMembers = new ArrayList<>();
	public final List<Group> groups = new ArrayList<>();
	public final List<Tag> tags = new ArrayList<>();
	public final List<Shop> shops = new ArrayList<>();
	public final List<Link> custShops = new ArrayList<>();
	public final List<Link> tagShops = new ArrayList<>();
	public final List<Pos> pos = new ArrayList<>();
	public final List<Way> ways = new ArrayList<>();
	public final List<Device> devices = new ArrayList<>();
	public final List<Apply> applies = new ArrayList<>();
	public final List<Msg> msgs = new ArrayList<>();
	/** shopId → 日期 → 24 个小时的进店人数。 */
	public final Map<String, Map<LocalDate, int[]>> counts = new HashMap<>();
	public final Map<String, Captcha> captchas = new HashMap<>();
	public long captchaTtlMs = 5 * 60 * 1000;
	/** 我的：已发布的最新应用版本与下载地址（/updVer.do）；版本为空时没有比手机上更新的版本。 */
	public String appVersion = "", appUrl = "";
	/** 角色 → 权限 {privilegeId, name, category}（category "1" = 数据查看，"2" = 管理）。 */
	public final Map<String, String[][]> privileges = new HashMap<>();
	private int seq = 1000;

	public Store() {
		Account demo = addAccount(DEMO_ID, "", "", "", "体验账号");
		demo.nickname = "体验账号";
		String[][] view = {{"101", "查看客流", "1"}, {"102", "查看销售", "1"}, {"103", "查看报表", "1"}};
		String[][] all = {view[0], view[1], view[2], {"201", "录入POS", "2"}, {"202", "管理设备", "2"},
				{"203", "管理门店成员", "2"}};
		privileges.put("1", all);
		privileges.put("2", new String[][] {view[0], view[1], view[2], all[3], all[4]});
		privileges.put("3", view);
	}

	public String id() {
		return String.valueOf(seq++);
	}

	/** 现在的时间，格式 yyyy-MM-dd HH:mm:ss。 */
	public static String now() {
		return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
	}

	// ---- 账号 ----

	public Account addAccount(String id, String mobile, String email, String password, String fullname) {
		Account a = new Account();
		a.accountId = id != null ? id : id();
		a.mobile = mobile;
		a.email = email;
		a.password = password;
		a.fullname = fullname;
		accounts.add(a);
		return a;
	}

	/** 按 accountId、手机号或邮箱找账号。 */
	public Account account(String ref) {
		if (ref == null || ref.isEmpty()) {
			return null;
		}
		for (Account a : accounts) {
			if (ref.equals(a.accountId) || ref.equals(a.mobile) || ref.equalsIgnoreCase(a.email)) {
				return a;
			}
		}
		return null;
	}

	/** 按手机号或邮箱找账号（登录名）。 */
	public Account byLogin(String login) {
		for (Account a : accounts) {
			if (!login.isEmpty() && (login.equals(a.mobile) || login.equalsIgnoreCase(a.email))) {
				return a;
			}
		}
		return null;
	}

	public Account byOauth(String platform, String openId) {
		for (Account a : accounts) {
			for (Oauth o : a.oauths) {
				if (o.platform.equals(platform) && o.openId.equals(openId)) {
					return a;
				}
			}
		}
		return null;
	}

	// ---- 集团、分组、标签、门店 ----

	/** 新建集团，并带上默认的"未分组"分组和其中的"全部"标签。 */
	public Customer addCustomer(String id, String name) {
		Customer c = new Customer();
		c.customerId = id != null ? id : id();
		c.name = name;
		c.number = String.valueOf(100000 + customers.size() + 1);
		customers.add(c);
		Group g = addGroup(c.customerId, null, NOT_GROUPED, true);
		addTag(g, "0", null, ALL, true);
		return c;
	}

	public Group addGroup(String customerId, String id, String name, boolean asDefault) {
		Group g = new Group();
		g.groupId = id != null ? id : id();
		g.customerId = customerId;
		g.groupname = name;
		g.asDefault = asDefault;
		groups.add(g);
		return g;
	}

	public Tag addTag(Group g, String parentId, String id, String name, boolean asDefault) {
		Tag t = new Tag();
		t.tagId = id != null ? id : id();
		t.groupId = g.groupId;
		t.customerId = g.customerId;
		t.parentId = parentId;
		t.tagname = name;
		t.asDefault = asDefault;
		tags.add(t);
		return t;
	}

	public Shop addShop(String id, String name) {
		Shop s = new Shop();
		s.shopId = id != null ? id : id();
		s.shopname = name;
		s.shopcode = String.valueOf(200000 + shops.size() + 1);
		shops.add(s);
		return s;
	}

	public Member join(List<Member> list, String owner, String accountId, String role) {
		Member m = member(list, owner, accountId);
		if (m == null) {
			m = new Member();
			m.hasId = id();
			m.owner = owner;
			m.accountId = accountId;
			list.add(m);
		}
		m.rolename = role;
		return m;
	}

	public Member member(List<Member> list, String owner, String accountId) {
		for (Member m : list) {
			if (m.owner.equals(owner) && m.accountId.equals(accountId)) {
				return m;
			}
		}
		return null;
	}

	public Link link(List<Link> list, String a, String b) {
		for (Link l : list) {
			if (l.a.equals(a) && l.b.equals(b)) {
				return l;
			}
		}
		Link l = new Link();
		l.id = id();
		l.a = a;
		l.b = b;
		list.add(l);
		return l;
	}

	public Customer customer(String id) {
		for (Customer c : customers) {
			if (c.customerId.equals(id)) {
				return c;
			}
		}
		return null;
	}

	public Tag tag(String id) {
		for (Tag t : tags) {
			if (t.tagId.equals(id)) {
				return t;
			}
		}
		return null;
	}

	public Shop shop(String id) {
		for (Shop s : shops) {
			if (s.shopId.equals(id)) {
				return s;
			}
		}
		return null;
	}

	public Way addWay(String shopId, String name) {
		Way w = new Way();
		w.wayId = id();
		w.shopId = shopId;
		w.wayname = name;
		ways.add(w);
		return w;
	}

	public Way way(String id) {
		for (Way w : ways) {
			if (w.wayId.equals(id)) {
				return w;
			}
		}
		return null;
	}

	public List<Way> waysOf(String shopId) {
		List<Way> r = new ArrayList<>();
		for (Way w : ways) {
			if (w.shopId.equals(shopId)) {
				r.add(w);
			}
		}
		return r;
	}

	public Device addDevice(String id, String imei, String modename, String softVersion) {
		Device d = new Device();
		d.deviceId = id != null ? id : id();
		d.imei = imei;
		d.alias = imei;
		d.modename = modename;
		d.softVersion = softVersion;
		devices.add(d);
		return d;
	}

	/** 把设备绑定到门店的出入口（wayId 可为 null），记下绑定人和时间。 */
	public void bind(Device d, String shopId, String wayId, String accountId) {
		d.bindId = id();
		d.shopId = shopId;
		d.wayId = wayId;
		d.binder = accountId;
		d.bindTime = now();
	}

	public void unbind(Device d) {
		d.bindId = null;
		d.shopId = null;
		d.wayId = null;
		d.binder = null;
		d.bindTime = null;
	}

	/** 按 deviceId 或序列号（imei）找设备。 */
	public Device device(String ref) {
		for (Device d : devices) {
			if (d.deviceId.equals(ref) || d.imei.equalsIgnoreCase(ref)) {
				return d;
			}
		}
		return null;
	}

	/** 新的加入申请，并给每个管理者（admins）发一条申请消息。 */
	public Apply addApply(String category, Account applicant, String shopId, String customerId, String message,
			List<String> admins, String content) {
		Apply ap = new Apply();
		ap.applyId = id();
		ap.category = category;
		ap.accountId = applicant.accountId;
		ap.shopId = shopId;
		ap.customerId = customerId;
		ap.message = message;
		applies.add(ap);
		for (String to : admins) {
			Msg m = new Msg();
			m.msgId = id();
			m.accountId = to;
			m.type = 3;
			m.category = category;
			m.applyId = ap.applyId;
			m.content = content;
			m.fullname = applicant.fullname;
			m.mobile = applicant.mobile;
			m.time = now();
			msgs.add(m);
		}
		return ap;
	}

	/** 同一申请人对同一对象还在待审核的申请。 */
	public Apply pendingApply(String category, String accountId, String shopId, String customerId) {
		for (Apply ap : applies) {
			if (ap.state == 0 && ap.category.equals(category) && ap.accountId.equals(accountId)
					&& java.util.Objects.equals(ap.shopId, shopId) && java.util.Objects.equals(ap.customerId, customerId)) {
				return ap;
			}
		}
		return null;
	}

	public Apply apply(String id) {
		for (Apply ap : applies) {
			if (ap.applyId.equals(id)) {
				return ap;
			}
		}
		return null;
	}

	public Msg msg(String id) {
		for (Msg m : msgs) {
			if (m.msgId.equals(id)) {
				return m;
			}
		}
		return null;
	}

	/** 管理者（admin、manager）的账号 id：owner 为集团或门店，list 为对应的成员表。 */
	public List<String> admins(List<Member> list, String owner) {
		List<String> r = new ArrayList<>();
		for (Member m : list) {
			if (m.owner.equals(owner) && ("admin".equals(m.rolename) || "manager".equals(m.rolename))) {
				r.add(m.accountId);
			}
		}
		return r;
	}

	/** 账号所属（任意角色）的门店。 */
	public List<Shop> shopsOf(String accountId) {
		List<Shop> r = new ArrayList<>();
		for (Member m : shopMembers) {
			if (m.accountId.equals(accountId)) {
				r.add(shop(m.owner));
			}
		}
		return r;
	}

	public List<Shop> customerShops(String customerId) {
		List<Shop> r = new ArrayList<>();
		for (Link l : custShops) {
			if (l.a.equals(customerId)) {
				r.add(shop(l.b));
			}
		}
		return r;
	}

	/** 直接挂在标签上的门店；默认标签收集该集团里没有挂任何其他标签的门店。 */
	public List<Shop> tagShopList(Tag t) {
		List<Shop> r = new ArrayList<>();
		if (t.asDefault) {
			for (Shop s : customerShops(t.customerId)) {
				boolean tagged = false;
				for (Link l : tagShops) {
					Tag o = tag(l.a);
					tagged |= l.b.equals(s.shopId) && o != null && o.customerId.equals(t.customerId);
				}
				if (!tagged) {
					r.add(s);
				}
			}
		} else {
			for (Link l : tagShops) {
				if (l.a.equals(t.tagId)) {
					r.add(shop(l.b));
				}
			}
		}
		return r;
	}

	public List<Tag> childTags(String groupId, String parentId) {
		List<Tag> r = new ArrayList<>();
		for (Tag t : tags) {
			if (t.groupId.equals(groupId) && t.parentId.equals(parentId)) {
				r.add(t);
			}
		}
		return r;
	}

	public List<Group> groupsOf(String customerId) {
		List<Group> r = new ArrayList<>();
		for (Group g : groups) {
			if (g.customerId.equals(customerId) && !g.asDefault) {
				r.add(g);
			}
		}
		for (Group g : groups) {
			if (g.customerId.equals(customerId) && g.asDefault) {
				r.add(g);
			}
		}
		return r;
	}

	/** KPI 的机构选择（type + valId）下的全部门店 id；未知的机构为空集。 */
	public Set<String> shopIdsUnder(String type, String id) {
		Set<String> r = new LinkedHashSet<>();
		if ("shop".equals(type) && shop(id) != null) {
			r.add(id);
		} else if ("tag".equals(type) && tag(id) != null) {
			addTagShops(tag(id), r);
		} else if ("group".equals(type)) {
			for (Tag t : tags) {
				if (t.groupId.equals(id)) {
					addTagShops(t, r);
				}
			}
		} else if ("customer".equals(type)) {
			for (Shop s : customerShops(id)) {
				r.add(s.shopId);
			}
		} else if ("myself".equals(type)) {
			for (Shop s : shopsOf(id)) {
				r.add(s.shopId);
			}
		}
		return r;
	}

	private void addTagShops(Tag t, Set<String> r) {
		for (Shop s : tagShopList(t)) {
			r.add(s.shopId);
		}
		for (Tag c : childTags(t.groupId, t.tagId)) {
			addTagShops(c, r);
		}
	}

	// ---- 客流与 POS ----

	/** 一店一天的 24 小时客流（没有数据为 null）。 */
	public int[] hours(String shopId, LocalDate day) {
		Map<LocalDate, int[]> m = counts.get(shopId);
		return m == null ? null : m.get(day);
	}

	public void putHours(String shopId, LocalDate day, int[] h) {
		counts.computeIfAbsent(shopId, k -> new HashMap<>()).put(day, h);
	}

	public Pos pos(String shopId, LocalDate day) {
		for (Pos p : pos) {
			if (p.shopId.equals(shopId) && p.day.equals(day)) {
				return p;
			}
		}
		return null;
	}

	/** 写入（或覆盖）一店一天的 POS 汇总。 */
	public Pos putPos(String shopId, LocalDate day, BigDecimal amount, int trades, int items) {
		Pos p = pos(shopId, day);
		if (p == null) {
			p = new Pos();
			p.shopId = shopId;
			p.day = day;
			p.posId = id();
			pos.add(p);
		}
		p.created = now();
		p.amount = amount.setScale(2, java.math.RoundingMode.HALF_UP);
		p.tradeNumber = trades;
		p.quantity = items;
		return p;
	}

	// ---- 扫码 ----

	/** 手机扫到并提交（/scanQrCode.do）的二维码。 */
	public static class Scan {
		public String accountId, content, scanway;
	}

	/** 网页版登录二维码（content 为二维码内容）：accountId 为扫码的账号，state 0 待扫、1 已扫待确认、2 已登录、3 已取消。 */
	public static class WebLogin {
		public String content, accountId;
		public int state;
	}

	public final List<Scan> scans = new ArrayList<>();
	public final List<WebLogin> webLogins = new ArrayList<>();

	/** 网页版登录页给出的新二维码。 */
	public WebLogin addWebLogin(String content) {
		WebLogin w = new WebLogin();
		w.content = content;
		webLogins.add(w);
		return w;
	}

	public WebLogin webLogin(String content) {
		for (WebLogin w : webLogins) {
			if (w.content.equals(content)) {
				return w;
			}
		}
		return null;
	}

	// ---- 设备联网、升级包和补报（Wi-Fi/声波配网） ----

	/** 某型号的升级包：比设备的 softVersion 新时由 /getUpgrade.do 提供，文件在 GET /firmware?id= 下载。 */
	public static class Upgrade {
		public String upgradeId, modename, version;
		public byte[] file;
	}

	/** 应用补报的一条记录：path 为 /deviceLogBind.do、/reportConfLog.do 或 /reportUpgrade.do。 */
	public static class Report {
		public String path, imei, accountId, log, upgradeId;
		public int state;
	}

	public final List<Upgrade> upgrades = new ArrayList<>();
	public final List<Report> reports = new ArrayList<>();

	public Upgrade addUpgrade(String modename, String version, byte[] file) {
		Upgrade u = new Upgrade();
		u.upgradeId = id();
		u.modename = modename;
		u.version = version;
		u.file = file;
		upgrades.add(u);
		return u;
	}
}
