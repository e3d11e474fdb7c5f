/*
 * Keeps the app's settings, login state and cached server data in private SharedPreferences files,
 * reached through one lazily created shared instance. Each getter opens its file by name and reads
 * one key with a fixed default, so a key never written reads back as that default, not as null.
 * Each setter writes through an Editor and calls commit(), which writes synchronously and reports
 * success. Passwords go through DES3 with a key derived from a fixed string. Category and
 * main-page responses are stored as one JSON string each and parsed back on read. saveAccount and
 * clear also update static fields in Common, so memory and disk change together.
 */
package com.solrinix.ec.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrinix.ec.bean.IxveBexJsonParser;
import com.solrinix.ec.bean.ShopEntity;
import com.solrinix.ec.bean.categories.GetCategoryRsp;
import com.solrinix.ec.bean.device.IPSetting;
import com.solrinix.ec.bean.login.AccountEntity;
import com.solrinix.ec.bean.main.MainRspEntity;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.utils.codec.DES3;
import com.solrinix.ec.utils.codec.Digest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用程序一些配置信息的的管理类
 */
public class PrefManager {

    /**
     * Cipher key for the stored password, worked out once when the class loads by passing a fixed
     * literal through Digest.MD5; getPassword and savePassword must use this same value or saved
     * passwords stop decrypting.
     */
    private static final String KEY = Digest.MD5.getMessage("mrj_key");
    /**
     * Context used to open every preferences file; it is the one passed to the first getInstance
     * call, and contexts passed later are ignored.
     */
    private Context mContext;
    /**
     * Single shared instance, created on first use inside the synchronized getInstance.
     */
    private static PrefManager mPreferencesManager;

    /**
     * Main file for flags, third-party login fields, the message id, the version, the password,
     * the default shop and the private server address; the other names below each hold one group
     * of data.
     */
    private final static String LOCAL_FILE = "every_count";
    private final static String LOCAL_ACCOUNT = "every_account";
    private final static String LOCAL_SHOPS = "every_shops";
    private final static String LOCAL_CATE = "every_cate";
    private final static String LOCAL_ROLE = "every_role";
    private final static String LOCAL_MAIN = "main_data";
    /**
     * File shared by the Wi-Fi and IMSI network settings; their key names differ by prefix, so
     * saving one group leaves the other untouched.
     */
    private final static String LOCAL_IP = "local_ip";

    /**
     * 是否第一次安装
     */
    private final static String KEY_FIRST_INSTALL = "isFirstInstall";

    /**
     * 保存密码
     */
    private final static String KEY_PASSWORD = "password";

    /**
     * 最新版本
     */
    private final static String KEY_VERSION = "version";

    /**
     * 上次更新时间
     */
    private final static String KEY_UPDATE_TIME = "update_time";

    /**
     * 最后获取的消息的ID
     */
    private final static String KEY_MSG_LAST = "msg_last";

    /**
     * 首次启动程序
     */
    private final static String KEY_START_STATE = "firstStart";

    /**
     * 是否登录
     */
    private final static String KEY_LOGIN_STATE = "isLogined";


    /**
     * 是否三方登录
     */
    private final static String KEY_IS_THIRD_LOGIN = "isthirdlogin";


    private final static String KEY_IS_DEMO = "is_demo";

    private final static String KEY_IS_PRIVATE_CLOUD = "isprivatecloud";

    private final static String KEY_THIRD_LOGIN_OPENID = "thirdloginopenid";

    private final static String KEY_THIRD_LOGIN_NICKNAME = "thirdloginnickname";

    private final static String KEY_THIRD_LOGIN_ACCESS_TOKEN = "thirdLoginaccesstoken";

    private final static String KEY_THIRD_LOGIN_PLATFORM = "thirdloginplatform";


