/*
 * Keeps a paged view of the session's member nodes up to date. It splits the full node list into
 * pages on creation and re-splits it on each change notification. A session config flag picks one
 * of two feeds: range listener callbacks, or node add/remove/sort callbacks plus conference-info
 * sync events. In the second feed, re-splitting is held back while a sync runs and is done once
 * when the sync finishes.
 */
package unnamed;

import com.alibaba.android.moziapp.fragment.PageManager;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNodeManager;

import java.util.List;

public final class MemberNodePageManager extends PageManager<MemberNode> implements IConfSession.SyncConfInfoListener, MemberNodeManager.MemberNodeListener, MemberNodeManager.MemberNodeRangeListener {
    public MemberNodeManager memberNodeManager;
    public final boolean useRangeListener;
    private boolean syncing = false;

    public MemberNodePageManager(IConfSession confSession, int pageSize) {
        super(pageSize);
        // Read once here, so the listener mode stays fixed for this object's lifetime.
        this.useRangeListener = confSession.getSessionConfig().getProperty(SessionConfig.GrayKey.OFFLINE_MEMBER_NODE_LISTENER);
        this.memberNodeManager = MemberNodeManager.getInstance(confSession);
        splitIntoPages(this.memberNodeManager.getMemberNodes());
        if (this.useRangeListener) {
            this.memberNodeManager.addMemberNodeRangeListener(this);
        } else {
            // The sync listener is registered only in this mode, so the syncing flag can only
            // become true here.
            this.memberNodeManager.addMemberNodeListener(this);
            this.memberNodeManager.syncListeners.add(this);
        }
    }

    @Override
    public final void onMemberNodeAdd(MemberNode... nodes) {
        if (canUpdate()) {
            splitIntoPages(this.memberNodeManager.getMemberNodes());
        }
    }

    @Override
    public final void onMemberNodeRemove(MemberNode... nodes) {
        if (canUpdate()) {
            splitIntoPages(this.memberNodeManager.getMemberNodes());
        }
    }

    @Override
    public final void onMemberNodeSortChange() {
        if (canUpdate()) {
            splitIntoPages(this.memberNodeManager.getMemberNodes());
        }
    }

    private boolean canUpdate() {
        return !this.syncing;
    }

    @Override
    public final void onSyncConferenceInfoStart() {
        this.syncing = true;
    }

    @Override
    public final void onSyncConferenceInfoFinish() {
        this.syncing = false;
        splitIntoPages(this.memberNodeManager.getMemberNodes());
    }

    @Override
    public final void onMemberNodeListSizeChanged(ChangeRange changeRange, List<MemberNode> oldList, List<MemberNode> newList) {
        splitIntoPages(this.memberNodeManager.getMemberNodes());
    }

    @Override
    public final void onMemberNodeListRangeChanged(ChangeRange changeRange) {
        splitIntoPages(this.memberNodeManager.getMemberNodes());
    }
}
