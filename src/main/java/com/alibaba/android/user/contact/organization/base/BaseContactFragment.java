package com.alibaba.android.user.contact.organization.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/**
 * Base of the org contact pages: the page's arguments and view, the loading dialog of its host,
 * the search its host hands on, and the paging of its list.
 */
public abstract class BaseContactFragment extends DingtalkBaseFragment {
    protected Bundle args;
    protected View rootView;
    /** Whether the list has a next page to load. */
    protected boolean canLoadMore;
    private boolean destroyed;

    /** The list has changed: the page redraws it. */
    public abstract void notifyListChanged();

    /** The host's search box changed; an empty keyword ends the search. */
    public abstract void onSearch(String keyword);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        args = getArguments() != null ? getArguments() : new Bundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = super.onCreateView(inflater, container, bundle);
        return rootView;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    public boolean isFragmentDestroyed() {
        return destroyed;
    }

    /** Starts the list again from its first page. */
    protected void resetPaging() {
        canLoadMore = false;
    }

    public void showLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).showLoadingDialog();
        }
    }

    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).dismissLoadingDialog();
        }
    }

    /** Asks for the next page once the list is scrolled to its end and has one. */
    public abstract class LoadMoreScrollListener implements AbsListView.OnScrollListener {
        private boolean atEnd;

        public abstract void onLoadMore(AbsListView view, int scrollState);

        @Override
        public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
            atEnd = totalCount > 0 && firstVisible + visibleCount >= totalCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE && atEnd && canLoadMore) {
                canLoadMore = false;
                onLoadMore(view, scrollState);
            }
        }
    }
}
