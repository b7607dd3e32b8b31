/*
 * Stand-in for the ProgressManager library (me.jessyan.progressmanager): one progress report of a
 * response body.
 */
package me.jessyan.progressmanager.body;

/**
 * Only the percentage is offered here; the real ProgressInfo also reports speed and whether the
 * body is finished.
 */
public class ProgressInfo {
    private final long mCurrentBytes;
    private final long mContentLength;

    ProgressInfo(long currentBytes, long contentLength) {
        mCurrentBytes = currentBytes;
        mContentLength = contentLength;
    }

    /**
     * Bytes read so far as a whole percentage of the content length, 0 when that length is unknown.
     */
    public int getPercent() {
        if (mCurrentBytes <= 0 || mContentLength <= 0) {
            return 0;
        }
        return (int) ((100 * mCurrentBytes) / mContentLength);
    }
}
