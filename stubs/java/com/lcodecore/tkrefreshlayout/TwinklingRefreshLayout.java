/*
 * Stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout): a FrameLayout
 * around one list. Pulling down while the list is at its top refreshes, pulling up while it is at
 * its bottom loads more; a header or footer view shows while either is busy.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private static String sHeaderClassName = ProgressLayout.class.getName();
    private static String sFooterClassName = LoadingView.class.getName();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final View mHeader;
    private final View mFooter;
    private final int mTouchSlop;
    /** Finger travel, in pixels, that a pull needs to trigger. */
    private final float mThreshold;

    private RefreshListenerAdapter mListener;
    private boolean mEnableRefresh = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private float mDownX;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDrag;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = 64 * getResources().getDisplayMetrics().density;
        mHeader = createView(sHeaderClassName);
        mFooter = createView(sFooterClassName);
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
        addView(mHeader, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(mFooter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public static void setDefaultHeader(String className) {
        sHeaderClassName = className;
    }

    public static void setDefaultFooter(String className) {
        sFooterClassName = className;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        mListener = refreshListener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        mEnableRefresh = enableRefresh;
    }

    /**
     * Shows the header and calls onRefresh, posted on the main thread.
     */
    public void startRefresh() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRefreshing = true;
                mHeader.setVisibility(VISIBLE);
                if (mListener != null) {
                    mListener.onRefresh(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    /**
     * Shows the footer and calls onLoadMore, posted on the main thread.
     */
    public void startLoadMore() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLoadingMore = true;
                mFooter.setVisibility(VISIBLE);
                if (mListener != null) {
                    mListener.onLoadMore(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    /**
     * Hides the header at once, where the library animates it back out of view; finishLoadmore
     * does the same for the footer.
     */
    public void finishRefreshing() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    public void finishLoadmore() {
        mLoadingMore = false;
        mFooter.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list inflated after the header and footer would otherwise cover them.
        mHeader.bringToFront();
        mFooter.bringToFront();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDrag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mDrag = dragDirection(ev);
                break;
            default:
                mDrag = 0;
                break;
        }
        return mDrag != 0;
    }

    /**
     * Nothing moves while the finger pulls in this stub. A refresh or load starts only on release,
     * once the finger has travelled at least mThreshold. The library drags the header or footer
     * along with the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDrag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == 0) {
                    mDrag = dragDirection(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (mDrag > 0 && dy >= mThreshold) {
                    startRefresh();
                } else if (mDrag < 0 && -dy >= mThreshold) {
                    startLoadMore();
                }
                mDrag = 0;
                break;
            default:
                mDrag = 0;
                break;
        }
        return true;
    }

    private int dragDirection(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (mRefreshing || mLoadingMore || Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return 0;
        }
        View list = getList();
        if (dy > 0 && mEnableRefresh && (list == null || !list.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < 0 && (list == null || !list.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    private View getList() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    private View createView(String className) {
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            Log.w("TwinklingRefreshLayout", "cannot create " + className, e);
            return new ProgressBar(getContext());
        }
    }
}
