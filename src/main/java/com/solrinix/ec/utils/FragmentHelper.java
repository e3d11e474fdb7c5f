/*
 * Gives each screen an int code and turns a code into that screen's string tag. The FRAG_
 * constants are the codes. getTag, the only method, switches on a code and returns the matching
 * tag. In most cases the tag is the TAG field of an imported fragment class; in a few it is a
 * fixed string. A code with no case yields null, and that includes over twenty of the constants
 * declared here. The class holds no mutable state, so getTag gives the same answer for the same
 * code no matter when or in what order it is called.
 */
package com.solrinix.ec.utils;

import com.solrinix.ec.ui.fragment.AboutFragment;
import com.solrinix.ec.ui.fragment.AddDeviceFragment;
import com.solrinix.ec.ui.fragment.AddDeviceSuccessFragment;
import com.solrinix.ec.ui.fragment.AddShopToGroupFragment;
import com.solrinix.ec.ui.fragment.AddShopToTagFragment;
import com.solrinix.ec.ui.fragment.ApplyClusterFragment;
import com.solrinix.ec.ui.fragment.ApplyPermFragment;
import com.solrinix.ec.ui.fragment.ApproveGroupFriendFragment;
import com.solrinix.ec.ui.fragment.ApproveGroupShopFragment;
import com.solrinix.ec.ui.fragment.ApproveShopFriendFragment;
import com.solrinix.ec.ui.fragment.BindEmailFragment;
import com.solrinix.ec.ui.fragment.BindEmailNeedPassFragment;
import com.solrinix.ec.ui.fragment.BindEmailSendFragment;
import com.solrinix.ec.ui.fragment.BindMobileFragment;
import com.solrinix.ec.ui.fragment.BindMobileSendVerifyFragment;
import com.solrinix.ec.ui.fragment.BindMobileSetPassFragment;
import com.solrinix.ec.ui.fragment.ChangeClusterSMFragment;
import com.solrinix.ec.ui.fragment.ChangeShopSMFragment;
import com.solrinix.ec.ui.fragment.ClusterDetailFragment;
import com.solrinix.ec.ui.fragment.ClusterManagerFragment;
import com.solrinix.ec.ui.fragment.CreatClusterFragment;
import com.solrinix.ec.ui.fragment.CreatGroupSortFragment;
import com.solrinix.ec.ui.fragment.CreateGateFragment;
import com.solrinix.ec.ui.fragment.CreateGroupFragment;
import com.solrinix.ec.ui.fragment.CreateShopFragment;
import com.solrinix.ec.ui.fragment.CreateShopSuccessFragment;
import com.solrinix.ec.ui.fragment.CreateSubGroupFragment;
import com.solrinix.ec.ui.fragment.CustomerGroupTreeFragment;
import com.solrinix.ec.ui.fragment.DeviceBondDetailFragment;
import com.solrinix.ec.ui.fragment.DeviceConfigFragment;
import com.solrinix.ec.ui.fragment.DeviceDetailFragment;
import com.solrinix.ec.ui.fragment.DeviceMgrFragment;
import com.solrinix.ec.ui.fragment.FeedbackFragment;
import com.solrinix.ec.ui.fragment.FindClusterFragment;
import com.solrinix.ec.ui.fragment.FindShopFragment;
import com.solrinix.ec.ui.fragment.ForgotPassFragment;
import com.solrinix.ec.ui.fragment.FriendDetailFragment;
import com.solrinix.ec.ui.fragment.FriendsFragment;
import com.solrinix.ec.ui.fragment.GroupDetailFragment;
import com.solrinix.ec.ui.fragment.GroupShopDetailFragment;
import com.solrinix.ec.ui.fragment.GroupShopListFragment;
import com.solrinix.ec.ui.fragment.GroupSortDetailFragment;
import com.solrinix.ec.ui.fragment.InputPOSDataFragment;
import com.solrinix.ec.ui.fragment.LastReportFragment;
import com.solrinix.ec.ui.fragment.LoginFragment;
import com.solrinix.ec.ui.fragment.ModifyBaseInfoFragment;
import com.solrinix.ec.ui.fragment.ModifyGenderFragment;
import com.solrinix.ec.ui.fragment.ModifyNameFragment;
import com.solrinix.ec.ui.fragment.ModifyPassFragment;
import com.solrinix.ec.ui.fragment.MsgBusinessFragment;
import com.solrinix.ec.ui.fragment.MsgGoodNewsFragment;
import com.solrinix.ec.ui.fragment.MsgListFragment;
import com.solrinix.ec.ui.fragment.MsgPermFragment;
import com.solrinix.ec.ui.fragment.MsgSystemFragment;
import com.solrinix.ec.ui.fragment.MutiSelectGroupFragment;
import com.solrinix.ec.ui.fragment.NotBindDeviceFragment;
import com.solrinix.ec.ui.fragment.POSDataHistoryFragment;
import com.solrinix.ec.ui.fragment.PosDetailFragment;
import com.solrinix.ec.ui.fragment.PosSelectDateFragment;
import com.solrinix.ec.ui.fragment.PosSelectShopFragment;
import com.solrinix.ec.ui.fragment.QueryFragment;
import com.solrinix.ec.ui.fragment.QueryResultFragment;
import com.solrinix.ec.ui.fragment.RankFragment;
import com.solrinix.ec.ui.fragment.RegFragment;
import com.solrinix.ec.ui.fragment.RegSuccessFragment;
import com.solrinix.ec.ui.fragment.ResetPassFragment;
import com.solrinix.ec.ui.fragment.SelectCategoryFragment;
import com.solrinix.ec.ui.fragment.SelectDateFragment;
import com.solrinix.ec.ui.fragment.SelectGateFragment;
import com.solrinix.ec.ui.fragment.SelecthHeightFragment;
import com.solrinix.ec.ui.fragment.ShopAddressFragment;
import com.solrinix.ec.ui.fragment.ShopClusterListFragment;
import com.solrinix.ec.ui.fragment.ShopDetailFragment;
import com.solrinix.ec.ui.fragment.ShopMgrFragment;
import com.solrinix.ec.ui.fragment.ThirdLoginBondFragment;

