/*
 * Stand-in for the app's backend, which cannot be had: its transport crypto, matching the app's
 * Utils.md5/getSign, AESUtils and RSAUtils (see BackendServer).
 */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {
    private static final String SIGN_KEY = "xxhn_sign_key";
    private static final byte[] AES_KEY = "xxhn_aes_key_016".getBytes(StandardCharsets.UTF_8);
    private static final byte[] AES_IV = "xxhn_aes_iv_0016".getBytes(StandardCharsets.UTF_8);
    private static final String RSA_PRIVATE_KEY =
            "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMzvg+7bysaLBAr8EeWpOZioz540" +
            "/50x8BwvxeVG5HNNHqTNwQQpGdtPrde5C1zisA1/QflkNHb1ocL7R7zXlz6Tj/EMi7fR/JZFPEqb" +
            "zOT/s9L0tYgd8CCw8S1j7PBATCJ5uAsAOmvFhKg/0ufzayyUmy38pCUxvXBMSQBrjaNlAgMBAAEC" +
            "gYBocuKxSMButMeYuaR9guRiFBfNMIHfImaYVxjrpFgnE/U8Vcm8Tx5okpGt0xghfT/xgRyk+Rds" +
            "UgDiGaQUcWUZi3XMUi5JW/ku+wG2UJioEC0LfmSTNtzOztFZ5tsKN+mn+TZFADRw9kyHbUq/LYbg" +
            "17M4Ouzo+0KOLXmXTInaAQJBAPevzmoUBx7oSnhfw6Xb7qq1hsx6LIgOTIZ6+2ZXhCXb3l7S1P6e" +
            "An4xrTRIGA8dqNnSeNVi2sBeVvsh6WpFiCUCQQDT0GEdC1ZOSm3EPdZUNCBXQOL+Py1zhAGKdl+q" +
            "7PRldPEr8E6evzaRBvA9a2p2Jv3M/mNn3vWs5TI9pDHMUCpBAkEApLYW8FgNPDKBg3c7pkqRdphs" +
            "4gHFJ11K6otSL4a3bG3AfRJ7bi8pvT3Pztq6lSLGLMRYcp7gldimwy6UCIXguQJAWhqv5TIYcc+Z" +
            "qDyB+2n9RADXTz7C7/v8x9EZW1XXlX1MxttAJqnC5ajk88vJCyAFIXoqAVrIedc6Kxy5DmgfwQJA" +
            "N2ja5zmiz2uRND1+5AUBeD/sKb27X9QkeqyMk3TvIOWeswO7ft1v8DjNGabjcUdOnUzH1QKK2QOD" +
            "dWMnKrtpTQ==";

    private Crypto() {
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String sign(String timestamp, String token) {
        return md5(timestamp + (token == null ? "" : token) + SIGN_KEY);
    }

    static String aesEncrypt(String s) {
        try {
            return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE).doFinal(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String aesDecrypt(String s) {
        try {
            return new String(aes(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher aes(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(AES_KEY, "AES"), new IvParameterSpec(AES_IV));
        return c;
    }

    /** Base64 of 128-byte RSA/PKCS1 blocks -> the UTF-8 plaintext, or null if it is not that. */
    static String rsaDecrypt(String s) {
        try {
            byte[] in = Base64.getDecoder().decode(s);
            if (in.length == 0 || in.length % 128 != 0) {
                return null;
            }
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(RSA_PRIVATE_KEY)));
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < in.length; i += 128) {
                out.write(c.doFinal(in, i, 128));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
