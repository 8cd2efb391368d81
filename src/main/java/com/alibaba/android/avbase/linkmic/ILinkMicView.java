package com.alibaba.android.avbase.linkmic;

import com.alibaba.android.avbase.utils.SimpleCallBack;

/** The viewer's link-mic views: its dialogs and the local camera's controls. */
public interface ILinkMicView {
    boolean isLinkMicDialogShowing();

    void startLinkMicCall();

    void toggleCamera(boolean open);

    void switchCamera();

    void toggleBeauty();

    void tryCloseLinkMicWithWarning(SimpleCallBack<Object> callback);

    /** The local camera's view while linking; null before. */
    android.view.View getLocalView();

    void dismissLinkMicDialog();

    /** Starts the local camera's preview at the rotation, with the camera (101 back, 102 front). */
    void startPreview(int rotation, int cameraType);

    /** The link mic is refused (by the anchor, or here for want of a permission). */
    void handleRejectLinkMic(boolean byAnchor, boolean permissionDenied);

    /** The link-mic views keep the navigation bar hidden. */
    void setHideNavigationBar(boolean hide);

    boolean isLinkMicOn();
}
