/*
 * Holder for building search section handlers. The private constructor blocks instances, and the
 * nested builder interface lets callers supply how a handler is made from a presenter and a
 * processor listener.
 */
package com.alibaba.android.search.presenter;

import com.alibaba.android.search.presenter.next.ISearchProcessor;
import com.alibaba.android.search.presenter.next.handler.ISearchSectionHandler;

import unnamed.BaseSearchPresenter;

public final class SearchSectionFactory {

    private SearchSectionFactory() {}

    public static interface ISearchSectionHandlerBuilder {
        ISearchSectionHandler buildISearchSectionHandler(BaseSearchPresenter searchPresenter, ISearchProcessor.ISearchProcessorListener searchProcessorListener);
    }

}
