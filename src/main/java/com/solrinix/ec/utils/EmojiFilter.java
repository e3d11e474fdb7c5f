/*
 * Finds and strips characters that fall outside a whitelist of UTF-16 code units: NUL, tab, line
 * feed, carriage return, 0x20 to 0xD7FF and 0xE000 to 0xFFFD. Surrogate halves fail the check, so
 * emoji and other characters above 0xFFFF are caught, as are most control characters below 0x20.
 */
package com.solrinix.ec.utils;

/**
 * 表情过滤
 */
public class EmojiFilter {

    /**
     *
     * 检测是否含有emoji字符(isEmojiCharacter 为假的字符)
     *
     * @param source
     * @return
     */

    public static boolean containsEmoji(String source) {

        boolean isEmoji = false;
        if (!StringUtils.isEmpty(source)) {
            int len = source.length();

            for (int i = 0; i < len; i++) {
                char codePoint = source.charAt(i);
                ECLog.d(String.valueOf(codePoint));

                // Returns on the first failing unit. For 'a' followed by an emoji, 'a' (0x61)
                // passes and the high surrogate 0xD83D fails, giving true.
                if (!isEmojiCharacter(codePoint)) {
                    return true;
                }
            }

            return isEmoji;
        } else {
            return isEmoji;
        }
    }

    /**
     *
     * 判断是否是普通字符(非Emoji)
     *
     * @param codePoint
     *            比较的单个字符
     * @return
     */

    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||

                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||

                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||

                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));

    }

    /**
     *
     * 过滤emoji 或者 其他非文字类型的字符
     *
     * @param source
     * @return
     */
    public static String filterEmoji(String source) {

        // The leading space keeps the string non-empty and is removed by trim, which also strips
        // any whitespace the caller's text had at either end. A null input gives an empty result.
        source = " " + (source == null ? "" : source);
        if (!containsEmoji(source)) {
            return source.trim();
        }

        int len = source.length();

        StringBuilder buf = null;

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (isEmojiCharacter(codePoint)) {
                if (buf == null) {
                    buf = new StringBuilder(source.length());
                }

                buf.append(codePoint);
            }
        }

        if (buf == null) {
            return source.trim();
        } else {
            if (buf.length() == len) {//这里的意义在于尽可能少的toString，因为会重新生成字符串
                return source.trim();
            } else {
                return buf.toString().trim();
            }
        }
    }
}
