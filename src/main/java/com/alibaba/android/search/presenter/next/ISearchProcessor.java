package com.alibaba.android.search.presenter.next;

/**
 * A step of a search section's search, which tells its listener what it found.
 */
public interface ISearchProcessor {

    /** Hears what a search processor found. */
    interface ISearchProcessorListener {
    }
}
