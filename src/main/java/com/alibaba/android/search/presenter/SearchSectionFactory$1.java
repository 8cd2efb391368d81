/*
 * Default section handler builder: each call returns a new DefaultSearchSectionHandler and passes
 * the given search presenter and processor listener straight to it.
 */
package com.alibaba.android.search.presenter;

import com.alibaba.android.search.presenter.next.ISearchProcessor;
import com.alibaba.android.search.presenter.next.handler.ISearchSectionHandler;

import unnamed.BaseSearchPresenter;
import unnamed.DefaultSearchSectionHandler;

public final class SearchSectionFactory$1 implements SearchSectionFactory.ISearchSectionHandlerBuilder {
    @Override
    public final ISearchSectionHandler buildISearchSectionHandler(BaseSearchPresenter searchPresenter, ISearchProcessor.ISearchProcessorListener searchProcessorListener) {
        return new DefaultSearchSectionHandler(searchPresenter, searchProcessorListener);
    }
}
