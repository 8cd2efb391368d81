/*
 * Queues node operations from MemberNodeManager and, when EventIntervalController hands over a
 * batch, applies them to the manager in arrival order. Inserts and removes are applied one by one,
 * and their change ranges are merged into a single range. Only the nodes whose operation actually
 * changed the list are collected into insert and delete lists. Adjusts and sorts only widen the
 * merged range. One notification per batch then goes back to the manager: a list change if any
 * node was added or removed, otherwise a range change.
 */
package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.tools.EventIntervalController;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChangeRange;
import unnamed.CollectionUtils5;
import unnamed.ConfSelfHelper;
import unnamed.MemberNode;

/**
 * 收集指定时间窗内的MemberNode Tuple来做MemberNode 层列表的更新
 */
public final class MemberNodeOpProxy {

    public enum OpType {
        Insert,
        Remove,
        Adjust,
        Sort;
    }

    abstract static class Op {
        public final OpType type;

        public Op(OpType type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type.toString();
        }
    }

    /**
     * Carries several nodes for one operation; its type is passed to the base class as null.
     */
    public static final class BatchOp extends Op {

        public List<MemberNode> nodes;

        protected BatchOp() {
            super(null);
        }
    }

    public static final class NodeOp extends Op {

        /**
         * Null for Sort operations, which act on the whole list.
         */
        public final MemberNode node;

        public NodeOp(OpType type, MemberNode node) {
            super(type);
            this.node = node;
        }
    }

    private final EventIntervalController<Op> eventController;
    final MemberNodeManager manager;

    public MemberNodeOpProxy(MemberNodeManager managerContext) {
        this.manager = managerContext;
        // All operations reach the manager through this controller; the manager is called from
        // onEvents, not from enqueue.
        eventController = new EventIntervalController<>("MemberNodeOpProxy", 10, 1000,
                new EventIntervalController.Callback<Op>() {
                    @Override
                    public final void onEvents(List<Op> events) {
                        new StringBuilder()
                                .append("mergeOps() called with: ")
                                .append("events = [").append(CollectionUtils5.describe(events)).append("]");

                        ChangeRange changeRange = new ChangeRange();
                        List<MemberNode> insertList = new ArrayList<>();
                        List<MemberNode> deleteList = new ArrayList<>();

                        // Operations are applied strictly in arrival order, so an insert followed
                        // by a remove of the same node in one batch leaves it absent.
                        for (Op event : events) {
                            switch (event.type) {
                                case Insert:
                                    if (event instanceof BatchOp) {
                                        for (MemberNode node :
                                                ((BatchOp) event).nodes) {
                                            ChangeRange subChange = doInsert(node);
                                            // A node whose insert changed nothing (filtered out or
                                            // already present) is left out of insertList, so
                                            // listeners are not told about it.
                                            if (subChange.isChanged()) {
                                                changeRange.merge(subChange);
                                                insertList.add(node);
                                            }
                                        }
                                    } else {
                                        ChangeRange subChange =
                                                doInsert(((NodeOp) event).node);
                                        if (subChange.isChanged()) {
                                            changeRange.merge(subChange);
                                            insertList.add(((NodeOp) event).node);
                                        }
                                    }
                                    break;
                                case Remove:
                                    if (event instanceof BatchOp) {
                                        for (MemberNode node :
                                                ((BatchOp) event).nodes) {
                                            ChangeRange subChange = doRemove(node);
                                            // A node that was not in the list produces no change
                                            // and stays out of deleteList.
                                            if (subChange.isChanged()) {
                                                changeRange.merge(subChange);
                                                deleteList.add(node);
                                            }
                                        }
                                    } else {
                                        ChangeRange subChange =
                                                doRemove(((NodeOp) event).node);
                                        if (subChange.isChanged()) {
                                            changeRange.merge(subChange);
                                            deleteList.add(((NodeOp) event).node);
                                        }
                                    }
                                    break;
                                case Adjust:
                                    // Adjust and Sort results only widen the merged range and add
                                    // nothing to the insert or delete lists.
                                    changeRange.merge(doAdjust(((NodeOp) event).node));
                                    break;
                                case Sort:
                                    changeRange.merge(doSort());
                                    break;
                            }
                        }

                        // A batch where nothing changed sends no notification at all.
                        if (!changeRange.isChanged()) {
                            return;
                        }

                        // Any inserted or removed node goes to notifyListChanged; a batch with only
                        // adjusts and sorts goes to notifyRangeChanged.
                        if (!insertList.isEmpty() || !deleteList.isEmpty()) {
                            // The merged range is sent with both lists, so one batch may report
                            // additions and removals together.
                            manager.notifyListChanged(changeRange, insertList, deleteList);
                        } else {
                            manager.notifyRangeChanged(changeRange);
                        }
                    }

                    private ChangeRange doInsert(MemberNode node) {
                        // Each helper delegates to the matching manager method and returns its
                        // range unchanged.
                        ChangeRange changeRange = manager.insertMemberNode(node);
                        new StringBuilder()
                                .append("doInsert() called with: ")
                                .append("memberNode = [").append(ConfSelfHelper.getUid(node)).append("]")
                                .append(", changeRange = [").append(changeRange).append("]");

                        return changeRange;
                    }

                    private ChangeRange doRemove(MemberNode node) {
                        ChangeRange changeRange = manager.deleteMemberNode(node);
                        new StringBuilder()
                                .append("doRemove() called with: ")
                                .append("memberNode.uid = [").append(ConfSelfHelper.getUid(node)).append("]")
                                .append(", changeRange = [").append(changeRange).append("]");

                        return changeRange;
                    }

                    private ChangeRange doAdjust(MemberNode node) {
                        ChangeRange changeRange = manager.adjustMemberNode(node);
                        new StringBuilder()
                                .append("doAdjust() called with: ")
                                .append("memberNode.uid = [").append(ConfSelfHelper.getUid(node)).append("]")
                                .append(", changeRange = [").append(changeRange).append("]");

                        return changeRange;
                    }

                    private ChangeRange doSort() {
                        ChangeRange changeRange = manager.sortMemberNodes();
                        new StringBuilder()
                                .append("doSort() called with: ")
                                .append("changeRange = [").append(changeRange).append("]");

                        return changeRange;
                    }

                });
    }

    public final void enqueue(NodeOp op) {
        // The operation is only queued here; it takes effect when the controller delivers it to
        // onEvents.
        eventController.add(op);
    }

}
