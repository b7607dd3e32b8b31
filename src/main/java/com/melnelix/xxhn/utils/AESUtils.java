/*
 * Encrypts a string to Base64 and back with one fixed AES key and IV. Each call builds its own
 * Cipher through cipher(mode), so the two methods share no cipher state.
 */
package com.melnelix.xxhn.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the key and iv shared with the backend; ciphertext travels as Base64
 * without line breaks. Both methods return null when they fail.
 */
public class AESUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "xxhn_aes_key_016".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "xxhn_aes_iv_0016".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String data) {
        try {
            // PKCS5 padding rounds up to whole 16-byte blocks, so 5 input bytes become 16 bytes
            // and 24 Base64 characters; a null input throws inside the try and comes back as null.
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String data) {
        try {
            // Malformed Base64, a length that is not a whole number of blocks or bad padding all
            // end in the catch and return null.
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