/**
 * Has only static members, so callers use FragmentHelper.getTag and the FRAG_ constants without an
 * instance. The constants are not declared in numeric order, and some ranges are left unused: for
 * example, no constant here has a value from 10 to 15, 26 to 31 or 90 to 105.
 */
public class FragmentHelper {

    /**
     * Every code is a compile-time int constant because getTag uses the codes as case labels. If
     * one of them became a non-constant value, or two labelled codes shared a value, getTag would
     * no longer compile. Codes without a case may share values without that error.
     */
    public static final int FRAG_LOGIN = 1;// 登录
    public static final int FRAG_REG = 2;// 注册
    public static final int FRAG_SELECT_SHOP = 3;
    /**
     * Has no case in getTag, so getTag(4) returns null. FRAG_APPLY_ING_SHOP (5), FRAG_PERM_LIST
     * (7) and FRAG_PERM_DETAIL (8) likewise have no case and also yield null.
     */
    public static final int FRAG_APPLY_SHOP = 4;// 申请商铺后显示的界面
    public static final int FRAG_APPLY_ING_SHOP = 5;// 正在申请商铺时显示的界面
    public static final int FRAG_CREATE_SHOP = 6;
    public static final int FRAG_PERM_LIST = 7;// 已与我建立商铺权限通道的商铺
    public static final int FRAG_PERM_DETAIL = 8;// 权限详情
    public static final int FRAG_SHOP_DETAIL = 16;
    public static final int FRAG_SHOP_MGR = 17;
    public static final int FRAG_FORGOT_PASS = 18;// 忘记密码
    public static final int FRAG_RESET_PASS = 19;// 重置密码
    public static final int FRAG_CREATE_GROUP = 20;// 新建分组
    /**
     * Has no case in getTag and yields null. FRAG_MAIN (64), which carries the same comment,
     * yields the fixed tag "MainFragment" instead.
     */
    public static final int FRAG_HOME = 21;// 首页
    public static final int FRAG_MSG_LIST = 22;// 消息列表
    public static final int FRAG_MSG_SYSTEM = 23;// 系统消息
    public static final int FRAG_MSG_BUSSINESS = 24;// 业务消息
    public static final int FRAG_MSG_GOOD_NEWS = 25;// 喜报消息
    /**
     * The value 9 is declared among the 20s, out of numeric order. getTag has no case for it and
     * returns null. The same is true for FRAG_SHOP_LIST (32) on the next line.
     */
    public static final int FRAG_SHOP_GROUP = 9; // 分组详情
    public static final int FRAG_SHOP_LIST = 32;
    public static final int FRAG_MSG_PERM = 33;// 权限请求信息
    public static final int FRAG_QUERY = 36;// 搜索
    public static final int FRAG_SELECT_DATE = 38;// 选择日期
    /**
     * No case in getTag, so it yields null. The code after it, FRAG_INPUT_POS_DATA (41), does have
     * a case and resolves to InputPOSDataFragment.TAG.
     */
    public static final int FRAG_INPUT = 40;// 输入
    public static final int FRAG_INPUT_POS_DATA = 41;// 输入POS机刷卡数据
    public static final int FRAG_MY_SERVICE = 49;// 我的服务
    /**
     * No case in getTag, so getTag(51) returns null. FRAG_ACCOUNT_INFO (52) and
     * FRAG_ACCOUNT_INFO_EDIT (53) return fixed strings rather than a class field.
     */
    public static final int FRAG_SYS_SETTING = 51;// 应用设置
    public static final int FRAG_ACCOUNT_INFO = 52;// 账户信息
    public static final int FRAG_ACCOUNT_INFO_EDIT = 53;// 编辑账户信息
    public static final int FRAG_FEEDBACK = 56;// 反馈
    public static final int FRAG_ABOUT = 57;// 关于
    public static final int FRAG_MAIN = 64;// 首页
    public static final int FRAG_RANK = 65;
    public static final int FRAG_ADD_DEVICE = 66;// 添加设备
    public static final int FRAG_POS_SELECT_DATE = 67;// POS机选择日期界面
    public static final int FRAG_QUERY_RESULT = 71;// 查询结果
    public static final int FRAG_POS_HISTORY_DETAIL = 72;// pos历史记录详情
    /**
     * No case in getTag, so getTag(73) returns null. FRAG_BRAND_MANAGER (69) and FRAG_LAST_REPORT
     * (70) are declared after it even though their values are lower.
     */
    public static final int FRAG_SELECT_SHOP_ALL = 73;// 选择商铺
    public static final int FRAG_BRAND_MANAGER = 69;// 品牌管理
    public static final int FRAG_LAST_REPORT = 70;// 昨日播报
    public static final int FRAG_APPLY_CLUSTER = 74;// 申请加入商铺群
    public static final int FRAG_CREAT_CLUSTER = 75;
    public static final int FRAG_FIND_CLUSTER = 76;
    public static final int FRAG_CLUSTER_DETAIL = 77;
    /**
     * No case in getTag, so it yields null. FRAG_CREATE_GROUP_SORT (80) and FRAG_GROUP_SORT_DETAIL
     * (81) do have cases.
     */
    public static final int FRAG_GROUP_SORT = 78;
    public static final int FRAG_APPLY_PERM = 79;
    public static final int FRAG_CREATE_GROUP_SORT = 80;
    public static final int FRAG_GROUP_SORT_DETAIL = 81;
    public static final int FRAG_MODIFY_NAME = 82;
    public static final int FRAG_GROUP_DETAIL = 83;
    public static final int FRAG_FRIENDS = 84;// 朋友
    public static final int FRAG_FRIENDS_DETAIL = 85;// 朋友详情
    public static final int FRAG_CREATE_GATE = 86;
    public static final int FRAG_SELECT_CATEGORY = 87;
    public static final int FRAG_SHOP_ADDRESS = 88;
    public static final int FRAG_SHOP_CLUSTER_LIST = 89;
    /**
     * No case in getTag, so getTag(55) returns null. FRAG_PERM_APPROVE (34) below is in the same
     * position.
     */
    public static final int FRAG_PURVIEW_LIST = 55;// 已与我建立商铺权限通道的商铺列表

