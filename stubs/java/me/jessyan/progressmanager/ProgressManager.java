/*
 * Stand-in for the ProgressManager library (me.jessyan.progressmanager): an OkHttp network
 * interceptor that reports the download progress of the urls that have listeners.
 */
package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.progressmanager.body.ProgressResponseBody;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class ProgressManager {
    private static volatile ProgressManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<ProgressListener>> mResponseListeners = new HashMap<>();
    /**
     * Wraps only response bodies, so this stub reports download progress alone. The library also
     * wraps request bodies and reports upload progress through addRequestListener.
     */
    private final Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return wrapResponseBody(chain.proceed(chain.request()));
        }
    };

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        if (sInstance == null) {
            synchronized (ProgressManager.class) {
                if (sInstance == null) {
                    sInstance = new ProgressManager();
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(mInterceptor);
    }

    public void addResponseListener(String url, ProgressListener listener) {
        synchronized (mResponseListeners) {
            List<ProgressListener> listeners = mResponseListeners.get(url);
            if (listeners == null) {
                listeners = new ArrayList<>();
                mResponseListeners.put(url, listeners);
            }
            listeners.add(listener);
        }
    }

    private Response wrapResponseBody(Response response) {
        if (response.body() == null) {
            return response;
        }
        List<ProgressListener> listeners;
        synchronized (mResponseListeners) {
            listeners = mResponseListeners.get(response.request().url().toString());
            if (listeners == null) {
                return response;
            }
            listeners = new ArrayList<>(listeners);
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(mHandler, response.body(), listeners))
                .build();
    }
}
