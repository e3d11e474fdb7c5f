package com.solrinix.ec.utils;

/**
 * 条形码生成工具类
 */
public class IxveBexBarcodeUtils {

    /**
     * 标志前缀
     */
    private static final String EVERY_COUNT_MOBELE = "IxveBexMobile:";


    /**
     * 判断是否是前缀内的条形码
     *
     * @param barcodeStr 条形码字符串
     *
     * @return true : 是前缀内的 false : 不是前缀内的
     */
    public static boolean isIxveBexAccount(String barcodeStr) {
        if (StringUtils.isEmpty(barcodeStr)) {
            return false;
        } else {
            return barcodeStr.startsWith(EVERY_COUNT_MOBELE);
        }
    }

    /**
     * 获取条形码内的手机号
     *
     * @param barcodeStr 条形码字符串
     *
     * @return 是前缀内的返回手机号，否则返回NULL
     */
    public static String getMobileFromBarcode(String barcodeStr) {
        if (isIxveBexAccount(barcodeStr)) {
            return barcodeStr.substring(barcodeStr.indexOf(EVERY_COUNT_MOBELE) + EVERY_COUNT_MOBELE.length());
        } else {
            return null;
        }
    }

    /**
     * 根据手机号生成带前缀的条形码
     *
     * @param mobileStr 手机号
     *
     * @return 带前缀的条形码字符串
     */
    public static String getBarcodeFromMobile(String mobileStr) {
        return EVERY_COUNT_MOBELE + mobileStr;
    }
}
