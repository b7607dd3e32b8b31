/*
 * Drives the collection, history, points and quest screens of the own page against BackendServer.
 * UI clicks are mixed with direct setup: collecting through ApiRequest, inserting history rows
 * through DBManager and posting reads over plain HTTP. openHomeNews is the shared way in; it opens
 * a home news item and returns its title so later lists can be checked for it. openAndLeave backs
 * out of a screen before its data returns, and the points and quest tests then reopen that screen
 * and expect it to load normally.
 */
package com.melnelix.xxhn.person;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.MainActivity;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.bean.BeanHistory;
import com.melnelix.xxhn.bean.BeanInfo;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.db.DBManager;
import com.melnelix.xxhn.ui.fragment.child.home.HomeFragment;
import com.melnelix.xxhn.ui.fragment.child.home.child.NewsDetailFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import retrofit2.Response;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Collection list, history, points and study record, reached from the own page. */
public class RecordsTest extends PersonTestBase {

    /** Opens the home tab's news at this position in its detail page and returns its title. */
    static String openHomeNews(MainActivity a, int position) throws Exception {
        clickId(a, R.id.tv_home_main_fragment);
        HomeFragment home = null;
        // The home tab is found among the main fragment's children by type. If none is present,
        // home stays null and the next line throws.
        for (Fragment f : mainFragment(a).getChildFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this picks page 0 of the home pager.
        final RecyclerView rv = home.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_home_fragment + ":0").getView().findViewById(R.id.rv_xxtt_fragment);
        waitUntil("home news", () -> count(rv) > position);
        String text = row(rv, position);
        clickRow(rv, position);
        assertTrue(top(a) instanceof NewsDetailFragment);
        // The title is taken to be the row's first "|"-terminated text.
        return text.substring(0, text.indexOf('|'));
    }

    /**
     * Collect toggles an article's collected state through the API and returns the body's data.
     * "failure" marks a failed call so the wait still ends.
     */
    static String collectByApi(String wid) throws Exception {
        final String[] data = new String[1];
        ApiRequest.getInstance().collect(GlobalApplication.UID, GlobalApplication.TOKEN, wid, new CallBackListener<Response<Result<String>>>() {
            @Override
            public void onSuccess(Response<Result<String>> response) {
                data[0] = response.body().getData();
            }

            @Override
            public void onFailure() {
                data[0] = "failure";
            }
        });
        waitUntil("collect " + wid, () -> data[0] != null);
        return data[0];
    }

