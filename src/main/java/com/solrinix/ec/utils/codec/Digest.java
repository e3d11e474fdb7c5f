/*
 * Enum of message digest algorithms with MD5 as its one constant; it hashes UTF-8 text and returns
 * lowercase hex, which is 32 characters for MD5's 16 bytes.
 */
package com.solrinix.ec.utils.codec;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要算法, 例如 Digest.MD5.getMessage("abc") 得到 32 位小写十六进制串。
 */
public enum Digest {
    MD5("MD5");

    private final String algorithm;

    Digest(String algorithm) {
        this.algorithm = algorithm;
    }

    /** 文本 (UTF-8) 的摘要, 小写十六进制。 */
    public String getMessage(String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xFF removes the sign so a byte of -1 prints as ff, and %02x pads small
                // values, e.g. 10 to 0a.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one; every Java platform must provide
            // MD5, so this is not expected to occur.
            throw new IllegalStateException(algorithm + " not available", e);
        }
    }
}
