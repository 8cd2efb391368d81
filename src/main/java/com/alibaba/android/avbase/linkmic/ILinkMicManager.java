package com.alibaba.android.avbase.linkmic;

import android.app.Activity;
import android.view.ViewGroup;

/** An audience member's link mic with the anchor of a live. */
public interface ILinkMicManager {

    /** The live the link mic is in. */
    class Params {
        public String cid;
        public String uuid;
        public long anchorId;
    }

    /** What the link mic reads from the page it runs in. */
    interface DataProvider {
        Activity getActivity();

        boolean isLiveLandscape();

        ViewGroup getLiveViewContainer();
    }

    /** Told how the link mic goes. */
    interface LinkMicCallback {
        void onInvite();

        void onBeautyChange(boolean state);

        void onLinkMicSuccess();

        void onLinkMicEnd();
    }

    void addLinkMicCallback(LinkMicCallback callback);

    void destroy();
}