    @Test
    public void collectListShowsCollectedNewsAndPages() throws Exception {
        MainActivity a = startLoggedIn();
        for (int wid = 29; wid <= 38; wid++) {
            // Because collect toggles, a "0" answer is treated as a removal and a second call
            // collects the article again. That leaves articles 29 to 38 collected, enough to fill
            // the first page of 10 rows.
            if ("0".equals(collectByApi(String.valueOf(wid)))) collectByApi(String.valueOf(wid));
        }
        String title = openHomeNews(a, 2);
        ShadowToast.reset();
        clickId(a, R.id.menu_collect_news_detail);
        waitUntil("collect toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // The menu item also toggles. If the article was already collected, the first click
        // removed it, and a second click collects it again so it becomes the newest entry.
        if ("取消收藏".equals(ShadowToast.getTextOfLatestToast())) {
            clickId(a, R.id.menu_collect_news_detail);
        }
        waitForToast("收藏成功");
        a.onBackPressed();
        clickId(a, R.id.tv_person_main_fragment);
        clickId(a, R.id.tv_collect_person_fragment);
        final RecyclerView rv = list(a, R.id.rv_collect_fragment);
        waitUntil("first page", () -> count(rv) == 10);
        assertTrue(row(rv, 0).startsWith(title + "|"));

        ShadowToast.reset();
        // Pulls up until the "no more data" toast appears. pages allows at most nine pulls, so a
        // list that never ends fails instead of looping. Each wait ends on either new rows or any
        // toast.
        for (int pages = 1; !"没有更多数据了".equals(ShadowToast.getTextOfLatestToast()); pages++) {
            assertTrue(pages < 10);
            int before = count(rv);
            loadMore(a, R.id.trl_collect_fragment);
            waitUntil("next page", () -> count(rv) > before || ShadowToast.getTextOfLatestToast() != null);
        }
        assertTrue(count(rv) > 10);
        clickRow(rv, 0);
        assertTrue(top(a) instanceof NewsDetailFragment);
    }

    @Test
    public void historyShowsViewedNewsNewestFirstPagesAndClears() throws Exception {
        MainActivity a = startLoggedIn();
        // Twenty old rows plus the two news items opened below make 22 for this user. Page one
        // shows 20, led by the two newest, page two adds the last 2, and a third pull finds
        // nothing.
        for (int i = 0; i < 20; i++) {
            BeanInfo old = new BeanInfo();
            old.setId("old" + i);
            old.setTitle("旧文章" + i);
            old.setAuthor("作者");
            old.setAddtime("2019-01-01 08:00:00");
            DBManager.getInstance(a).addHistory(old, GlobalApplication.UID);
        }
        String first = openHomeNews(a, 0);
        a.onBackPressed();
        String second = openHomeNews(a, 1);
        a.onBackPressed();
        clickId(a, R.id.tv_person_main_fragment);
        clickId(a, R.id.tv_history_person_fragment);
        final RecyclerView rv = list(a, R.id.rv_history_fragment);
        waitUntil("first page", () -> count(rv) == 20);
        assertTrue(row(rv, 0).startsWith(second + "|"));
        assertTrue(row(rv, 1).startsWith(first + "|"));

        loadMore(a, R.id.trl_history_fragment);
        waitUntil("second page", () -> count(rv) == 22);
        ShadowToast.reset();
        loadMore(a, R.id.trl_history_fragment);
        waitForToast("没有更多数据");

        // Clearing asks for confirmation. After confirming, both the list and the stored rows for
        // the user must be empty.
        clickId(a, R.id.action_clear_history);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.confirm_button));
        idle(1000);
        assertEquals(0, count(rv));
        List<BeanHistory> left = DBManager.getInstance(a).getHistories(1, GlobalApplication.UID);
        assertEquals(0, left.size());
    }

    /** Opens the page and goes back before its answer has come. */
    static void openAndLeave(MainActivity a, int id) throws Exception {
        // Uses performClick and a single main-looper idle rather than clickId, so the screen's
        // request is still pending when back is pressed. settle then runs what is left before the
        // real visit.
        a.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        a.onBackPressed();
        settle();
    }

    @Test
    public void pointsShowTotalsEntriesAndRules() throws Exception {
        MainActivity a = startLoggedIn();
        openAndLeave(a, R.id.tv_point_person_fragment);
        clickId(a, R.id.tv_point_person_fragment);
        final View content = a.findViewById(R.id.ll_content_point_fragment);
        // The content view becomes visible once the data has arrived, so its visibility serves as
        // the load signal.
        waitUntil("points", () -> content.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) a.findViewById(R.id.tv_xx_point_fragment)).getText().toString().matches("\\d+"));
        assertTrue(((TextView) a.findViewById(R.id.tv_xj_point_fragment)).getText().toString().matches("\\d+"));
        RecyclerView rv = list(a, R.id.rv_point_fragment);
        assertTrue(count(rv) >= 1);
        // Both totals must be plain digit strings, and the last row is expected to hold a "+500"
        // entry.
        assertTrue(row(rv, count(rv) - 1).contains("+500"));

        clickId(a, R.id.tv_rule_point_fragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Texts are gathered from the root of the view holding the close button, which covers
        // every text in the rules dialog.
        String rules = texts(dialog.findViewById(R.id.ib_close_point_fragment).getRootView());
        assertTrue(rules, rules.contains("每阅读一篇文章得1学习豆，每天最多5篇") && rules.contains("30天内领取"));
        click(dialog.findViewById(R.id.ib_close_point_fragment));
        idle(400);
        assertFalse(dialog.isShowing());
    }

    static void read(String wid) throws Exception {
        // Posts id, uid and token straight to the read endpoint, bypassing the app. setDoOutput
        // makes HttpURLConnection send a POST once the output stream is used.
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.startShared() + "Article/read").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("id=" + wid + "&uid=" + GlobalApplication.UID + "&token=" + GlobalApplication.TOKEN).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    static int icon(MainActivity a, int id) {
        // getCreatedFromResId returns the resource the drawable was loaded from, so icons are
        // compared by resource id, not by pixels.
        return Shadows.shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void questShowsProgressIconsAndOpensReadNews() throws Exception {
        MainActivity a = startLoggedIn();
        // Reading articles 20 to 24 adds five reads, enough for the daily goal of five, so the
        // daily icon is expected to show complete.
        for (int wid = 20; wid < 25; wid++) read(String.valueOf(wid));
        openAndLeave(a, R.id.tv_quest_person_fragment);
        clickId(a, R.id.tv_quest_person_fragment);
        final View content = a.findViewById(R.id.ll_content_quest_fragment);
        waitUntil("quest", () -> content.getVisibility() == View.VISIBLE);
        String daily = ((TextView) a.findViewById(R.id.tv_daily_progress_quest_fragment)).getText().toString();
        // The pattern accepts 5 to 9, or any number of two or more digits, because reads from
        // other tests may push the count above five.
        assertTrue(daily, daily.matches("学习 ([5-9]|\\d\\d+)/5 篇"));
        // Only one of 20 days is done, so the monthly icon still shows the uncomplete image.
        assertEquals("完成 1/20 天", ((TextView) a.findViewById(R.id.tv_month_progress_quest_fragment)).getText().toString());
        assertEquals(R.mipmap.quest_complete, icon(a, R.id.iv_daily_progress_quest_fragment));
        assertEquals(R.mipmap.quest_uncomplete, icon(a, R.id.iv_month_progress_quest_fragment));
        RecyclerView rv = list(a, R.id.rv_quest_fragment);
        assertTrue(count(rv) >= 5);
        clickRow(rv, 0);
        assertTrue(top(a) instanceof NewsDetailFragment);
    }
}
