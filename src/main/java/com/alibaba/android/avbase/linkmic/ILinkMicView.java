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
}
