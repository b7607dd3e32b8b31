/*
 * Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize): an image to share, given
 * by url or by drawable resource.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String mUrl;
    private final int mResId;

    public UMImage(Context context, String url) {
        mUrl = url;
        mResId = 0;
    }

    public UMImage(Context context, int resId) {
        mUrl = null;
        mResId = resId;
    }

    /** The image's url, null for a resource image. */
    public String toUrl() {
        return mUrl;
    }

    /** The image's resource id, 0 for a url image. */
    public int getResId() {
        return mResId;
    }
}
