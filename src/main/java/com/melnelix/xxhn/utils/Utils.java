package com.melnelix.xxhn.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: request signing, logging, toasts, input checks and the
 * soft keyboard.
 */
public class Utils {
    private static final String TAG = "xxhn";
    private static final String SIGN_KEY = "xxhn_sign_key";
    /**
     * A 1, then 3 to 9, then nine more digits: 11 digits in all.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]+$");

    /**
     * Seconds since the epoch, as a string.
     */
    public static String getTimestamp() {
        // Integer division drops the milliseconds, e.g. 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * md5 of timestamp, token (empty when null) and the sign key.
     */
    public static String getSign(String timestamp, String token) {
        // The server must join the parts in the same order with no separator. For example, "100"
        // with a null token hashes "100" followed directly by the sign key.
        return md5(timestamp + (token == null ? "" : token) + SIGN_KEY);
    }

    public static void debugLogE(String msg) {
        Log.e(TAG, msg);
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Mainland China mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhone(String s) {
        // A null s throws. The pattern anchors the whole string, so spaces or a country prefix
        // fail.
        return PHONE.matcher(s).matches();
    }

    /**
     * True only when the page has the host and scheme of the content URL; the path is ignored, so
     * any page on that host passes. A null URL never passes.
     */
    public static boolean isSameOrigin(String pageUrl, String contentUrl) {
        if (pageUrl == null || contentUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri content = Uri.parse(contentUrl);
        // getHost is null for relative or opaque URLs, so those never pass.
        return page.getHost() != null
                && page.getHost().equalsIgnoreCase(content.getHost())
                && page.getScheme() != null
                && page.getScheme().equalsIgnoreCase(content.getScheme());
    }

    /**
     * Letters and digits only; callers check the length themselves.
     */
    public static boolean isPassword(String s) {
        // A null s throws. An empty string fails because + needs at least one character.
        return PASSWORD.matcher(s).matches();
    }

    /**
     * Lowercase hex md5 of the UTF-8 bytes, 32 characters.
     */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 makes every byte give exactly two digits, e.g. -1 gives "ff"
                // and 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hides the soft keyboard of the view that has the focus, if any.
     */
    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String[] getStringArray(Context context, int id) {
        return context.getResources().getStringArray(id);
    }
}
