/*
 * Keeps the sticky group header in step with the list while it scrolls, by tracking the first
 * completely visible row in the helper's mFirstVisibleIndex and looking up that row's section
 * title in the adapter.
 */
package com.dingtalk.slashcommand;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import unnamed.DebugFlags;
import unnamed.SectionTitle;

public final class FirstVisibleScrollListener extends RecyclerView.OnScrollListener {
  final SlashCommandHelper helper;

  public FirstVisibleScrollListener(SlashCommandHelper slashCommandHelper) {
    helper = slashCommandHelper;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerview, int i) {
    super.onScrollStateChanged(recyclerview,i);
  }

  @Override
  public void onScrolled(RecyclerView recyclerview, int i, int j) {
    super.onScrolled(recyclerview, i, j);
    // Assumes the list uses a LinearLayoutManager.
    LinearLayoutManager linearlayoutmanager = (LinearLayoutManager) recyclerview.getLayoutManager();
    // The scroll delta parameter is reused to hold the position, which is -1 when no row is fully
    // visible.
    i = linearlayoutmanager.findFirstCompletelyVisibleItemPosition();
    if (DebugFlags.isDebug()) {
      Log.e("SlashCommandHelper", (new StringBuilder("onScrolled: firstVisibleIndex = ")).append(i).append(",mFirstVisibleIndex = ").append(helper.mFirstVisibleIndex).toString());
    }
    // Work is done only when the top row changes, not on every scrolled pixel.
    if (helper.mFirstVisibleIndex != i) {
      helper.mFirstVisibleIndex = i;
      // 更新吸顶分组标题
      if (!helper.isAppTitleVisible()) {
        // While the app title bar is visible, updateHeader keeps the sticky header hidden, so its
        // title is left alone.
        SectionTitle groupTitleInfo = helper.adapter.findGroupAt(i);
        if (DebugFlags.isDebug()) {
          Log.e("SlashCommandHelper", (new StringBuilder("updateStickyHeader: groupTitleInfo = ")).append(groupTitleInfo).toString());
        }
        // A null group keeps the previous title.
        if (groupTitleInfo != null) {
          helper.mStickyHeaderTitle.setText(groupTitleInfo.title);
        }
      }
    }
  }
}
