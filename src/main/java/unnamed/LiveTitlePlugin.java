/*
 * Builds the live room title bar. onCreate fills a TitleViewModel with the room title, the
 * anchor's nickname and avatar, status text and watch count, then attaches a TitleWidget bound to
 * that model. Later DATA_WATCH_COUNT and PM_LIVE_STATUS events refresh the observable texts, and
 * the asynchronous profile load pushes nickname and avatar to the widget when it arrives. Widget
 * callbacks turn back presses into a COMMON_BACK_PRESSED event and route avatar or name taps to
 * the anchor extension's jump link, reported to TrackerManager first.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.avbase.plugin.title.TitleWidget;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionItemObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.HashMap;

public class LiveTitlePlugin extends ScenePlugin implements TitleWidget.ICallback {
    private final Context context;
    private final ViewGroup container;
    private final RelativeLayout.LayoutParams layoutParams;

    private final TitleViewModel titleData = new TitleViewModel();

    private TitleWidget titleWidget;

    public LiveTitlePlugin(ViewGroup container, RelativeLayout.LayoutParams layoutParams) {
        this.context = container.getContext();
        this.container = container;
        this.layoutParams = layoutParams;
    }


    /**
     * Loads the anchor's profile asynchronously and copies nick and avatarMediaId into titleData
     * even when they are empty, only logging that case.
     */
    private void loadAnchorProfile(LivePlayObject livePlayObject) {
        // 获取主播信息
        ContactInterface.getInstance().loadUserProfile(livePlayObject.anchor, new ApiEventListener() {
            @Override
            public void onDataReceived(Object profile) {
                UserProfileObject userProfile = (UserProfileObject) profile;
                if (userProfile == null) {
                    LogUtils2.log("TitlePlugin2-onDataReceived: null profile");
                    return;
                }
                if (TextUtils.isEmpty(userProfile.nick) || TextUtils.isEmpty(userProfile.avatarMediaId)) {
                    LogUtils2.log("TitlePlugin2-onDataReceived: nick = ", userProfile.nick, "; avatarMediaId = ", userProfile.avatarMediaId);
                }
                titleData.nickname = userProfile.nick;
                titleData.avatarMediaId = userProfile.avatarMediaId;
                // The profile may arrive before onCreate has built the widget; then only titleData
                // is updated, and setData later shows the values.
                if(titleWidget != null) {
                    titleWidget.updateAvatarAndNick();
                }
            }

            @Override
            public void onException(String s, String s1) {
                LogUtils2.log("TitlePlugin2-onException: s = ", s, "; s1 = ", s1);
            }

            @Override
            public void onProgress(Object o, int i) {
            }
        });
    }

    /**
     * Returns null when either the custom extension or its anchorViewExtension is missing.
     */
    private LiveRoomCustomExtensionItemObject getAnchorExtension() {
        LiveRoomCustomExtensionObject customExtension = getSceneState().getCustomExtension();
        if (customExtension == null) {
            return null;
        } else if (customExtension.anchorViewExtension == null) {
            return null;
        }

        return customExtension.anchorViewExtension.extension;
    }

    private String getWatchCountText(int watchCount) {
        // Formats the count into the dt_live_watch_count string resource.
        return context.getResources().getString(R.string.dt_live_watch_count, watchCount);
    }


    @Override
    public final void onEvent(Event event, Object data) {
        // Other events are ignored.
        switch (event) {
            case DATA_WATCH_COUNT:
                refreshWatchCount();
                break;
            case PM_LIVE_STATUS:
                refreshPlayStatus();
                break;
        }
    }

    /**
     * Copies both status and watch-count text from the player state; a null player state leaves
     * the model unchanged.
     */
    private void refreshPlayStatus() {
        PlayerState playerViewState = getSceneState().playerState;
        if (playerViewState != null) {
            titleData.setStatusText(playerViewState.statusText);
            titleData.setWatchCountText(playerViewState.watchCountText);
        }
    }




    /**
     * Replaces the watch-count text with one built from the scene's watchCount, overriding what
     * refreshPlayStatus set.
     */
    private void refreshWatchCount() {
        titleData.setWatchCountText(getWatchCountText(getSceneState().watchCount));
    }


    @Override
    public void onBackClick() {
        publishEvent(Event.COMMON_BACK_PRESSED);
    }

    @Override
    public void onAvatarClick() {
        openAnchorJump();
    }

    @Override
    public void onAnchorNameClick() {
        openAnchorJump();
    }

    private void openAnchorJump() {
        LiveRoomCustomExtensionObject customExtension = getSceneState().getCustomExtension();
        // Any missing level of the extension, or an empty jumpUrl, makes taps do nothing.
        if (customExtension == null || customExtension.anchorViewExtension == null ||
                customExtension.anchorViewExtension.extension == null
                || TextUtils.isEmpty(customExtension.anchorViewExtension.extension.jumpUrl)) {
            return;
        }

        String jumpUrl = customExtension.anchorViewExtension.extension.jumpUrl;
        // The click is reported before the orientation check, so landscape taps are counted even
        // though only a toast is shown.
        reportAnchorClick(customExtension.anchorViewExtension.extension.bizType);
        if (ActivityUtils.isLandscape(ActivityUtils2.getActivity(context))) {
            ActivityUtils2.showToast(R.string.dt_live_need_portrait_tip);
        } else {
            // In portrait the jump URL is wrapped by buildHybridPanelUrl with "percent83" and
            // opened from the hosting activity.
            ActivityUtils.openAnchorUrl(ActivityUtils2.getActivity(context), ActivityUtils
                    .buildHybridPanelUrl(jumpUrl, "percent83"));
        }
    }

    private void reportAnchorClick(String bizType) {
        HashMap<String, String> map = new HashMap<>();
        // The report carries bizType, the live UUID and the scene's from value under the event
        // name "Extension-Anchor-View".
        map.put("bizType", bizType);
        map.put("liveUuid", getSceneState().getLiveUuid());
        map.put("from", getSceneState().from);
        TrackerManager.getInstance().ctrlClicked("Extension-Anchor-View", map);
    }

    @Override
    public final void onCreate() {
        LivePlayObject livePlayObject = getSceneState().playObject;
        if (livePlayObject != null) {
            titleData.title = livePlayObject.title;
            // The extension's title and icon replace the profile only when the feature switch is
            // on and both are non-empty; otherwise the profile is fetched.
            if (GaeaFeatureUtils.isAnchorExtensionEnabled() && getAnchorExtension() != null) {
                LiveRoomCustomExtensionItemObject extension = getAnchorExtension();
                if (TextUtils.isEmpty(extension.title) || TextUtils.isEmpty(extension.iconMediaId)) {
                    loadAnchorProfile(livePlayObject);
                } else {
                    titleData.nickname = extension.title;
                    titleData.avatarMediaId = extension.iconMediaId;
                }
            } else {
                loadAnchorProfile(livePlayObject);
            }
        }
        // Status runs before watch count, so the count text computed from watchCount is the one
        // kept.
        refreshPlayStatus();
        refreshWatchCount();
        // The widget is created after titleData is filled, so setData hands it the initial values.
        titleWidget = new TitleWidget(context);
        container.addView(titleWidget, layoutParams);
        titleWidget.setData(titleData);
        titleWidget.setCallback(this);
    }
}
