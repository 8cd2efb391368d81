package com.alibaba.android.avbase.linkmic;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.android.avbase.utils.SimpleCallBack;

/** An audience member's link mic with the anchor of a live: its dialogs, camera and beauty. */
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

    void removeLinkMicCallback(LinkMicCallback callback);

    int getLinkMicStatus();

    void showLinkListDialog();

    void showApplyDialog();

    void showApplyingDialog();

    /** Asks before ending a link mic that is on; the callback hears the choice. */
    void tryCloseLinkMicWithWarning(SimpleCallBack<Object> callback);

    void handleEndLinkMic();

    void toggleCamera(boolean open);

    boolean isCameraOpen();

    void switchCamera();

    void toggleBeauty(boolean open);

    boolean isLinkMicOn();

    void destroy();
}
