package com.melnelix.xxhn.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding with the backend's 1024-bit public key. Plaintext longer than one block is
 * encrypted in 117-byte pieces whose 128-byte results are joined before the Base64 step.
 */
public class RSAUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * PKCS#1 v1.5 padding uses 11 bytes of each 128-byte block, which leaves 128 - 11 = 117 bytes
     * of plaintext.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;
    private static final String PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDM74Pu28rGiwQK/BHlqTmYqM+eNP+dMfAcL8XlRuRzTR6kzcEE" +
            "KRnbT63XuQtc4rANf0H5ZDR29aHC+0e815c+k4/xDIu30fyWRTxKm8zk/7PS9LWIHfAgsPEtY+zwQEwiebgLADpr" +
            "xYSoP9Ln82sslJst/KQlMb1wTEkAa42jZQIDAQAB";

    /**
     * Returns the Base64 (no line breaks) of the encrypted blocks, or null if encryption fails.
     */
    public static String encryptByPublicKeyForSpilt(String data) {
        try {
            // The key is parsed on every call. A malformed key ends in null like any other
            // failure.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // For example, 300 bytes give pieces of 117, 117 and 66 bytes and 3 × 128 = 384 output
            // bytes. An empty string gives no pieces and returns an empty string.
            for (int offset = 0; offset < plain.length; offset += MAX_ENCRYPT_BLOCK) {
                int length = Math.min(MAX_ENCRYPT_BLOCK, plain.length - offset);
                // Each doFinal resets the cipher, so every piece is padded and encrypted on its
                // own.
                out.write(cipher.doFinal(plain, offset, length));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
