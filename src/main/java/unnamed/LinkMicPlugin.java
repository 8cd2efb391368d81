package unnamed;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.dingtalk.live.ui.audience.plugins.linkmic.LinkMicHandler;
import com.alibaba.android.dingtalk.live.ui.audience.plugins.linkmic.LinkMicWidget;
import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;

/**
 * 视频连麦
 */
public class LinkMicPlugin extends ScenePlugin implements LinkMicWidget.ICallback {

    /**
     * Link-mic button plugin. It runs either the LinkMicHandler path or the local checks,
     * depending on a switch read once.
     */
    private final Activity activity;
    private final ViewGroup container;
    private final ViewGroup.LayoutParams layoutParams;
    private final boolean isGrayOrAdvanced;

    private final LinkMicState linkMicState;

    public LinkMicPlugin(Activity activity, ViewGroup container,
                         ViewGroup.LayoutParams layoutParams) {
        this.activity = activity;
        this.container = container;
        this.layoutParams = layoutParams;

        linkMicState = new LinkMicState();
        // Read once here. Later changes to the switch do not affect this instance.
        isGrayOrAdvanced = GaeaFeatureUtils.isLiveRoomOpenEnabled();
    }

    @Override
    public final void onEvent(Event event, final Object data) {
        switch (event) {
            case PM_INTERACTION_SETTING_CHANGED:
                // Setting events with another payload type are ignored. Link-mic change events
                // always recompute the status.
                if (data instanceof LiveInteractionSettingObject) {
                    linkMicState.setStatus(isGrayOrAdvanced
                            ? LinkMicHandler.getLinkMicState(getSceneState())
                            : getLinkMicStatus());
                }
                break;
            case COMMON_LINK_MIC_CHANGED:
                linkMicState.setStatus(isGrayOrAdvanced
                        ? LinkMicHandler.getLinkMicState(getSceneState())
                        : getLinkMicStatus());
                break;
            default:
                // no-op
        }
    }

    @Override
    public void onLinkMicClick() {
        // This path delegates entirely to LinkMicHandler and republishes its events through this
        // plugin.
        if (isGrayOrAdvanced) {
            LinkMicHandler.handleLinkMicClick(activity, getSceneState(),
                    new LinkMicHandler.EventCallback() {
                        @Override
                        public void onPublishEvent(Event event, Object data) {
                            publishEvent(event, data);
                        }
                    });
        } else {
            ClickTrackHelper.trackClick("ApplyConnection");

            LiveSceneState state = getSceneState();
            LinkMicConfig config = state.linkMicConfig;
            // A missing config counts as enabled, but device support is always required.
            boolean enable = (config == null || config.enabled) && McsSupportChecker.isSupported();

            if (!enable) {
                LogHelper.logLive("LinkMicPlugin-onLinkMicClick enable = false");
                String msg = activity.getString(LiveResources.AppString.unknown_error);
                if (config != null && !TextUtils.isEmpty(config.message)) {
                    msg = config.message;
                }

                // Message priority: device unsupported, then the config's tips, then the generic
                // error.
                if (!McsSupportChecker.isSupported()) {
                    msg = activity.getString(LiveResources.AppString.dt_live_device_not_support_mcs);
                }
                if (ActivityUtils2.canShowDialog(activity)) {
                    ActivityUtils2.showDialog(activity, msg);
                } else {
                    ToastUtils.showToast(msg, null, 0);
                }
                return;
            }

            LogHelper.logLive("LinkMicPlugin-", "onLinkMicClick multiLinkMic=", state.multiLinkMic,
                    "; local=", state.enableMultiLinkMicLocal);
            // Multi-link-mic rooms are refused when the local side lacks multi-link-mic support.
            if (state.multiLinkMic && !state.enableMultiLinkMicLocal) {
                ToastUtils.showToast(LiveResources.AppString.dt_live_not_support_multi_linkmic);
                return;
            }

            // Status 0 shows the first failing reason, in the same order as getLinkMicStatus. If
            // none matches, nothing is shown.
            switch (linkMicState.status.value) {
                case 0:
                    /*
                     * 直播连麦补充条件：
                     * 1. 连麦未开启 true 表示直播间连麦开关开启
                     * 2. 观众是否允许连麦 true 表示允许连麦
                     * 3. 组件版本不支持此功能 true 表示组件支持此功能
                     * 4. 相同账号主播与观众不能连麦
                     */
                    if (!state.isLinkMicOpen()) {
                        ToastUtils.showToast(LiveResources.AppString.dt_lv_linkmic_off_by_anchor);
                    } else if (!state.linkMicInfo.linking
                            && state.interactionSetting != null && !state.interactionSetting.allowAudienceLinkMic) {
                        ToastUtils.showToast(LiveResources.AppString.dt_live_anchor_not_allow_apply_link_mic);
                    } else if (!state.linkMicSupported) {
                        ToastUtils.showToast(LiveResources.AppString.dt_live_anchor_link_mic_version_low_unsupport);
                    } else if (AccountManager2.getInstance().getUid() == state.getAnchorUid()) {
                        ToastUtils.showToast(LiveResources.AppString.dt_live_anchor_cannot_linkmic);
                    }
                    break;
                case 1:
                case 2:
                    PermissionCallback callback = new PermissionCallback() {
                        @Override
                        public void grant() {
                            publishEvent(Event.UI_START_LINK_MIC_CALL);
                        }
                    };
                    // Camera and microphone are requested together, and the call starts only from
                    // grant().
                    PermissionRequester.request(activity, 0x0A, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                    }, callback
                    );
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 连麦状态
     *
     * @return 2:连麦中;  1：可连麦;  0：不可连麦
     */
    private int getLinkMicStatus() {
        // 2 (linking) wins over every availability check. A null state yields 1.
        int status = 1;
        LiveSceneState state = getSceneState();
        if (state != null && state.linkMicInfo.linking) {
            status = 2;
        } else if (state != null
                && (!state.isLinkMicOpen() || !state.linkMicSupported
                || (!state.linkMicInfo.linking && state.interactionSetting != null
                && !state.interactionSetting.allowAudienceLinkMic)
                || AccountManager2.getInstance().getUid() == state.getAnchorUid())) {
            status = 0;
        }
        return status;
    }

    @Override
    public final void attachWidget() {
        LinkMicWidget linkMicWidget = new LinkMicWidget(container.getContext());
        // The caller's layoutParams are mutated to an actionSize square before the view is added.
        layoutParams.width = Dimens.actionSize;
        layoutParams.height = Dimens.actionSize;
        container.addView(linkMicWidget, layoutParams);

        linkMicWidget.setCallback(this);
        // Observers are attached before the initial status is set, so the widget receives it.
        linkMicState.status.observe(linkMicWidget.getAvailableObserver());
        linkMicState.icon.observe(linkMicWidget.getIconObserver());

        int status = isGrayOrAdvanced
                ? LinkMicHandler.getLinkMicState(getSceneState())
                : getLinkMicStatus();
        linkMicState.setStatus(status);
    }

}
