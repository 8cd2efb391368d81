/*
 * Record of one thread's stack, used as a DagNode in a lock graph. Its from-key is the monitor the
 * thread waits on, and its to-keys are the monitors it holds. The constructor takes the waited-on
 * monitor and the held locks from the frames. nextFrameState then folds in later thread states,
 * and setSameTrace records whether the trace changed. Keys are exposed only when the thread was
 * blocked in every state seen and its trace did not change. Fields and getters marked serialize =
 * false are left out of fastjson output.
 */
package com.alibaba.android.dingtalk.anrcanary.base.lost;

import com.alibaba.android.dingtalk.anrcanary.base.stack.AnnotatedStackTraceElement;
import com.alibaba.android.dingtalk.anrcanary.dag.DagNode;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SafeRuntimeUtils;

public class LostThreadInfo implements DagNode<Object, LostThreadInfo> {

    private final String mName;
    @JSONField(serialize = false)
    private final AnnotatedStackTraceElement[] mStackTraceElements;
    @JSONField(serialize = false)
    private boolean mIsAlwaysBlocked;
    private boolean mIsDeadLock;
    @JSONField(serialize = false)
    private boolean mIsSameTrace = true;
    @JSONField(serialize = false)
    private Object mBlockOn = null;
    @JSONField(serialize = false)
    private final List<Object> mHeldLocks;
    @JSONField(serialize = false)
    private int mProcessAvgCPUTime;
    @JSONField(serialize = false)
    private int mThreadAvgCPUTime;

    /**
     * If SafeRuntimeUtils.isEmptyArray reports no elements, both keys stay null. Otherwise the
     * frames are scanned in array order. Only the first non-null getBlockedOn result is kept,
     * while held locks from every frame are appended, duplicates included.
     */
    public LostThreadInfo(String name, AnnotatedStackTraceElement[] elements, Thread.State state) {
        mName = name;
        mStackTraceElements = elements;
        mIsAlwaysBlocked = Thread.State.BLOCKED.equals(state);
        if (SafeRuntimeUtils.isEmptyArray(elements)) {
            mBlockOn = null;
            mHeldLocks = null;
        } else {
            mHeldLocks = new ArrayList();
            AnnotatedStackTraceElement[] elementArray = elements;
            int length = elements.length;

            for (int i = 0; i < length; ++i) {
                AnnotatedStackTraceElement mStackTraceElement = elementArray[i];
                if (mStackTraceElement != null) {
                    if (mBlockOn == null) {
                        mBlockOn = mStackTraceElement.getBlockedOn();
                    }

                    Object[] heldLocks = mStackTraceElement.getHeldLocks();
                    if (!SafeRuntimeUtils.isEmptyArray(heldLocks)) {
                        mHeldLocks.addAll(Arrays.asList(heldLocks));
                    }
                }
            }
        }
    }

    public String getName() {
        return mName;
    }

    /**
     * Call once for each later snapshot. The flag is ANDed with each state, so one non-BLOCKED
     * state, such as RUNNABLE in the second snapshot, clears it for good.
     */
    public void nextFrameState(Thread.State state) {
        mIsAlwaysBlocked = mIsAlwaysBlocked && Thread.State.BLOCKED.equals(state);
    }

    public boolean isDeadLock() {
        return mIsDeadLock;
    }

    public LostThreadInfo setDeadLock(boolean isDeadLock) {
        mIsDeadLock = isDeadLock;
        return this;
    }

    public boolean isSameTrace() {
        return mIsSameTrace;
    }

    public LostThreadInfo setSameTrace(boolean isSameTrace) {
        mIsSameTrace = isSameTrace;
        return this;
    }

    public void setCPUTime(int mProcessAvgCPUTime, int mThreadAvgCPUTime) {
        this.mProcessAvgCPUTime = mProcessAvgCPUTime;
        this.mThreadAvgCPUTime = mThreadAvgCPUTime;
    }

    public int getProcessAvgCPUTime() {
        return mProcessAvgCPUTime;
    }

    public int getThreadAvgCPUTime() {
        return mThreadAvgCPUTime;
    }

    /**
     * Thread CPU time as a fraction of process CPU time, rounded to two decimals. For example,
     * thread 1 and process 3 gives 33.33, which rounds to 33 and returns 0.33. A zero process time
     * returns 0 instead of dividing.
     */
    public float getThreadCPURate() {
        if (mProcessAvgCPUTime == 0) {
            return 0.0F;
        } else {
            float rounded = Math.round((float) mThreadAvgCPUTime / (float) mProcessAvgCPUTime * 100.0F);
            return rounded / 100.0F;
        }
    }

    public AnnotatedStackTraceElement[] getStackTraceElements() {
        return mStackTraceElements;
    }

    public List<String> getThreadStackList() {
        return SafeRuntimeUtils.toStringList(mStackTraceElements);
    }

    @JSONField(serialize = false)
    public Object getFromKey() {
        // Null unless maybeDeadLock holds, so threads that ran or changed trace between snapshots
        // add no edge to the graph.
        return this.maybeDeadLock() ? mBlockOn : null;
    }

    @JSONField(serialize = false)
    public List<Object> getToKeyList() {
        return this.maybeDeadLock() ? mHeldLocks : null;
    }

    /**
     * True only when the thread was BLOCKED in every state seen and its trace stayed the same.
     */
    private boolean maybeDeadLock() {
        return mIsAlwaysBlocked && mIsSameTrace;
    }

    public boolean isAlwaysBlocked() {
        return mIsAlwaysBlocked;
    }

    public String toString() {
        return "LostThreadInfo{mName='" + mName + "', mIsAlwaysBlocked=" + mIsAlwaysBlocked + ", mIsDeadLock=" + mIsDeadLock + ", mIsSameTrace=" + mIsSameTrace + ", mBlockOn=" + SafeRuntimeUtils.toStringSafe(mBlockOn) + ", mHeldLocks=" + SafeRuntimeUtils.toStringSafe(mHeldLocks) + ", mProcessAvgCPUTime=" + mProcessAvgCPUTime + ", mThreadAvgCPUTime=" + mThreadAvgCPUTime + '}';
    }

    /**
     * Returns itself as the node payload required by DagNode.
     */
    @JSONField(serialize = false)
    public LostThreadInfo getExtra() {
        return this;
    }
}
