/*
 * Selects a search tab when run. If search-more is enabled and the type has no position in the tab
 * bar, it opens the search-more page instead. Otherwise it records the new tab, restores the
 * previous tab's count, refreshes the new tab's badge and switches the child fragment. It then
 * updates the selection in the tab bar, tab state and adapter, refreshes the filter, sets the
 * footer tips state and updates filter visibility.
 */
package com.alibaba.android.search.fragment;

import android.support.v4.app.FragmentActivity;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.activity.BaseSearchActivity;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import unnamed.ActivityUtils2;
import unnamed.SearchFooterTipsController;

final class SelectTabRunnable implements Runnable {
    final GlobalSearchFragmentV2$2 outer;

    final SearchGroupType type;

    SelectTabRunnable(GlobalSearchFragmentV2$2 outer, SearchGroupType type) {
        this.outer = outer;

        this.type = type;
    }

    @Override
    public final void run() {
        // Without a live activity nothing changes, not even navigation.
        if (!ActivityUtils2.isActivityAlive(this.outer.fragment.getActivity())) {
            return;
        }
        // Tabs that are not shown in the tab bar open the "search more" page instead
        if (SearchUtils.isSearchMoreEnabled() && this.outer.fragment.tabLayout.getTabPosition(this.type) == -1 && this.type != null) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.outer.fragment.getActivity())
            .to("https://qr.dingtalk.com/search/search_more.html", new SearchMoreIntentRewriter(this));
            return;
        }
        this.outer.fragment.currentTab = this.type;
        // The previous tab must be read before setCurrentSelectedTab below, or it would already be
        // the new tab.
        SearchGroupType previousSelectedTab = this.outer.fragment.tabLayout.getCurrentSelectedTab();
        GlobalSearchFragmentV2$2 globalSearchFragmentV2 = this.outer;
        GlobalSearchFragmentV2$2.restoreTabCount(globalSearchFragmentV2, previousSelectedTab, this.outer.fragment.tabLayout.getTabResultCount(previousSelectedTab));
        GlobalSearchFragmentV2$2.refreshTabBadge(this.outer, this.type);
        this.outer.switchFragment(this.type, true);
        this.outer.fragment.tabLayout.setCurrentSelectedTab(this.type);
        this.outer.tabState.selectedType = this.type;
        // The adapter takes the tab's position in the bar, not its type. With search-more off, a
        // type not in the bar yields -1 here.
        this.outer.tabAdapter.setSelectedTab(this.outer.fragment.tabLayout.getTabPosition(this.type));
        SearchInterface searchInterface = SearchInterface.getInstance();
        this.outer.fragment.getActivity();
        if (!searchInterface.isFilterRefreshDisabled()) {
            this.outer.fragment.filterView.refresh();
        }
        FragmentActivity activity = this.outer.fragment.getActivity();
        if ((activity instanceof BaseSearchActivity)) {
            SearchFooterTipsController tipsController = ((BaseSearchActivity)activity).getTipsController();
            if (tipsController != null) {
                // Footer state is 3 for ALL and 1 for CONTACT. Any other type gets 2, including a
                // null type.
                if (this.type == SearchGroupType.ALL) {
                    tipsController.setState(3);
                } else if (this.type == SearchGroupType.CONTACT) {
                    tipsController.setState(1);
                } else {
                    tipsController.setState(2);
                }
            }
        }
        GlobalSearchFragmentV2.updateFilterVisibility(this.outer.fragment);
    }
}
