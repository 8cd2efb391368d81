/*
 * Exposes the link-mic feature through ILinkMicManager by forwarding each call to one
 * LinkMicController built in the constructor. Callback registration edits the controller's
 * callbacks list directly. The three show-dialog methods check the controller's linkMicStatus
 * field before asking its view to open a dialog, and the camera and beauty calls pass straight
 * through. destroy tears the controller down in a fixed order: the view's dialogs first, then the
 * invite push listener, then the member status listener, and the client last.
 */
package unnamed;

import com.alibaba.android.avbase.linkmic.ILinkMicManager;
import com.alibaba.android.avbase.utils.SimpleCallBack;

public final class LinkMicManagerImpl implements ILinkMicManager {
    /**
     * Holds all link-mic state. Every method here reads or drives it, and it is never replaced
     * after construction.
     */
    private final LinkMicController controller;

    public LinkMicManagerImpl(ILinkMicManager.Params container, ILinkMicManager.DataProvider provider) {
        this.controller = new LinkMicController(container, provider);
    }

    @Override
    public final void addLinkMicCallback(ILinkMicManager.LinkMicCallback callback) {
        LinkMicController linkMicController = this.controller;
        // Null is ignored and a callback already present is not added again, so the list holds
        // each callback at most once.
        if (callback != null && !linkMicController.callbacks.contains(callback)) {
            linkMicController.callbacks.add(callback);
        }
    }

    @Override
    public final void removeLinkMicCallback(ILinkMicManager.LinkMicCallback callback) {
        LinkMicController linkMicController = this.controller;
        if (callback != null) {
            // A callback that was never added leaves the list unchanged.
            linkMicController.callbacks.remove(callback);
        }
    }

    @Override
    public final int getLinkMicStatus() {
        return this.controller.getLinkMicStatus();
    }

    @Override
    public final void showLinkListDialog() {
        LinkMicController linkMicController = this.controller;
        // the link list is only shown while the link mic is on (status 4)
        if (linkMicController.linkMicStatus != 4) {
            LinkMicLog.log("[mcs] LinkMicController-showLinkListDialog");
        } else {
            linkMicController.view.showLinkListDialog();
        }
    }

    @Override
    public final void showApplyDialog() {
        LinkMicController linkMicController = this.controller;
        // The apply dialog opens only at status 0. Any other status just logs and shows nothing.
        if (linkMicController.linkMicStatus != 0) {
            LinkMicLog.log("[mcs] LinkMicController-showApplyDialog");
        } else {
            linkMicController.view.showApplyDialog();
        }
    }

    @Override
    public final void showApplyingDialog() {
        LinkMicController linkMicController = this.controller;
        // Same gate as the apply dialog, but for status 1 and the applying dialog.
        if (linkMicController.linkMicStatus != 1) {
            LinkMicLog.log("[mcs] LinkMicController-showApplyingDialog");
        } else {
            linkMicController.view.showApplyingDialog();
        }
    }

    @Override
    public final void tryCloseLinkMicWithWarning(SimpleCallBack<Object> callback) {
        // Unlike the dialog methods above, there is no status gate, so the end warning is offered
        // whatever the link-mic status is.
        this.controller.view.tryCloseLinkMicWithWarning(callback);
    }

    @Override
    public final void handleEndLinkMic() {
        LogHelper.logLive("[mcs] LinkMicManager-", "handleEndLinkMic");
        // Ends the link mic at once, without the confirmation dialog that
        // tryCloseLinkMicWithWarning shows.
        this.controller.endLinkMic(1);
    }

    @Override
    public final void toggleCamera(boolean open) {
        this.controller.toggleCamera(open);
    }

    @Override
    public final boolean isCameraOpen() {
        return this.controller.isCameraOpen();
    }

    @Override
    public final void switchCamera() {
        this.controller.switchCamera();
    }

    @Override
    public final void toggleBeauty(boolean open) {
        this.controller.toggleBeauty(open);
    }

    @Override
    public final boolean isLinkMicOn() {
        // Uses the controller's getLinkMicStatus method, not the linkMicStatus field that the
        // show-dialog methods read.
        return this.controller.getLinkMicStatus() == 4;
    }

    @Override
    public final void destroy() {
        LinkMicController linkMicController = this.controller;
        LogHelper.logLive("[mcs] LinkMicController-", "destroy ");
        // The view is told first so that its dialogs close before the rest of the controller is
        // torn down.
        linkMicController.view.onDestroy();
        LogHelper.logLive("[mcs] LinkMicController-", "unwatchInvitePush mInvitePushListener = ", linkMicController.invitePushListener);
        // Clearing the field after unregistering means a second destroy skips this step.
        if (linkMicController.invitePushListener != null) {
            InvitePushHelper.invitePushCenter.unregister(linkMicController.invitePushListener);
            linkMicController.invitePushListener = null;
        }
        linkMicController.removeMemberStatusListener();
        // Client teardown comes last, after the member status listener has been removed.
        linkMicController.destroyClient();
    }
}
