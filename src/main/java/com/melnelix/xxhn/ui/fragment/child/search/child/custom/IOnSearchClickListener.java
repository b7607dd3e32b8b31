/*
 * Single callback that receives a string when a search is triggered.
 */
package com.melnelix.xxhn.ui.fragment.child.search.child.custom;

public interface IOnSearchClickListener {
    void OnSearchClick(String info);
}
