/*
 * Triple-DES in CBC mode with PKCS5 padding over UTF-8 text. encrypt draws a fresh random 8-byte
 * IV on each call, puts it in front of the ciphertext, and Base64-encodes the result without line
 * breaks; decrypt splits the decoded bytes at that 8-byte boundary. Both sides derive the key the
 * same way, so only the key text must match.
 */
package com.solrinix.ec.utils.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES (DESede/CBC/PKCS5Padding) 加解密。密钥取 key 文本 UTF-8 字节的前 24 个;
 * 密文为 Base64 文本, 前 8 字节是随机 IV。
 */
public class DES3 {

    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";
    private static final int IV_LEN = 8;

    private static SecretKey secretKey(String key) throws Exception {
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        // DESedeKeySpec reads the first 24 bytes and ignores the rest; length is counted in UTF-8
        // bytes, so 8 Chinese characters already make 24.
        if (raw.length < DESedeKeySpec.DES_EDE_KEY_LEN) {
            throw new IllegalArgumentException("3DES key needs at least 24 bytes");
        }
        return SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(raw));
    }

    public static String encrypt(String key, String plainText) throws Exception {
        byte[] iv = new byte[IV_LEN];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] enc = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // The layout is the 8-byte IV followed by the ciphertext; e.g. a 5-byte plaintext pads to
        // one 8-byte block, giving 16 bytes and 24 Base64 characters.
        byte[] out = new byte[IV_LEN + enc.length];
        System.arraycopy(iv, 0, out, 0, IV_LEN);
        System.arraycopy(enc, 0, out, IV_LEN, enc.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String cipherText) throws Exception {
        byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
        // encrypt always produces at least 16 bytes, the IV plus one padded block, so 8 or fewer
        // bytes cannot be its output.
        if (data.length <= IV_LEN) {
            throw new IllegalArgumentException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(data, 0, IV_LEN));
        // A wrong key or damaged data usually fails the padding check here with
        // BadPaddingException.
        byte[] plain = cipher.doFinal(data, IV_LEN, data.length - IV_LEN);
        return new String(plain, StandardCharsets.UTF_8);
    }
}
