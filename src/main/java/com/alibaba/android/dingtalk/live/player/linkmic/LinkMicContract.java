package com.alibaba.android.dingtalk.live.player.linkmic;

import android.content.DialogInterface;
import android.view.ViewGroup;

import com.alibaba.android.avbase.utils.SimpleCallBack;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.ILinkMicClientInterface;

/** A viewer's link mic: the presenter that talks to the link-mic client and the view with its dialogs. */
public interface LinkMicContract {

    interface Presenter {
        ILinkMicClientInterface getClient();

        int getLinkMicStatus();

        void applyLinkMic();

        void cancelApply();

        void acceptLinkMic();

        void rejectLinkMic(boolean timeout, boolean byPermission);

        void endLinkMic(int endReason);

        void onLiveViewCreated();

        void startPreview(ViewGroup container, boolean enable);

        void stopPreview();

        void toggleMic(boolean mute);

        void toggleCamera(boolean mute);

        boolean isCameraOpen();

        void switchCamera();

        boolean isCameraFront();

        void toggleBeauty(boolean enable);

        boolean isBeautyOn();
    }

    interface View {
        void showApplyDialog();

        void showApplyingDialog();

        void showLinkListDialog();

        void showInviteOrAgreedDialog();

        void onApplySuccess();

        void onApplyRejected();

        void onCancelApplySuccess();

        void onLinkmicSuccess();

        void onEndLinkMic();

        void onCommandMute(String userName);

        void onCommandMuteVideo(String userName);

        void showUnMuteMicDialog(String userName, DialogInterface.OnClickListener listener);

        void showUnMuteCameraDialog(String userName, DialogInterface.OnClickListener listener);

        void tryCloseLinkMicWithWarning(SimpleCallBack<Object> callback);

        void onDestroy();
    }
}
