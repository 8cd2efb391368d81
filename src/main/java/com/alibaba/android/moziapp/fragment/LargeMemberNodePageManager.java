package com.alibaba.android.moziapp.fragment;

import android.util.SparseArray;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNodeManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.ConfFeatures;
import unnamed.ChangeRange;
import unnamed.MemberNode;

/**
 * Page manager for large conf.
 * <p>
 * In rangeMode, pages are not filled with the real data list, but use range to provide data for pages.
 */
public final class LargeMemberNodePageManager implements MemberNodeManager.MemberNodeRangeListener {

    public final MemberNodeManager memberNodes;
    public int pageSize;
    public SparseArray<LargeConfPage<MemberNode>> pages = new SparseArray<>();
    public int pageCount;
    public List<PageCountListener> pageCountListeners = new LinkedList<>();
    public final boolean rangeMode;

    public interface PageCountListener {
        void onPageCountChange(int pageCount);
    }

    public LargeMemberNodePageManager(IConfSession session, int pageSize) {
        this.pageSize = pageSize;
        this.memberNodes = MemberNodeManager.getInstance(session);
        this.pageCount = computePageCount();
        this.memberNodes.addMemberNodeRangeListener(this);
        this.rangeMode = ConfFeatures.isSupported(session);
    }

    @Override
    public final void onMemberNodeListSizeChanged(ChangeRange cr, List<MemberNode> newList, List<MemberNode> oldList) {
        refreshPages(cr);
    }

    @Override
    public final void onMemberNodeListRangeChanged(ChangeRange cr) {
        refreshPages(cr);
    }

    /**
     * Refresh pages based on range change.
     *
     * @param cr range change
     */
    public final void refreshPages(ChangeRange cr) {
        // A null or invalid change is ignored entirely: no ranges, items or page count are
        // updated.
        if (cr == null || !cr.isChanged()) {
            return;
        }
        final List<MemberNode> membersToShow = memberNodes.getMemberNodes();

        // The old last index is kept so page-count listeners are told only when the count actually
        // changes.
        int preRangeLastPageIndex = pageCount - 1;
        pageCount = computePageCount();

        final int finalPageSize = this.pageSize;

        final List<LargeConfPage> pagesToRemove = new ArrayList<>();
        // Pages to drop are collected first, because removing from the SparseArray while indexing
        // it with valueAt would shift the indices.
        for (int i = 0; i < pages.size(); i++) {
            LargeConfPage page = pages.valueAt(i);
            if (page.pageIndex >= pageCount) {
                pagesToRemove.add(page);
            } else {
                // subList below indexes membersToShow, so non-range pages must be bounded by that
                // list's size. Range pages use the manager's count instead.
                page.updateRange(finalPageSize, rangeMode
                        ? memberNodes.getMemberNodeCount()
                        : membersToShow.size());
                // Only pages whose range overlaps the change are refilled or notified.
                if (cr.intersects(page.getRange())) {
                    if (!rangeMode) {
                        // For non-rangeMode, fill the page with items and notify its listeners
                        page.replaceItems(membersToShow.subList(page.range.start, page.range.end + 1));
                    } else {
                        // For rangeMode, only notify the page's range listeners
                        page.notifyRangeChanged();
                    }
                }
            }
        }
        for (LargeConfPage page : pagesToRemove) {
            removePage(page.pageIndex);
        }

        if (preRangeLastPageIndex != (pageCount - 1)) {
            for (PageCountListener l : pageCountListeners) {
                l.onPageCountChange(pageCount);
            }
        }
    }

    /**
     * Compute page count based on member node count for now.
     */
    private int computePageCount() {
        final int memberNodeCount = memberNodes.getMemberNodeCount();
        // Ceiling division; pageSize must be positive. Zero members give 0 pages, and 10 members
        // with pageSize 4 give 3 pages.
        return memberNodeCount == 0 ? 0 : ((memberNodeCount - 1) / pageSize) + 1;
    }

    /**
     * Remove page with specific index.
     */
    public final void removePage(int index) {
        pages.remove(index);
    }

}