    /**
     * Keys inside the shops file, one for each ShopEntity field, written by saveShops and read
     * back by getShop.
     */
    private final static String KEY_SHOPS_SHOPOPEN = "shopopen";
    private final static String KEY_SHOPS_SHOPAREAID = "shopareaid";
    private final static String KEY_SHOPS_SHOPCATEGORYID = "shopcategoryid";
    private final static String KEY_SHOPS_SHOPBRANDID = "shopbrandid";
    private final static String KEY_SHOPS_SHOPTYPE = "shoptype";
    private final static String KEY_SHOPS_SHOPCLOSE = "shopclose";
    private final static String KEY_SHOPS_SHOPADDRESS = "shopaddress";
    private final static String KEY_SHOPS_SHOPCATEGORY = "shopcategory";
    private final static String KEY_SHOPS_SHOPBRAND = "shopbrand";
    private final static String KEY_SHOPS_SHOPID = "shopid";
    private final static String KEY_SHOPS_SHOPAREA = "shoparea";
    private final static String KEY_SHOPS_SHOPNAME = "shopname";
    /**
     * These two keys live in the main file, not the shops file, so saveShops neither overwrites
     * nor clears the default shop.
     */
    private final static String KEY_SHOPS_DEFAULT_SHOP_ID = "defaultshopid";
    private final static String KEY_SHOPS_DEFAULT_SHOP_TYPE = "defaultshoptype";

    private final static String KEY_ROLE_ROLEID = "roleid";
    private final static String KEY_ROLE_ROLENAME = "rolename";


    private final static String KEY_MAIN_DATA = "data";

    private final static String KEY_CATE = "categories";

    /**
     * Keys inside the account file; gender is stored as an int and every other field as a string.
     */
    private final static String KEY_ACCOUNT_ID = "id";
    private final static String KEY_ACCOUNT_USERNAME = "username";
    private final static String KEY_ACCOUNT_FULLNAME = "fullname";
    private final static String KEY_ACCOUNT_MOBILE = "mobile";
    private final static String KEY_ACCOUNT_NICKNAME = "nickname";
    private final static String KEY_ACCOUNT_GENDER = "gender";
    private final static String KEY_ACCOUNT_SPREAD_URL = "spreadUrl";
    private final static String KEY_ACCOUNT_APP_SECRET = "appSecret";
    private final static String KEY_ACCOUNT_EMAIL = "email";


    /**
     * Private server address; the port is kept as a string, not a number.
     */
    private final static String KEY_PRIVATE_IP = "privateip";
    private final static String KEY_PRIVATE_PORT = "privateport";
    /**
     * Wi-Fi network setting keys, used only by saveWifiIpSetting and getWifiIpSetting.
     */
    private final static String KEY_WIFI_IP = "wifi_ip";
    private final static String KEY_WIFI_GATEWAY = "wifi_gateway";
    private final static String KEY_WIFI_NETMASK = "wifi_netmask";
    private final static String KEY_WIFI_DNS = "wifi_dns";
    /**
     * IMSI network setting keys, used only by saveImsiIpSetting and getImsiIpSetting.
     */
    private final static String KEY_IMSI_IP = "imsi_ip";
    private final static String KEY_IMSI_GATEWAY = "imsi_gateway";
    private final static String KEY_IMSI_NETMASK = "imsi_netmask";
    private final static String KEY_IMSI_DNS = "imsi_dns";


    public static synchronized PrefManager getInstance(Context context) {
        // Because the method is synchronized, two threads calling it at the same moment still get
        // one instance.
        if (null == mPreferencesManager) {
            mPreferencesManager = new PrefManager(context);
        }
        return mPreferencesManager;
    }

    /**
     * 创建一个私有的构造方法
     *
     * @param context
     */
    private PrefManager(Context context) {
        mContext = context;
    }

    /**
     * 获取SharedPreferens实例
     *
     * @return 返回SharedPreferences实例
     */
    private SharedPreferences getSharedPreferences(String filename) {
        // MODE_PRIVATE keeps each file readable only by this app; Android hands back the same
        // SharedPreferences object for the same name, so opening it on every call costs little.
        return mContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
    }


    /**
     * Check user is first open Application
     *
     * @return true is yes, false is no.
     */
    public boolean isFirstInstall() {
        // Defaults to true, and the only write to this key is changeFirstInstall storing false, so
        // once changed it stays false until the app data is wiped.
        return getSharedPreferences(LOCAL_FILE).getBoolean(KEY_FIRST_INSTALL, true);
    }

