package com.alibaba.android.search.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.GridView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.presenter.TabContract;
import com.alibaba.android.search.widget.SearchBaseFragment;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.AppLogger;
import unnamed.MainHandler4;
import unnamed.SearchTabAdapter;
import unnamed.TabItem;

/**
 * The global search page's tab bar and the section each tab shows: the "all" results, or every
 * result of one kind. A tab is selected and its badge drawn on the main thread, after what is
 * being done now.
 */
final class GlobalSearchFragmentV2$2 implements TabContract.View {
    final GlobalSearchFragmentV2 fragment;
    final GridView tabBar;
    final SearchTabAdapter tabAdapter;
    final TabState tabState = new TabState();
    final MsgSearchViewCallback msgViewCallback = new MsgSearchViewCallback(this);
    private final Map<SearchGroupType, Fragment> sections = new EnumMap<SearchGroupType, Fragment>(SearchGroupType.class);

    /** The tab the bar shows selected. */
    static final class TabState {
        SearchGroupType selectedType;
    }

    GlobalSearchFragmentV2$2(GlobalSearchFragmentV2 fragment, GridView tabBar) {
        this.fragment = fragment;
        this.tabBar = tabBar;
        this.tabAdapter = new SearchTabAdapter(fragment.getContext());
        tabBar.setAdapter(tabAdapter);
    }

    /** Adds each tab's section to the page, hidden. */
    void addSections() {
        sections.put(SearchGroupType.ALL, fragment.allSearchFragment);
        sections.put(SearchGroupType.CONTACT, section(new ContactSearchFragment(), fragment.contactPresenter));
        sections.put(SearchGroupType.MY_GROUP, section(new GroupSearchFragment(), fragment.groupPresenter));
        sections.put(SearchGroupType.MSG, section(new MsgSearchFragment(), fragment.msgPresenter));
        FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
        for (Fragment section : sections.values()) {
            transaction.add(R.id.search_tab_content, section).hide(section);
        }
        transaction.commitNowAllowingStateLoss();
    }

    private static SearchBaseFragment section(SearchBaseFragment section, com.alibaba.android.search.presenter.BaseSearchContract.Presenter presenter) {
        section.setPresenter(presenter);
        return section;
    }

    /** Shows the results of a kind on its own tab. */
    void showResults(SearchGroupType type, List<BaseModel> list) {
        Fragment section = sections.get(type);
        if (type != SearchGroupType.ALL && section instanceof SearchBaseFragment) {
            ((SearchBaseFragment) section).setData(list);
        }
    }

    @Override
    public void scrollList() {
        tabBar.smoothScrollToPosition(Math.max(0, fragment.tabLayout.getTabPosition(tabState.selectedType)));
    }

    @Override
    public void switchTab(SearchGroupType type) {
        MainHandler4.getHandler().post(new SelectTabRunnable(this, type));
    }

    @Override
    public void updateCount(SearchGroupType type, int totalCount) {
        MainHandler4.getHandler().post(new TabCountBadgeRunnable(this, type, totalCount));
    }

    /** Shows the section of the kind, the others hidden; a section shown already is left unless override. */
    @Override
    public void switchFragment(SearchGroupType type, boolean override) {
        Fragment shown = sections.get(type);
        if (shown == null || (!override && !shown.isHidden())) {
            return;
        }
        FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
        for (Fragment section : sections.values()) {
            if (section == shown) {
                transaction.show(section);
            } else {
                transaction.hide(section);
            }
        }
        transaction.commitNowAllowingStateLoss();
        tabState.selectedType = type;
    }

    @Override
    public void updateTabView(List<TabItem> tabViewList) {
        tabAdapter.setTabs(tabViewList);
        tabBar.setNumColumns(Math.max(1, tabViewList.size()));
        tabBar.setOnItemClickListener(new TabItemClickListener(this, tabViewList));
        tabAdapter.setSelectedTab(fragment.tabLayout.getTabPosition(fragment.tabLayout.getCurrentSelectedTab()));
    }

    @Override
    public void setPresenter(TabContract.Presenter presenter) {
    }

    @Override
    public boolean isActive() {
        return ActivityUtils2.isFragmentAlive(fragment);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showError(String errCode, String errMsg) {
    }

    /** Logs the tab tapped, by its place in the bar. */
    static void logTabClick(int position, SearchGroupType type) {
        AppLogger.log("search", "GlobalSearchFragmentV2", "tab " + position + " tapped: " + type);
    }

    /** The tab left shows its count again. */
    static void restoreTabCount(GlobalSearchFragmentV2$2 outer, SearchGroupType type, int count) {
        if (type != null) {
            outer.updateCount(type, count);
        }
    }

    /** The tab selected: its badge is drawn again, which hides it once the tab is marked selected. */
    static void refreshTabBadge(GlobalSearchFragmentV2$2 outer, SearchGroupType type) {
        if (type != null) {
            outer.updateCount(type, outer.fragment.tabLayout.getTabResultCount(type));
        }
    }
}
