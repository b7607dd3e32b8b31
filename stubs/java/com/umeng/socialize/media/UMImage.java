/*
 * Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize): an image to share, given
 * by url or by drawable resource; the stand-in shares nothing, so it keeps neither.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