    /**
     * Same one-way pattern as the install flag; only changeStartState writes this key, and it
     * writes false.
     */
    public boolean isFirstStart() {
        return getSharedPreferences(LOCAL_FILE).getBoolean(KEY_START_STATE, true);
    }


    /**
     * Check whether we logged in with a third-party platform
     *
     * @return true if third-party login, false if not.
     */
    public boolean isThirdLogin() {
        return getSharedPreferences(LOCAL_FILE).getBoolean(KEY_IS_THIRD_LOGIN, false);
    }

    /**
     * Unlike most setters here, the commit result is dropped, so a failed write is not visible to
     * the caller.
     */
    public void saveIsThirdLogin(boolean isThirdLogin) {
        SharedPreferences sp = getSharedPreferences(LOCAL_FILE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_IS_THIRD_LOGIN, isThirdLogin);
        editor.commit();
    }

    /**
     * 判断是否登录
     *
     * @return 如果登录返回true, 否则返回false;
     */
    public boolean isLogined() {
        // A missing key reads as logged out; setIsLogined and clear are the only writers.
        return getSharedPreferences(LOCAL_FILE).getBoolean(KEY_LOGIN_STATE, false);
    }

    /**
     * 获取当前版本
     *
     * @return 返回String 最新版本号
     */
    public String getVersion() {
        // A missing key reads as "0", so a compare against Common.VERSION treats a fresh install
        // as having an older version.
        return getSharedPreferences(LOCAL_FILE).getString(KEY_VERSION, "0");
    }

    /**
     * 保存最新版本
     */
    public
    void saveVersion() {
        SharedPreferences sp = getSharedPreferences(LOCAL_FILE);
        SharedPreferences.Editor editor = sp.edit();
        // Stores the build's own Common.VERSION, not a value passed in by the caller.
        editor.putString(KEY_VERSION, Common.VERSION);
        editor.commit();
    }

    /**
     * Third-party login fields: open id, nickname, access token and platform are each saved and
     * read on their own key, with "" when absent; saving one does not clear the others.
     */
    public String getOpenId() {
        return getSharedPreferences(LOCAL_FILE).getString(KEY_THIRD_LOGIN_OPENID, "");
    }

    public void saveOpenId(String openId) {
        SharedPreferences sp = getSharedPreferences(LOCAL_FILE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_THIRD_LOGIN_OPENID, openId);
        editor.commit();
    }

    public String getNickName() {
        return getSharedPreferences(LOCAL_FILE).getString(KEY_THIRD_LOGIN_NICKNAME, "");
    }

    public void saveNickName(String nickName) {
        SharedPreferences sp = getSharedPreferences(LOCAL_FILE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_THIRD_LOGIN_NICKNAME, nickName);
        editor.commit();
    }

    public String getAccessToken() {
        return getSharedPreferences(LOCAL_FILE).getString(KEY_THIRD_LOGIN_ACCESS_TOKEN, "");
    }

    public void saveAccessToken(String accesstoken) {
        SharedPreferences sp = getSharedPreferences(LOCAL_FILE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_THIRD_LOGIN_ACCESS_TOKEN, accesstoken);
        editor.commit();
    }


    public String getPlatform() {
        return getSharedPreferences(LOCAL_FILE).getString(KEY_THIRD_LOGIN_PLATFORM, "");
    }

    public void savePlatform(String platform) {
        SharedPreferences sp = getSharedPreferences(LOCAL_FILE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_THIRD_LOGIN_PLATFORM, platform);
        editor.commit();
    }

    /**
     * 保存登录状态
     *
     * @param state
     * @return true if save success.
     */
    public boolean setIsLogined(boolean state) {
        SharedPreferences sp = getSharedPreferences(LOCAL_FILE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_LOGIN_STATE, state);
        // Returns commit()'s result, so a false return means the login flag was not written to
        // disk.
        return editor.commit();
    }


    /**
     * 获取最后的消息
     */
    public String getMsgLast() {
        // Defaults to "0", the same value clear writes back, so after clear a reader sees the same
        // id as on a fresh install.
        return getSharedPreferences(LOCAL_FILE).getString(KEY_MSG_LAST, "0");
    }

