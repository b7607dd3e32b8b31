/*
 * Robolectric tests of the news detail page opened from the first hot news row. Logged out, the
 * page loads the article URL with its JavaScript bridge, collect only asks for login and stores
 * nothing, and each share button produces a ShareAction for its platform with the article URL and
 * title. Logged in, opening writes one history row, the bridge hands over UID and TOKEN only for
 * the article's own URL, and collect flips between its two answers.
 */
package com.melnelix.xxhn;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;

import com.melnelix.xxhn.bean.BeanHistory;
import com.melnelix.xxhn.db.DBManager;
import com.melnelix.xxhn.ui.fragment.child.home.child.NewsDetailFragment;
import com.melnelix.xxhn.utils.Constants;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A news item opens its page with the JS bridge; collect, share and the history row. */
public class NewsDetailTest extends AppTestSupport {

    /**
     * Waits for the hot page's 10 items before tapping row 0, then gives the fragment transaction
     * 200 ms so top returns the detail page.
     */
    private static NewsDetailFragment openFirstHotNews(MainActivity activity) throws Exception {
        final Fragment hot = HomeTest.page(activity, 0);
        waitUntil("hot news", () -> HomeTest.count(hot) == 10);
        clickRow(HomeTest.list(hot), 0);
        idle(200);
        return top(activity);
    }

    private static int icon(Menu menu) {
        Drawable d = menu.findItem(R.id.menu_collect_news_detail).getIcon();
        // Robolectric records the resource a drawable was created from, so icon state is compared
        // by resource id.
        return Shadows.shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void pageLoadsWithBridgeShareAndCollectNeedsLogin() throws Exception {
        MainActivity activity = startMain();
        NewsDetailFragment detail = openFirstHotNews(activity);
        Toolbar toolbar = detail.getView().findViewById(R.id.toolbar);
        assertEquals("全国两会重要讲话精神学习要点", toolbar.getTitle().toString());
        WebView web = HomeTest.webView(detail.getView());
        String url = Constants.BASE_URL + "Article/index?id=1";
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
        assertNotNull(Shadows.shadowOf(web).getJavascriptInterface("android"));

        toolbar.getMenu().performIdentifierAction(R.id.menu_collect_news_detail, 0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_uncollect, icon(toolbar.getMenu()));
        // The logged-in test passes GlobalApplication.UID in the second slot and finds a row; here
        // the lookup with "1" stays empty.
        assertEquals(0, DBManager.getInstance(activity).getHistories(1, "1").size());

        int[] ids = {R.id.tv_qq_friend_select_share, R.id.tv_qq_zone_select_share,
                R.id.tv_wechat_select_share, R.id.tv_wechat_friend_select_share};
        // Paired by index with ids: QQ friend, QQ zone, WeChat, WeChat circle.
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
        for (int i = 0; i < ids.length; i++) {
            toolbar.getMenu().performIdentifierAction(R.id.menu_share_news_detail, 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            click(dialog.findViewById(ids[i]));
            idle(200);
            // Picking a platform dismisses the dialog, so each round opens it again from the menu.
            assertFalse(dialog.isShowing());
            ShareAction shared = ShareAction.lastShared();
            assertEquals(platforms[i], shared.getPlatform());
            assertEquals(url, shared.getMedia().toUrl());
            assertEquals("全国两会重要讲话精神学习要点", shared.getMedia().getTitle());
        }
    }

    @Test
    public void loggedInViewWritesHistoryAndCollectToggles() throws Exception {
        MainActivity activity = startLoggedIn();
        clickId(activity, R.id.tv_home_main_fragment);
        NewsDetailFragment detail = openFirstHotNews(activity);
        // settle lets the history write finish before the database is read.
        settle();
        List<BeanHistory> rows = DBManager.getInstance(activity).getHistories(1, GlobalApplication.UID);
        assertEquals(1, rows.size());
        assertEquals("1", rows.get(0).getWid());
        WebView web = HomeTest.webView(detail.getView());
        // onPageFinished is called by hand with the loaded article URL; after it the bridge
        // returns the session's UID and TOKEN.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, Shadows.shadowOf(web).getLastLoadedUrl());
        NewsDetailFragment.JsAndroidInterface bridge =
                (NewsDetailFragment.JsAndroidInterface) Shadows.shadowOf(web).getJavascriptInterface("android");
        assertEquals(GlobalApplication.UID, bridge.getUid());
        assertEquals(GlobalApplication.TOKEN, bridge.getToken());
        // Finishing any other URL clears the UID the bridge returns.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, "http://other.invalid/page");
        assertEquals(null, bridge.getUid());

        Menu menu = ((Toolbar) detail.getView().findViewById(R.id.toolbar)).getMenu();
        String previous = null;
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            menu.performIdentifierAction(R.id.menu_collect_news_detail, 0);
            // The collect answer arrives asynchronously, so each round waits until some toast
            // appears after the reset.
            waitUntil("collect answer", () -> ShadowToast.getTextOfLatestToast() != null);
            String toast = ShadowToast.getTextOfLatestToast();
            // The starting state is not fixed, so either answer may come first; the icon must
            // match it, and the second round must give the other answer. In round one previous is
            // null, so assertNotEquals holds trivially.
            assertTrue(toast, toast.equals("收藏成功") || toast.equals("取消收藏"));
            assertEquals(toast.equals("收藏成功") ? R.drawable.ic_collect : R.drawable.ic_uncollect, icon(menu));
            assertNotEquals(previous, toast);
            previous = toast;
        }
    }
}
