/*
 * Configures Glide at startup. The @GlideModule annotation lets Glide's processor generate the
 * GlideApp entry point that the adapters use, and applyOptions caps both the memory cache and the
 * bitmap pool at 1024*1024*10 = 10,485,760 bytes.
 */
package com.melnelix.xxhn;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class GlobalGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        int memoryCacheSizeBytes = 1024 * 1024 * 10;
        builder.setMemoryCache(new LruResourceCache(memoryCacheSizeBytes));
        int bitmapPoolSizeBytes = 1024 * 1024 * 10;
        builder.setBitmapPool(new LruBitmapPool(bitmapPoolSizeBytes));
    }
}
