package com.alibaba.android.avbase.linkmic;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.utils.IActionListener;

/** How an audience member links mic with the anchor in a live. */
public interface IClientLinkMicStrategy {

    /** The live to link mic in: its chat, uuid and anchor. */
    final class Params {
        public final String cid;
        public final String uuid;
        public final long anchorId;

        public Params(String cid, String uuid, long anchorId) {
            this.cid = cid;
            this.uuid = uuid;
            this.anchorId = anchorId;
        }
    }

    /** The page the link mic shows its dialogs on. */
    interface IActivityProvider {
        Activity getActivity();
    }

    void setActivityProvider(IActivityProvider provider);

    /** Gets the link-mic session ready, then tells the listener. */
    void prepareLiveSession(IActionListener listener);

    void release();
}
