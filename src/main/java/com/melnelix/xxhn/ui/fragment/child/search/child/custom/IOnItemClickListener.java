/*
 * Callbacks for a click on an item's string and on its delete control.
 */
package com.melnelix.xxhn.ui.fragment.child.search.child.custom;

public interface IOnItemClickListener {
    void onItemClick(String history);

    void onItemDeleteClick(String history);
}
