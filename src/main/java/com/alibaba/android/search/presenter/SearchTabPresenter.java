package com.alibaba.android.search.presenter;

import com.alibaba.android.search.SearchGroupType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import unnamed.SearchTabModel;
import unnamed.TabItem;

/**
 * The search page's tabs: their kinds in the bar's order (each with its title), the tab selected and
 * the number of results each kind found for the keyword.
 */
public class SearchTabPresenter implements TabContract.Presenter {
    private final TabContract.View view;
    private final List<SearchGroupType> tabs = new ArrayList<SearchGroupType>();
    private final List<String> titles = new ArrayList<String>();
    private final Map<SearchGroupType, Integer> counts = new EnumMap<SearchGroupType, Integer>(SearchGroupType.class);
    private SearchGroupType selected;
    private String keyword;

    public SearchTabPresenter(TabContract.View view) {
        this.view = view;
    }

    /** Adds a tab at the end of the bar. */
    public void addTab(SearchGroupType type, String title) {
        tabs.add(type);
        titles.add(title);
    }

    @Override
    public void initTab() {
        List<TabItem> items = new ArrayList<TabItem>();
        for (int i = 0; i < tabs.size(); i++) {
            items.add(new SearchTabModel(tabs.get(i).name(), titles.get(i)));
        }
        if (selected == null && !tabs.isEmpty()) {
            selected = tabs.get(0);
        }
        view.updateTabView(items);
    }

    @Override
    public void attachFragment() {
        if (selected != null) {
            view.switchFragment(selected, false);
        }
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void switchTab(SearchGroupType type) {
        view.switchTab(type);
    }

    @Override
    public void clearCount() {
        counts.clear();
        for (SearchGroupType type : tabs) {
            view.updateCount(type, 0);
        }
    }

    @Override
    public void updateTabResultCount(SearchGroupType type, int totalCount) {
        counts.put(type, totalCount);
        view.updateCount(type, totalCount);
    }

    @Override
    public int getTabPosition(SearchGroupType type) {
        return tabs.indexOf(type);
    }

    @Override
    public boolean containsTab(SearchGroupType type) {
        return tabs.contains(type);
    }

    @Override
    public SearchGroupType getCurrentSelectedTab() {
        return selected;
    }

    @Override
    public void setCurrentSelectedTab(SearchGroupType type) {
        selected = type;
    }

    @Override
    public int getTabResultCount(SearchGroupType type) {
        Integer count = type == null ? null : counts.get(type);
        return count == null ? 0 : count;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        counts.clear();
    }
}
