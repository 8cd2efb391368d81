/*
 * Contract between the search tab bar and its presenter, with tabs keyed by SearchGroupType. The
 * presenter keeps the keyword, the selected tab and a result count per tab, and answers tab
 * position and membership queries. The view can scroll its list, switch tabs and fragments, show
 * counts and redraw its tab items.
 */
package com.alibaba.android.search.presenter;

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView;
import com.alibaba.android.search.SearchGroupType;

import java.util.List;

import unnamed.TabItem;

public interface TabContract {

    public interface View extends BaseView<Presenter> {

        void scrollList();

        void switchTab(final SearchGroupType type);

        void updateCount(SearchGroupType type, int totalCount);

        void switchFragment(SearchGroupType type, boolean override);

        void updateTabView(List<TabItem> tabViewList);
    }

    public interface Presenter extends BasePresenter {

        void initTab();

        void attachFragment();

        void setKeyword(String keyword);

        void switchTab(final SearchGroupType type);

        void clearCount();

        void updateTabResultCount(SearchGroupType type, int totalCount);

        int getTabPosition(final SearchGroupType type);

        boolean containsTab(final SearchGroupType type);

        SearchGroupType getCurrentSelectedTab();

        void setCurrentSelectedTab(SearchGroupType type);

        int getTabResultCount(final SearchGroupType type);
    }
}
