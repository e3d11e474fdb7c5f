/*
 * Holds the server addresses the app uses as string constants: four absolute URLs, one query
 * prefix and a long list of relative endpoint paths. As fields of an interface they are implicitly
 * public, static and final, and any class implementing ECURL can use them unqualified. Being
 * compile-time constants, their values are copied into the classes that read them, so a changed
 * value takes effect only once those classes are recompiled.
 */
package com.solrinix.ec.utils;

public interface ECURL {
    /**
     * HOST ends without a slash while the paths below start with one, so joining them gives a
     * single separator; for example, HOST followed by LOGIN ends in /app/login.do.
     */
    public static final String HOST = "http://app1.shopcount.example/app";
    public static final String APP_DOWNLOAD = "http://www.shopcount.example/download.html";
    /**
     * Ends in a question mark, leaving only query parameters to append. It uses https, while HOST
     * uses http.
     */
    public static final String GET_UNIONID_HOST = "https://api.weixin.qq.com/cgi-bin/user/info?";
    /**
     * Ends with an empty appSecret= parameter, so whatever is appended to the string becomes that
     * parameter's value.
     */
    public static final String MY_SERVICE_URL = "http://my.shopcount.example/index.php?method=auth&appSecret=";
    /**
     * A relative path ending in accountId=, so an account id appended after it completes the
     * query. Unlike the endpoints below, it has no .do suffix.
     */
    public static final String REPORT_PREFIX = "/loginReportForm?accountId=";


    /**
     * Most constants from here on are relative paths that begin with a slash and end in .do, ready
     * to follow HOST.
     */
    public static final String REGIST = "/register.do";//注册
    public static final String LOGIN = "/login.do";//登录
    public static final String EDIT_ACCOUNT = "/editAccount.do";//编辑Account
    public static final String CHECK_MOBLIE_IS_REG = "/checkAccount.do";//check帐号是否注册过
    public static final String HEART = "/heart.do";//心跳

    public static final String BIND_MOBILE = "/bindingMobile.do";//绑定手机号码
    /**
     * UN_BIND_DEVICE and DEVICE_UNBIND share the path /unBinding.do, while UNBOND_DEVICE points
     * elsewhere. Near-identical names here do not imply the same endpoint.
     */
    public static final String UN_BIND_DEVICE = "/unBinding.do";//解绑设备
    public static final String UNBOND_DEVICE = "/unBindDevice.do";//解除绑定设备
    /**
     * Same path as DEVICE_MY_DEVICE_LIST_UNBIND_LIST. Changing one leaves the other as it was.
     */
    public static final String GET_UNBIND_DEVICE = "/myDeviceListByUnbind.do";//未绑定设备列表
    public static final String GET_CAPTCHA = "/captcha.do";//获取验证码
    public static final String CHECK_CAPTCHA = "/checkCaptcha.do";//验证验证码
    public static final String CHANGE_MOBILE = "/changeMobile.do";//编辑手机号码
    public static final String CHANGE_EMAIL = "/changeEmail.do";//编辑EMAIL
    public static final String BIND_EMAIL = "/bindingEnail.do";//绑定EMAI

    /**
     * BIND_DEVICE, BOND_DEVICE and DEVICE_ADD_DEVICE hold three distinct paths despite their
     * similar names.
     */
    public static final String BIND_DEVICE = "/binding.do";//binding

    public static final String GET_MSG_APPLY_STATUS = "/getApplystatus.do";//获取申请状态

    /**
     * Most constants naming a CUSTOMER or CLUSTER use paths containing customer or Cust in some
     * case, so search by both terms when looking for one. Some, such as GET_CLUSTER_AND_SHOPS and
     * SET_CLUSTER_SUPER_MGR, contain neither.
     */
    public static final String QUERY_CUSTOMER_INFO = "/getCustomer.do";//查询集团信息
    public static final String EDIT_CUSTOMER = "/editCustomer.do"; //编辑集团