    public static final int FRAG_PERM_APPROVE = 34;

    /**
     * All five codes from here through FRAG_EVERY_TOP_LIST (54, 37, 48, 50 and 39) have no case in
     * getTag, so each returns null.
     */
    public static final int FRAG_PERM_PERSONS = 54;// 有权限的人员
    public static final int FRAG_HIGH_QUERY = 37;// 高级搜索
    public static final int FRAG_INPUT_EVENT = 48;
    public static final int FRAG_TOP_LIST = 50;
    public static final int FRAG_EVERY_TOP_LIST = 39;// 每日排行榜

    public static final int FRAG_POS_HISTORY = 68;// pos机录入历史
    public static final int FRAG_DEVICE_MGR = 107;// 设备管理
    /**
     * No case in getTag, so getTag(106) returns null. The codes around it, from 107 to 121, all
     * have cases.
     */
    public static final int FRAG_GATE_DETAIL = 106;// 闸机详情
    public static final int FRAG_DEVICE_DETAIL = 108;// 设备详情
    public static final int FRAG_FIND_SHOP = 109; // 查找门店
    public static final int FRAG_DEVICE_BONDE_DETAIL = 110;// 设备绑定详情
    public static final int FRAG_SELECT_GATE = 111;// 选择闸机
    public static final int FRAG_DEVICE_CONFIG = 112;// 设备配置
    public static final int FRAG_POS_SELECT_SHOP = 113;// pos刷卡选择门店
    public static final int FRAG_MUTI_SELECT_GROUP = 114;// 多选分组
    public static final int FRAG_GROUP_SHOP_LIST = 115;// 分组内的商铺列表
    public static final int FRAG_GROUP_SHOP_DETAIL = 116;// 分组内的商铺详情
    public static final int FRAG_SELECT_HEIGHT = 117;// 选择身高
    public static final int FRAG_CREATE_SUB_GROUP = 118;// 新建子分组
    public static final int FRAG_APPROVE_GROUP_SHOP = 119;// 分组内商铺审批信息
    public static final int FRAG_APPROVE_GROUP_FRIEND = 120;// 分组内好友审批信息
    public static final int FRAG_APPROVE_SHOP_FRIEND = 121;// 门店好友审批信息
    /**
     * The codes from 138 to 148 are declared out of numeric order; for example, 140 comes before
     * 139. Declaration order has no effect on getTag, which matches on value only.
     */
    public static final int FRAG_NOT_BIND_DEVICE_LIST = 138;// 未绑定设备详情
    public static final int FRAG_ADD_SHOP_TO_GROUP = 140; // 添加门店到分组
    /**
     * No case in getTag, so getTag(139) returns null, unlike its neighbours 138 and 140.
     */
    public static final int FRAG_SHOP_ADDRESS_AREA = 139;// 选择商铺地址区域
    public static final int FRAG_CUSTOMER_GROUP_LIST = 141;// 联系人分组
    public static final int FRAG_ADD_SHOP_TO_TAG = 142;// 添加到商铺tag
    /**
     * getTag returns fixed strings for this code and for FRAG_SELECT_GROUP_ON_CLUSTER rather than
     * reading a class TAG field.
     */
    public static final int FRAG_SELECT_SHOP_CLUSTER_GROUP = 143;// 添加门店到商铺群
    public static final int FRAG_SELECT_GROUP_ON_CLUSTER = 144;// 加入商铺群后选择分组
    public static final int FRAG_CREATE_SHOP_SUCCESS = 145;
    /**
     * Resolved in getTag to the fixed string "MySecretFragment".
     */
    public static final int FRAG_MY_SECRET = 146;
    public static final int FRAG_ADD_DEVICE_SUCCESS = 147;

