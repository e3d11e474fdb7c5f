/*
 * Holds app-wide constants as static fields of one class: string keys, action names, analytics
 * event names, request and result codes, and small integer codes for dates, cameras, shop kinds
 * and gender. Nothing here runs; other code reads these values by name, so a key written in one
 * place matches the key read in another. The only mutable shared state is HAS_REMINDERED, a single
 * value seen by all code in the process. Every other field is a static final primitive or String
 * set to a constant, so the compiler copies its value into each class that uses it, and a changed
 * value takes effect only after those classes are recompiled.
 */
package com.solrinix.ec;

/**
 * Declares no instance fields and no methods, so all use goes through the static members.
 */
public class IxveBex {
	/**
	 * TEST is a compile-time constant false, so a block guarded by if (TEST) in a calling class is
	 * dropped by the compiler; setting it to true changes only callers that are compiled again.
	 */
	public final static boolean TEST = false;
	/**
	 * The three file names have no directory part, so where each file ends up depends on the path
	 * a caller joins it to.
	 */
	public final static String BOND_LOG_FILE_NAME = "bond.log";
	public final static String DEV_LOG_FILE_NAME = "dev.log";
	public final static String UPDATE_REQ_FILE_NAME = "update.req";

	/**
	 * These flag keys are lower case with underscores; the KEY_ group below mixes styles, so
	 * always refer to the constant rather than retyping its text.
	 */
	public final static String DATA_SN = "data_sn";
	public final static String IS_FROM_TIPS = "is_from_tips";
	public final static String IS_FROM_BOND_DEVICE = "is_from_bond_device";
	public final static String IS_FROM_NODE = "is_from_node";
	
	public final static String KEY_CALL_FROM = "CALL_FROM";
	/**
	 * KEY_DEVICE's text repeats its own field name in capitals, while its neighbours hold
	 * lower-case words such as "role" or "msg".
	 */
	public final static String KEY_DEVICE = "KEY_DEVICE";
	/**
	 * KEY_SHOP_NODE holds "SHOP_LIST_NODE", so searching the code for the field name will not find
	 * places that use the raw text.
	 */
	public final static String KEY_SHOP_NODE = "SHOP_LIST_NODE";
	public final static String KEY_ACCOUNT_RSP = "accountRsp";
	public final static String KEY_DEVICE_NAME = "device_name";
	public final static String KEY_MSG = "msg";
	public final static String KEY_ROLE = "role";
	public final static String KEY_ROLE_ID = "role_id";
	public final static String KEY_SELECT_DEVICE = "select_device";
	public final static String KEY_SELECT_SCANRESULT = "select_scanresult";
	/**
	 * KEY_SHOP holds "shop", the same text as SHOP_TYPE_SHOP further down; a string compared
	 * against both groups cannot tell which was meant.
	 */
	public final static String KEY_SHOP = "shop";
	
	// 注册相关KEY
	public final static String MODIFY_TYPE_KEY = "type";
	/**
	 * The three MODIFY_*_KEY values are plain words, so they clash with any other key spelled
	 * "type", "name" or "address" in the same map.
	 */
	public final static String MODIFY_NAME_KEY = "name";
	public final static String MODIFY_ADDR_KEY = "address";
	
	public final static String LOGIN_ACCOUNT_KEY = "login_account";
	public final static String LOGIN_SHOP_KEY = "login_shop";
	public final static String LOGIN_ROLE_KEY = "login_role";
	public final static String LOGIN_CATEGORIES_KEY = "login_categories";
	
	/**
	 * LOGIN_FLAG_KEY breaks the LOGIN_ pattern: its text is "login_identity", not a word matching
	 * its field name.
	 */
	public final static String LOGIN_FLAG_KEY = "login_identity";
	
	/**
	 * USE_ACCOUNT_KEY's text is "account_type", so the field name and the stored key differ.
	 */
	public final static String USE_ACCOUNT_KEY = "account_type";
	public final static String MOBILE_KEY = "mobile";
	public final static String CAPTCHA = "captcha";
	
