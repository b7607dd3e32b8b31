/*
 * Exercises DBManager, the singleton obtained from the Robolectric application, through three
 * stores: per-user article history with paging, a list of search keys, and an API response cache
 * with an age limit. The assertions check ordering by time, so rows are added with short sleeps
 * between them.
 */
package com.melnelix.xxhn.db;

import com.melnelix.xxhn.AppTestSupport;
import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.bean.BeanHistory;
import com.melnelix.xxhn.bean.BeanInfo;
import com.melnelix.xxhn.bean.BeanResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The local store behind history, search history and the response cache, on SQLite. */
public class DBManagerTest extends AppTestSupport {

    private static DBManager db() {
        return DBManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static BeanInfo article(int id) {
        BeanInfo info = new BeanInfo();
        info.setId("a" + id);
        info.setTitle("title " + id);
        return info;
    }

    /** Distinct millis for the rows' times. */
    private static void tick() throws InterruptedException {
        Thread.sleep(3);
    }

    @Test
    public void historyPagesNewestFirstOneRowPerUserAndArticle() throws Exception {
        // Twenty-five rows for u1 with a page size of 20: page 1 runs from a25 down to a6, page 2
        // holds a5 to a1, and page 3 is empty. The single u2 row checks that both paging and
        // deletion filter by user.
        for (int i = 1; i <= 25; i++) {
            db().addHistory(article(i), "u1");
            tick();
        }
        db().addHistory(article(1), "u2");
        List<BeanHistory> page1 = db().getHistories(1, "u1");
        assertEquals(20, page1.size());
        assertEquals("a25", page1.get(0).getWid());
        assertEquals("title 25", page1.get(0).getTitle());
        assertEquals("a6", page1.get(19).getWid());
        assertEquals(5, db().getHistories(2, "u1").size());
        assertEquals(0, db().getHistories(3, "u1").size());

        // Adding a3 again for u1 moves it to the front instead of adding a row, so u1 still has 25
        // rows and page 2 still holds 5.
        tick();
        db().addHistory(article(3), "u1");
        assertEquals("a3", db().getHistories(1, "u1").get(0).getWid());
        assertEquals(5, db().getHistories(2, "u1").size());

        db().deleteHistories("u1");
        assertEquals(0, db().getHistories(1, "u1").size());
        assertEquals(1, db().getHistories(1, "u2").size());
    }

    @Test
    public void searchHistoryNoDuplicatesDeleteOneClearAll() throws Exception {
        // "淮南" is added twice but appears once, at the front, so a repeated key replaces its old
        // entry and takes the newest time; the list reads newest first.
        for (String key : new String[]{"淮南", "学习", "党建", "淮南"}) {
            db().addSearchHistory(key);
            tick();
        }
        assertEquals(Arrays.asList("淮南", "党建", "学习"), db().getSearchHistories());
        db().deleteSearchHistory("党建");
        assertEquals(Arrays.asList("淮南", "学习"), db().getSearchHistories());
        db().deleteSearchHistories();
        assertTrue(db().getSearchHistories().isEmpty());
    }

    @Test
    public void responseCacheFreshOnlyWithinInterval() {
        // API_INTERVAL is a mutable static, so it is saved here and restored in finally to keep
        // the change from leaking into other tests.
        long interval = GlobalApplication.API_INTERVAL;
        try {
            GlobalApplication.API_INTERVAL = 60_000;
            long now = System.currentTimeMillis();
            // With a 60 000 ms interval, a response stored 120 000 ms ago counts as stale and
            // yields null. After a fresh row for the same api and params, "new" is returned, and a
            // different params string still misses.
            db().addResponse(new BeanResponse(null, "data/info", "{\"page\":1}", "old", now - 120_000));
            assertNull(db().getApi("data/info", "{\"page\":1}"));
            db().addResponse(new BeanResponse(null, "data/info", "{\"page\":1}", "new", now));
            assertEquals("new", db().getApi("data/info", "{\"page\":1}"));
            assertNull(db().getApi("data/info", "{\"page\":2}"));
            // With the interval at 0, even the response stored at now counts as stale.
            GlobalApplication.API_INTERVAL = 0;
            assertNull(db().getApi("data/info", "{\"page\":1}"));
        } finally {
            GlobalApplication.API_INTERVAL = interval;
        }
    }
}
