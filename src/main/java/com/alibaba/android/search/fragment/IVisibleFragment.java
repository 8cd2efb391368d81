package com.alibaba.android.search.fragment;

/**
 * A section of the search page that tells whether it has anything to show.
 */
public interface IVisibleFragment {
    boolean getVisibility();
}