	public final static String CATEGORIES_MAIN_KEY = "categories_main";
	public final static String CATEGORIES_OTHER_KEY = "categories_other";
	
	public final static String CATEGORIES_KEY = "categories";
	public final static String SHOP_NAME = "shop_name";
	public final static String SHOP_TYPE = "shop_type";
	
	/**
	 * "way1" and "way2" only need to differ from each other; a third path into the shop-type
	 * screen needs a new distinct value.
	 */
	public final static String SHOP_TYPE_WAY_FROM_SHOP_DETAIL = "way1";
	public final static String SHOP_TYPE_WAY_FROM_CREATE_SHOP = "way2";
	
	// 扫码相关KEY
	public final static String SCAN_FLAG_KEY = "scan_flag";
	public final static String SCAN_ROLE_KEY = "scan_role";
	public final static String SCAN_SHOP_KEY = "scan_shop";
	public final static String SCAN_ACCOUNT_KEY = "scan_account";
	
	/**
	 * The scan flags (1100, 1101), replies (1200, 1201), request codes (5000–5003, 1400–1403) and
	 * the unbind pair (100, 1000) are all distinct, so any one of them identifies its field
	 * unambiguously.
	 */
	public final static int SCAN_FLAG_SINGLE_SHOP = 1100;
	public final static int SCAN_FLAG_CHAIN_SHOP = 1101;
	
	public final static int REPLY_ACCEPT = 1200;
	public final static int REPLY_REFUSE = 1201;
	
	// 第三方平台相关key
	public final static String WX_APP_ID = "YOUR_WX_APP_ID";
	/**
	 * Each platform gets an ID and a key or secret as two unlinked fields; nothing ties a pair
	 * together, so both must be changed as a unit.
	 */
	public final static String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
	
	public final static String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public final static String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
	
	public final static String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
	public final static String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";
	
	public final static String URL_KEY = "url";
	// action
	public final static String ACTION_DEFAULT_START = "android.intent.action.MAIN";
	/**
	 * ACTION_DEFAULT_START equals the Android platform's main-launch action text, while these use
	 * the "ixvebex.action." prefix; a matching filter must carry the exact string.
	 */
	public final static String ACTION_LOGIN_START = "ixvebex.action.login";
	public final static String ACTION_CHAIN_POLL_SERVICE = "ixvebex.action.chain.poll";
	public final static String ACTION_MODIFY = "ixvebex.action.modify";

	/**
	 * Kept as a literal string; a caller receives text, not a parsed network value.
	 */
	public final static String DEFAULT_DNS = "202.96.134.133";
	 
	// 链式相关key
	public final static String CHAIN_POLL_RSP_KEY = "rsp_entity";
	/**
	 * The chain response is stored under "rsp_entity", text that does not contain the word chain.
	 */
	public final static String CHAIN_MESSAGE_KEY = "chain_message";
	
	// 消息相关key
	public final static String MSG_TYPE_KEY = "msg_type";
	
	public final static String MSG_POLL_REQ_KEY = "msg_poll_req";
	/**
	 * The request and response keys differ in their last word ("req" versus "entity"), so a
	 * response lookup with "msg_poll_rsp" finds nothing.
	 */
	public final static String MSG_POLL_RSP_KEY = "msg_poll_entity";
	
	public final static String MSG_POLL_ITEM_KEY = "msg_poll_item";
	public final static String MSG_POLL_TYPE_KEY = "msg_poll_type";
	
	public final static String MSG_ITEM_KEY = "msg_item";
	public final static String MSG_TIME_KEY = "msg_time";
	public final static String MSG_PHONE_KEY = "msg_phone";
	public final static String MSG_PERSON_KEY = "msg_person";
	
	public final static String MSG_CONTENT_KEY = "msg_content";
	public final static String MSG_RESULT_KEY = "msg_req_result";
	/**
	 * MSG_SHOP_KEY holds "msg_result_shop" and MSG_RESULT_KEY holds "msg_req_result", so field
	 * names and texts do not line up.
	 */
	public final static String MSG_SHOP_KEY = "msg_result_shop";
	public final static String MSG_PERM_TYPE_KEY = "msg_perm_type";
	public final static String MSG_PERM_KEY = "msg_perm";
	