    public static final String QUERY_GROUP_INFO = "/getGroup.do";    //查询集团下子组信息
    public static final String EDIT_GROUP_INFO = "/editGroup.do"; //编辑集团下子组信息

    public static final String THIRD_LOGIN = "/oauthlogin.do"; //第三方登录
    public static final String THIRD_LOGIN_CHECK = "/checkOauth.do"; //检查第三方账号是否存在
    public static final String BIND_THIRD_LOGIN = "/bindingOauth.do"; //绑定第三方账号
    /**
     * ACCOUNT_MODIFY_NAME, ACCOUNT_MODIDY_NICKENAME and ACCOUNT_MODIFY_GENDER share their paths
     * with MODIFY_USER_NAME, MODIFY_NICKNAME and MODIFY_USER_SEX. An edit to one value must be
     * repeated on its twin for the two to stay equal.
     */
    public static final String ACCOUNT_MODIFY_NAME = "/updateAccountName.do"; //修改姓名
    public static final String ACCOUNT_MODIDY_NICKENAME = "/updateAccountNickname.do"; //修改昵称
    public static final String ACCOUNT_MODIFY_GENDER = "/updateAccountGender.do"; //修改性别
    public static final String MODIFY_NICKNAME = "/updateAccountNickname.do"; //修改昵称
    public static final String GET_USER_INFO = "/viewAccount.do";

    public static final String SCAN_ACCOUNT = "/scanAcc.do"; //扫描touxiang添加

    public static final String WEB_LOGIN = "/scanLogin.do";//登录确认&取消
    public static final String COMMIT_DEVICE_CONF = "/updDevConf.do";
    public static final String GET_DEVICE_CONF = "/getDevConf.do";
    /**
     * MODIFY_DEVICE_NAME, DEVICE_MODIFY_DEVICE_ALIAS and GET_DEVICE_ALIAS use three different
     * paths (/updAlias.do, /updateDeviceAlias.do and /getAlias.do), so choose by path rather than
     * by name.
     */
    public static final String MODIFY_DEVICE_NAME = "/updAlias.do";
    public static final String GET_DEVICE = "/getTm.do";
    public static final String GET_DEVICE_PIC = "/getDevPic.do";
    public static final String SHARE = "/share.do";//分享图片
    public static final String UPLOAD_DEV_LOG = "/deviceLogBind.do";
    public static final String REPORT_CONF_LOG = "/reportConfLog.do";
    public static final String UPDATE_VERSION = "/updVer.do";


    public static final String SUBMIT_SUG = "/repSug.do";
    /**
     * QUERY_PERM, GET_PRIVILEGES, GET_PRIV_LIST and GET_PERM_LIST point to four separate paths.
     */
    public static final String QUERY_PERM = "/queryPermission.do";
    public static final String QUERY_SHOP_INFO = "/queryShop.do";
    public static final String APPLY_PERM = "/apply.do";
    public static final String CHANGE_SHOP_ATTACH_TAG = "/updateCustTagShop.do";
    public static final String CHANGE_FRIEND_TO_MGR = "/giveManagerRoleByCust.do";
    public static final String CHANGE_MGR_TO_FRIEND = "/giveFriendsRoleByCust.do";
    public static final String GET_ShOPS_ON_CLUSTER = "/findShopByCustomer.do";
    public static final String UPLOAD_SHARE_IMAGE = "/shareUpload.do";
    public static final String CREAT_CLUSTER = "/createCustomer.do";
    public static final String GET_NEW_SHOP = "/tagShopTree.do";


    public static final String MY_SERVICE = "/myService.do";


