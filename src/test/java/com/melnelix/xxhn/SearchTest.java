/*
 * Robolectric tests of the search page. openSearch opens it from the toolbar and waits for its 5
 * recommended keys, layer opens the search dialog fragment from the page's menu, and results
 * returns the result list. One test pages through a recommended key's results and opens one in the
 * detail page. The other searches through the dialog and checks the stored history: newest first,
 * a repeated key moved to the top, delete and clear-all acting on list and database, and the later
 * of two quick searches winning.
 */
package com.melnelix.xxhn;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melnelix.xxhn.db.DBManager;
import com.melnelix.xxhn.ui.fragment.child.home.child.NewsDetailFragment;
import com.melnelix.xxhn.ui.fragment.child.search.SearchFragment;
import com.melnelix.xxhn.utils.Constants;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recommended keys, the search layer with its history, paged results that open the detail. */
public class SearchTest extends AppTestSupport {

    private static SearchFragment openSearch(MainActivity activity) throws Exception {
        clickId(activity, R.id.iv_search_toolbar_layout);
        final SearchFragment search = top(activity);
        final RecyclerView keys = search.getView().findViewById(R.id.rv_key_search_fragment);
        // The adapter is set only once the keys arrive, hence the null check before counting.
        waitUntil("recommended keys", () -> keys.getAdapter() != null && keys.getAdapter().getItemCount() == 5);
        return search;
    }

    private static View layer(MainActivity activity, SearchFragment search) {
        ((Toolbar) search.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_search_search, 0);
        idle(200);
        // The dialog fragment is held by the activity's support manager under the tag
        // "SearchFragment", not by the search page.
        DialogFragment layer = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SearchFragment");
        assertTrue(layer.getDialog().isShowing());
        return layer.getView();
    }

    private static RecyclerView results(SearchFragment search) {
        return search.getView().findViewById(R.id.rv_news_search_fragment);
    }

    @Test
    public void recommendedKeyPagesResultsAndOpensDetail() throws Exception {
        MainActivity activity = startMain();
        SearchFragment search = openSearch(activity);
        RecyclerView keys = search.getView().findViewById(R.id.rv_key_search_fragment);
        clickRow(keys, 0);
        final RecyclerView news = results(search);
        waitUntil("results page 1", () -> news.getAdapter().getItemCount() == 10);
        // Once results show, the recommended section is hidden and the tapped key is the only
        // stored search history entry.
        assertEquals(View.GONE, search.getView().findViewById(R.id.ll_recommend_search_fragment).getVisibility());
        assertEquals(Arrays.asList("学习"), DBManager.getInstance(activity).getSearchHistories());

        TwinklingRefreshLayout more = search.getView().findViewById(R.id.trl_news_search_fragment);
        more.startLoadMore();
        // Page 2 adds 5 items (10 + 5 = 15); a third load raises the no-more-data toast.
        waitUntil("results page 2", () -> news.getAdapter().getItemCount() == 15);
        more.startLoadMore();
        waitForToast("没有更多数据了");

        clickRow(news, 0);
        idle(200);
        NewsDetailFragment detail = top(activity);
        String title = ((Toolbar) detail.getView().findViewById(R.id.toolbar)).getTitle().toString();
        // The detail opened from a result has the key in its title and loads an Article page.
        assertTrue(title.contains("学习"));
        assertTrue(Shadows.shadowOf(HomeTest.webView(detail.getView())).getLastLoadedUrl()
                .startsWith(Constants.BASE_URL + "Article/index?id="));
    }

    @Test
    public void searchLayerKeepsHistory() throws Exception {
        MainActivity activity = startMain();
        SearchFragment search = openSearch(activity);
        View layer = layer(activity, search);
        click(layer.findViewById(R.id.tv_search_search_layer_fragment));
        // Tapping search with the text field still empty leaves the layer showing.
        assertTrue(layer.isShown());
        for (String key : new String[]{"党章", "淮南"}) {
            ((EditText) layer.findViewById(R.id.et_search_layer_fragment)).setText(key);
            click(layer.findViewById(R.id.tv_search_search_layer_fragment));
            idle(200);
            final RecyclerView news = results(search);
            // 党章 yields 1 result and 淮南 6; layer is called again after each search to reach the
            // dialog's current view.
            final int n = key.equals("党章") ? 1 : 6;
            waitUntil("results of " + key, () -> news.getAdapter().getItemCount() == n);
            layer = layer(activity, search);
        }
        RecyclerView history = layer.findViewById(R.id.rv_history_search_layer_fragment);
        idle(100);
        // Two searches give two history rows, the latest, 淮南, at position 0.
        assertEquals(2, history.getAdapter().getItemCount());
        TextView first = history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_history_search_history_item);
        assertEquals("淮南", first.getText().toString());

        // Row 1 is 党章; tapping it searches again and, as the next check shows, moves it to the
        // top.
        click(history.findViewHolderForAdapterPosition(1).itemView);
        final RecyclerView news = results(search);
        waitUntil("results of tapped 党章", () -> news.getAdapter().getItemCount() == 1);
        layer = layer(activity, search);
        history = layer.findViewById(R.id.rv_history_search_layer_fragment);
        idle(100);
        assertEquals("党章", ((TextView) history.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_history_search_history_item)).getText().toString());
        click(history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_search_history_item));
        // Deleting the top row leaves exactly ["淮南"], so the repeated search moved 党章 instead of
        // storing it twice.
        assertEquals(Arrays.asList("淮南"), DBManager.getInstance(activity).getSearchHistories());
        assertEquals(1, history.getAdapter().getItemCount());
        click(layer.findViewById(R.id.tv_clear_search_layer_fragment));
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(0, DBManager.getInstance(activity).getSearchHistories().size());

        search.OnSearchClick("党章");
        search.OnSearchClick("淮南");
        settle();
        // After both settle, the list holds 淮南's 6 results, so the earlier search neither remains
        // nor adds to it.
        assertEquals(6, results(search).getAdapter().getItemCount());
    }
}