	// REQ CODE
	public final static int REQ_MODIFY_ADDR = 5000;
	/**
	 * The four codes are consecutive, but REQ_BOND_TYPE (5002) sits between two modify codes, so a
	 * range check such as 5000 to 5003 also catches it; match each code exactly.
	 */
	public final static int REQ_MODIFY_TYPE = 5001;
	public final static int REQ_BOND_TYPE = 5002;
	public final static int REQ_MODIFY_NAME = 5003;
	
	/**
	 * Scan and category requests occupy 1400–1403, away from the 5000 block, so one result handler
	 * can switch on both groups.
	 */
	public final static int REQ_SCAN_SINGLE_SHOP = 1400;
	public final static int REQ_SCAN_CHAIN_SHOP = 1401;
	public final static int REQ_CATE_SELECT = 1402;
	public final static int REQ_SCAN_DEVICE = 1403;
	// RESULT CODE
	public final static int UN_BOND_PERM_REQ = 100;
	/**
	 * The request uses 100 and its result 1000, so the two cannot be confused in one handler.
	 */
	public final static int UN_BOND_PERM_RESULT = 1000;
	
	// 账号类型 SHOP_TYPE = "账号类型" 且PRIV_TYPE == shop
	public final static String SHOP_TYPE_ROOT = "root";
	/**
	 * These SHOP_TYPE_ values are Strings, unlike the int SHOP_TYPE_SINGLE and SHOP_TYPE_CHAIN
	 * below; compare them with equals.
	 */
	public final static String SHOP_TYPE_ADMIN = "admin";
	public final static String SHOP_TYPE_GROUP = "group";
	public final static String SHOP_TYPE_SHOP = "shop";
	public final static String SHOP_TYPE_TAG = "tag";
	public final static String SHOP_TYPE_CUSTOMER = "customer";
	//可以查询的PRIV_TYPE
	public final static String PRIV_TYPE_SHOP = "1";
	/**
	 * PRIV_TYPE values are the strings "1" and "2", not ints; the int 1 never equals them, and a
	 * string read from input should be compared with equals, not ==.
	 */
	public final static String PRIV_TYPE_DATA = "2";
	// 商城类型
	public final static int SHOP_TYPE_SINGLE = 0;
	/**
	 * SHOP_TYPE_SINGLE is 0, also the default of an unset int, so a shop kind that was never
	 * assigned reads as single.
	 */
	public final static int SHOP_TYPE_CHAIN = 1;
	
	// 相机类型
	public final static int CAMERA_TYPE_1_8 = 1;
	/**
	 * Camera codes start at 1, so 0 matches none of them.
	 */
	public final static int CAMERA_TYPE_2_8 = 2;
	public final static int CAMERA_TYPE_3_6 = 3;
	
	// 友盟相关事件
	public final static String UM_EVENT_MENU_SCAN = "menu_scan";
	/**
	 * The string value, not the field name, leaves this class; renaming a field changes nothing
	 * outside, while editing the text yields a new event name.
	 */
	public final static String UM_EVENT_MENU_HOME = "menu_home";
	public final static String UM_EVENT_MENU_QUERY = "menu_query";
	public final static String UM_EVENT_MENU_PHOTO = "menu_photo";
	public final static String UM_EVENT_MENU_SETTING = "menu_setting";
	public final static String UM_EVENT_MENU_EVERY_TOP = "menu_everytop";
	public final static String UM_EVENT_MENU_INPUT = "menu_input";
	public final static String UM_EVENT_MENU_MY_SERVICE = "menu_my_service";
	
	public final static String UM_EVENT_LOGIN = "login";
	public final static String UM_EVENT_JUST_LOOK = "just_look";
	public final static String UM_EVENT_LOGIN_REG = "login_reg";
	public final static String UM_EVENT_LOGIN_FORGET_PASS = "login_forget_pass";
	