    public
    String getDefualtShopId() {
        // Reads "" until putDefaultShopId has run.
        return getSharedPreferences(LOCAL_FILE).getString(KEY_SHOPS_DEFAULT_SHOP_ID, "");
    }

    public
    boolean putDefaultShopId(String shopid) {
        SharedPreferences sp = getSharedPreferences(LOCAL_FILE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_SHOPS_DEFAULT_SHOP_ID, shopid);

        // The id is written on its own commit, separate from the type, so a failure can leave the
        // id and type out of step.
        return editor.commit();
    }

    public
    String getDefualtShopType() {
        return getSharedPreferences(LOCAL_FILE).getString(KEY_SHOPS_DEFAULT_SHOP_TYPE, "");
    }

    public
    boolean putDefaultShopType(String shoptype) {
        SharedPreferences sp = getSharedPreferences(LOCAL_FILE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_SHOPS_DEFAULT_SHOP_TYPE, shoptype);

        return editor.commit();
    }

    /**
     * 保存最后的消息
     *
     * @param last
     */
    public boolean setMsgLast(String last) {
        SharedPreferences sp = getSharedPreferences(LOCAL_FILE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_MSG_LAST, last);
        return editor.commit();
    }

    /**
     * get last password
     */
    public String getPassword() {
        String password = "";
        // The stored value is ciphertext from savePassword; an absent or empty entry skips
        // decryption and returns "".
        String pwd = getSharedPreferences(LOCAL_FILE).getString(KEY_PASSWORD, "");
        if (!StringUtils.isEmpty(pwd)) {
            try {
                // Decryption uses the same KEY as savePassword; if it throws, for example on a
                // value that was not produced with this key, the trace is printed and "" is
                // returned.
                password = DES3.decrypt(KEY, pwd);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return password;
    }

    /**
     * save password for 3DES input
     *
     * @param password
     */
    public boolean savePassword(String password) {
        SharedPreferences sp = getSharedPreferences(LOCAL_FILE);
        SharedPreferences.Editor editor = sp.edit();
        // Stays null if encryption throws; passing null to putString removes the key, so after a
        // failed encryption getPassword returns "".
        String pwd = null;
        try {
            // The plain text is never stored; only DES3 output under KEY is written.
            pwd = DES3.encrypt(KEY, password);
        } catch (Exception e) {
            e.printStackTrace();
            ECLog.d("加密失败");
        }
        editor.putString(KEY_PASSWORD, pwd);
        return editor.commit();
    }

    public long getUpdateTime() {
        // With no saved time the default is the current time, so time elapsed since the last
        // update reads about 0, e.g. now minus now, and a first run looks freshly updated.
        return getSharedPreferences(LOCAL_FILE).getLong(KEY_UPDATE_TIME, System.currentTimeMillis());
    }

    public boolean setUpdateTime() {
        // Always records the current clock time; callers cannot pass their own value.
        long time = System.currentTimeMillis();
        SharedPreferences sp = getSharedPreferences(LOCAL_FILE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(KEY_UPDATE_TIME, time);
        return editor.commit();
    }

    /**
     * Change the state of first install.
     *
     * @return if change success return true, or return false.
     */
    public boolean changeFirstInstall() {
        SharedPreferences sp = getSharedPreferences(LOCAL_FILE);
        SharedPreferences.Editor editor = sp.edit();
        // Writes false only; nothing in this class sets the flag back to true.
        editor.putBoolean(KEY_FIRST_INSTALL, false);
        return editor.commit();

    }

    /**
     * change the state of start
     */
    public boolean changeStartState() {
        SharedPreferences sp = getSharedPreferences(LOCAL_FILE);
        SharedPreferences.Editor editor = sp.edit();
        // Writes false only, ending the first-start state for good.
        editor.putBoolean(KEY_START_STATE, false);
        return editor.commit();
    }

    /**
     * 保存店铺信息
     */
    public boolean saveShops(ShopEntity shopsEntity) {

        // A null entity writes nothing and returns false, so earlier saved shop data stays in
        // place.
        if (shopsEntity == null)
            return false;

        SharedPreferences sp = getSharedPreferences(LOCAL_SHOPS);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(KEY_SHOPS_SHOPADDRESS, shopsEntity.getShopaddress());
        editor.putString(KEY_SHOPS_SHOPAREA, shopsEntity.getShoparea());
        editor.putString(KEY_SHOPS_SHOPAREAID, shopsEntity.getShopareaid());
        editor.putString(KEY_SHOPS_SHOPBRAND, shopsEntity.getShopbrand());
        editor.putString(KEY_SHOPS_SHOPBRANDID, shopsEntity.getShopbrandid());
        editor.putString(KEY_SHOPS_SHOPCATEGORY, shopsEntity.getShopcategory());
        editor.putString(KEY_SHOPS_SHOPCATEGORYID, shopsEntity.getShopcategoryid());
        editor.putString(KEY_SHOPS_SHOPCLOSE, shopsEntity.getShopclose());
        editor.putString(KEY_SHOPS_SHOPID, shopsEntity.getShopid());
        editor.putString(KEY_SHOPS_SHOPNAME, shopsEntity.getShopname());
        editor.putString(KEY_SHOPS_SHOPOPEN, shopsEntity.getShopopen());
        editor.putString(KEY_SHOPS_SHOPTYPE, shopsEntity.getShoptype());
        // All twelve fields go in one commit, so they are saved together or not at all; a null
        // field removes its key and getShop then reads it as "".
        return editor.commit();
    }


    public boolean saveWifiIpSetting(IPSetting setting) {
        if (setting == null)
            return false;
        // Writes only the WIFI_ keys in the shared IP file; returns false and writes nothing on
        // null.
        SharedPreferences sp = getSharedPreferences(LOCAL_IP);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_WIFI_DNS, setting.getDns());
        editor.putString(KEY_WIFI_GATEWAY, setting.getGateway());
        editor.putString(KEY_WIFI_IP, setting.getIp());
        editor.putString(KEY_WIFI_NETMASK, setting.getNetmask());
        return editor.commit();

    }

    /**
     * Mirror of saveWifiIpSetting, but on the IMSI_ keys, so the two settings can be saved in any
     * order.
     */
    public boolean saveImsiIpSetting(IPSetting setting) {
        if (setting == null)
            return false;
        SharedPreferences sp = getSharedPreferences(LOCAL_IP);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_IMSI_DNS, setting.getDns());
        editor.putString(KEY_IMSI_GATEWAY, setting.getGateway());
        editor.putString(KEY_IMSI_IP, setting.getIp());
        editor.putString(KEY_IMSI_NETMASK, setting.getNetmask());
        return editor.commit();
    }

    public IPSetting getWifiIpSetting() {
        SharedPreferences sp = getSharedPreferences(LOCAL_IP);
        // Always returns a new object, never null; a setting never saved comes back with every
        // field "".
        IPSetting setting = new IPSetting();
        setting.setIp(sp.getString(KEY_WIFI_IP, ""));
        setting.setGateway(sp.getString(KEY_WIFI_GATEWAY, ""));
        setting.setDns(sp.getString(KEY_WIFI_DNS, ""));
        setting.setNetmask(sp.getString(KEY_WIFI_NETMASK, ""));
        return setting;
    }


    public IPSetting getImsiIpSetting() {
        SharedPreferences sp = getSharedPreferences(LOCAL_IP);
        IPSetting setting = new IPSetting();
        setting.setIp(sp.getString(KEY_IMSI_IP, ""));
        setting.setGateway(sp.getString(KEY_IMSI_GATEWAY, ""));
        setting.setDns(sp.getString(KEY_IMSI_DNS, ""));
        setting.setNetmask(sp.getString(KEY_IMSI_NETMASK, ""));
        return setting;
    }


    /**
     * 获取店铺信息
     */
    public ShopEntity getShop() {
        SharedPreferences sp = getSharedPreferences(LOCAL_SHOPS);
        // Builds a new entity on each call; with nothing saved every field is "", so a caller
        // checking whether a shop exists has to test a field such as the shop id for "".
        ShopEntity shopsEntity = new ShopEntity();
        shopsEntity.setShopaddress(sp.getString(KEY_SHOPS_SHOPADDRESS, ""));
        shopsEntity.setShoparea(sp.getString(KEY_SHOPS_SHOPAREA, ""));
        shopsEntity.setShopareaid(sp.getString(KEY_SHOPS_SHOPAREAID, ""));
        shopsEntity.setShopbrand(sp.getString(KEY_SHOPS_SHOPBRAND, ""));
        shopsEntity.setShopbrandid(sp.getString(KEY_SHOPS_SHOPBRANDID, ""));
        shopsEntity.setShopcategory(sp.getString(KEY_SHOPS_SHOPCATEGORY, ""));
        shopsEntity.setShopcategoryid(sp.getString(KEY_SHOPS_SHOPCATEGORYID, ""));
        shopsEntity.setShopclose(sp.getString(KEY_SHOPS_SHOPCLOSE, ""));
        shopsEntity.setShopid(sp.getString(KEY_SHOPS_SHOPID, ""));
        shopsEntity.setShopname(sp.getString(KEY_SHOPS_SHOPNAME, ""));
        shopsEntity.setShopopen(sp.getString(KEY_SHOPS_SHOPOPEN, ""));
        shopsEntity.setShoptype(sp.getString(KEY_SHOPS_SHOPTYPE, ""));
        return shopsEntity;
    }


    /**
     * 保存账户信息
     */
    public boolean saveAccount(AccountEntity entity) {
        if (entity == null)
            return false;

        // The in-memory Common.ACCOUNT is replaced before the commit, so it holds the new account
        // even when the write fails.
        Common.ACCOUNT = entity;

        SharedPreferences sp = getSharedPreferences(LOCAL_ACCOUNT);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_ACCOUNT_ID, entity.getAccountId());
        editor.putString(KEY_ACCOUNT_FULLNAME, entity.getFullname());
        editor.putString(KEY_ACCOUNT_MOBILE, entity.getMobile());
        editor.putString(KEY_ACCOUNT_NICKNAME, entity.getNickname());
        editor.putString(KEY_ACCOUNT_USERNAME, entity.getUsername());
        editor.putString(KEY_ACCOUNT_SPREAD_URL, entity.getSpreadUrl());
        // Gender goes in as an int; getAccount reads it back with getInt and a default of 0.
        editor.putInt(KEY_ACCOUNT_GENDER, entity.getGender());
        editor.putString(KEY_ACCOUNT_APP_SECRET, entity.getAppSecret());
        editor.putString(KEY_ACCOUNT_EMAIL, entity.getEmail());
        return editor.commit();
    }

