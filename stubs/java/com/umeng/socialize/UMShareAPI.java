/*
 * Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize): the sign-in with QQ or
 * WeChat. It holds no account of its own: getPlatformInfo completes only with the account map a
 * caller handed it beforehand through setAccount, and is cancelled otherwise.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI sInstance = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> sAccounts = new HashMap<>();

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    /** Test hook: the account data the platform answers with; null takes it back. */
    public static synchronized void setAccount(SHARE_MEDIA platform, Map<String, String> account) {
        if (account == null) {
            sAccounts.remove(platform);
        } else {
            sAccounts.put(platform, new HashMap<>(account));
        }
    }

    /**
     * Reports onStart, then onComplete with a copy of the platform's account, or onCancel when it
     * has none, on the main thread.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> account;
        synchronized (UMShareAPI.class) {
            account = sAccounts.containsKey(platform) ? new HashMap<>(sAccounts.get(platform)) : null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (account != null) {
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, account);
                } else {
                    listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
                }
            }
        });
    }
}
