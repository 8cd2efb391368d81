package com.alibaba.android.search.presenter.next.handler;

/**
 * Handles one section of the search results for its presenter.
 */
public interface ISearchSectionHandler {
}