    /**
     * Same path as FIND_CUSTOMER_BY_SHOP, so two names reach one endpoint.
     */
    public static final String GET_SHOP_CUSTOMERS = "/findCustomerByShop.do";
    /**
     * ADD_GRANTOR, DELETE_GRANTOR, EDIT_GRANTOR, TAKE_ACCOUNT and UNBOND_SHOP all share the Rt
     * stem in their paths (applyRt, deleteRt, editRt, executeRt and releaseRt). Searching for that
     * stem is the easiest way to find them together.
     */
    public static final String ADD_GRANTOR = "/applyRt.do";
    public static final String DELETE_GRANTOR = "/deleteRt.do";
    public static final String EDIT_GRANTOR = "/editRt.do";
    public static final String TAKE_ACCOUNT = "/executeRt.do";
    public static final String DATA_QUERY = "/appStatsQuery.do";
    public static final String ADD_POS_DATA = "/addPosShop.do";
    public static final String ANALYSIS = "/appAnalysisQuery.do";
    public static final String ADD_EVENT = "/addEvent.do";
    public static final String GET_EVENT_TYPE = "/getEventCategories.do";
    public static final String SCAN_QRCODE = "/scanQrCode.do";
    public static final String BOND_DEVICE = "/bindDevice.do";

    /**
     * GET_DAY_DATA, GET_WEEK_OR_MON_DATA and GET_HOME_DATA differ only in what follows
     * indexdataquery (byday, by or nothing), so a small slip in these paths reaches a different
     * endpoint.
     */
    public static final String GET_DAY_DATA = "/indexdataquerybyday.do";
    public static final String GET_WEEK_OR_MON_DATA = "/indexdataqueryby.do";
    public static final String GET_THIRTEEN_WEEK_DATA = "/thirteenWeeksAvgQuery.do";
    public static final String GET_AVG_DATA = "/getAvgData.do";
    public static final String UNBOND_SHOP = "/releaseRt.do";
    public static final String GET_HOME_DATA = "/indexdataquery.do";
    public static final String GET_HOME_REPORT = "/yesterdayReport.do";
    public static final String QUERY_DATA = "/kpidataquery.do";
    //修改密码
    public static final String MODIFY_PASSWORD = "/updateAccountPassword.do";

    /**
     * GET_SHOP_DETAIL and GET_SHOP_DETAIL_ON_CLUSTER are separate paths. So are MODIFY_SHOP_INFO,
     * the UPDATE_SHOP_ constants below and MODIFY_SHOP_ADDR, MODIFY_SHOP_NAME and
     * MODIFY_SHOP_CATEGORY further down; all of these have distinct values.
     */
    public static final String GET_SHOP_DETAIL = "/shopDetail.do";
    public static final String MODIFY_SHOP_INFO = "/editShop.do";
    public static final String GET_CATEGORY_TREE = "/getCategoryTree.do";


    /**
     * DEVICE_GET_GATE, further down, also has Way in its path (findWayByShopId) and belongs with
     * these four when searching by path.
     */
    public static final String CREATE_SHOP_WAY = "/createShopWay.do";//新增店家入口
    public static final String UPDATE_SHOP_WAY = "/updateShopWay.do";//编辑店家入口
    public static final String GET_SHOP_WAY_DETAIL = "/wayDetail.do";//入口详情:通过wayId
    public static final String REMOVE_SHOP_WAY = "/removeShopWay.do";//删除入口

    public static final String CREATE_SHOP = "/createShop.do";//新增店家
    public static final String UPDATE_SHOP_NAME = "/updateShopname.do";//编辑店名
    public static final String UPDATE_SHOP_ADDRESS = "/updateShopAddress.do";//编辑店地址
    public static final String UPDATE_SHOP_CATEGORY = "/updateShopCategory.do";//编辑店家类目
    public static final String GET_MY_SHOP_LIST = "/findShops.do";//我所管理的店家列表
    public static final String DELETE_SHOP = "/deleteShop.do";//删除店家
    public static final String SET_SHOP_MANAGER = "/giveManagerRoleByShop.do";//设置为店家管理员
    public static final String SET_SHOP_SUPER_MGR = "/shopManagementDevolve.do";//设置为超级管理员
    public static final String DELETE_SHOP_ACCOUNT = "/removeShopAccount.do";//删除帐号
    public static final String GET_DEFAULT_SHOP = "/getDefault.do";//获取默认门店对象
    /**
     * GET_SHOP_LIST, GET_MY_SHOP_LIST and DEVICE_GET_SHOP_LIST are three different paths. The last
     * of these equals GET_POS_SHOP.
     */
    public static final String GET_SHOP_LIST = "/getShops.do";//获取门店列表
    public static final String SET_SHOP_FRIENDS = "/giveFriendsRoleByShop.do";//设置为店铺普通用户
    public static final String GET_SHOP_ACCOUNTS = "/findAccountByShop.do";//获取门店帐号列表