    public static final int FRAG_THIRD_LOGIN_BOND = 148;// 第三方登录绑定账号

    public static final int FRAG_BIND_MOBILE = 149;
    public static final int FRAG_BIND_MOBILE_SEND_VERIFY = 150;
    public static final int FRAG_BIND_MOBILE_SET_PASS = 151;

    /**
     * FRAG_CH_MOBILE (152) and FRAG_CH_MOBILE_SEND_VERIFY (153) have no case in getTag and yield
     * null. FRAG_CH_PASSWORD (154) does have a case.
     */
    public static final int FRAG_CH_MOBILE = 152;
    public static final int FRAG_CH_MOBILE_SEND_VERIFY = 153;
    public static final int FRAG_CH_PASSWORD = 154;

    public static final int FRAG_MODIFY_BASE_INFO = 155;

    public static final int FRAG_MODIFY_GENDER = 156;

    public static final int FRAG_BIND_EMAIL = 157;

    public static final int FRAG_BIND_EMAIL_SEND = 158;

    public static final int FRAG_BIND_EMAIL_NEED_PASS = 159;

    /**
     * The switch places FRAG_CHANGE_SHOP_SM before FRAG_CHANGE_CLUSTER_SM. The order of the cases
     * does not affect the result, because every label is distinct and every case ends with break.
     */
    public static final int FRAG_CHANGE_CLUSTER_SM = 160;
    public static final int FRAG_CHANGE_SHOP_SM = 161;

