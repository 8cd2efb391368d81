/*
 * Splits the session's member list into consecutive pages of pageSize members and keeps them in
 * step with the session. A member add, a member remove or certain state changes rebuild the pages
 * from a fresh member list, while an orientation change only re-sorts the page holding that
 * member. updatePages first drops surplus trailing pages, then refills the remaining ones and
 * appends new ones. It notifies per-page listeners of new contents and grid listeners of added or
 * removed pages.
 */
package com.alibaba.android.moziapp.fragment;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.Orientation;
import com.alibaba.android.mozisdk.utils.AlgorithmUtils;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.CollectionUtils;

public final class MemberPageManager implements IConfSession.MemberListener {
    private final IConfSession session;
    private final int pageSize;
    private final List<MemberPage> pages = new LinkedList<>();
    private final List<GridPageListener> gridPageListeners = new LinkedList<>();

    /** Pages the session's members by pageSize, following the session's member changes. */
    public MemberPageManager(IConfSession session, int pageSize) {
        this.session = session;
        this.pageSize = pageSize;
        // No pages exist until the first member event reaches updatePages.
        session.addMemberListener(this);
    }

    public interface GridPageListener {
        void onPageAdd(MemberPage page);

        void onPageRemove(MemberPage page);
    }

    public static final class MemberPage {
        List<ConfMember> members = new LinkedList<>();
        List<PageListener> listeners = new LinkedList<>();
        private int pageIndex = 0;
        private boolean sorted = false;

        /**
         * The comparator subtracts a's rank from b's, so members with the higher orientation rank
         * come first.
         */
        public final void sortMembers() {
            AlgorithmUtils.sort(members, new Comparator<ConfMember>() {
                @Override
                public final int compare(ConfMember a, ConfMember b) {
                    return getOrientationRank(b) - getOrientationRank(a);
                }
            });
        }

        public interface PageListener {
            void onMembersChange(List<ConfMember> list);
        }
    }

    private void updatePages(List<ConfMember> mlist) {
        // Ceiling division: an empty or null list gives 0 pages; with pageSize 4, 9 members give
        // (8 / 4) + 1 = 3 pages.
        final int size = CollectionUtils.isEmpty(mlist) ? 0 : (((mlist.size() - 1) / pageSize) + 1);
        if (pages.size() > size) {
            // Walks downward so indices still to be visited stay valid as the list shrinks; each
            // removed page is reported to every grid listener.
            for (int pageIndex = pages.size() - 1; pageIndex >= size; pageIndex--) {
                final MemberPage pg = pages.get(pageIndex);
                if (pg != null) {
                    pages.remove(pg);
                    final Iterator it = gridPageListeners.iterator();
                    while (it.hasNext()) {
                        ((GridPageListener) it.next()).onPageRemove(pg);
                    }
                }
            }
        }
        int pageIndex = 0;
        while (pageIndex < size) {
            final boolean isNewPage = pageIndex >= pages.size();
            final MemberPage pg = isNewPage ? new MemberPage() : pages.get(pageIndex);
            // The pre-increment both advances the loop and sets the slice end: with pageSize 4 and
            // 9 members the third pass takes [8, 9). The page holds a subList view of mlist, not a
            // copy.
            pg.members = mlist.subList(pageIndex * pageSize, Math.min((++pageIndex) * pageSize, mlist.size()));
            pg.sortMembers();
            for (MemberPage.PageListener l : pg.listeners) {
                l.onMembersChange(pg.members);
            }
            // A new page is appended only after its members are set and sorted, so grid listeners
            // receive a filled page.
            if (isNewPage && pg != null) {
                pages.add(pg);
                for (GridPageListener l : gridPageListeners) {
                    l.onPageAdd(pg);
                }
            }
        }
    }

    @Override
    public final void onMemberAdd(ConfMember member) {
        if (member != null) {
            updatePages(session.getMemberList(null));
        }
    }

    @Override
    public final void onMemberRemove(ConfMember member) {
        if (member != null) {
            updatePages(session.getMemberList(null));
        }
    }

    @Override
    public final void onMemberStateChange(final ConfMember.StateChangeEvent stateChangeInfo) {
        if (stateChangeInfo == null || stateChangeInfo.member == null || stateChangeInfo.type == null) {
            return;
        }
        // Only the first page that contains the member is re-sorted, and only that page's
        // listeners are told.
        if (stateChangeInfo.type == ConfMember.StateType.Orientation) {
            final ConfMember member = stateChangeInfo.member;
            MemberPage target = null;
            for (final MemberPage pg : pages) {
                if (pg != null && (pg.members != null && pg.members.contains(member))) {
                    target = pg;
                    break;
                }
            }
            if (target != null) {
                target.sortMembers();
                for (MemberPage.PageListener l : target.listeners) {
                    l.onMembersChange(target.members);
                }
            }
        } else if (stateChangeInfo.type == ConfMember.StateType.Attend || stateChangeInfo.type == ConfMember.StateType.Publish
                || stateChangeInfo.type == ConfMember.StateType.Camera || stateChangeInfo.type == ConfMember.StateType.Role
                || stateChangeInfo.type == ConfMember.StateType.Sticky) {
            // For these state types the whole page set is rebuilt from the session's current
            // member list, the same as for add and remove.
            updatePages(session.getMemberList(null));
        }
    }

    /**
     * Sort key: -1 for null, 0 for horizontal orientation, 1 for any other orientation.
     */
    static int getOrientationRank(ConfMember member) {
        int rank = -1;
        if (member == null) {
            return rank;
        }
        if (member.getOrientationState() == Orientation.Horizontal) {
            rank = 0;
        } else {
            rank = 1;
        }
        return rank;
    }
}