    public static final String GET_REPORT_ADDRESS = "/memberLink.do";
    public static final String GET_WEEK_KPI_DATA = "/weekKpiQuery.do";
    public static final String GET_SHOP_ADDR = "/getShopAddr.do";

    /**
     * 帮助地址
     */
    public static final String GET_MY_SECRET_URL = "/helpDocument.do";
    public static final String ABOUNT_US = "/aboutUs.do";

    public static final String GET_DEVICE_ALIAS = "/getAlias.do";
    public static final String GET_PRIVILEGES = "/privileges.do";
    public static final String GET_ROLE_LIST = "/getRoles.do";

    //数据分析
    public static final String GET_NEW_HOME_DATA = "/indexTrafficIn.do";//获取首页数据
    /**
     * The four QUERY_SUM_ constants differ only in the part of their paths after sum: MuchColumn,
     * MuchDate, Date and MuchShop.
     */
    public static final String QUERY_SUM_MULTI_KPI = "/sumMuchColumn.do";//查询多个自定义KPI的汇总值
    public static final String GET_PRIV_LIST = "/getPrivileges.do";
    public static final String GET_CONVERSION_RANK = "/conversionRateOrder.do";
    public static final String GET_TRAFFIC_RANK = "/trafficinorder.do";
    public static final String QUERY_SUM_MULTI_TIME = "/sumMuchDate.do";
    public static final String QUERY_SUM_SINGLE = "/sumDate.do"; //单个自定义KPI汇总值
    public static final String QUERY_SUM_MULTI_SHOP = "/sumMuchShop.do";

    public static final String ADD_SHOP_TO_CLUSTER = "/saveCustomerInfoShop.do";
    public static final String APPLY_SHOP = "";
    public static final String GET_SHOP_DETAIL_ON_CLUSTER = "/viewShopByCust.do";
    public static final String DEVICE_SCAN_DEVICE = "/scanningDevice.do";
    public static final String GET_EVERY_TOP_LIST = "/getCharts.do";

    public static final String DEVICE_MY_DEVICE_LIST = "/myDeviceList.do";
    public static final String DEVICE_RESTART = "/restartDevice.do";
    /**
     * DEVICE_POLL_GET_PIC and DEVICE_GET_PIC are distinct paths, both from each other and from
     * GET_DEVICE_PIC above.
     */
    public static final String DEVICE_POLL_GET_PIC = "/getDeviceNowImg.do";
    public static final String DEVICE_GET_PIC = "/deviceGrabImg.do";
    public static final String DEVICE_ADD_DEVICE = "/saveMyDevice.do";
    public static final String MODIFY_USER_NAME = "/updateAccountName.do";
    public static final String MODIFY_USER_SEX = "/updateAccountGender.do";