    /**
     * Gets the result by matching frag_flag against the case labels and copying that case's tag.
     * For example, getTag(1) gives LoginFragment.TAG, getTag(64) gives "MainFragment", and
     * getTag(0), getTag(-5) or getTag(4) give null. Any caller that passes an unlisted code
     * receives null, not an exception.
     */
    public static String getTag(int frag_flag) {
        // Starts as null and stays null when no case matches, because the switch has no default
        // branch.
        String tag = null;
        // Each case assigns one tag and then breaks. Without the break, control would fall into
        // the next case and overwrite tag with that case's value. For example, FRAG_LOGIN would
        // end up with RegFragment.TAG.
        switch (frag_flag) {
            case FRAG_LOGIN:
                tag = LoginFragment.TAG;
                break;
            case FRAG_REG:
                tag = RegFragment.TAG;
                break;
            // This code resolves to RegSuccessFragment.TAG, so a change to that class's TAG also
            // changes what getTag(3) returns.
            case FRAG_SELECT_SHOP:
                tag = RegSuccessFragment.TAG;
                break;
            case FRAG_MSG_SYSTEM:
                tag = MsgSystemFragment.TAG;
                break;
            case FRAG_CREATE_SHOP:
                tag = CreateShopFragment.TAG;
                break;
            case FRAG_SHOP_DETAIL:
                tag = ShopDetailFragment.TAG;
                break;
            case FRAG_SHOP_MGR:
                tag = ShopMgrFragment.TAG;
                break;
            case FRAG_FORGOT_PASS:
                tag = ForgotPassFragment.TAG;
                break;
            case FRAG_RESET_PASS:
                tag = ResetPassFragment.TAG;
                break;
            case FRAG_CREATE_GROUP:
                tag = CreateGroupFragment.TAG;
                break;
            case FRAG_MSG_LIST:
                tag = MsgListFragment.TAG;
                break;
            case FRAG_MSG_BUSSINESS:
                tag = MsgBusinessFragment.TAG;
                break;
            case FRAG_MSG_GOOD_NEWS:
                tag = MsgGoodNewsFragment.TAG;
                break;
            case FRAG_MSG_PERM:
                tag = MsgPermFragment.TAG;
                break;
            case FRAG_QUERY:
                tag = QueryFragment.TAG;
                break;
            case FRAG_INPUT_POS_DATA:
                tag = InputPOSDataFragment.TAG;
                break;
            case FRAG_SELECT_DATE:
                tag = SelectDateFragment.TAG;
                break;
            // This case and the cases for FRAG_ACCOUNT_INFO, FRAG_ACCOUNT_INFO_EDIT, FRAG_MAIN,
            // FRAG_SELECT_SHOP_CLUSTER_GROUP, FRAG_SELECT_GROUP_ON_CLUSTER and FRAG_MY_SECRET
            // return string literals. Unlike the TAG-field cases, these stay the same if any class
            // is renamed or its TAG changes.
            case FRAG_MY_SERVICE:
                tag = "MyServiceFragment";
                break;
            case FRAG_ACCOUNT_INFO:
                tag = "AccountInfoFragment";
                break;
            case FRAG_ACCOUNT_INFO_EDIT:
                tag = "AccountInfoEditFragment";
                break;
            case FRAG_FEEDBACK:
                tag = FeedbackFragment.TAG;
                break;
            case FRAG_ABOUT:
                tag = AboutFragment.TAG;
                break;
            case FRAG_MAIN:
                tag = "MainFragment";
                break;
            case FRAG_RANK:
                tag = RankFragment.TAG;
                break;
            case FRAG_ADD_DEVICE:
                tag = AddDeviceFragment.TAG;
                break;
            case FRAG_POS_SELECT_DATE:
                tag = PosSelectDateFragment.TAG;
                break;
            // The POS history code (68) resolves to POSDataHistoryFragment.TAG.
            case FRAG_POS_HISTORY:
                tag = POSDataHistoryFragment.TAG;
                break;
            // The brand-manager code (69) resolves to ClusterManagerFragment.TAG.
            case FRAG_BRAND_MANAGER:
                tag = ClusterManagerFragment.TAG;
                break;
            case FRAG_LAST_REPORT:
                tag = LastReportFragment.TAG;
                break;
            case FRAG_QUERY_RESULT:
                tag = QueryResultFragment.TAG;
                break;
            // The POS history detail code (72) resolves to PosDetailFragment.TAG.
            case FRAG_POS_HISTORY_DETAIL:
                tag = PosDetailFragment.TAG;
                break;
            case FRAG_APPLY_CLUSTER:
                tag = ApplyClusterFragment.TAG;
                break;
            case FRAG_CREAT_CLUSTER:
                tag = CreatClusterFragment.TAG;
                break;
            case FRAG_FIND_CLUSTER:
                tag = FindClusterFragment.TAG;
                break;
            case FRAG_CLUSTER_DETAIL:
                tag = ClusterDetailFragment.TAG;
                break;
            case FRAG_APPLY_PERM:
                tag = ApplyPermFragment.TAG;
                break;
            case FRAG_CREATE_GROUP_SORT:
                tag = CreatGroupSortFragment.TAG;
                break;
            case FRAG_GROUP_SORT_DETAIL:
                tag = GroupSortDetailFragment.TAG;
                break;
            case FRAG_MODIFY_NAME:
                tag = ModifyNameFragment.TAG;
                break;
            case FRAG_GROUP_DETAIL:
                tag = GroupDetailFragment.TAG;
                break;
            case FRAG_FRIENDS:
                tag = FriendsFragment.TAG;
                break;
            case FRAG_FRIENDS_DETAIL:
                tag = FriendDetailFragment.TAG;
                break;
            case FRAG_CREATE_GATE:
                tag = CreateGateFragment.TAG;
                break;
            case FRAG_SELECT_CATEGORY:
                tag = SelectCategoryFragment.TAG;
                break;
            case FRAG_SHOP_ADDRESS:
                tag = ShopAddressFragment.TAG;
                break;
            case FRAG_SHOP_CLUSTER_LIST:
                tag = ShopClusterListFragment.TAG;
                break;
            case FRAG_DEVICE_MGR:
                tag = DeviceMgrFragment.TAG;
                break;
            case FRAG_DEVICE_DETAIL:
                tag = DeviceDetailFragment.TAG;
                break;
            case FRAG_FIND_SHOP:
                tag = FindShopFragment.TAG;
                break;
            case FRAG_DEVICE_BONDE_DETAIL:
                tag = DeviceBondDetailFragment.TAG;
                break;
            case FRAG_SELECT_GATE:
                tag = SelectGateFragment.TAG;
                break;
            case FRAG_DEVICE_CONFIG:
                tag = DeviceConfigFragment.TAG;
                break;
            case FRAG_POS_SELECT_SHOP:
                tag = PosSelectShopFragment.TAG;
                break;
            case FRAG_MUTI_SELECT_GROUP:
                tag = MutiSelectGroupFragment.TAG;
                break;
            case FRAG_GROUP_SHOP_LIST:
                tag = GroupShopListFragment.TAG;
                break;
            case FRAG_GROUP_SHOP_DETAIL:
                tag = GroupShopDetailFragment.TAG;
                break;
            case FRAG_SELECT_HEIGHT:
                tag = SelecthHeightFragment.TAG;
                break;
            case FRAG_CREATE_SUB_GROUP:
                tag = CreateSubGroupFragment.TAG;
                break;
            case FRAG_APPROVE_GROUP_SHOP:
                tag = ApproveGroupShopFragment.TAG;
                break;
            case FRAG_APPROVE_GROUP_FRIEND:
                tag = ApproveGroupFriendFragment.TAG;
                break;
            case FRAG_APPROVE_SHOP_FRIEND:
                tag = ApproveShopFriendFragment.TAG;
                break;
            case FRAG_NOT_BIND_DEVICE_LIST:
                tag = NotBindDeviceFragment.TAG;
                break;
            case FRAG_THIRD_LOGIN_BOND:
                tag = ThirdLoginBondFragment.TAG;
                break;
            case FRAG_BIND_MOBILE:
                tag = BindMobileFragment.TAG;
                break;
            case FRAG_BIND_MOBILE_SEND_VERIFY:
                tag = BindMobileSendVerifyFragment.TAG;
                break;
            case FRAG_BIND_MOBILE_SET_PASS:
                tag = BindMobileSetPassFragment.TAG;
                break;
            // The change-password code (154) resolves to ModifyPassFragment.TAG.
            case FRAG_CH_PASSWORD:
                tag = ModifyPassFragment.TAG;
                break;
            case FRAG_MODIFY_BASE_INFO:
                tag = ModifyBaseInfoFragment.TAG;
                break;
            case FRAG_MODIFY_GENDER:
                tag = ModifyGenderFragment.TAG;
                break;
            case FRAG_BIND_EMAIL:
                tag = BindEmailFragment.TAG;
                break;
            case FRAG_BIND_EMAIL_SEND:
                tag = BindEmailSendFragment.TAG;
                break;
            case FRAG_BIND_EMAIL_NEED_PASS:
                tag = BindEmailNeedPassFragment.TAG;
                break;
            case FRAG_ADD_DEVICE_SUCCESS:
                tag = AddDeviceSuccessFragment.TAG;
                break;
            case FRAG_ADD_SHOP_TO_GROUP:
                tag = AddShopToGroupFragment.TAG;
                break;
            case FRAG_ADD_SHOP_TO_TAG:
                tag = AddShopToTagFragment.TAG;
                break;
            // The contact-group code (141) resolves to CustomerGroupTreeFragment.TAG.
            case FRAG_CUSTOMER_GROUP_LIST:
                tag = CustomerGroupTreeFragment.TAG;
                break;
            case FRAG_SELECT_SHOP_CLUSTER_GROUP:
                tag = "SelectShopGroupClusterFragment";
                break;
            case FRAG_SELECT_GROUP_ON_CLUSTER:
                tag = "SelectGroupOnClusterFragment";
                break;
            case FRAG_CREATE_SHOP_SUCCESS:
                tag = CreateShopSuccessFragment.TAG;
                break;
            case FRAG_MY_SECRET:
                tag = "MySecretFragment";
                break;
            case FRAG_CHANGE_SHOP_SM:
                tag = ChangeShopSMFragment.TAG;
                break;
            case FRAG_CHANGE_CLUSTER_SM:
                tag = ChangeClusterSMFragment.TAG;
                break;
        }
        // Returns whatever tag the matched case stored, or the initial null when nothing matched.
        return tag;
    }
}
