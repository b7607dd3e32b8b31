/*
 * Shared helpers for the own-page tests. Lists are looked up in the view of the top fragment. Rows
 * are flattened into "|"-terminated texts so assertions can match whole fields. Pull-up loading is
 * started directly on the refresh layout.
 */
package com.melnelix.xxhn.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melnelix.xxhn.AppTestSupport;
import com.melnelix.xxhn.MainActivity;

/** Helpers of the own-page tests: list rows and their texts, pull-up. */
abstract class PersonTestBase extends AppTestSupport {

    static RecyclerView list(MainActivity a, int id) {
        return top(a).getView().findViewById(id);
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /** All texts under a view, each followed by "|". */
    static String texts(View v) {
        // A TextView is a leaf. A ViewGroup yields its children's texts in child order, and any
        // other view yields an empty string.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    static String row(RecyclerView rv, int position) {
        // Scrolling and idling first let the holder be bound. findViewHolderForAdapterPosition
        // returns null for a position with no bound holder, which would throw on itemView.
        rv.scrollToPosition(position);
        idle(50);
        return texts(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    static void loadMore(MainActivity a, int id) {
        ((TwinklingRefreshLayout) top(a).getView().findViewById(id)).startLoadMore();
    }
}
