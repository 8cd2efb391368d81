/*
 * Keeps the ordered list of member nodes for a conference session, with one master node per member
 * and, when multi-stream is enabled, one extra node per additional stream. Member join, leave and
 * state events from the session become insert and remove requests. The requests are queued in a
 * MemberNodeOpProxy, which later calls back into insertMemberNode, deleteMemberNode,
 * adjustMemberNode and sortMemberNodes and then into notifyListChanged or notifyRangeChanged.
 * Nodes live either in the plain memberNodes list or, in multi-stream mode, in a MemberNodeStore,
 * chosen once in attach. A pluggable filter hides nodes, and a pluggable comparator orders them.
 */
package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.mozi.client.RtcStream;
import com.alibaba.android.mozisdk.utils.AlgorithmUtils;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActivityHelper3;
import unnamed.BeautifyUtils;
import unnamed.ChangeRange;
import unnamed.CollectionUtils5;
import unnamed.ConfSelfHelper;
import unnamed.MemberNode;
import unnamed.MemberNodeRegistry;
import unnamed.MemberNodeStore;
import unnamed.MemberStreamUtils;
import unnamed.Preconditions2;
import unnamed.SessionExtension;
import unnamed.SessionLogger;
import unnamed.SortKeyUtils;

/**
 * ConfMember 节点管理器
 * <ul>
 * <li>将 ConfSession 中的 ConfMember 封装成 MemberNode；</li>
 * <li>在 ConfMember 加入与离开时 添加删除对应的 MemberNode；</li>
 * </ul>
 */