    public static final String DEVICE_MODIFY_DEVICE_ALIAS = "/updateDeviceAlias.do";
    public static final String DEVICE_UNBIND = "/unBinding.do";
    public static final String DEVICE_MY_DEVICE_DETAIL = "/myDeviceDetail.do";
    public static final String DEVICE_REMOVE_NETWORK = "/delnetNetWork.do";
    public static final String DEVICE_UPDATE_DEVICE_PARAM = "/updateDeviceParams.do";
    public static final String DEVICE_PARA_DETAIL = "/deviceParamsDetail.do";
    public static final String DEVICE_SAVE_NETWORK_CONFIG = "/saveDeviceNetworkConfig.do";
    public static final String DEVICE_MY_DEVICE_LIST_UNBIND_LIST = "/myDeviceListByUnbind.do";
    public static final String DEVICE_GET_SHOP_LIST = "/shopPosTree.do";
    public static final String DEVICE_BINDE_DETAIL = "/deviceBindDetail.do";
    public static final String DEVICE_GET_GATE = "/findWayByShopId.do";
    public static final String GET_POS = "/findPosByShopId.do";
    public static final String GET_POS_DETAIL = "/shopPosDetail.do";
    public static final String GET_POS_ALL = "/findPosByAccount.do";
    public static final String GET_POS_SHOP = "/shopPosTree.do";
    public static final String UPDATE_LOCATION = "/deviceLocation.do";
    public static final String CREATE_TAG = "/createCustomerGroupTag.do";
    public static final String MODIFY_SHOP_ADDR = "/updAdd.do";
    public static final String MODIFY_SHOP_NAME = "/updName.do";
    public static final String MODIFY_SHOP_CATEGORY = "/updCls.do";
    public static final String GET_SERVER_IP = "/deviceAuth.do";
    public static final String APPLY_SERACH_SHOP = "/searchShop.do";
    public static final String APPLY_SHOP_APPLY_TO_CLUSTER = "/shopApplyCustomer.do";
    public static final String APPLY_ACCOUNT_APPLY_TO_SHOP = "/applyShopByAccount.do";
    /**
     * APPLY_ACCOUNT_APPLY_TO_CLUSTER and APPLY_TO_ENTER_CLUSTER carry the same path,
     * accountApplyCustomer.do.
     */
    public static final String APPLY_ACCOUNT_APPLY_TO_CLUSTER = "/accountApplyCustomer.do";

