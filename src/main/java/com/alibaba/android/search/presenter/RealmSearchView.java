/*
 * Realm search page contract: the view shows or hides a custom search entry for an organization
 * id, and its presenter handles init, fragment switches and entry clicks.
 */
package com.alibaba.android.search.presenter;

import com.alibaba.android.search.SearchGroupType;

/**
 * 域搜索页面
 */
public interface RealmSearchView {

    interface Presenter {
        void onInit();

        void onSwitchFragment(SearchGroupType type);

        void onClickCustomSearchView(String orgId);
    }

    void setCustomSearchView(String orgId, boolean visibility);
}