    /**
     * 获取账户信息
     */

    public AccountEntity getAccount() {
        SharedPreferences sp = getSharedPreferences(LOCAL_ACCOUNT);
        AccountEntity entity = new AccountEntity();
        entity.setAccountId(sp.getString(KEY_ACCOUNT_ID, ""));
        entity.setFullname(sp.getString(KEY_ACCOUNT_FULLNAME, ""));
        entity.setMobile(sp.getString(KEY_ACCOUNT_MOBILE, ""));
        entity.setNickname(sp.getString(KEY_ACCOUNT_NICKNAME, ""));
        entity.setUsername(sp.getString(KEY_ACCOUNT_USERNAME, ""));
        // A missing gender reads as 0 and every missing string field as "".
        entity.setGender(sp.getInt(KEY_ACCOUNT_GENDER, 0));
        entity.setSpreadUrl(sp.getString(KEY_ACCOUNT_SPREAD_URL, ""));
        entity.setAppSecret(sp.getString(KEY_ACCOUNT_APP_SECRET, ""));
        entity.setEmail(sp.getString(KEY_ACCOUNT_EMAIL, ""));
        return entity;
    }


    /**
     * 保存是否Demo模式
     */
    public boolean saveIsDemo(boolean isDemo) {
        SharedPreferences sp = getSharedPreferences(LOCAL_FILE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_IS_DEMO, isDemo);
        return editor.commit();
    }

