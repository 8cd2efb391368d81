/*
 * Shows or hides the result-count badge on one tab, finding the tab view through the tab adapter
 * by its group type value. If the view or its view holder is missing, the badge stays as it was.
 */
package com.alibaba.android.search.fragment;

import android.view.View;

import com.alibaba.android.search.SearchGroupType;

import unnamed.SearchTabAdapter;
import unnamed.StringUtils2;

final class TabCountBadgeRunnable implements Runnable {
    final GlobalSearchFragmentV2$2 outer;

    final SearchGroupType type;
    final int count;

    TabCountBadgeRunnable(GlobalSearchFragmentV2$2 outer, SearchGroupType type, int count) {
        this.outer = outer;

        this.type = type;
        this.count = count;
    }

    @Override
    public final void run() {
        View tabView = this.outer.tabAdapter.findTabView(this.type.getValue());
        if (tabView != null) {
            SearchTabAdapter.ViewHolder tag = (SearchTabAdapter.ViewHolder) tabView.getTag();
            if (tag != null) {
                // The badge is hidden for zero or negative counts, and for the tab that is
                // currently selected.
                if (this.count <= 0 || this.type == this.outer.fragment.tabLayout.getCurrentSelectedTab()) {
                    tag.countView.setVisibility(View.GONE);
                } else {
                    int count = this.count;
                    // Counts above 99 are capped, so 42 shows as "(42)" and 150 as "(99+)".
                    String countStr = StringUtils2.concat(new String[]{"(", count > 99 ? "99+" : String.valueOf(count), ")"});
                    tag.countView.setText(countStr);
                    tag.countView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
