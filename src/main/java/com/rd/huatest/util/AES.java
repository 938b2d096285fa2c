package com.rd.huatest.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the server's encrypted list answers: Base64 text of AES/CBC/PKCS5Padding with KEY and IV.
 */
public class AES {
    public static final String KEY = "hT7q2Lm9Xc4Rb8Vw";
    public static final String IV = "p3Nz6Ka1Yd5Gs0Ue";

    /**
     * Returns the UTF-8 plaintext, or "" when the text cannot be decrypted.
     */
    public static String Decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.US_ASCII)));
            byte[] plain = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e("decrypt failed: " + e.getMessage());
            return "";
        }
    }
}