    public boolean isDemo() {
        return getSharedPreferences(LOCAL_FILE).getBoolean(KEY_IS_DEMO, false);
    }

    public boolean saveIsPrivateCloud(boolean isPrivateCloud) {
        SharedPreferences sp = getSharedPreferences(LOCAL_FILE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_IS_PRIVATE_CLOUD, isPrivateCloud);
        return editor.commit();

    }

    public boolean isPrivateCloud() {
        return getSharedPreferences(LOCAL_FILE).getBoolean(KEY_IS_PRIVATE_CLOUD, false);
    }


    /**
     * 保存种类的列表
     *
     * @param categoriesEntity
     */
    public boolean saveCategories(GetCategoryRsp categoriesEntity) {

        if (categoriesEntity == null)
            return false;
        SharedPreferences sp = getSharedPreferences(LOCAL_CATE);
        SharedPreferences.Editor editor = sp.edit();

        // The whole response is kept as one JSON string from toJson; getCategoriesRspEntity turns
        // it back into an object.
        editor.putString(KEY_CATE, categoriesEntity.toJson());
        return editor.commit();
    }

    /**
     * 取出种类列表
     */
    public GetCategoryRsp getCategoriesRspEntity() {
        // Missing key gives null here, which the emptiness check below treats as nothing saved, so
        // the method returns null.
        String json = getSharedPreferences(LOCAL_CATE).getString(KEY_CATE, null);
        GetCategoryRsp entity = null;
        if (!StringUtils.isEmpty(json)) {
            try {
                // Parsed back through IxveBexJsonParser into GetCategoryRsp; a JSONException is
                // printed and null is returned, so callers must handle a null result.
                entity = (GetCategoryRsp) IxveBexJsonParser.formJson(new JSONObject(json), GetCategoryRsp.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return entity;
    }

    /**
     * 保存Main页面返回的数据
     *
     * @param rspEntity
     */
    public boolean saveMainRsp(MainRspEntity rspEntity) {
        if (rspEntity == null)
            return false;
        SharedPreferences sp = getSharedPreferences(LOCAL_MAIN);
        SharedPreferences.Editor editor = sp.edit();
        // Same one-string JSON scheme as saveCategories, but in the main-data file.
        editor.putString(KEY_MAIN_DATA, rspEntity.toJson());
        return editor.commit();

    }

    /**
     * 获取main页面的数据
     */
    public MainRspEntity getMainRspEntity() {
        String json = getSharedPreferences(LOCAL_MAIN).getString(KEY_MAIN_DATA, null);
        MainRspEntity entity = null;
        if (!StringUtils.isEmpty(json)) {
            try {
                // Same parse as getCategoriesRspEntity; null comes back when nothing is stored or
                // the stored JSON cannot be parsed.
                entity = (MainRspEntity) IxveBexJsonParser.formJson(new JSONObject(json), MainRspEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return entity;
    }


    /**
     * 重置Demo、登录和消息状态
     */
    public void clear() {
        // Each reset runs its own commit, so the three writes are not atomic; account, password,
        // shop and third-party fields are left as they are.
        saveIsDemo(false);
        setIsLogined(false);
        setMsgLast("0");
        // The in-memory demo flag is reset too, so it matches the stored value without a reload.
        Common.IS_DEMO = false;
    }

    public String getPrivateIp() {
        return getSharedPreferences(LOCAL_FILE).getString(KEY_PRIVATE_IP, "");
    }

    public boolean savePrivateIp(String ip) {
        SharedPreferences sp = getSharedPreferences(LOCAL_FILE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_PRIVATE_IP, ip);
        return editor.commit();

    }

    public String getPrivatePort() {
        // Defaults to the string "0", not "", so a caller turning it into a number gets 0 when
        // nothing is saved.
        return getSharedPreferences(LOCAL_FILE).getString(KEY_PRIVATE_PORT, "0");

    }

    public boolean savePrivatePort(String port) {
        SharedPreferences sp = getSharedPreferences(LOCAL_FILE);
        SharedPreferences.Editor editor = sp.edit();
        // The port is stored exactly as given, with no check that it is numeric or in range.
        editor.putString(KEY_PRIVATE_PORT, port);
        return editor.commit();

    }

}