    /**
     * The APPROVE_ constants pair by path stem with the APPLY_..._DETAIL ones further down.
     * APPROVE_SHOP_FRIEND pairs with APPLY_SHOP_FRIEND_DETAIL, APPROVE_GROUP_FRIEND with
     * APPLY_GROUP_FRIEND_DETAIL, and APPROVE_GROUP_SHOP with APPLY_GROUP_SHOP_DETAIL; each detail
     * path extends its partner's stem.
     */
    public static final String APPROVE_SHOP_FRIEND = "/approveShopByAccount.do";
    public static final String APPROVE_GROUP_SHOP = "/approveCustByShop.do";
    /**
     * CREATE_TAG, MODIFY_TAG_NAME and REMOVE_TAG end in CustomerGroupTag.do, whereas the CREATE_,
     * MODIFY_ and REMOVE_GROUP_SORT constants at the end end in CustomerGroup.do. Likewise
     * GET_TAG_DETAIL uses groupTagDetail and GET_GROUP_SORT_DETAIL uses groupDetail, so the two
     * sets differ by the Tag part alone.
     */
    public static final String MODIFY_TAG_NAME = "/updateCustomerGroupTag.do";
    public static final String GET_TAG_DETAIL = "/groupTagDetail.do";
    public static final String REMOVE_SHOP_FROM_TAG = "/removeShopByTagDetail.do";
    public static final String REMOVE_SHOP_ON_CLUSTER = "/removeCustomerInfoShop.do";
    public static final String REMOVE_TAG = "/removeCustomerGroupTag.do";
    public static final String FIND_CUSTOMER_BY_SHOP = "/findCustomerByShop.do";
    public static final String REMOVE_FRIEND_ON_CLUSTER = "/removeCustomerInfoAccount.do";
    public static final String SET_CLUSTER_SUPER_MGR = "/accountManagementDevolve.do";
    public static final String MODIFY_CLUSTER_NAME = "/updateCustName.do";
    public static final String REMOVE_CLUSTER = "/removeCustomer.do";
    public static final String CHECK_HAS_CLUSTER = "/checkCreateCust.do";
    public static final String GET_ClUSTER_DETAIL = "/customerInfoDetail.do";
    public static final String GET_GROUPS_ON_CLUSTER = "/detailByCustGroupTag.do";
    public static final String FIND_CLUSTER = "/searchCustomerInfo.do";
    public static final String GET_DEVICE_CONN = "/getConnection.do";
    public static final String REPORT_DEVICE_CONN = "/reportConnection.do";
    public static final String GET_DEV_VERSION = "/getUpgrade.do";
    public static final String REPORT_DEV_UPDATE = "/reportUpgrade.do";
    public static final String GET_SHOP_GROUPS = "/shopBelongTag.do";
    /**
     * SAVE_SHOPS_ATTACH_ON_CLUSTER and SAVE_SHOP_ATTACH_TAG hold the same path. SAVE_CUST_TAG_SHOP
     * differs from them only by a trailing 2 before .do.
     */
    public static final String SAVE_SHOPS_ATTACH_ON_CLUSTER = "/saveCustTagShop.do";
    public static final String SAVE_SHOP_ATTACH_TAG = "/saveCustTagShop.do";
    public static final String SAVE_CUST_TAG_SHOP = "/saveCustTagShop2.do";
    public static final String GET_FRIENDS_ON_CLUSTER = "/findAccountByCustomer.do";
    public static final String GET_CLUSTER = "/myCustomerInfo.do";
    /**
     * GET_CLUSTER_TITLE and GET_CLUSTER_AND_SHOPS both end in Tree.do but use different stems,
     * indexCustTree and indexShopTree.
     */
    public static final String GET_CLUSTER_TITLE = "/indexCustTree.do";
    public static final String GET_CLUSTER_AND_SHOPS = "/indexShopTree.do";
    public static final String SAVE_FRIENDS_ATTACH_CLUSTER = "/saveCustTagAccount.do";
    public static final String GET_PERM_LIST = "/getAuthorizes.do";
    public static final String ADD_PERM_PERSON = "/addAuthorize.do";
    public static final String RESUFE_PERM = "/refuse.do";
    public static final String DELETE_PERM_PERSON = "/delAuthorizes.do";
    public static final String APPROVE_GROUP_FRIEND = "/approveCustByAccount.do";
    public static final String APPLY_SHOP_FRIEND_DETAIL = "/approveShopByAccountDetai.do";
    public static final String APPLY_GROUP_FRIEND_DETAIL = "/approveCustByAccountDetail.do";
    public static final String APPLY_TO_ENTER_CLUSTER = "/accountApplyCustomer.do";
    public static final String CAN_JOIN_TAG_SHOP_LIST = "/findShopByTagDetai.do";
    public static final String APPLY_GROUP_SHOP_DETAIL = "/approveCustByShopDetail.do";
    public static final String SHOP_EXIT_GROUP = "/secedeCustomerInfoShop.do";
    public static final String CAN_JOIN_CLUSTER_SHOP_LIST = "/shopJoinCustTree.do";
    public static final String GET_FRIENDS_DETAIL = "/accountDetaiByCust.do";

    public static final String GET_POS_HISTORY = "/posHistory.do";
    public static final String UPDATE_SHARE_STATUS = "/shareStatus.do";
    public static final String CHECK_DEVICE_IS_BOND = "/checkBound.do";
    public static final String UPDATE_MSG_READ = "/updateMsgUnread.do";
    public static final String QUERY_MSG_LIST = "/findMsgUnreadByAccount.do";

    /**
     * The name shares nothing with the path stem loginValid, so search by path when tracing this
     * call.
     */
    public static final String START_CONFIG_NET = "/loginValid.do";
    /**
     * SAVE_POS and UPDATE_POS share the ShopPosDay stem and differ only in save versus update.
     */
    public static final String SAVE_POS = "/saveShopPosDay.do";
    public static final String UPDATE_POS = "/updateShopPosDay.do";
    public static final String CREATE_GROUP_SORT = "/createCustomerGroup.do";
    public static final String GET_GROUP_SORT = "/findGroupByCustomerId.do";
    public static final String GET_GROUP_SORT_DETAIL = "/groupDetail.do";

    public static final String REMOVE_GROUP_SORT = "/removeCustomerGroup.do";
    public static final String MODIFY_GROUP_SORT_NAME = "/updateCustomerGroup.do";

}
