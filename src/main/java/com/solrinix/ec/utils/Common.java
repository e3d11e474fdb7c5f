/*
 * Process-wide mutable settings held in static fields: the session account and role, screen
 * metrics, device and environment strings, and flag and code values. Nothing here is synchronized,
 * and most fields hold default zero or null values until assigned.
 */
package com.solrinix.ec.utils;

import com.caldroid.R;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.RoleEntity;
import com.solrinix.ec.bean.login.AccountEntity;

public class Common {

    public static boolean IS_DEMO = false;
    public static int BASE_COLOR;
    public static int WEEK_COLOR;
    public static int LINE_POINT_IN_R;
    public static int LINE_POINT_OUT_R;
    //日志开关
    public static boolean isOpenLog = false;

    /**
     * DEMO,屏蔽非DEMO接口
     */
    public static boolean isDEMO = false;
    public static int MSG_QUERY_PERIOD = 30000;
    public static String CURR_YEAR = "2014";
    public static AccountEntity ACCOUNT;
    public static RoleEntity ROLE;
    public static float SCREEN_DENSITY;
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static String VERSION;
    public static String OS;
    public static String MODELS;
    public static String LANGUAGE;
    public static String SOFT;
    public static String NETWORK;
    public static String TIMEZONE;
    /**
     * Read once from the app's string resource when Common is first initialized, so
     * ECApp.getInstance() must already return the running application at that point. Being
     * assigned only once, it does not follow later resource changes.
     */
    public static String DEFAULT_DEV_NAME = ECApp.getInstance().getString(R.string.app_name);
    //联网类型,1wifi,2移动数据
    public static int PHONE_TYPE_WIFI = 1;
    public static int PHONE_TYPE_MOBILE = 2;
    public static String SCAN_WAY = "Android";

    public static int WEB_LOGIN_CONFIRM = 1;
    public static int WEB_LOGIN_CANCEL = 0;
}
