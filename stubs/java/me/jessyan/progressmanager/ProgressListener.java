/*
 * Stand-in for the ProgressManager library (me.jessyan.progressmanager): told the progress of a
 * response body, or its read error, on the main thread.
 */
package me.jessyan.progressmanager;

import me.jessyan.progressmanager.body.ProgressInfo;

public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    void onError(long id, Exception e);
}
