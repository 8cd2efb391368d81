/*
 * Carries one sync ack's tag, minimum create time, unit, push details and local biz context, and
 * forwards its outcome to the SyncMergeAck it was built with. The constructor registers the ack
 * with that merge ack before the other fields are set. success and failed pass this ack on, and do
 * nothing when no merge ack exists, as with the deprecated no-argument constructor.
 */
package com.alibaba.wukong.sync;

import android.text.TextUtils;

import com.alibaba.wukong.sync.impl.SyncMergeAck;

import java.util.HashMap;

import unnamed.SyncLogger;

public class SyncAck {
    public final SyncMergeAck mMergeAck;

    public String mTag;
    public long mMinCreateTime;

    public int mReconnectType;
    public int mPushType;
    public int mXpnState;

    public String mUnit;

    public HashMap<String, String> localBizContext;

    @Deprecated
    public SyncAck() {
        this(null);
    }

    public SyncAck(SyncMergeAck ack) {
        this(ack, null);
    }

    public SyncAck(SyncMergeAck ack, String tag) {
        mMergeAck = ack;
        mTag = tag;

        // Registration happens inside the constructor, so the merge ack sees this ack with only
        // its tag set.
        if (mMergeAck != null) {
            mMergeAck.addSyncAck(this);
        }
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }

    public long getMinCreateTime() {
        SyncLogger.debug("SyncAck", "getMinCreateTime:", mMinCreateTime);
        return mMinCreateTime;
    }

    public void setMinCreateTime(long minCreateTime) {
        mMinCreateTime = minCreateTime;
    }

    public void setReconnectType(int reconnectType) {
        this.mReconnectType = reconnectType;
    }

    public int getReconnectType() {
        return mReconnectType;
    }

    public void setPushType(int pushType) {
        mPushType = pushType;
    }

    public int getPushType() {
        return mPushType;
    }

    public void setXpnState(int xpnState) {
        mXpnState = xpnState;
    }

    public int getXpnState() {
        return mXpnState;
    }

    /**
     * Returns the ack's tag.
     */
    @Override
    public String toString() {
        // May return null when no tag was given.
        return mTag;
    }

    public void success() {
        if (mMergeAck != null) {
            mMergeAck.success(this);
        }
    }

    public void failed(String msg) {
        if (mMergeAck != null) {
            mMergeAck.failed(this, msg);
        }
    }

    public void setUnit(String unit) {
        this.mUnit = unit;
    }

    public String getUnit() {
        return mUnit;
    }

    public HashMap<String, String> getLocalBizContext() {
        return localBizContext;
    }

    public void setLocalBizContext(HashMap<String, String> localBizContext) {
        this.localBizContext = localBizContext;
    }


    /**
     * True only when a context exists and maps "hulk" to the string "1". A missing key compares as
     * null and gives false.
     */
    public boolean isHulk() {
        return this.localBizContext!=null ? TextUtils.equals(localBizContext.get("hulk"),"1") : false;
    }
}