public class MemberNodeManager extends SessionExtension implements IConfSession.MemberListener,
        IConfSession.SyncConfInfoListener, MemberSortListener {

    /**
     * 封装 ConfMember 成 MemberNode 的列表；
     */
    protected List<MemberNode> memberNodes = new ArrayList<>();

    /**
     * Used only in multi-stream mode and created in attach; in single-stream mode it stays null
     * and memberNodes is used instead.
     */
    private MemberNodeStore store;

    /**
     * When null, every node passes; see passesFilter.
     */
    private MemberNodeFilter filter;

    /**
     * 触发时机 增\删\改\sort
     */
    protected List<MemberNodeListener> nodeListeners = new CopyOnWriteArrayList<>();
    /**
     * Receives the session's sync start and finish callbacks forwarded by this manager.
     */
    public List<IConfSession.SyncConfInfoListener> syncListeners = new CopyOnWriteArrayList<>();

    /**
     * While true, sort changes are deferred through sortPending until onSyncConferenceInfoFinish.
     */
    protected boolean syncing = false;
    private boolean sortPending = false;

    /**
     * Fixed in attach; every list operation branches on it to pick memberNodes or store.
     */
    private boolean multiStream = false;

    protected final SessionLogger tracer = new SessionLogger("MemberNodeManager");

    /**
     * 触发时机 size 变化, range 变化
     */
    private final List<MemberNodeRangeListener> rangeListeners = new ArrayList<>();
    /**
     * The default sort strategy; setMemberNodeComparator replaces it and queues a full resort.
     */
    private NodeComparator comparator = new DefaultNodeComparator();
    /**
     * Every add, remove, priority change and comparator change goes through this queue rather than
     * touching the list directly, so list changes appear only when the proxy flushes.
     */
    private final MemberNodeOpProxy opProxy = new MemberNodeOpProxy(this);
    /**
     * Nodes rejected by the current filter, kept so they can be inserted again when the filter
     * changes or is cleared.
     */
    private final Set<MemberNode> filteredNodes = new HashSet<>();


    /**
     * Retrieve the MemberNodeManager instance of the specified conference session
     * @param session the conference session
     * @return the MemberNodeManager instance
     *
     */
    public static MemberNodeManager getInstance(IConfSession session) {
        // A null session yields null instead of an instance.
        if (session == null) {
            return null;
        }

        return SessionExtension.getOrCreate(session, MemberNodeManager.class);
    }

    @Override
    public final void attach(IConfSession session) {
        // The order matters: session and store must be ready before the comparator is initialized
        // and before existing members are replayed, because onMemberAdd builds nodes from the
        // session and inserts them through the store.
        super.attach(session);

        this.session = session;
        // Decided once per attach from the session; later calls rely on store being non-null
        // exactly when this is true.
        multiStream = BeautifyUtils.isMultiStream(session);
        if (multiStream) {
            store = new MemberNodeStore();
        }

        // The comparator gets session and manager before initialize, which NodeComparator
        // documents as required before it is used.
        comparator.session = session;
        comparator.manager = this;
        comparator.initialize();

        // Registered before the replay below, so members joining later still reach onMemberAdd.
        this.session.addMemberListener(this);

        // Create nodes for the members already in the session
        for (ConfMember member : this.session.getMemberList(null)) {
            // Members present before attach produce nodes the same way as members that join later.
            onMemberAdd(member);
        }
    }

    /**
     * Add a listener which reports that the member list changes(including add/delete/sort).
     * @param listener the listener
     */
    public final void addMemberNodeListener(MemberNodeListener listener) {
        // Duplicate registrations are ignored, so each listener is called once per event.
        if (!nodeListeners.contains(listener)) {
            nodeListeners.add(listener);
        }
    }

    /**
     * Remove the specified listener.
     * @param listener the listener to be removed.
     */
    public final void removeMemberNodeListener(MemberNodeListener listener) {
        nodeListeners.remove(listener);
    }

    /**
     * Add a participating node to the conference. In normal conferences, this method should not be invoked since the nodes are managed automatically.
     * @param node the member node.
     */
    public final void addMemberNode(MemberNode node) {
        addMemberNode(node, true);
    }

    /**
     * Add a participating node to the conference with registry support. In normal conferences, this method should not be invoked since the nodes are managed automatically.
     * @param node the member node.
     * @param register whether to register the node to Registry. When this parameter is true, the session will call MemberNodeRegistry. The default value is true.
     */
    public final void addMemberNode(MemberNode node, boolean register) {
        tracer.trace("addMemberNode");

        // A null node fails the precondition check and the method returns without queueing
        // anything.
        if (node == null) {
            Preconditions2.check(false, "Meaningless invoking addMemberNode.");
            return;
        }

        // Registry registration happens at once, while the list insert only happens when the proxy
        // flushes its queue.
        if (register) {
            MemberNodeRegistry.register(node, true);
        }

        opProxy.enqueue(new MemberNodeOpProxy.NodeOp(MemberNodeOpProxy.OpType.Insert, node));
    }

    /**
     * Remove a participating node from the conference. In normal conferences, this method should not be invoked since the nodes are managed automatically.
     * @param node the member node.
     */
    public final void removeMemberNode(MemberNode node) {
        removeMemberNode(node, true);
    }

    /**
     * Remove a participating node from the conference with registry support. In normal conferences, this method should not be invoked since the nodes are managed automatically.
     * @param node the member node.
     * @param register whether to unregister the node from Registry. When this parameter is true, the session will call MemberNodeRegistry. The default value is true.
     */
    public final void removeMemberNode(MemberNode node, boolean register) {
        tracer.trace("removeMemberNode");

        if (node == null) {
            Preconditions2.check(false, "Meaningless invoking removeMemberNode.");
            return;
        }

        if (register) {
            MemberNodeRegistry.register(node, false);
        }

        opProxy.enqueue(new MemberNodeOpProxy.NodeOp(MemberNodeOpProxy.OpType.Remove, node));
    }

    /**
     * @return 所有的 MemberNode
     * @deprecated 有消耗, 请用 getMemberNodeCount 和 getMemberNode
     */
    @Deprecated
    public final List<MemberNode> getMemberNodes() {
        tracer.trace("getMemberNodes");

        // In single-stream mode the live list is returned, not a copy, so callers see later
        // changes.
        if (!multiStream) {
            return memberNodes;
        } else {
            MemberNodeStore s = store;

            // The flattened list is cached on the store; sortMemberNodes sets the cache back to
            // null after reordering buckets.
            if (s.cachedList != null) {
                return s.cachedList;
            }

            if (s.nodes.size() == 0) {
                return new ArrayList<>();
            }

            List<MemberNode> target = new ArrayList<>(s.nodes.size());

            // Buckets are walked from the last index to the first, the same order getMemberNode
            // uses, so positions agree between the two methods.
            for (int i = s.buckets.size() - 1; i >= 0; i--) {
                target.addAll(s.buckets.valueAt(i));
            }

            s.cachedList = target;

            return target;
        }
    }

    /**
     * Retrieve the number of participant nodes in the conference.
     * @return the number of nodes
     */
    public final int getMemberNodeCount() {
        if (!multiStream) {
            return memberNodes.size();
        } else {
            return store.size();
        }
    }

    @Override
    public void onMemberAdd(ConfMember target) {

        // The node built here is the master node (third argument false); sub-stream nodes are
        // added by updateMemberNodes right after.
        MemberNode memberNode = new MemberNode(session, target, false);
        addMemberNode(memberNode, true);
        updateMemberNodes(target);
    }

    @Override
    public void onMemberRemove(ConfMember target) {

        // Copied first because each removal unregisters the node in MemberNodeRegistry, while
        // getNodes returns a read-only view of the registry's list.
        List<MemberNode> nodes = new ArrayList<>(getNodes(target));

        for (MemberNode memberNode : nodes) {
            removeMemberNode(memberNode, true);
        }
    }

    @Override
    public void onMemberStateChange(ConfMember.StateChangeEvent event) {

        // Only attend, publish and session-id changes can change a member's streams, so other
        // state types are ignored.
        if (event.type == ConfMember.StateType.Attend || event.type == ConfMember.StateType.Publish
                || event.type == ConfMember.StateType.SessionId) {
            updateMemberNodes(event.member);
        }
    }

    /**
     * member sort key 变化 node 不变化
     */
    @Override
    public void onMemberSortChange() {
        tracer.trace("onMemberSortChange");

        // During a conference sync the rebuild is deferred and run once at sync finish, however
        // many sort changes arrive meanwhile.
        if (syncing) {
            sortPending = true;
        } else {
            rebuildMemberNodes();
        }
    }

    @Override
    public void onSyncConferenceInfoStart() {
        DDLog.d("MemberNodeManager", "onSyncConferenceInfoStart");

        syncing = true;
        for (IConfSession.SyncConfInfoListener mSyncListener : syncListeners) {
            mSyncListener.onSyncConferenceInfoStart();
        }
    }

    @Override
    public void onSyncConferenceInfoFinish() {
        tracer.trace("onSyncConferenceInfoFinish");

        // The deferred rebuild runs before sync listeners hear about the finish, so they already
        // see the rebuilt order.
        if (sortPending) {
            sortPending = false;
            rebuildMemberNodes();
        }

        for (IConfSession.SyncConfInfoListener mSyncListener : syncListeners) {
            mSyncListener.onSyncConferenceInfoFinish();
        }

        // Cleared only after the listeners return, so sort changes raised inside their callbacks
        // are still deferred.
        syncing = false;
        DDLog.d("MemberNodeManager", "onSyncConferenceInfoFinish");
    }

    @SuppressWarnings("unchecked")
    private void rebuildMemberNodes() {
        // Collects nodes member by member in session order, then replaces memberNodes wholesale;
        // it neither updates store nor goes through the op queue.
        List<MemberNode> rebuiltNodes = new LinkedList<>();

        for (ConfMember member : session.getMemberList(null)) {
            if (member != null) {
                // Reads the node list kept in each member's local extension; members without one
                // contribute nothing.
                List<MemberNode> nodes = ActivityHelper3.safeCast(member.getLocalExtension().get("member_node_list"), List.class);
                if (nodes != null) {
                    rebuiltNodes.addAll(nodes);
                }
            }
        }

        // The new list is a LinkedList, so getMemberNode(index) on it walks from an end instead of
        // indexing directly.
        memberNodes = rebuiltNodes;

        // Listeners are told only of a sort change, with no range, unlike changes that go through
        // the proxy.
        for (MemberNodeListener listener : nodeListeners) {
            if (listener != null) {
                listener.onMemberNodeSortChange();
            }
        }
    }

    private void updateMemberNodes(ConfMember member) {
        tracer.trace("updateMemberNodes");

        // This gray-config check is separate from multiStream; when it is off, members keep only
        // their master node.
        boolean isMultiStreamEnabled =
                session.getSessionConfig().getProperty(SessionConfig.GrayKey.MULTI_STREAM_ENABLED);
        if (!isMultiStreamEnabled) {
            return;
        }

        List<RtcStream> streams = MemberStreamUtils.getStreams(session, member);
        // Copied so matched streams can be struck from the local list without touching the list
        // MemberStreamUtils returned.
        List<RtcStream> streamList = (streams == null) ? new ArrayList<RtcStream>() :
                new ArrayList<>(streams);
        // The first stream belongs to the master node; a member with no streams gets a null top
        // stream.
        RtcStream topStream = firstStream(streamList);

        // Update master node
        MemberNode masterNode = getMasterNode(member);
        // Because the master's stream is set to topStream first, the loop below strikes topStream
        // from the pending list through the master node.
        if (masterNode != null) {
            masterNode.setStream(topStream);
        }

        // Remove sub nodes whose stream is gone,
        // and skip streams which already have a node
        List<MemberNode> oldNodeList = getNodes(member);
        if (!CollectionUtils5.isEmpty(oldNodeList)) {
            List<MemberNode> removeList = new ArrayList<>();
            for (MemberNode n : oldNodeList) {
                if (n == null) {
                    continue;
                }

                // A node with no stream, or whose stream is still published, keeps its place and
                // strikes its stream so no duplicate node is made; for example with streams [s1,
                // s2, s3] and nodes master(s1), sub(s2), sub(s4), s1 and s2 are struck, sub(s4) is
                // removed and only s3 gets a new sub node.
                if (n.stream == null || streamList.contains(n.stream)) {
                    streamList.remove(n.stream);
                } else if (n.isSubStream) {
                    removeList.add(n);
                }
            }

            // Removal is done after the scan so the list from getNodes is not changed while it is
            // being iterated.
            for (MemberNode n : removeList) {
                removeMemberNode(n, true);
            }
        }

        // Add new streams
        for (RtcStream s : streamList) {
            // Skipped because the top stream is already carried by the master node.
            if (s == topStream) {
                continue;
            }

            MemberNode memberNode = new MemberNode(session, member, true);
            memberNode.setStream(s);
            addMemberNode(memberNode, true);
        }
    }

    private static RtcStream firstStream(List<RtcStream> list) {
        if (CollectionUtils5.isEmpty(list)) {
            return null;
        } else {
            return list.get(0);
        }
    }

    public final List<MemberNode> getNodes(ConfMember member) {
        tracer.trace("getNode");

        // A member unknown to the registry yields an empty read-only list instead of null.
        List<MemberNode> nodeList = MemberNodeRegistry.getNodes(member);
        return Collections.unmodifiableList(nodeList == null ? new ArrayList<MemberNode>() : nodeList);
    }

    public final MemberNode getMasterNode(ConfMember member) {
        tracer.trace("getMasterNode");

        List<MemberNode> nodeList = MemberNodeRegistry.getNodes(member);
        if (nodeList != null) {
            // Search for master node
            for (MemberNode n : nodeList) {
                // Returns the first node of the member that is not a sub-stream node, or null if
                // there is none.
                if (!n.isSubStream) {
                    return n;
                }
            }
        }

        return null;
    }

    private void updateSortKey(MemberNode memberNode) {
        memberNode.orderPriority = comparator.computeSortKey(memberNode);
    }

    final ChangeRange insertMemberNode(MemberNode memberNode) {
        ChangeRange changeRange = new ChangeRange();

        // A rejected node produces an empty range, and passesFilter has recorded it in
        // filteredNodes for later re-insertion.
        if (!passesFilter(memberNode)) {
            DDLog.log("MemberNodeManager", "addMemberNode: MemberNode filtered with uid = [" + ConfSelfHelper.getUid(memberNode) + "]");
            return changeRange;
        }

        // The node passed the filter, so it no longer needs to wait in filteredNodes.
        filteredNodes.remove(memberNode);

        // Holds true when the node is absent; a node already present produces an empty range, so
        // duplicate inserts are no-ops.
        boolean inserted = multiStream ? !store.contains(memberNode) : !memberNodes.contains(memberNode);
        if (!inserted) {
            return changeRange;
        }

        // The sort key must be fresh before the node is placed, since both the list insert and the
        // store's buckets rely on it.
        updateSortKey(memberNode);

        if (!multiStream) {
            changeRange = AlgorithmUtils.insertSorted(memberNodes, memberNode, comparator);
        } else {
            // A negative index means the store did not insert, and the range stays empty.
            int index = store.insert(memberNode, comparator);
            if (index >= 0) {
                // Everything from the insert point to the new end shifts; for example inserting at
                // index 2 into a store that then holds 5 nodes gives range 2 to 4.
                changeRange.set(index, store.size() - 1);
            }
        }

        return changeRange;
    }

    final ChangeRange deleteMemberNode(MemberNode node) {
        ChangeRange changeRange = new ChangeRange();

        // An unknown node is dropped from filteredNodes so a node that left while hidden is not
        // re-added when the filter changes.
        boolean found = multiStream ? store.contains(node) : memberNodes.contains(node);
        if (!found) {
            DDLog.log("MemberNodeManager", "removeMemberNode: MemberNode not exists with uid = [" + ConfSelfHelper.getUid(node) + "]");
            filteredNodes.remove(node);
            return changeRange;
        }

        // The node is still removed below; if the current filter rejects it, it is also kept in
        // filteredNodes so a later filter change can bring it back.
        if (!passesFilter(node)) {
            DDLog.log("MemberNodeManager", "removeMemberNode: MemberNode filtered with uid = [" + ConfSelfHelper.getUid(node) + "]");

            filteredNodes.add(node);
        }

        if (!multiStream) {
            List<MemberNode> nodes = memberNodes;
            changeRange = new ChangeRange();
            if (nodes != null && !nodes.isEmpty() && node != null) {
                // The range is taken before removal: a node at index 1 in a list of 6 gives range
                // 1 to 5.
                changeRange.set(nodes.indexOf(node), nodes.size() - 1);
                nodes.remove(node);
            }
        } else {
            // The last index is read before removal, for the same reason as in the single-stream
            // branch.
            int last = store.size() - 1;

            int index = store.remove(node);
            if (index >= 0) {
                changeRange.set(index, last);
            }
        }

        return changeRange;
    }

    final ChangeRange adjustMemberNode(MemberNode node) {
        MemberNode.OrderPriority oldPriority = node.orderPriority;
        MemberNode.OrderPriority newPriority = comparator.computeSortKey(node);
        // An unchanged sort key value means the position cannot change, so nothing moves and the
        // range is empty.
        if (oldPriority.value == newPriority.value) {
            return new ChangeRange();
        }

        updateSortKey(node);

        if (!multiStream) {
            List<MemberNode> nodes = memberNodes;
            Comparator nodeComparator = comparator;
            ChangeRange changeRange = new ChangeRange();
            if (node == null || nodes == null || nodeComparator == null) {
                return changeRange;
            }

            int from = nodes.indexOf(node);
            if (from < 0) {
                return changeRange;
            }

            int size = nodes.size();
            int to = from;
            // Move the node towards the tail while it sorts after its successor
            for (int i = from + 1; i < size; i++) {
                MemberNode next = nodes.get(i);
                if (nodeComparator.compare(node, next) <= 0) {
                    break;
                }
                nodes.set(i - 1, next);
                to = i;
            }

            // Otherwise move it towards the head while it sorts before its predecessor
            if (to == from) {
                for (int i = from - 1; i >= 0; i--) {
                    MemberNode prev = nodes.get(i);
                    if (nodeComparator.compare(node, prev) >= 0) {
                        break;
                    }
                    nodes.set(i + 1, prev);
                    to = i;
                }
            }

            // The node is written once into the gap left by the shifting; the range spans the old
            // and new positions whichever way it moved.
            if (to != from) {
                nodes.set(to, node);
                changeRange.set(Math.min(from, to), Math.max(from, to));
            }

            return changeRange;
        }

        MemberNodeStore s = store;
        long oldValue = oldPriority.value;
        NodeComparator nodeComparator = comparator;
        if (node == null || !s.nodes.contains(node)) {
            return new ChangeRange();
        }

        if (oldValue == node.orderPriority.value) {
            return new ChangeRange();
        }

        // Removal uses the old priority value, since the store's buckets are keyed by priority and
        // the node still sits under its old key.
        int oldIndex = s.removeWithPriority(node, oldValue);
        int newIndex = s.insert(node, nodeComparator);
        ChangeRange changeRange = new ChangeRange();
        // The range runs from the lower to the higher of the two indices, whichever way the node
        // moved.
        if (oldIndex < newIndex) {
            changeRange.set(oldIndex, newIndex);
        } else {
            changeRange.set(newIndex, oldIndex);
        }

        return changeRange;
    }

    final ChangeRange sortMemberNodes() {
        ChangeRange changeRange = new ChangeRange();

        int size = !multiStream ? memberNodes.size() : store.size();
        if (size == 0) {
            return changeRange;
        }

        // Refresh the sort keys
        if (!multiStream) {
            // Every sort key is recomputed first, since the comparator or the member data may have
            // changed.
            for (MemberNode node : memberNodes) {
                node.orderPriority = comparator.computeSortKey(node);
            }
        } else {
            for (MemberNode node : store) {
                node.orderPriority = comparator.computeSortKey(node);
            }
        }

        // Reorder the nodes
        if (!multiStream) {
            Collections.sort(memberNodes, comparator);
        } else {
            MemberNodeStore mstore = store;

            NodeComparator comparator = this.comparator;

            List<MemberNode> ceil = new ArrayList<>();
            List<Integer> deleteList = new ArrayList<>();

            // Buckets are scanned from the last index; nodes whose new key no longer matches their
            // bucket key are pulled out into ceil, and the rest stay in place.
            for (int i = mstore.buckets.size() - 1; i >= 0; i--) {
                int offset = ceil.size();

                int key = mstore.buckets.keyAt(i);
                List<MemberNode> nodes = mstore.buckets.valueAt(i);

                List<MemberNode> list = new ArrayList<>();

                for (MemberNode next : nodes) {
                    if (next.orderPriority.value == key) {
                        list.add(next);
                    } else {
                        ceil.add(next);
                    }
                }

                // A bucket is touched only if something left it: emptied buckets are marked for
                // deletion, and others keep only the nodes still matching their key.
                if (ceil.size() > offset) {
                    if (list.isEmpty()) {
                        deleteList.add(key);
                    } else {
                        nodes.clear();
                        nodes.addAll(list);
                    }
                }
            }

            // Deletion waits until after the index walk, since removing a key mid-walk could shift
            // the indices keyAt and valueAt still use.
            for (int key : deleteList) {
                mstore.buckets.delete(key);
            }

            // Each displaced node is dropped from the store's node collection and inserted again
            // so it lands in the bucket for its new key.
            for (MemberNode next : ceil) {
                mstore.nodes.remove(next);
                mstore.insert(next, comparator);
            }

            // Reordering invalidates the flattened list cached by getMemberNodes.
            mstore.cachedList = null;
        }

        // A full sort reports the whole list as changed, from 0 to size - 1.
        changeRange.set(0, size - 1);

        return changeRange;
    }

    /**
     * Notify that the priority of the specified node has updated.
     * @param node the member node.
     */
    public final void notifyPriorityChanged(MemberNode node) {
        tracer.trace("notifyMemberNodePriorityChanged");

        if (node == null) {
            Preconditions2.check(false, "Meaningless invoking notifyMemberNodePriorityChange.");
            return;
        }

        opProxy.enqueue(new MemberNodeOpProxy.NodeOp(MemberNodeOpProxy.OpType.Adjust, node));
    }

    /**
     * Add a listener which reports that the member list size changes.
     * @param listener the listener.
     */
    public final void addMemberNodeRangeListener(MemberNodeRangeListener listener) {
        tracer.trace("addMemberNodeRangeListener");

        if (!rangeListeners.contains(listener)) {
            rangeListeners.add(listener);
        }
    }

    /**
     * Remove the specified listener.
     * @param listener the listener to be removed.
     */
    public final void removeMemberNodeRangeListener(MemberNodeRangeListener listener) {
        tracer.trace("removeMemberNodeRangeListener");

        rangeListeners.remove(listener);
    }

    private boolean passesFilter(MemberNode node) {
        if (filter == null) {
            return true;
        }

        // With a filter set, a node without a member is rejected without being recorded in
        // filteredNodes.
        if (node == null || node.member == null) {
            return false;
        }

        if (filter.filter(node)) {
            return true;
        }

        // Rejected nodes are remembered so setMemberNodeFilter can insert them again once a filter
        // lets them through.
        if (!filteredNodes.contains(node)) {
            filteredNodes.add(node);
        }

        return false;
    }

    /**
     * Set a MenberNode filter. The interface method of custom filters will be turned down, and MemberNode only displays instances that conform to the policy.
     * @param filter the filter.
     */
    public final void setMemberNodeFilter(MemberNodeFilter filter) {
        tracer.trace("setMemberNodeFilter");

        // Setting the same filter again is a no-op.
        if (this.filter == filter) {
            return;
        }

        this.filter = filter;

        // Clearing the filter re-adds every hidden node through the queue; iterating a copy keeps
        // the loop independent of insertMemberNode dropping entries from filteredNodes.
        if (filter == null) {
            for (MemberNode node : new ArrayList<>(filteredNodes)) {
                addMemberNode(node, true);
            }
        } else {
            // Both lists are collected before any removal or insert is queued, so they reflect the
            // list as it was when the filter was set.
            List<MemberNode> deleteList = new ArrayList<>();
            List<MemberNode> addList = new ArrayList<>();

            if (!multiStream) {
                for (MemberNode node : memberNodes) {
                    if (!filter.filter(node)) {
                        deleteList.add(node);
                    }
                }

            } else {
                for (MemberNode node : store) {
                    if (!filter.filter(node)) {
                        deleteList.add(node);
                    }
                }

            }

            for (MemberNode node : filteredNodes) {
                if (filter.filter(node)) {
                    addList.add(node);
                }
            }

            // Registry state is left alone (false), since these nodes still belong to members and
            // only their visibility changes.
            for (MemberNode node : deleteList) {
                removeMemberNode(node, false);
            }

            for (MemberNode node : addList) {
                addMemberNode(node, false);
            }
        }
    }

    /**
     * Set a MemberNode comparator. The method that allows the developer to custom the comparator will be turned down, and the order position of MemberNode should be settled according to the specified comparator.
     * @param comparator the comparator.
     */
    public final void setMemberNodeComparator(NodeComparator comparator) {
        tracer.trace("setMemberNodeComparator");

        if (this.comparator != comparator) {
            // The old comparator is released before the new one is wired to this session and
            // manager and initialized.
            this.comparator.release();

            this.comparator = comparator;
            this.comparator.session = session;
            this.comparator.manager = this;
            this.comparator.initialize();

            // A Sort op carries no node; the full resort runs in sortMemberNodes when the proxy
            // flushes.
            opProxy.enqueue(new MemberNodeOpProxy.NodeOp(MemberNodeOpProxy.OpType.Sort, null));
        }
    }

    /**
     * 触发时机: Insert;Remove;
     */
    final void notifyListChanged(ChangeRange changeRange, List<MemberNode> insertList,
                                 List<MemberNode> deleteList) {

        if (!changeRange.isChanged()) {
            return;
        }

        // Range listeners are called before node listeners for the same batch.
        for (MemberNodeRangeListener listener : rangeListeners) {
            listener.onMemberNodeListSizeChanged(changeRange, insertList, deleteList);
        }

        // One node is passed as a single argument, several as one array, so listeners get one call
        // per batch rather than one per node.
        if (insertList.size() == 1) {
            for (MemberNodeListener listener : nodeListeners) {
                listener.onMemberNodeAdd(insertList.get(0));
            }
        } else if (insertList.size() > 1)  {
            MemberNode[] nodes = insertList.toArray(new MemberNode[insertList.size()]);
            for (MemberNodeListener listener : nodeListeners) {
                listener.onMemberNodeAdd(nodes);
            }
        }

        if (deleteList.size() == 1) {
            for (MemberNodeListener listener : nodeListeners) {
                listener.onMemberNodeRemove(deleteList.get(0));
            }
            return;
        }else if(deleteList.size() > 1) {
            MemberNode[] nodes = deleteList.toArray(new MemberNode[deleteList.size()]);
            for (MemberNodeListener listener : nodeListeners) {
                listener.onMemberNodeRemove(nodes);
            }
        }
    }

    final void notifyRangeChanged(ChangeRange changeRange) {

        if (!changeRange.isChanged()) {
            return;
        }

        // Called for batches with only adjusts and sorts; node listeners then get a sort change
        // rather than add or remove calls.
        for (MemberNodeRangeListener rangeListener : rangeListeners) {
            if (rangeListener != null) {
                rangeListener.onMemberNodeListRangeChanged(changeRange);

            }
        }

        //sort触发
        for (MemberNodeListener nodeListener : nodeListeners) {
            nodeListener.onMemberNodeSortChange();
        }
    }

    public final MemberNode getMemberNode(int index) {

        if (!multiStream) {
            return memberNodes.get(index);
        } else {
            MemberNodeStore s = store;
            // In multi-stream mode an out-of-range index fails the precondition check; in
            // single-stream mode the list's own bounds check applies.
            Preconditions2.check(index >= 0 && index < s.size(), "index out of bound");

            // Walk the buckets from the last one, consuming the index
            for (int i = s.buckets.size() - 1; i >= 0; i--) {
                List<MemberNode> list = s.buckets.valueAt(i);
                if (index < list.size()) {
                    return list.get(index);
                }
                index -= list.size();
            }

            return null;
        }
    }

    /**
     * 找符合条件的 MemberNode, 注意: 可能会主动 break
     */
    public final MemberNode findMemberNode(Filter<MemberNode> filter) {

        // Returns the first node, in list order, for which filter returns false, or null when
        // every node passes.
        if (multiStream) {
            for (MemberNode mn : store) {
                if (!filter.filter(mn)) {
                    return mn;
                }
            }
        } else {
            for (MemberNode mn : memberNodes) {
                if (!filter.filter(mn)) {
                    return mn;
                }
            }
        }

        return null;
    }

    public final MemberNode getCompatNode(ConfMember member) {
        tracer.trace("getCompatNode");

        IConfSession session = this.session;

        if (session == null || member == null) {
            return null;
        }

        // One node per member is cached in the member's local extension and created on first
        // request; it is neither inserted into the list nor registered.
        MemberNode node =
                ActivityHelper3.safeCast(member.getLocalExtension().get("compat_member_node"), MemberNode.class);

        if (node == null) {
            node = new MemberNode(session, member, false);
            member.getLocalExtension().put("compat_member_node", node);
        }

        return node;
    }

    /**
     * 默认策略
     */
    static final class DefaultNodeComparator extends NodeComparator {

        /**
         * Compares the members behind two nodes; computeSortKey below derives the numeric key from
         * the same SortKeyUtils helpers.
         */
        private final Comparator<ConfMember> nodeKeyComparator = SortKeyUtils.memberComparator();

        private DefaultNodeComparator() {
        }

        @Override
        public final int compareNodes(MemberNode lhs, MemberNode rhs) {

            if (lhs == rhs) {
                return 0;
            }

            ConfMember lhsMember = lhs.member;
            if (lhs == null || lhsMember == null) {
                return -1;
            }

            ConfMember rhsmember = rhs.member;
            if (rhs == null || rhsmember == null) {
                return 1;
            }

            return nodeKeyComparator.compare(lhs.member, rhs.member);
        }

        @Override
        public final MemberNode.OrderPriority computeSortKey(MemberNode node) {
            // The primary key is scaled by 10 and the secondary key added, so primary 3 and
            // secondary 2 give 32.
            return new MemberNode.OrderPriority(SortKeyUtils.primaryKey(node.member) * 10L
                    + SortKeyUtils.secondaryKey(node.member));
        }
    }

    /**
     * member list sort algorithm interface
     */
    public abstract static class NodeComparator implements Comparator {

        protected IConfSession session;
        protected MemberNodeManager manager;

        @Override
        public int compare(Object obj1, Object obj2) {

            // Both arguments are cast to MemberNode, so passing any other type fails with a
            // ClassCastException.
            return compareNodes((MemberNode) obj1, (MemberNode) obj2);
        }

        protected abstract int compareNodes(MemberNode lhs, MemberNode rhs);

        public abstract MemberNode.OrderPriority computeSortKey(MemberNode node);

        /**
         * 初始化算法，初始化完成后才会使用这个算法工作
         */
        public void initialize() {
            // no-op
        }

        /**
         * 释放算法,释放当前算法的数据引用
         */
        public void release() {
            // no-op
        }

    }

    /**
     * Node listener
     */
    public interface MemberNodeListener {
        /**
         * Triggered when the sort of member nodes changes.
         */
        void onMemberNodeSortChange();

        /**
         * Triggered when the member nodes change.
         * @param list the added member nodes
         */
        void onMemberNodeAdd(MemberNode... list);

        /**
         * Triggered when the member nodes change.
         * @param list the removed member nodes
         */
        void onMemberNodeRemove(MemberNode... list);
    }

    /**
     * Node list range listener
     */
    public interface MemberNodeRangeListener {
        /**
         * This method is called when the  MemberNode insert or removeed
         * @param range the range
         */
        void onMemberNodeListSizeChanged(ChangeRange range, List<MemberNode> insertList, List<MemberNode> deleteList);

        /**
         * Callback for the changes of the ranges of the member nodes
         * @param range the range
         */
        void onMemberNodeListRangeChanged(ChangeRange range);
    }

    /**
     * Node filter
     */
    public interface MemberNodeFilter {
        /**
         * Verify whether the member nodes should be filtered.
         * @param node the member node
         */
        boolean filter(MemberNode node);

    }

}