	/**
	 * PRO_UM_EVENT_HOME_POS ("pro_home_pos") and UM_EVENT_HOME_POS ("home_pos") are separate
	 * events, not aliases.
	 */
	public final static String PRO_UM_EVENT_HOME_POS = "pro_home_pos";
	public final static String PRO_UM_EVENT_HOME_POS_HISTORY = "pro_home_pos_history";
	public final static String UM_EVENT_HOME_QR_SCAN = "home_san";
	public final static String UM_EVENT_HOME_MESSAGE = "home_message";
	
	public final static String UM_EVENT_SHOP_LIST_FOLD_GROUP = "shop_list_fold_group";
	public final static String UM_EVENT_SHOP_LIST_BOND = "shop_list_bond";
	public final static String UM_EVENT_SHOP_LIST_DETAIL = "shop_list_detail";
	public final static String UM_EVENT_GROUP_CREATE_GROUP = "group_detail_create_group";
	public final static String UM_EVENT_GROUP_CREATE_SHOP = "group_detail_create_shop";
	
	public final static String UM_EVENT_HOME_DAY = "home_day_tab";
	public final static String UM_EVENT_HOME_WEEK = "home_week_tab";
	public final static String UM_EVENT_HOME_MONTH = "home_month_tab";
	public final static String UM_EVENT_HOME_FLOW_TAB_WEEK = "home_flow_tab_week";
	public final static String UM_EVENT_HOME_FLOW_TAB_MONTH = "home_flow_tab_month";
	public final static String UM_EVENT_HOME_SHARE = "home_share";
	public final static String UM_EVENT_HOME_SHARE_TO_WECHAT = "home_share_to_wechat";
	public final static String UM_EVENT_HOME_KPI_PER_SALE = "home_kpi_per_sale";
	public final static String UM_EVENT_HOME_KPI_SALE = "home_kpi_sale";
	public final static String UM_EVENT_HOME_KPI_CONVERSION = "home_kpi_conversion";
	public final static String UM_EVENT_HOME_KPI_FLOW = "home_kpi_flow";
	public final static String UM_EVENT_HOME_KPI_JOINRATE = "home_kpi_joinrate";
	public final static String UM_EVENT_HOME_SELECT_SHOP = "home_select_shop";
	
	public final static String UM_EVENT_HOME_CHART_ONE_THIS_WEEK = "home_chart_one_this_week";
	public final static String UM_EVENT_HOME_CHART_ONE_LAST_WEEK = "home_chart_one_last_week";
	/**
	 * The field spells THIRTEEN but the text uses "13", so a search for the word misses the value.
	 */
	public final static String UM_EVENT_HOME_CHART_ONE_THIRTEEN_WEEK = "home_chart_one_13_week";
	public final static String UM_EVENT_HOME_CHART_TWO_THIS_WEEK = "home_chart_two_this_week";
	public final static String UM_EVENT_HOME_CHART_TWO_LAST_WEEK = "home_chart_two_last_week";
	public final static String UM_EVENT_HOME_CHART_TWO_THIRTEEN_WEEK = "home_chart_two_13_week";
	
	public final static String UM_EVENT_HOME_CHANGE_TO_CONVERSION_RANK = "home_change_to_conversion_rank";
	public final static String UM_EVENT_HOME_CHANGE_TO_FLOW_RANK = "home_change_to_flow_rank";
	public final static String UM_EVENT_HOME_CHANGE_TO_TOTAL_MONEY_RANK = "home_change_to_total_money_randk";
	
	public final static String UM_EVENT_HOME_FLOW_RANK = "home_flow_rank";
	public final static String UM_EVENT_HOME_CONVERSION_RANK = "home_conversion_rank";
	
	public final static String UM_EVENT_HOME_LAST_REPORT = "home_last_report";
	public final static String UM_EVENT_HOME_POS_HISTORY = "home_pos_history";
	public final static String UM_EVENT_HOME_POS = "home_pos";
	
