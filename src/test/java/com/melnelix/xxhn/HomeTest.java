/*
 * Robolectric tests of the home tab, built on AppTestSupport helpers such as startMain, click,
 * idle, waitUntil and settle. The static helpers find a pager page by index, reach its
 * RecyclerView under either list id, count its items and search a view tree for a WebView;
 * NewsDetailTest and SearchTest reuse them. The tests wait on item counts rather than fixed
 * delays, since pages fill from asynchronous requests. They cover paging, pull-to-refresh, the
 * per-tab filter overlay and the login gate of the sign-in page.
 */
package com.melnelix.xxhn;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melnelix.xxhn.ui.fragment.child.SignFragment;
import com.melnelix.xxhn.ui.fragment.child.home.HomeFragment;
import com.melnelix.xxhn.ui.fragment.child.home.child.NewsXxdtFragment;
import com.melnelix.xxhn.utils.Constants;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home tab's pages, the filter list of a tab, and the sign-in page from the toolbar. */
public class HomeTest extends AppTestSupport {

    /**
     * Finds the HomeFragment among the main fragment's children, then asks its child manager for
     * the page tagged "android:switcher:<pager id>:<index>", the tag FragmentPagerAdapter gives
     * its pages; a page not yet created comes back as null.
     */
    static Fragment page(MainActivity activity, int i) {
        for (Fragment f : mainFragment(activity).getChildFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_home_fragment + ":" + i);
            }
        }
        throw new AssertionError("no home tab");
    }

    static RecyclerView list(Fragment page) {
        View rv = page.getView().findViewById(R.id.rv_xxtt_fragment);
        // Tries rv_xxtt_fragment first and falls back to rv_xxdt_fragment, so one helper serves
        // the NewsXxdtFragment page at index 3 as well as the others.
        return (RecyclerView) (rv != null ? rv : page.getView().findViewById(R.id.rv_xxdt_fragment));
    }

    static int count(Fragment page) {
        return list(page).getAdapter().getItemCount();
    }

    /** Taps the row at the position, as a user would. */
    static WebView webView(View root) {
        // Depth-first, pre-order search: the root itself comes first, then each child subtree in
        // order, and the first WebView found is returned; null when the tree holds none.
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) root).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    static void loadMore(Fragment page, int refreshId) {
        ((TwinklingRefreshLayout) page.getView().findViewById(refreshId)).startLoadMore();
    }

    /** A finger dragged down the list from its top. */
    static void pullDown(View layout) {
        // All four events share downTime t so they form one gesture; times step by 50 ms while y
        // goes 100, 200, 400, 400, a 300 px drag at x = 100 before the lift.
        long t = SystemClock.uptimeMillis();
        float[] ys = {100, 200, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        idle(100);
    }

    /** Neither the refresh header nor the load-more footer is left spinning. */
    static void assertOnlyListShown(ViewGroup layout) {
        // Only direct children are checked: every one that is not the RecyclerView must be GONE.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (!(child instanceof RecyclerView)) assertEquals(View.GONE, child.getVisibility());
        }
    }

    @Test
    public void tabsLoadPagesAndEndWithToast() throws Exception {
        MainActivity activity = startMain();
        final Fragment hot = page(activity, 0);
        waitUntil("page 1", () -> count(hot) == 10);
        // findViewHolderForAdapterPosition only finds holders after a layout pass, which this idle
        // allows.
        idle(100);
        TextView title = list(hot).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title_home_news_item_two);
        assertEquals("全国两会重要讲话精神学习要点", title.getText().toString());
        loadMore(hot, R.id.trl_xxtt_fragment);
        // Page 2 appends 3 items (10 + 3 = 13); the next load finds no more data, raises the toast
        // and leaves the count at 13.
        waitUntil("page 2", () -> count(hot) == 13);
        loadMore(hot, R.id.trl_xxtt_fragment);
        waitForToast("没有更多数据了");
        assertEquals(13, count(hot));
        pullDown(hot.getView().findViewById(R.id.trl_xxtt_fragment));
        // Pulling down replaces the list with page 1 rather than adding to it, and the next
        // load-more fetches page 2 again, so a refresh resets paging.
        waitUntil("refreshed page 1", () -> count(hot) == 10);
        loadMore(hot, R.id.trl_xxtt_fragment);
        waitUntil("page 2 again", () -> count(hot) == 13);
        TwinklingRefreshLayout layout = hot.getView().findViewById(R.id.trl_xxtt_fragment);
        // A load and a refresh started together, in either order, must still end with only the
        // list showing once settled.
        layout.startLoadMore();
        layout.startRefresh();
        settle();
        assertOnlyListShown(layout);
        layout.startRefresh();
        layout.startLoadMore();
        settle();
        assertOnlyListShown(layout);

        // A TabLayout's first child is the strip holding one view per tab, so its child i is tab
        // i.
        ViewGroup tabStrip = (ViewGroup) ((TabLayout) activity.findViewById(R.id.tl_home_fragment)).getChildAt(0);
        // Expected counts by tab index; index 0 is the hot tab checked above, so the loop starts
        // at 1.
        int[] sizes = {10, 6, 5, 10, 3};
        for (int i = 1; i < sizes.length; i++) {
            click(tabStrip.getChildAt(i));
            final Fragment tab = page(activity, i);
            final int size = sizes[i];
            waitUntil("tab " + i, () -> count(tab) == size);
        }
        final Fragment xxdt = page(activity, 3);
        assertTrue(xxdt instanceof NewsXxdtFragment);
        loadMore(xxdt, R.id.trl_xxdt_fragment);
        // The second page of the NewsXxdtFragment page adds 1 item to its 10.
        waitUntil("study feed page 2", () -> count(xxdt) == 11);
    }

    @Test
    public void reselectedTabFiltersOnlyItsList() throws Exception {
        MainActivity activity = startMain();
        final Fragment hot = page(activity, 0);
        waitUntil("hot news", () -> count(hot) == 10);
        ViewGroup tabStrip = (ViewGroup) ((TabLayout) activity.findViewById(R.id.tl_home_fragment)).getChildAt(0);
        click(tabStrip.getChildAt(1));
        final Fragment study = page(activity, 1);
        waitUntil("study news", () -> count(study) == 6);
        View filterView = activity.findViewById(R.id.rl_filter_home_fragment);
        assertEquals(View.GONE, filterView.getVisibility());

        // Tapping the tab that is already selected opens its filter overlay; the first tap only
        // selected it, as the GONE check shows.
        click(tabStrip.getChildAt(1));
        assertEquals(View.VISIBLE, filterView.getVisibility());
        ListView filters = activity.findViewById(R.id.lv_filter_home_fragment);
        assertEquals(4, filters.getAdapter().getCount());
        assertEquals("讲话原文", filters.getAdapter().getItem(1));
        // ListView rows exist as child views only after layout, so this idle comes before tapping
        // child 1.
        idle(100);
        click(filters.getChildAt(1));
        assertEquals(View.GONE, filterView.getVisibility());
        // A filter reloads only the current page, down to 2 items, while the hot page keeps its
        // 10.
        waitUntil("filtered study news", () -> count(study) == 2);
        assertEquals(10, count(hot));
        // Further reselections toggle the overlay: shown, then hidden.
        click(tabStrip.getChildAt(1));
        assertEquals(View.VISIBLE, filterView.getVisibility());
        click(tabStrip.getChildAt(1));
        assertEquals(View.GONE, filterView.getVisibility());
    }

    @Test
    public void signInPageNeedsLogin() throws Exception {
        MainActivity activity = startMain();
        clickId(activity, R.id.iv_sign_toolbar_layout);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(top(activity) instanceof SignFragment);

        activity = startLoggedIn();
        clickId(activity, R.id.tv_home_main_fragment);
        clickId(activity, R.id.iv_sign_toolbar_layout);
        idle(200);
        SignFragment sign = top(activity);
        WebView web = webView(sign.getView());
        // The sign-in URL carries the session's UID and TOKEN as query parameters.
        assertEquals(Constants.BASE_URL + "Signin/index?uid=" + GlobalApplication.UID + "&token=" + GlobalApplication.TOKEN,
                Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(Shadows.shadowOf(web).getJavascriptInterface("android") != null);
    }
}
