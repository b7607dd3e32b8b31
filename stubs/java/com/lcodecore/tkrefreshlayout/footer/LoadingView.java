/*
 * Stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout): the footer
 * shown while a TwinklingRefreshLayout loads more, a small spinner.
 */
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.widget.ProgressBar;

public class LoadingView extends ProgressBar {
    public LoadingView(Context context) {
        super(context);
    }
}