	public final static String UM_EVENT_INFO_POS = "input_pos";
	public final static String UM_EVENT_INFO_EVENT = "input_event";
	public final static String UM_EVENT_EVENT_SELECT_EVENT_TYPE = "event_select_event_type";
	public final static String UM_EVENT_EVENT_SElECT_OK = "event_select_ok";
	public final static String UM_EVENT_EVENT_SELECT_CANCEL = "event_select_cancel";
	
	public final static String UM_EVENT_QUERY_SELECT_DATE_DAY = "query_select_date_day";
	public final static String UM_EVENT_QUERY_SELECT_DATE_WEEK = "query_select_date_week";
	public final static String UM_EVENT_QUERY_SELECT_DATE_MONTH = "query_select_date_month";
	
	public final static String UM_EVENT_QUERY_SELECT_DATE_OK = "query_select_date_ok";
	
	public final static String UM_EVENT_QUERY_ADVANCE_BUTTON = "query_advance_button";
	
	public final static String UM_EVENT_ADVANCE_QUERY_SELECT_CONVERSION = "advance_query_select_conversion";
	public final static String UM_EVENT_ADVANCE_QUERY_SELECT_FLOW = "advance_query_select_flow";
	public final static String UM_EVENT_ADVANCE_QUERY_SELECT_PRICE_  = "advance_query_select_price";
	public final static String UM_EVENT_ADVANCE_QUERY_SELECT_FLOW_AND_CONVERSION   = "advance_query_select_flow_and_conversion";
	public final static String UM_EVENT_ADVANCE_QUERY_SELECT_FLOW_AND_PRICE    = "advance_query_select_flow_and_price";
	public final static String UM_EVENT_ADVANCE_QUERY_SELECT_SHOP_OR_AREA    = "advance_query_select_shop_or_area";
	public final static String UM_EVENT_ADVANCE_QUERY_SELECT_TIME    = "advance_query_select_time";
	public final static String UM_EVENT_ADVANCE_QUERY_OK_BUTTON = "advance_query_ok_button";
	
	public final static String UM_EVENT_QUERY_SELECT_SHOP = "query_select_shop";
	
	public final static String UM_EVENT_EVERY_TOP_LIST_SELECT_SHARE = "every_top_list_select_share";
	public final static String UM_EVENT_EVERY_TOP_LIST_SELECT_DAY = "every_top_list_select_day";
	public final static String UM_EVENT_EVERY_TOP_LIST_SELECT_WEEK = "every_top_list_select_week";
	public final static String UM_EVENT_EVERY_TOP_LIST_SELECT_MONTH = "every_top_list_select_month";
	
	public final static String UM_EVENT_HOME_CIRCLE_CLICKED = "home_circle_clicked";
	public final static String UM_EVENT_ME_PERSON_INFO = "me_person_info_clicked";
	public final static String UM_EVENT_ME_MY_SERVICE = "me_my_service_clicked";
	public final static String UM_EVENT_ME_FEEDBACK = "me_feedback_clicked";
	public final static String UM_EVENT_ME_CHECK_UPDATE = "me_check_update_clicked";
	public final static String UM_EVENT_ME_RELOGIN = "me_relogin";
	public final static String UM_EVENT_ME_ABOUT = "me_about_clicked";
	/**
	 * UM_EVENT_ME_HELP's text does not echo its field name; match events by the value shown.
	 */
	public final static String UM_EVENT_ME_HELP = "me_my_secret";
	
	public final static String UM_EVENT_DISCOVER_ADD_DEVICE = "discover_add_device_clicked";
	public final static String UM_EVENT_DISCOVER_SHOP_MGR = "discover_shop_mgr_clicked";
	public final static String UM_EVENT_DISCOVER_QUERY = "discover_query_clicked";
	public final static String UM_EVENT_DISCOVER_MSG = "discover_msg_clicked";
	public final static String UM_EVENT_DISCOVER_APPLY = "discover_apply";
	public final static String UM_EVENT_DISCOVER_ACCOUNT_MGR = "discover_account_mgr_clicked";
	 
