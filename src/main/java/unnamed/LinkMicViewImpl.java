/*
 * Renders the link-mic UI for one activity: the invite, apply, link-list and confirmation dialogs,
 * plus the live view that appears once linking succeeds. User actions from the dialogs and from
 * onLinkMicClick go back to the presenter, and the presenter calls the on* and show* methods to
 * update the screen. At most one confirm dialog and one link-mic dialog are held at a time. Most
 * show methods dismiss both before opening a new one, so the newer dialog replaces the older. The
 * activity, container and landscape flag come from the data provider at the moment each method
 * runs.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.avbase.linkmic.ILinkMicManager;
import com.alibaba.android.avbase.utils.SimpleCallBack;
import com.alibaba.android.avbase.widget.ConfirmDialog;
import com.alibaba.android.dingtalk.live.player.linkmic.LinkMicContract;
import com.alibaba.android.dingtalk.live.ui.linkmic.LinkMicDialogListener;
import com.alibaba.android.dingtalk.live.ui.linkmic.dialog.LinkMicCallListDialogV2;
import com.alibaba.android.dingtalk.live.ui.linkmic.dialog.LinkMicDialog;
import com.alibaba.android.dingtalk.live.ui.linkmic.dialog.LinkMicHandleDialog3;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.view.ILiveView;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.view.LiveGridAdapter;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.view.LiveView;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;

final class LinkMicViewImpl implements LinkMicContract.View, LinkMicDialogListener, LinkMicHandleDialog3.IPreviewer {

    /**
     * Supplies the activity, the live-view container and the landscape flag. It is asked on each
     * use rather than cached.
     */
    private final ILinkMicManager.DataProvider dataProvider;
    /**
     * Package-private so the anonymous listeners below can reach the presenter through
     * LinkMicViewImpl.this.
     */
    final LinkMicContract.Presenter presenter;
    /**
     * The invite/handle dialog or the link-list dialog currently shown, or null.
     * dismissLinkMicDialog closes it and clears the field.
     */
    private LinkMicDialog linkMicDialog;
    /**
     * The confirm dialog currently shown, whichever kind it is (apply, applying, end or unmute),
     * or null.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Non-null only from onLinkmicSuccess building it until onEndLinkMic removes it from its
     * parent.
     */
    private ILiveView liveView;

    LinkMicViewImpl(LinkMicContract.Presenter presenter, ILinkMicManager.DataProvider dataProvider) {
        this.presenter = presenter;
        this.dataProvider = dataProvider;
    }

    @Override
    public final void showInviteOrAgreedDialog() {
        // Closes any open dialog first, so only the handle dialog built after the permission grant
        // remains.
        dismissAll();
        // The handle dialog is built only after camera and audio are granted. On denial the
        // invitation is rejected instead.
        PermissionListener permissionCallback = new PermissionListener() {
            @Override
            public final void grant() {
                LinkMicHandleDialog3 linkMicHandleDialog3;
                // status 2 opens the dialog in mode 101, any other status in mode 102
                if (LinkMicViewImpl.this.presenter.getLinkMicStatus() == 2) {
                    linkMicHandleDialog3 = new LinkMicHandleDialog3(LinkMicViewImpl.this.dataProvider.getActivity(), 101, ActivityUtils.isLandscape(LinkMicViewImpl.this.dataProvider.getActivity()));
                } else {
                    linkMicHandleDialog3 = new LinkMicHandleDialog3(LinkMicViewImpl.this.dataProvider.getActivity(), 102, ActivityUtils.isLandscape(LinkMicViewImpl.this.dataProvider.getActivity()));
                }
                // Stored so that a later dismissAll can close it.
                LinkMicViewImpl.this.linkMicDialog = linkMicHandleDialog3;
                // Button clicks from this dialog reach onLinkMicClick on this view.
                LinkMicViewImpl.this.linkMicDialog.listener = LinkMicViewImpl.this;
                // Each toggle in the dialog is forwarded to the matching presenter call.
                linkMicHandleDialog3.btnClickListener = new LinkMicHandleDialog3.OnBtnClickListener() {
                    @Override
                    public final void onBeautyToggle(boolean isBeautyOn) {
                        LinkMicViewImpl.this.presenter.toggleBeauty(isBeautyOn);
                    }

                    @Override
                    public final void onCameraOpen(boolean isCameraOpen) {
                        LinkMicViewImpl.this.presenter.toggleCamera(isCameraOpen);
                    }

                    @Override
                    public final void onMicOpen(boolean isMicOpen) {
                        LinkMicViewImpl.this.presenter.toggleMic(isMicOpen);
                    }

                    @Override
                    public final void onCameraSwitch() {
                        LinkMicViewImpl.this.presenter.switchCamera();
                    }
                };
                // The dialog asks the presenter for beauty and camera-facing state, so it shows
                // the presenter's current values.
                linkMicHandleDialog3.stateProvider = new LinkMicHandleDialog3.IStateProvider() {
                    @Override
                    public final boolean isBeautyOn() {
                        return LinkMicViewImpl.this.presenter.isBeautyOn();
                    }

                    @Override
                    public final boolean isCameraFront() {
                        return LinkMicViewImpl.this.presenter.isCameraFront();
                    }
                };
                // The dialog's preview requests come back to startPreview and stopPreview below,
                // which pass them to the presenter.
                linkMicHandleDialog3.previewer = LinkMicViewImpl.this;
                LinkMicViewImpl.this.linkMicDialog.show();
            }

            @Override
            public final void onDenied() {
                super.onDenied();
                // The second argument is true only on this path. The refuse button in
                // onLinkMicClick passes false.
                LinkMicViewImpl.this.presenter.rejectLinkMic(false, true);
            }
        };
        // Camera and audio permissions are requested together with request code 10, and the
        // outcome goes to grant or onDenied above.
        PermissionRequester.request(this.dataProvider.getActivity(), 10, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, permissionCallback);
    }

    @Override
    public final void showApplyDialog() {
        dismissAll();
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this.dataProvider.getActivity());
        builder.titleOnly = true;
        this.confirmDialog = builder.setTitle(R.string.dt_live_apply_link).setCancelButton(R.string.dt_common_cancel, null).setConfirmButton(R.string.dt_common_confirm, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Cancel has a null listener, so only the confirm button reaches the presenter.
                LinkMicViewImpl.this.presenter.applyLinkMic();
            }
        }).create();
        this.confirmDialog.show();
    }

    @Override
    public final void showApplyingDialog() {
        dismissAll();
        // The roles are swapped here: the confirm button only acknowledges, and the cancel button
        // withdraws the application.
        this.confirmDialog = new ConfirmDialog.Builder(this.dataProvider.getActivity()).setTitle(R.string.dt_live_applying).setMessage(R.string.dt_live_applying_content).setConfirmButton(R.string.dt_common_know, null).setCancelButton(R.string.dt_live_linkmic_hands_up_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                LinkMicViewImpl.this.presenter.cancelApply();
            }
        }).create();
        this.confirmDialog.show();
    }

    @Override
    public final void showLinkListDialog() {
        // Only the link-mic dialog is dismissed. A confirm dialog that is already showing stays
        // open.
        dismissLinkMicDialog();
        this.linkMicDialog = new LinkMicCallListDialogV2(this.dataProvider.getActivity(), ActivityUtils.isLandscape(this.dataProvider.getActivity()));
        this.linkMicDialog.listener = this;
        ((LinkMicCallListDialogV2) this.linkMicDialog).client = this.presenter.getClient();
        this.linkMicDialog.fullScreen = true;
        this.linkMicDialog.show();
    }

    @Override
    public final void tryCloseLinkMicWithWarning(final SimpleCallBack<Object> callback) {
        // With the activity gone no dialog can be shown, so the callback fails at once with an
        // ErrorInfo and nothing else happens.
        if (!ActivityUtils2.isActivityAlive(this.dataProvider.getActivity())) {
            if (callback != null) {
                callback.onFail(ErrorInfo.create(new String[]{"activity not active"}));
            }
            return;
        }
        // Only the confirm dialog is replaced. An open link-mic dialog, such as the link list,
        // stays open.
        dismissConfirmDialog();
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this.dataProvider.getActivity());
        builder.titleOnly = true;
        this.confirmDialog = builder.setTitle(R.string.dt_live_confirm_to_end_linkmic).setConfirmButton(R.string.dt_common_end, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Confirming ends the link mic, passing 1, and records the click for tracking.
                LinkMicViewImpl.this.presenter.endLinkMic(1);
                TrackerManager.getInstance().uploadClickPropsWithSpmD("stopLinkInList");
            }
        }).setCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    // Cancel fails the callback with a plain string, not the ErrorInfo used when
                    // the activity is gone.
                    callback.onFail("user canceled");
                }
            }
        }).setConfirmColor(this.dataProvider.getActivity().getResources().getColor(R.color.live_confirm_red_color)).create();
        this.confirmDialog.show();
    }

    @Override
    public final void onApplySuccess() {
        // Clears every dialog and then confirms the request with a toast.
        dismissAll();
        ToastUtils.showToast(R.string.dt_live_link_mic_calling_req_tip);
    }

    @Override
    public final void onApplyRejected() {
        dismissAll();
        ToastUtils.showToast(R.string.dt_live_link_apply_rejected);
    }

    @Override
    public final void onCancelApplySuccess() {
        dismissAll();
    }

    @Override
    public final void onLinkmicSuccess() {
        ViewGroup liveViewContainer = this.dataProvider.getLiveViewContainer();
        // With no container nothing is built, and liveView keeps whatever value it already had.
        if (liveViewContainer == null) {
            LogHelper.logLive("[mcs] LinkMicView-", "initLiveView videoParent = null");
        } else {
            // A new LiveView is created on each call with a container, and it takes the
            // presenter's client and the provider's landscape flag.
            this.liveView = new LiveView(this.dataProvider.getActivity());
            this.liveView.setClient(this.presenter.getClient());
            this.liveView.setIsLandscape(this.dataProvider.isLiveLandscape());
            this.liveView.setGridItemClickListener(new LiveGridAdapter.ItemClickListener() {
                @Override
                public final void onGridItemClick(View view, int position) {
                    // Tapping any grid cell toggles clear-screen mode through a global event. The
                    // view and position are not used.
                    PlayerManager.SingletonHolder.getInstance().publishEvent(Event.UI_TOGGLE_CLEAR_SCREEN, null);
                }
            });
            liveViewContainer.addView((View) this.liveView);
        }
        // Null here only when there was no container and no earlier view. Then nothing is started
        // and the presenter is not told.
        if (this.liveView == null) {
            LogHelper.logLive("[mcs] LinkMicView-", "onLinkmicSuccess liveView = null");
            return;
        }
        // Mutes projection only when LiveGrayUtils enables it, an activity exists and projection
        // is active. The warning toast appears only if setMute(true) returns true.
        if (LiveGrayUtils.isProjectionEnabled() && this.dataProvider.getActivity() != null && ProjectionManager2.getInstance().isProjection() && ProjectionManager2.getInstance().setMute(true)) {
            DtToastTool.showWarning(this.dataProvider.getActivity().getResources().getString(R.string.dt_projection_set_value_tip), 1);
            LogHelper.logLive("[mcs] LinkMicView-", "trySetProjectionMute setMute");
        }
        TrackerManager.getInstance().uploadClickPropsWithSpmD("linkMicSuccessedInvite");
        // The client is set again because liveView may be an earlier instance rather than the one
        // built above.
        this.liveView.setClient(this.presenter.getClient());
        this.liveView.start();
        // The presenter hears about the view only after it has started.
        this.presenter.onLiveViewCreated();
    }

    @Override
    public final void onEndLinkMic() {
        dismissAll();
        // Stops the view, detaches it from its parent and drops the reference, so the next
        // onLinkmicSuccess builds a fresh one.
        if (this.liveView != null) {
            this.liveView.stop();
            ((ViewGroup) ((View) this.liveView).getParent()).removeView((View) this.liveView);
            this.liveView = null;
        }
        LogHelper.logLive("[mcs] LinkMicView-", "onEndLinkMic");
    }

    /**
     * Closes the confirm dialog and then the link-mic dialog. Each step does nothing when its
     * field is already null.
     */
    private void dismissAll() {
        dismissConfirmDialog();
        dismissLinkMicDialog();
    }

    private void dismissLinkMicDialog() {
        if (this.linkMicDialog != null) {
            this.linkMicDialog.dismiss();
            // Clearing the field stops a later dismiss from acting on the same dialog again.
            this.linkMicDialog = null;
        }
    }

    private void dismissConfirmDialog() {
        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
            this.confirmDialog = null;
        }
    }

    @Override
    public final void onLinkMicClick(Message message) {
        if (message != null) {
            // what codes 3, 4, 5 and 6 map to apply, refuse, accept and end-with-warning. A null
            // message or any other code does nothing.
            switch (message.what) {
                case 3:
                    TrackerManager.getInstance().uploadClickPropsWithSpmD("applyLinkMic");
                    this.presenter.applyLinkMic();
                    return;
                case 4:
                    TrackerManager.getInstance().uploadClickPropsWithSpmD("linkMicRefuse");
                    // message.obj becomes the first reject flag only when it is a Boolean.
                    // Anything else, including null, gives false.
                    this.presenter.rejectLinkMic(message.obj instanceof Boolean ? ((Boolean) message.obj).booleanValue() : false, false);
                    return;
                case 5:
                    TrackerManager.getInstance().uploadClickPropsWithSpmD("linkMicAccept");
                    this.presenter.acceptLinkMic();
                    return;
                case 6:
                    // Passing null means no outcome is reported back, because each callback use in
                    // tryCloseLinkMicWithWarning checks for null first.
                    tryCloseLinkMicWithWarning(null);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void showUnMuteMicDialog(String userName, DialogInterface.OnClickListener listener) {
        Activity activity = this.dataProvider.getActivity();
        // When the activity is not alive no dialog is shown and the given listener is never
        // called.
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        dismissAll();
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
        builder.titleOnly = true;
        // The title is formatted with the requesting user's name. The confirm button runs the
        // caller's listener, and the keep-mute button has none.
        builder.title = activity.getString(R.string.dt_live_mic_open_request_by_anchor, userName);
        this.confirmDialog = builder.setCancelButton(R.string.dt_live_keep_mute, null).setConfirmButton(R.string.dt_live_cancel_mute, listener).create();
        this.confirmDialog.show();
    }

    @Override
    public final void showUnMuteCameraDialog(String userName, DialogInterface.OnClickListener listener) {
        Activity activity = this.dataProvider.getActivity();
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        dismissAll();
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
        builder.titleOnly = true;
        // Same shape as the mic dialog but with camera texts. The reject button has no listener.
        builder.title = activity.getString(R.string.dt_live_camera_open_request_by_anchor, userName);
        this.confirmDialog = builder.setCancelButton(R.string.dt_live_common_reject, null).setConfirmButton(R.string.dt_live_open_camera, listener).create();
        this.confirmDialog.show();
    }

    @Override
    public final void onCommandMute(String userName) {
        dismissAll();
        // Closes open dialogs and shows a toast naming the user.
        ToastUtils.showToast(this.dataProvider.getActivity().getString(R.string.dt_live_mic_close_by_anchor, userName), null, 0);
    }

    @Override
    public final void onCommandMuteVideo(String userName) {
        dismissAll();
        // Same as onCommandMute, with the camera text.
        ToastUtils.showToast(this.dataProvider.getActivity().getString(R.string.dt_live_camera_close_by_anchor, userName), null, 0);
    }

    @Override
    public final void onDestroy() {
        // Only dialogs are closed here. The live view is left in place.
        dismissAll();
    }

    @Override
    public final void startPreview(ViewGroup previewContainer, boolean isMirror) {
        // Forwards the dialog's preview request unchanged, mirror flag included.
        this.presenter.startPreview(previewContainer, isMirror);
    }

    @Override
    public final void stopPreview(ViewGroup previewContainer) {
        // The container argument is not passed on, because the presenter's stopPreview takes none.
        this.presenter.stopPreview();
    }
}
