/*
 * String helpers for input validation, device packet strings, number and chart-label formatting,
 * and pinyin initials of Chinese text. Most helpers tolerate null by returning a neutral value,
 * and the parsing helpers fall back to the input or 0 instead of throwing.
 */
package com.solrinix.ec.utils;

import com.solrinix.ec.bean.device.DeviceMode;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * Eleven digits in total: 1, then a digit from 3 to 9, then nine more digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** null、空串或只有空白都算空。 */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** 11 位手机号 (1 开头, 第二位 3-9)。 */
    public static boolean isMobileNO(String mobile) {
        // Leading and trailing spaces are trimmed before matching, so " 13912345678 " passes.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** 设备报文里的定长字符串: 到第一个 0 字节为止, UTF-8。 */
    public static String getString(byte[] bytes) {
        if (bytes == null) return "";
        int len = 0;
        while (len < bytes.length && bytes[len] != 0) len++;
        return new String(bytes, 0, len, StandardCharsets.UTF_8).trim();
    }

    /** 写入设备报文的字符串 (UTF-8), null 为空数组。 */
    public static byte[] toBytes(String str) {
        return str == null ? new byte[0] : str.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 由序列号得到型号: 13 位序列号的第 3 位是型号码, '1'..'4' 对应 M1..M4 (例如 1011410000015 为 M1),
     * 其它为 UNKOWN。
     */
    public static DeviceMode getModeBySn(String sn) {
        if (sn == null || sn.length() < 3) return DeviceMode.UNKOWN;
        switch (sn.charAt(2)) {
            case '1': return DeviceMode.M1;
            case '2': return DeviceMode.M2;
            case '3': return DeviceMode.M3;
            case '4': return DeviceMode.M4;
            default: return DeviceMode.UNKOWN;
        }
    }

    /** 四舍五入保留 scale 位小数。 */
    public static double getDecimal(double value, int scale) {
        // Double.toString gives the shortest decimal text, so 2.675 rounds to 2.68; new
        // BigDecimal(2.675) would see 2.67499... and give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** 小数转百分比文字, 例如 ("0.1234", 2) 得到 "12.34%"; 不是数字时原样返回。 */
    public static String floatStrToPercentStr(String value, int scale) {
        if (isEmpty(value)) return value;
        try {
            // BigDecimal keeps the exact decimal digits, so "0.1234" times 100 is exactly 12.3400
            // before scaling; toPlainString avoids exponent output such as 1.2E+3.
            return new BigDecimal(value.trim()).multiply(new BigDecimal(100))
                    .setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + "%";
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** 单位为 "%" 时把小数显示为百分比, 其它单位原样显示。 */
    public static String getValue(String yUnitType, String value) {
        if ("%".equals(yUnitType)) return floatStrToPercentStr(value, 2);
        return value;
    }

    /** 图表取值: 转化率 (小数) 换算成百分数, 其它直接解析; 不是数字时为 0。 */
    public static float getFloatValue(String code, String value) {
        try {
            // A null or non-numeric value throws here and gives 0.
            float f = Float.parseFloat(value);
            // e.g. "0.1234" becomes 12.34.
            if ("conversionRate".equals(code)) f = (float) getDecimal(f * 100, 2);
            return f;
        } catch (Exception e) {
            return 0;
        }
    }

    /** 千分位, 例如 1234567 得到 "1,234,567"。 */
    public static String getIntGroupString(int value) {
        // A new DecimalFormat per call avoids sharing an instance across threads; the grouping
        // separator follows the default locale, so some locales show 1.234.567.
        return new DecimalFormat("#,##0").format(value);
    }

    /** "yyyy-MM-dd..." 取 "MM-dd"。 */
    public static String getDayLabel(String label) {
        // Labels shorter than 10 characters, e.g. a 7-character year-month label, are returned
        // unchanged.
        return label != null && label.length() >= 10 ? label.substring(5, 10) : label;
    }

    /** "yyyy-MM-dd HH:mm..." 取 "HH:mm"。 */
    public static String getHourLabel(String label) {
        return label != null && label.length() >= 16 ? label.substring(11, 16) : label;
    }

    public static String getCurrYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /** 首字的拼音首字母 (大写), 不是汉字或字母时为 "#"。 */
    public static String getFirstChar(String str) {
        if (isEmpty(str)) return "#";
        char c = firstSpell(str.trim().charAt(0));
        // A lowercase initial becomes uppercase by subtracting 32 (ASCII 'a' is 97 and 'A' is 65);
        // digits and characters with no reading give "#".
        return c >= 'a' && c <= 'z' ? String.valueOf((char) (c - 32)) : "#";
    }

    /** 每个字的拼音首字母 (小写) 连成的串, 例如 "星巴克" 得到 "xbk"; 字母数字保留, 其它字符略去。 */
    public static String getFirstSpell(String str) {
        StringBuilder sb = new StringBuilder();
        if (str != null) {
            for (char ch : str.toCharArray()) {
                char c = firstSpell(ch);
                if (c != 0) sb.append(c);
            }
        }
        return sb.toString();
    }

    private static char firstSpell(char ch) {
        // Only ASCII A-Z is lowered by adding 32; full-width letters go to the pinyin lookup
        // instead.
        if (ch >= 'A' && ch <= 'Z') return (char) (ch + 32);
        if ((ch >= 'a' && ch <= 'z') || (ch >= '0' && ch <= '9')) return ch;
        // A polyphonic character has several readings, and only the first reading's initial is
        // used; a non-Chinese character gives null and maps to 0, which callers skip.
        String[] arr = PinyinHelper.toHanyuPinyinStringArray(ch);
        return arr != null && arr.length > 0 && arr[0].length() > 0 ? arr[0].charAt(0) : 0;
    }
}