	public final static String UM_EVENT_HOME_BOTTOM_HOME = "home_bottom_home_selected";
	public final static String UM_EVENT_HOME_BOTTOM_ME = "home_bottom_me_selected";
	public final static String UM_EVENT_HOME_BOTTOM_DISCOVER = "home_bottom_discover_selected";
	
	// 我的账号
	public final static String UM_EVENT_MY_INFO_EDIT_FINISH = "my_info_edit_finish";
	public final static String UM_EVENT_MY_INFO_EDIT = "my_info_edit";
	public final static String UM_EVENT_MY_INFO_CHOOSE_MALE = "my_info_choose_male";
	public final static String UM_EVENT_MY_INFO_CHOOSE_FEMALE = "my_info_choose_female";
	public final static String UM_EVENT_MY_INFO_GO_TO_APPLY_PRI = "my_info_go_to_apply_privilege";
	public final static String UM_EVENT_MY_INFO_MY_QRCODE = "my_info_my_qrcode";
	
	//反馈
	public final static String UM_EVENT_FEEDBACK_SEND = "feedback_send";
	
	// 本店POS
	public final static String UM_EVENT_POS_DIALOG_CANCLE = "pos_dialog_cancle";
	public final static String UM_EVENT_POS_DIALOG_OK = "pos_dialog_ok";
	public final static String UM_EVENT_POS_OK = "pos_ok";
	// pos历史查询
	public final static String UM_EVENT_POS_HISTORY = "pos_history_clicked";
	// 最后一份报表
	public final static String PRO_UM_EVENT_HOME_LAST_REPORT = "pro_home_last_report";
	// 左上角圈
	public final static String PRO_UM_EVENT_HOME_CIRCLE = "pro_home_circle";
	// 我的信息
	public final static String PRO_UM_EVENT_HOME_MY_INFO = "pro_home_my_info";
	// 设备管理
	public final static String PRO_UM_EVENT_HOME_DEVICE_MGR = "pro_home_device_mgr";
	// 权限管理
	public final static String PRO_UM_EVENT_HOME_PERM_MGR = "pro_home_perm_mgr";
	// 消息
	public final static String PRO_UM_EVENT_HOME_MSG = "pro_home_msg";
	// 邀请注册
	public final static String PRO_UM_EVENT_HOME_SHOP_MGR= "pro_home_shop_mgr";
	// 查询
	public final static String PRO_UM_EVENT_HOME_QUERY = "pro_home_query";
	// 排行
	public final static String PRO_UM_EVENT_HOME_RANK = "pro_home_rank";
	// 我的服务 右上
	public final static String UM_EVENT_HOME_RIGHT_TOP_BTN = "home_right_top_btn";
	/**
	 * UM_EVNET_HOME_TOP_RIGHT_BUTTON and UM_EVENT_HOME_RIGHT_TOP_BTN carry different texts, so
	 * they count as two events.
	 */
	public final static String UM_EVNET_HOME_TOP_RIGHT_BUTTON = "home_top_right_button";
	// 分享
	public final static String UM_EVENT_SHARE_TO_WEIXIN = "share_to_weixin";
	// 我的二维码
	public final static String UM_EVENT_MY_QRCODE = "my_qrcode";
	/**
	 * This event sits under the QR-code comment but has its own distinct text.
	 */
	public final static String PRO_UM_EVENT_HOME_CLUSTER_MGR= "pro_home_cluster_mgr";
	// 报表右上分享
	public final static String UM_EVENT_REPORT_SHARE = "report_share";
	// 我的服务右上分享
	public final static String UM_EVENT_MY_SERVICE_TOP_RIGHT_SHARE = "my_service_share";
	
