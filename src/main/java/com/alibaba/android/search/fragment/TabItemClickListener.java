/*
 * Handles a click on a tab item. It maps the clicked position to a SearchGroupType through the tab
 * models and logs the click twice, once as a generic click log with the tab position type and once
 * through logTabClick. Then it asks the enclosing object to switch tabs.
 */
package com.alibaba.android.search.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.model.SearchClickLogModel;
import com.alibaba.android.search.utils.log.SearchLogConsts;

import java.util.List;

import unnamed.ClickLogger;
import unnamed.SearchTabModel;

final class TabItemClickListener implements AdapterView.OnItemClickListener {
    final GlobalSearchFragmentV2$2 outer;

    final List tabs;

    TabItemClickListener(GlobalSearchFragmentV2$2 outer, List tabs) {
        this.outer = outer;

        this.tabs = tabs;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position must be a valid index into the tabs list this listener was built with.
        final SearchGroupType type = SearchGroupType.valueOf(((SearchTabModel) this.tabs.get(position)).groupType);
        
        SearchClickLogModel clickLog = new SearchClickLogModel();
        clickLog.setType(SearchLogConsts.getLogType(type).getValue());
        clickLog.setPositionType(SearchLogConsts.SearchPositionType.TAB.getValue());
        ClickLogger.logClick(clickLog);
        
        GlobalSearchFragmentV2$2.logTabClick(position, type);
        
        this.outer.switchTab(type);
    }
}
