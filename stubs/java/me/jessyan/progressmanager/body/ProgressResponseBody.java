/*
 * Stand-in for the ProgressManager library (me.jessyan.progressmanager): a response body that
 * counts the bytes read from it and reports them to its listeners on the main thread.
 */
package me.jessyan.progressmanager.body;

import android.os.Handler;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;

import me.jessyan.progressmanager.ProgressListener;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {
    /** Least time between two reports, in milliseconds; the end is always reported. */
    private static final long REFRESH_TIME = 150;

    private final Handler mHandler;
    private final ResponseBody mDelegate;
    private final List<ProgressListener> mListeners;
    private final long mId = SystemClock.elapsedRealtime();
    private BufferedSource mSource;

    public ProgressResponseBody(Handler handler, ResponseBody delegate, List<ProgressListener> listeners) {
        mHandler = handler;
        mDelegate = delegate;
        mListeners = listeners;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() {
        return mDelegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (mSource == null) {
            mSource = Okio.buffer(new ForwardingSource(mDelegate.source()) {
                private long mTotalBytesRead;
                private long mLastReportTime;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead;
                    try {
                        bytesRead = super.read(sink, byteCount);
                    } catch (final IOException e) {
                        for (final ProgressListener listener : mListeners) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(mId, e);
                                }
                            });
                        }
                        throw e;
                    }
                    if (bytesRead != -1) {
                        mTotalBytesRead += bytesRead;
                    }
                    long now = SystemClock.elapsedRealtime();
                    // The 150 ms interval is fixed in this stub. In the library the manager passes
                    // the interval in and lets it be changed, with 150 ms as its default.
                    if (bytesRead == -1 || mTotalBytesRead == contentLength() || now - mLastReportTime >= REFRESH_TIME) {
                        mLastReportTime = now;
                        // This report carries only the bytes read and the length. The library's
                        // ProgressInfo also holds an id, the speed and whether the transfer has
                        // finished.
                        final ProgressInfo info = new ProgressInfo(mTotalBytesRead, contentLength());
                        for (final ProgressListener listener : mListeners) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(info);
                                }
                            });
                        }
                    }
                    return bytesRead;
                }
            });
        }
        return mSource;
    }
}