	// 设置页面
	public final static String UM_EVENT_SETTING_PERM = "setting_perm";
	public final static String UM_EVENT_SETTING_SHOP_MGR = "setting_shop_mgr";
	public final static String UM_EVENT_SETTING_FEEDBACK = "setting_feedback";
	public final static String UM_EVENT_SETTING_ABOUT = "setting_about";
	public final static String UM_EVENT_SETTING_UPDATE= "setting_update";
	public final static String UM_EVENT_SETTING_RE_LOGIN = "setting_relogin";
	
	// 权限管理 设置角色
	public final static String UM_EVENT_PERM_LIST_ADD = "perm_list_add";
	public final static String UM_EVENT_PERM_SET_ROLE = "perm_set_role";
	public final static String UM_EVENT_PERM_SET_VALID_DATE = "perm_set_valid_date";
	// 选择角色
	public final static String UM_EVENT_PERM_SELECT_ROLE_BOSS = "perm_select_role_boss";
	public final static String UM_EVENT_PERM_SELECT_ROLE_AREA_MGR = "perm_select_role_area_mgr";
	public final static String UM_EVENT_PERM_SELECT_ROLE_SHOP_MANAGER = "perm_select_role_shop_mgr";
	public final static String UM_EVENT_PERM_SELECT_ROLE_STAFF = "perm_select_role_staff";
	public final static String UM_EVENT_PERM_SELECT_ROLE_TEMP = "perm_select_role_temp";
	public final static String UM_EVENT_PERM_SELECT_ROLE_IT = "perm_select_role_it";

	/**
	 * TYPE_DAY, TYPE_WEEK and TYPE_MONTH are Strings, while DATE_TYPE_* and SELECT_DATE_UNIT_*
	 * below are ints; the two groups cannot be compared directly.
	 */
	public static final String TYPE_DAY = "day";
	public static final String TYPE_WEEK = "week";
	public static final String TYPE_MONTH = "month";
	
	/**
	 * Each value repeats its field's suffix in camel case exactly; matches are case-sensitive, so
	 * "jointrate" would not equal TYPE_jointRate.
	 */
	public static final String TYPE_jointRate = "jointRate";
	public static final String TYPE_quantity = "quantity";
	public static final String TYPE_conversionRate = "conversionRate";
	public static final String TYPE_trafficIn = "trafficIn";
	public static final String TYPE_amount = "amount";
	public static final String TYPE_unitPrice = "unitPrice";
	public static final String TYPE_perCustomerTransaction = "perCustomerTransaction";
	public static final String TYPE_customerContributionRate = "customerContributionRate";
	
	public static final String TYPE_strand = "strand";
	public static final String TYPE_volumes = "volumes";

	/**
	 * HAS_REMINDERED is static but not final: it starts false, lives only in memory, so it is
	 * false again after a restart, and every class reads and writes this one value.
	 */
	public static boolean HAS_REMINDERED = false;
	// service Action
	public static final String ACTION_CHAIN_POLL_MSG = "everycout.chain.poll.msg";
	/**
	 * These two actions use a different prefix from the ACTION_ values above, so a filter for one
	 * family never receives the other.
	 */
	public static final String ACTION_MAIN_POLL_MSG = "everycout.main.poll.msg";
	
	/**
	 * DATE_TYPE and SELECT_DATE_UNIT share numbering: week is 2 in both, so a value passed between
	 * them keeps its meaning; DATE_TYPE_HOUR (4) has no unit counterpart.
	 */
	public static final int DATE_TYPE_DAY = 1;
	public static final int DATE_TYPE_WEEK = 2;
	public static final int DATE_TYPE_MONTH = 3;
	public static final int DATE_TYPE_HOUR = 4;
	
	public static final int SELECT_DATE_UNIT_DAY = 1;
	public static final int SELECT_DATE_UNIT_WEEK = 2;
	public static final int SELECT_DATE_UNIT_MONTH = 3;
	
	/**
	 * GENDER_NULL is 0, the default of an unset int, so an unassigned gender reads as none; male
	 * is 1 and female 2.
	 */
	public static final int GENDER_FEMALE = 2;
	public static final int GENDER_MALE = 1;
	public static final int GENDER_NULL = 0;
}
