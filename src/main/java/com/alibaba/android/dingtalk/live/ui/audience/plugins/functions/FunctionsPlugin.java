/*
 * Builds and drives the audience-side function bar and its overflow "more" menu for a live room,
 * turning each clicked tag into an event, a toast, a navigation or an RPC. On attach it puts a
 * FunctionsWidget into the given container and shares the MoreMenuState with it. It then looks up
 * the room's conversation asynchronously to set the anchor and conversation-owner flags. Clicks
 * from the bar and from the menu dialog both go through performMenuAction, which first updates red
 * dots and then switches on the numeric tags defined by MoreMenuFunction. The menu is rebuilt from
 * the current scene state each time it opens, and stopping the live goes through a confirmation
 * dialog, one of two RPC paths and a retry prompt on failure.
 */
package com.alibaba.android.dingtalk.live.ui.audience.plugins.functions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.avbase.widget.ConfirmDialog;
import com.alibaba.android.avbase.widget.menu.FunctionMenuDialog;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveReqObject;
import com.alibaba.android.dingtalk.live.ui.audience.plugins.linkmic.LinkMicHandler;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomBottomToolsExtensionObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import unnamed.ClickTrackHelper;
import unnamed.PlayStatus;
import unnamed.FunctionMenuItem;
import unnamed.GaeaFeatureUtils;
import unnamed.LiveGrayUtils;
import unnamed.LiveGuardHelper;
import unnamed.LiveNavigator;
import unnamed.LiveRpcClient;
import unnamed.LiveRpcUtils;
import unnamed.LiveSceneState;
import unnamed.MoreMenuState;
import unnamed.PlayerManager;
import unnamed.RedDotHelper;
import unnamed.ScenePlugin;
import unnamed.ToastUtils;
import unnamed.FlagText;
import unnamed.AccountManager2;
import unnamed.AppContextHolder3;
import unnamed.ActivityUtils2;
import unnamed.CallbackProxyFactory;
import unnamed.CollectionUtils3;
import unnamed.EventTracker;
import unnamed.StringUtils2;
import unnamed.ResourceUtils4;
import unnamed.LogHelper;
import unnamed.LiveResources;
import unnamed.RedPacketHelper;
import unnamed.WebNavigator;

public class FunctionsPlugin extends ScenePlugin implements FunctionsWidget.ICallback {
    /**
     * Serves as the navigation context, the owner of dialogs, and the lifetime argument passed to
     * each CallbackProxyFactory.create call.
     */
    final Activity activity;
    /**
     * Shared with the widget through setData; isAnchor and isConvOwner are written by the
     * conversation callback in onAttach, while showInMore and floatWindowEnabled are only read
     * here.
     */
    public final MoreMenuState viewState;
    /**
     * Assigned in onAttach and null before it; every reader in this class assumes onAttach has
     * already run.
     */
    LiveSceneState roomInfo;
    /**
     * Created in onAttach; updateRedDot uses it without a null check, so click handling relies on
     * the plugin being attached.
     */
    public FunctionsWidget widget;
    private final ViewGroup container;
    private final ViewGroup.LayoutParams layoutParams;
    /**
     * Set only while a menu dialog exists; dismissListener nulls it again, so onDetach only
     * dismisses a dialog that is still showing.
     */
    private DDDialog moreMenuDialog;
    /**
     * Optional; when null, updateRedDot treats it as "no red dot needed" and hides the more-button
     * dot.
     */
    public RedDotCallback redDotCallback;
    /**
     * One listener instance is shared by every menu dialog this plugin opens.
     */
    private final DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            FunctionsPlugin.this.moreMenuDialog = null;
        }
    };

    /**
     * Lets an outside owner keep the more-button red dot visible after a click under the newer
     * red-dot scheme.
     */
    public interface RedDotCallback {
        boolean needShowMoreMenuRedDot();
    }

    /**
     * Only stores the arguments; no view or scene-state work happens until onAttach.
     */
    public FunctionsPlugin(Activity activity, ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams, MoreMenuState moreMenuState) {
        this.activity = activity;
        this.container = viewGroup;
        this.layoutParams = layoutParams;
        this.viewState = moreMenuState;
    }

    @Override
    public final void onAttach() {
        super.onAttach();
        // Must come before refreshWidgetVisibility and the conversation lookup, since both read
        // roomInfo.
        this.roomInfo = getSceneState();
        this.widget = new FunctionsWidget(this.container.getContext());
        this.widget.setData(this.viewState);
        this.container.addView(this.widget, this.layoutParams);
        refreshWidgetVisibility();
        this.widget.setCallback(this);
        // Runs when the conversation lookup finishes, which can be after the user has already
        // opened the menu; until then the anchor and owner flags keep whatever values viewState
        // already held.
        Callback conversationCallback = CallbackProxyFactory.create(new Callback() {
            @Override
            public final void onProgress(Object obj, int i) {
            }

            @Override
            public final void onSuccess(Object obj) {
                Conversation conversation = (Conversation) obj;
                // Skips all updates once the plugin is destroyed; a null conversation also leaves
                // both flags unchanged.
                if (!FunctionsPlugin.this.destroyed && conversation != null) {
                    long ownerId = conversation.getOwnerId();
                    long c = AccountManager2.getInstance().getUserId();
                    // isAnchor compares the current user with the room's anchor id, while
                    // isConvOwner compares with the conversation owner. Example: user 42, anchor
                    // 42, owner 7 gives isAnchor true and isConvOwner false.
                    FunctionsPlugin.this.viewState.isAnchor = c == FunctionsPlugin.this.roomInfo.getAnchorId();
                    FunctionsPlugin.this.viewState.isConvOwner = ownerId == c;
                }
            }

            @Override
            public final void onException(String code, String reason) {
                // A failed lookup is only logged, so the stop-live dialog and close-live color use
                // the flags as they were.
                LogHelper.logLive(StringUtils2.concat(new String[]{"getConversation failed, code=", code, ", reason=".concat(String.valueOf(reason))}));
            }
        }, Callback.class, this.activity);
        String str = this.roomInfo.cid;
        // Looks the conversation up by the room's cid.
        IMEngine.getIMService(ConversationService.class).getConversation(conversationCallback, str);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Guarded because onDetach may run without a successful onAttach.
        if (this.widget != null) {
            this.widget.dismissTip();
        }
        // Closes an open menu so its item listener cannot call back into a detached plugin.
        if (this.moreMenuDialog != null) {
            this.moreMenuDialog.dismiss();
        }
    }

    @Override
    public final void onEvent(Event event, Object obj) {
        // Visibility changes are the only event this plugin reacts to.
        if (event == Event.UI_VISIBILITY_CHANGE) {
            refreshWidgetVisibility();
        }
    }

    private void refreshWidgetVisibility() {
        // Only dismisses the widget's tip when the UI is hidden or the screen is cleared; showing
        // the UI again triggers nothing here.
        if (this.roomInfo.uiHidden || this.roomInfo.clearScreen) {
            if (this.widget != null) {
                this.widget.dismissTip();
            }
        }
    }

    @Override
    public void onItemClick(int i) {
        // Bar clicks pass false, menu clicks pass true; the flag only changes the tracking label
        // for the float-window action.
        performMenuAction(i, false);
    }

    /**
     * The case numbers are the MoreMenuFunction tags and must stay in step with them. An unknown
     * tag still runs updateRedDot and then does nothing.
     */
    private void performMenuAction(int i, boolean z) {
        // Runs before every action, so a red dot is cleared even when the action then refuses with
        // a toast.
        updateRedDot(i);
        switch (i) {
            case 0:
                showMoreMenu();
                return;
            case 1:
                publishEvent(Event.UI_LINK_MIC_CAMERA);
                return;
            case 2:
                publishEvent(Event.UI_LINK_MIC_SWITCH_CAMERA);
                return;
            case 3:
                publishEvent(Event.UI_LINK_MIC_BEAUTY);
                return;
            case 4:
                // The list-visibility event is published even when toggleBarrage changed nothing.
                toggleBarrage();
                publishEvent(Event.UI_BARRAGE_LIST_VISIBILITY_UPDATE, null);
                return;
            case 5:
                ClickTrackHelper.trackClick(z ? "More-Small-Window" : "Small-Window");
                publishEvent(Event.COMMON_TO_FLOAT_WINDOW);
                return;
            case 6:
                // Clarity, refresh, screenshot, fill mode and background play all follow this
                // pattern: while the player is projecting, a toast replaces the action.
                if (isProjecting()) {
                    ToastUtils.showToast(LiveResources.AppString.dt_live_clarity_disable_projection);
                    return;
                } else {
                    showClarityDialog();
                    return;
                }
            case 7:
                ClickTrackHelper.trackClick("More-Share");
                openShare();
                return;
            case 8:
                ClickTrackHelper.trackClick("More-Refresh");
                if (isProjecting()) {
                    ToastUtils.showToast(LiveResources.AppString.dt_live_refresh_disable_projection);
                    return;
                } else {
                    publishEvent(Event.UI_REFRESH_PLAYER);
                    return;
                }
            case 9:
                openQuickNote();
                return;
            case 10:
                ClickTrackHelper.trackClick("More-Screenshot");
                if (isProjecting()) {
                    ToastUtils.showToast(LiveResources.AppString.dt_live_snapshot_disable_projection);
                    return;
                } else {
                    publishEvent(Event.COMMON_TAKE_SCREENSHOT);
                    return;
                }
            case 11:
                if (isProjecting()) {
                    ToastUtils.showToast(LiveResources.AppString.dt_live_fullscreen_disable_projection);
                    return;
                } else {
                    publishEvent(Event.UI_CHANGE_VIDEO_FULL_FILL_TYPE);
                    return;
                }
            case 12:
                ClickTrackHelper.trackClick("More-CastScreen");
                publishEvent(Event.COMMON_PROJECTION);
                return;
            case 13:
                ClickTrackHelper.trackClick("More-Backgroud-Play");
                if (isProjecting()) {
                    ToastUtils.showToast(LiveResources.AppString.dt_live_bg_play_disable_projection);
                    return;
                } else {
                    toggleBackgroundPlay();
                    return;
                }
            case 14:
                ClickTrackHelper.trackClick("More-RedEnvelope");
                openRedPacket();
                return;
            case 15:
                ClickTrackHelper.trackClick("More-Question");
                openQuestion();
                return;
            case 16:
                openFeedback();
                return;
            case 17:
                ClickTrackHelper.trackClick("More-Report");
                openReport();
                return;
            case 18:
                // The tracking label depends on isAnchor, matching the two wordings the stop
                // dialog uses.
                ClickTrackHelper.trackClick(this.viewState.isAnchor ? "More-End-Live" : "More-Close-Live");
                showStopLiveDialog();
                return;
            case 19:
                // The link-mic flow lives in LinkMicHandler; this callback bridges its events back
                // through this plugin's publishEvent.
                LinkMicHandler.handleLinkMicClick(this.activity, getSceneState(), new LinkMicHandler.EventCallback() {
                    @Override
                    public final void onPublishEvent(Event event, Object obj) {
                        FunctionsPlugin.this.publishEvent(event, obj);
                    }
                });
                return;
            default:
                return;
        }
    }

    private void toggleBackgroundPlay() {
        // The flag is flipped on the shared PlayStatus object in place, so anything else holding
        // roomInfo.playStatus sees the new value. Example: false becomes true and the toast says
        // enabled.
        PlayStatus liveSessionPublicInfo = this.roomInfo.playStatus;
        liveSessionPublicInfo.backgroundPlay = !liveSessionPublicInfo.backgroundPlay;
        int i = LiveResources.AppString.dt_live_enabled;
        if (!liveSessionPublicInfo.backgroundPlay) {
            i = LiveResources.AppString.dt_live_disabled;
        }
        ToastUtils.showToast(i, LiveResources.AppString.dt_live_audio_background_play);
    }

    private void toggleBarrage() {
        // When barrage is forbidden, the click is a silent no-op; when comments are disabled, a
        // toast is shown and the switch stays unchanged.
        if (!this.roomInfo.barrageForbidden) {
            if (this.roomInfo.isCommentDisabled()) {
                ToastUtils.showToast(LiveResources.AppString.dt_live_comment_disable_tips);
                return;
            }
            // booleanValue is the value before the flip. Example: true is set to false, the toast
            // reads disabled, and tracking records "close".
            boolean booleanValue = this.roomInfo.barrageSwitch.value.booleanValue();
            this.roomInfo.barrageSwitch.setValue(!booleanValue);
            int i = LiveResources.AppString.dt_live_enabled;
            if (booleanValue) {
                i = LiveResources.AppString.dt_live_disabled;
            }
            ToastUtils.showToast(i, LiveResources.AppString.dt_live_comments);
            ClickTrackHelper.trackClickWithProp("More-Barrage-Switch", "options", booleanValue ? "close" : "open");
        }
    }

    /**
     * Clears the stored red-dot key for fill mode (only when shown in the more menu), feedback or
     * quick note, depending on the clicked tag.
     */
    private void updateRedDot(int i) {
        if (i == 11 && this.viewState.showInMore) {
            RedDotHelper.clearRedDot("live_red_dot_full_fill_screen");
        } else if (i == 16) {
            RedDotHelper.clearRedDot("live_feedback_live");
        } else if (i == 9) {
            RedDotHelper.clearRedDot("live_quick_note");
        } else if (!isMoreMenuFeatureEnabled() && i == 0 && this.viewState.showInMore) {
            RedDotHelper.clearRedDot("live_red_dot_more_menu_v1");
            this.widget.hideRedDot(i);
        }
        // Under the newer scheme, any click hides the more-button dot (index 0) unless
        // redDotCallback reports it is still needed.
        if (isMoreMenuFeatureEnabled() && this.widget.hasRedDot() && (this.redDotCallback == null || !this.redDotCallback.needShowMoreMenuRedDot())) {
            this.widget.hideRedDot(0);
        }
    }

    /**
     * The newer red-dot scheme is on when either the feedback or the quick-note gray flag is on.
     */
    private static boolean isMoreMenuFeatureEnabled() {
        return LiveGrayUtils.isFeedbackV2Enabled() || LiveGrayUtils.isQuickNoteEnabled();
    }

    private void openShare() {
        // Sharing data and flags all come from the current scene state at click time.
        LiveNavigator.share(this.activity, this.roomInfo.isOpenLive, this.roomInfo.shareData, this.roomInfo.playStatus.shareFlag, this.roomInfo.playStatus.shareExtra);
    }

    private void openQuickNote() {
        LogHelper.logLive("FunctionsPlugin-onQuickNoteClick isPortrait: ", this.viewState.floatWindowEnabled);
        // floatWindowEnabled gates quick note; without it only a tip toast appears.
        if (!this.viewState.floatWindowEnabled) {
            ToastUtils.showToast(LiveResources.AppString.dt_live_quick_note_require_portrait_tips);
            return;
        }
        LiveNavigator.openQuickNote(this.activity, this.roomInfo.getLiveUuid(), this.roomInfo.cid, this.roomInfo.getAnchorId());
    }

    private void showClarityDialog() {
        // While in link mic, clarity cannot change; otherwise the event carries floatWindowEnabled
        // together with the tracking label.
        if (this.roomInfo.playStatus.inLinkMic) {
            ToastUtils.showToast(LiveResources.AppString.dt_live_cannot_switch_clarity_by_linkmic);
        } else {
            publishEvent(Event.UI_SHOW_CLARITY_DIALOG, FlagText.of(this.viewState.floatWindowEnabled, "More-Clarity"));
        }
    }

    private void showMoreMenu() {
        if (this.widget != null) {
            this.widget.dismissTip();
        }
        // Menu clicks go back into performMenuAction with true, so red-dot, projection and
        // tracking rules match the bar.
        this.moreMenuDialog = new FunctionMenuDialog(this.container.getContext(), this.viewState.floatWindowEnabled, new FunctionMenuDialog.IMenuItemListener() {
            @Override
            public final void onMenuItemClick(View view, int i) {
                FunctionsPlugin.this.performMenuAction(i, true);
            }
        });
        // The listener is set before show so that any dismissal clears moreMenuDialog.
        this.moreMenuDialog.setOnDismissListener(this.dismissListener);
        ((FunctionMenuDialog) this.moreMenuDialog).show(buildMenuItems());
    }

    /**
     * Starts from a fixed order of 16 functions and removes or adds entries by state. Example: not
     * forbidden, not in link mic, empty bizSource, fill supported, both gray flags on, no
     * bottom-tools extension gives 15 items, because only link mic is dropped.
     */
    private List<FunctionMenuItem> buildMenuItems() {
        List arrayList = new ArrayList(Arrays.asList(MoreMenuFunction.FUNCTION_BARRAGE, MoreMenuFunction.FUNCTION_LINK_MIC, MoreMenuFunction.FUNCTION_FLOAT_WINDOW, MoreMenuFunction.FUNCTION_CLARITY, MoreMenuFunction.FUNCTION_SHARE, MoreMenuFunction.FUNCTION_REFRESH, MoreMenuFunction.FUNCTION_QUICK_NOTE, MoreMenuFunction.FUNCTION_SCREENSHOT, MoreMenuFunction.FUNCTION_FULL_FILL_SCREEN, MoreMenuFunction.FUNCTION_PROJECTION, MoreMenuFunction.FUNCTION_BACKGROUND_PLAY, MoreMenuFunction.FUNCTION_RED_PACK, MoreMenuFunction.FUNCTION_Q_AND_A, MoreMenuFunction.FUNCTION_FEEDBACK, MoreMenuFunction.FUNCTION_REPORT, MoreMenuFunction.FUNCTION_CLOSE_LIVE));
        if (this.roomInfo.barrageForbidden) {
            arrayList.remove(MoreMenuFunction.FUNCTION_BARRAGE);
        }
        // In link mic, camera, switch camera and beauty are put first, in that order.
        if (this.roomInfo.playStatus.inLinkMic) {
            arrayList.addAll(0, Arrays.asList(MoreMenuFunction.FUNCTION_CAMERA, MoreMenuFunction.FUNCTION_SWITCH_CAMERA, MoreMenuFunction.FUNCTION_BEAUTY));
        }
        // A non-empty bizSource removes both close-live and red pack.
        if (!TextUtils.isEmpty(this.roomInfo.bizSource)) {
            arrayList.remove(MoreMenuFunction.FUNCTION_CLOSE_LIVE);
            arrayList.remove(MoreMenuFunction.FUNCTION_RED_PACK);
        }
        if (!this.roomInfo.fullFillSupported) {
            arrayList.remove(MoreMenuFunction.FUNCTION_FULL_FILL_SCREEN);
        }
        if (!LiveGrayUtils.isFeedbackV2Enabled()) {
            arrayList.remove(MoreMenuFunction.FUNCTION_FEEDBACK);
        }
        if (!LiveGrayUtils.isQuickNoteEnabled()) {
            arrayList.remove(MoreMenuFunction.FUNCTION_QUICK_NOTE);
        }
        // Exactly one of float window and link mic is removed: float window when live-room-open is
        // enabled and bottom-tools extensions exist, otherwise link mic.
        if (GaeaFeatureUtils.isLiveRoomOpenEnabled() && hasBottomToolsExtension()) {
            arrayList.remove(MoreMenuFunction.FUNCTION_FLOAT_WINDOW);
        } else {
            arrayList.remove(MoreMenuFunction.FUNCTION_LINK_MIC);
        }
        ArrayList menuItems = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            MoreMenuFunction moreMenuFunction = (MoreMenuFunction) it.next();
            // Red dot, title, icon and color are computed fresh for each item, so they reflect the
            // state at the moment the menu opens.
            boolean redDot = hasRedDot(moreMenuFunction);
            String title = getTitle(moreMenuFunction);
            // The enum constructor always sets iconType to 1 or 2, so every remaining function
            // becomes exactly one item.
            if (moreMenuFunction.iconType == 1) {
                menuItems.add(new FunctionMenuItem(moreMenuFunction.tag, title, redDot, getIconFontText(moreMenuFunction), getTextColor(moreMenuFunction)));
            } else if (moreMenuFunction.iconType == 2) {
                menuItems.add(new FunctionMenuItem(moreMenuFunction.tag, title, redDot, getIconPngRes(moreMenuFunction)));
            }
        }
        return menuItems;
    }

    private String getTitle(MoreMenuFunction moreMenuFunction) {
        switch (moreMenuFunction.tag) {
            case 1:
                // The title names the action to perform: an open camera shows the "close" label,
                // and a closed camera shows the "open" label.
                return isCameraOpen2() ? ResourceUtils4.getString(LiveResources.AppString.dt_live_toggle_camera_close) : ResourceUtils4.getString(LiveResources.AppString.dt_live_toggle_camera_open);
            case 6:
                // With the clarity icon enabled the generic title stays; otherwise the current
                // clarity's own title is shown.
                return ActivityUtils2.isClarityIconEnabled() ? moreMenuFunction.title : this.roomInfo.clarity.title;
            case 11:
                // The "not fill screen" title appears only when showInMore, fullFillScreen and not
                // in link mic all hold. Example: showInMore true, fullFillScreen true, inLinkMic
                // true gives the "fill screen" title.
                return (!this.viewState.showInMore || !this.roomInfo.fullFillScreen || this.roomInfo.playStatus.inLinkMic) ? ResourceUtils4.getString(LiveResources.AppString.dt_live_fill_screen) : ResourceUtils4.getString(LiveResources.AppString.dt_live_not_fill_screen);
            case 18:
                return this.viewState.isAnchor ? ResourceUtils4.getString(LiveResources.AppString.dt_lv_stop_live) : ResourceUtils4.getString(LiveResources.AppString.dt_live_group_owner_stop);
            default:
                return moreMenuFunction.title;
        }
    }

    private String getIconFontText(MoreMenuFunction moreMenuFunction) {
        switch (moreMenuFunction.tag) {
            case 6:
                if (!ActivityUtils2.isClarityIconEnabled()) {
                    return moreMenuFunction.iconFontText;
                }
                int i = this.roomInfo.clarity.iconRes;
                // A clarity iconRes of 0 or less falls back to the enum's default icon text.
                return i > 0 ? ResourceUtils4.getString(i) : moreMenuFunction.iconFontText;
            case 11:
                // Uses the same three-condition test as the fill-screen title, so the icon and the
                // label always agree.
                return (!this.viewState.showInMore || !this.roomInfo.fullFillScreen || this.roomInfo.playStatus.inLinkMic) ? ResourceUtils4.getString(LiveResources.AppString.icon_live_fullscreen_outlined) : ResourceUtils4.getString(LiveResources.AppString.icon_live_nofullscreen_outlined);
            default:
                return moreMenuFunction.iconFontText;
        }
    }

    private static boolean isProjecting() {
        // Reads the player manager singleton, not roomInfo, so projection state is global to the
        // player.
        return PlayerManager.SingletonHolder.getInstance().getData().projecting;
    }

    private void openRedPacket() {
        String cid = this.roomInfo.cid;
        // An empty cid stops before tracking or any lookup.
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        EventTracker.trackEvent("live_play_red_packet_click");
        Callback callback = CallbackProxyFactory.create(new Callback() {
            @Override
            public final void onSuccess(Object obj) {
                Conversation conversation = (Conversation) obj;
                if (!FunctionsPlugin.this.destroyed) {
                    if (conversation != null) {
                        LivePlayObject livePlayObject = FunctionsPlugin.this.roomInfo.playObject;
                        // anchorIds is null when there is no play object; it is passed on
                        // unchanged.
                        long[] anchorIds = livePlayObject != null ? new long[]{livePlayObject.anchor} : null;
                        // Math.random is in [0, 1), so the amount is in [0.5, 2.0). Example: 0.4
                        // times 1.5 plus 0.5 gives 1.1.
                        double amount = Math.random() * 1.5 + 0.5;
                        String message = AppContextHolder3.getInstance().getContext().getString(LiveResources.AppString.dt_lv_live_reward_message);
                        RedPacketHelper.sendReward(FunctionsPlugin.this.activity, conversation, anchorIds, amount, message);
                        return;
                    }
                    // A null conversation is only logged; if the plugin is destroyed, nothing
                    // happens at all.
                    LogHelper.logLive("getConversation return null");
                }
            }

            @Override
            public final void onException(String code, String reason) {
                LogHelper.logLive(StringUtils2.concat(new String[]{"getConversation failed, code=", code, ", reason=".concat(String.valueOf(reason))}));
            }

            @Override
            public final void onProgress(Object obj, int i) {
            }
        }, Callback.class, this.activity);
        IMEngine.getIMService(ConversationService.class).getConversation(callback, cid);
    }

    private void openQuestion() {
        // Checked here and again in openQuestionPage, so a finished activity opens no page.
        if (!ActivityUtils2.isActivityAlive(this.activity)) {
            return;
        }
        openQuestionPage();
    }

    private void openQuestionPage() {
        if (!ActivityUtils2.isActivityAlive(this.activity)) {
            return;
        }
        Bundle bundle = new Bundle();
        // The page address is passed to WebNavigator under the "url" key of the bundle.
        bundle.putString("url", "https://docs.example/open/c/placeholder");
        WebNavigator.open(this.activity, bundle);
    }

    private void openReport() {
        // Without a play object there is no uuid or anchor to report, so the click does nothing.
        LivePlayObject livePlayObject = this.roomInfo.playObject;
        if (livePlayObject == null) {
            return;
        }
        LiveNavigator.report(this.activity, livePlayObject.uuid, livePlayObject.anchor, this.roomInfo.cid);
    }

    private void openFeedback() {
        // The same floatWindowEnabled gate as quick note, with its own tip.
        if (!this.viewState.floatWindowEnabled) {
            ToastUtils.showToast(LiveResources.AppString.dt_live_feedback_portrait_tips);
            return;
        }
        LiveGuardHelper.sendFeedback("98", this.roomInfo.getLiveUuid(), "FunctionsPlugin");
    }

    /**
     * Uses three colors: comment_text_color as normal, text_color_white_alpha_40 where the action
     * is blocked or unavailable, and ui_common_blue1_color where a feature is active. Tags without
     * a case get the normal color.
     */
    private int getTextColor(MoreMenuFunction moreMenuFunction) {
        int i;
        switch (moreMenuFunction.tag) {
            case 3:
                if (this.roomInfo.playStatus.beautyOpen) {
                    i = LiveResources.AppColor.ui_common_blue1_color;
                } else {
                    i = LiveResources.AppColor.comment_text_color;
                }
                return ResourceUtils4.getColor(i);
            case 6:
            case 8:
                // Matches the blocks in performMenuAction and showClarityDialog for clarity and
                // refresh: link mic or projection.
                if (this.roomInfo.playStatus.inLinkMic || isProjecting()) {
                    i = LiveResources.AppColor.text_color_white_alpha_40;
                } else {
                    i = LiveResources.AppColor.comment_text_color;
                }
                return ResourceUtils4.getColor(i);
            case 7:
                // Share uses the normal color only when shareFlag is non-zero.
                if (this.roomInfo.playStatus.shareFlag != 0) {
                    i = LiveResources.AppColor.comment_text_color;
                } else {
                    i = LiveResources.AppColor.text_color_white_alpha_40;
                }
                return ResourceUtils4.getColor(i);
            case 10:
                // Screenshot is also shown in the alpha-40 color when capture is forbidden, even
                // though the click handler only checks projection.
                if (this.roomInfo.playStatus.inLinkMic || this.roomInfo.captureForbidden || isProjecting()) {
                    i = LiveResources.AppColor.text_color_white_alpha_40;
                } else {
                    i = LiveResources.AppColor.comment_text_color;
                }
                return ResourceUtils4.getColor(i);
            case 11:
                // Fill mode is alpha-40 outside the more menu, in link mic or while projecting;
                // otherwise it is blue when fullFillScreen is on.
                if (!this.viewState.showInMore || this.roomInfo.playStatus.inLinkMic || isProjecting()) {
                    i = LiveResources.AppColor.text_color_white_alpha_40;
                } else if (this.roomInfo.fullFillScreen) {
                    i = LiveResources.AppColor.ui_common_blue1_color;
                } else {
                    i = LiveResources.AppColor.comment_text_color;
                }
                return ResourceUtils4.getColor(i);
            case 12:
                // Projection is blue while projecting, unless link mic or forbidden capture
                // already made it alpha-40.
                if (this.roomInfo.playStatus.inLinkMic || this.roomInfo.captureForbidden) {
                    i = LiveResources.AppColor.text_color_white_alpha_40;
                } else if (isProjecting()) {
                    i = LiveResources.AppColor.ui_common_blue1_color;
                } else {
                    i = LiveResources.AppColor.comment_text_color;
                }
                return ResourceUtils4.getColor(i);
            case 13:
                if (isProjecting()) {
                    i = LiveResources.AppColor.text_color_white_alpha_40;
                } else if (this.roomInfo.playStatus.backgroundPlay) {
                    i = LiveResources.AppColor.ui_common_blue1_color;
                } else {
                    i = LiveResources.AppColor.comment_text_color;
                }
                return ResourceUtils4.getColor(i);
            // quick note and feedback are only available in portrait
            case 9:
            case 16:
                if (this.viewState.floatWindowEnabled) {
                    i = LiveResources.AppColor.comment_text_color;
                } else {
                    i = LiveResources.AppColor.text_color_white_alpha_40;
                }
                return ResourceUtils4.getColor(i);
            case 18:
                // Only the anchor or the conversation owner sees close-live in the normal color,
                // matching who gets a real confirm button in showStopLiveDialog.
                if (this.viewState.isAnchor || this.viewState.isConvOwner) {
                    i = LiveResources.AppColor.comment_text_color;
                } else {
                    i = LiveResources.AppColor.text_color_white_alpha_40;
                }
                return ResourceUtils4.getColor(i);
            case 19:
                return getLinkMicTextColor();
            default:
                return ResourceUtils4.getColor(LiveResources.AppColor.comment_text_color);
        }
    }

    private int getLinkMicTextColor() {
        int i;
        // State 0 maps to alpha-40, state 2 to blue, and any other value to the normal color.
        int state = LinkMicHandler.getLinkMicState(getSceneState());
        if (state == 0) {
            i = LiveResources.AppColor.text_color_white_alpha_40;
        } else if (state != 2) {
            i = LiveResources.AppColor.comment_text_color;
        } else {
            i = LiveResources.AppColor.ui_common_blue1_color;
        }
        return ResourceUtils4.getColor(i);
    }

    private boolean hasRedDot(MoreMenuFunction moreMenuFunction) {
        // Only quick note, fill mode and feedback can carry a red dot; every other tag returns
        // false.
        switch (moreMenuFunction.tag) {
            case 9:
                return RedDotHelper.isRedDotSet("live_quick_note");
            case 11:
                // Fill mode needs showInMore, no link mic and a stored red-dot key, all three.
                if (!this.viewState.showInMore || this.roomInfo.playStatus.inLinkMic || !RedDotHelper.isRedDotSet("live_red_dot_full_fill_screen")) {
                    return false;
                }
                return true;
            case 16:
                return RedDotHelper.isRedDotSet("live_feedback_live");
            default:
                return false;
        }
    }

    /**
     * Reached only for PNG-typed items, which in this enum are camera and barrage; others keep
     * their stored resource.
     */
    private int getIconPngRes(MoreMenuFunction moreMenuFunction) {
        switch (moreMenuFunction.tag) {
            case 1:
                return isCameraOpen2() ? LiveResources.AppDrawable.live_icon_camera_open : LiveResources.AppDrawable.live_icon_camera_off;
            case 4:
                // The barrage icon follows the current switch value, not the enum default.
                return this.roomInfo.barrageSwitch.value.booleanValue() ? LiveResources.AppDrawable.live_icon_barrage_on : LiveResources.AppDrawable.live_icon_barrage_off;
            default:
                return moreMenuFunction.iconPngRes;
        }
    }

    private boolean hasBottomToolsExtension() {
        // Any missing level (extension object, bottom-tools object or an empty list) counts as no
        // extension.
        LiveRoomCustomExtensionObject customExtension = getSceneState().getCustomExtension();
        if (customExtension == null) {
            return false;
        }
        LiveRoomBottomToolsExtensionObject liveRoomBottomToolsExtensionObject = customExtension.bottomToolsExtension;
        if (liveRoomBottomToolsExtensionObject == null) {
            return false;
        }
        return !CollectionUtils3.isEmpty(liveRoomBottomToolsExtensionObject.extensions);
    }

    private boolean isCameraOpen2() {
        // When link mic is connected, the link-mic controller's camera state is used instead of
        // the playStatus flag.
        if (getSceneState().linkMicConnected) {
            return getLinkMicController().isCameraOpen();
        }
        return this.roomInfo.playStatus.cameraOpen;
    }

    /**
     * Each constant carries its click tag, a title resolved once when the enum is initialized, and
     * either a PNG resource or icon-font text.
     */
    public enum MoreMenuFunction {
        FUNCTION_CAMERA(1, LiveResources.AppString.dt_live_toggle_camera_close, LiveResources.AppDrawable.live_icon_camera_open, 0),
        FUNCTION_SWITCH_CAMERA(2, LiveResources.AppString.dt_live_flip_camera, 0, LiveResources.AppString.icon_switchcamera),
        FUNCTION_BEAUTY(3, LiveResources.AppString.dt_conf_beautify, 0, LiveResources.AppString.icon_beauty_line),
        FUNCTION_BARRAGE(4, LiveResources.AppString.dt_live_comments, LiveResources.AppDrawable.live_icon_barrage_on, 0),
        FUNCTION_FLOAT_WINDOW(5, LiveResources.AppString.dt_live_float_window, 0, LiveResources.AppString.icon_Small_window_outlined),
        FUNCTION_CLARITY(6, LiveResources.AppString.dt_live_resolution, 0, LiveResources.AppString.icon_hd),
        FUNCTION_SHARE(7, LiveResources.AppString.dt_live_share, 0, LiveResources.AppString.XDS_Share2),
        FUNCTION_REFRESH(8, LiveResources.AppString.dt_common_text_refresh, 0, LiveResources.AppString.icon_refresh_outlined),
        FUNCTION_QUICK_NOTE(9, LiveResources.AppString.dt_live_quick_note, 0, LiveResources.AppString.icon_XDS_note),
        FUNCTION_SCREENSHOT(10, LiveResources.AppString.dt_live_screenshot, 0, LiveResources.AppString.icon_camera),
        FUNCTION_FULL_FILL_SCREEN(11, LiveResources.AppString.dt_live_not_fill_screen, 0, LiveResources.AppString.icon_live_nofullscreen_outlined),
        FUNCTION_PROJECTION(12, LiveResources.AppString.dt_projection_title, 0, LiveResources.AppString.icon_jp_screen),
        FUNCTION_BACKGROUND_PLAY(13, LiveResources.AppString.dt_live_background_play, 0, LiveResources.AppString.icon_headset_line),
        FUNCTION_RED_PACK(14, LiveResources.AppString.dt_live_reward, 0, LiveResources.AppString.icon_redpacket),
        FUNCTION_Q_AND_A(15, LiveResources.AppString.dt_live_top_question, 0, LiveResources.AppString.icon_question),
        FUNCTION_FEEDBACK(16, LiveResources.AppString.dt_live_feedback, 0, LiveResources.AppString.icon_star),
        FUNCTION_REPORT(17, LiveResources.AppString.dt_lv_live_report, 0, LiveResources.AppString.icon_tip_off_outlined),
        FUNCTION_CLOSE_LIVE(18, LiveResources.AppString.dt_live_group_owner_stop, 0, LiveResources.AppString.icon_closed_outlined),
        /**
         * Tag 0 is not in buildMenuItems' list; in performMenuAction, 0 opens this menu.
         */
        FUNCTION_MORE(0, LiveResources.AppString.more, 0, LiveResources.AppString.icon_more),
        FUNCTION_LINK_MIC(19, LiveResources.AppString.dt_live_link_mic, 0, LiveResources.AppString.icon_videomeeting);
        
        public static final int ICON_TYPE_ICON_FONT = 1;
        public static final int ICON_TYPE_PNG = 2;
        /**
         * These repeat the constructor tags; performMenuAction, getTitle and the other switches
         * use the bare numbers, so a changed tag must be changed in all of them.
         */
        public static final int TAG_FUNCTION_BACKGROUND_PLAY = 13;
        public static final int TAG_FUNCTION_BARRAGE = 4;
        public static final int TAG_FUNCTION_BEAUTY = 3;
        public static final int TAG_FUNCTION_CAMERA = 1;
        public static final int TAG_FUNCTION_CLARITY = 6;
        public static final int TAG_FUNCTION_CLOSE_LIVE = 18;
        public static final int TAG_FUNCTION_FEEDBACK = 16;
        public static final int TAG_FUNCTION_FLOAT_WINDOW = 5;
        public static final int TAG_FUNCTION_FULL_FILL_SCREEN = 11;
        public static final int TAG_FUNCTION_LINK_MIC = 19;
        public static final int TAG_FUNCTION_MORE = 0;
        public static final int TAG_FUNCTION_PROJECTION = 12;
        public static final int TAG_FUNCTION_QUICK_NOTE = 9;
        public static final int TAG_FUNCTION_Q_AND_A = 15;
        public static final int TAG_FUNCTION_RED_PACK = 14;
        public static final int TAG_FUNCTION_REFRESH = 8;
        public static final int TAG_FUNCTION_REPORT = 17;
        public static final int TAG_FUNCTION_SCREENSHOT = 10;
        public static final int TAG_FUNCTION_SHARE = 7;
        public static final int TAG_FUNCTION_SWITCH_CAMERA = 2;
        public int iconPngRes;
        public String iconFontText;
        public int iconType;
        public int tag;
        public String title;

        private MoreMenuFunction(int tag, int titleRes, int iconPngRes, int iconFontRes) {
            this.tag = tag;
            // The stored title is used only where getTitle has no tag-specific case.
            this.title = ResourceUtils4.getString(titleRes);
            // a positive PNG resource wins over the icon font
            if (iconPngRes > 0) {
                this.iconType = 2;
                this.iconPngRes = iconPngRes;
                return;
            }
            // Example: FUNCTION_SHARE passes 0 as its PNG resource, so it gets iconType 1 and its
            // icon-font string.
            this.iconType = 1;
            this.iconFontText = ResourceUtils4.getString(iconFontRes);
        }
    }

    private void showStopLiveDialog() {
        // Without a network, only a toast is shown and no dialog opens.
        if (!ActivityUtils2.isNetworkAvailable((Context) this.activity)) {
            ToastUtils.showToast(LiveResources.AppString.dt_live_network_unavailable_tips);
            return;
        }
        String a = ResourceUtils4.getString(this.viewState.isAnchor ? LiveResources.AppString.dt_lv_stop_live : LiveResources.AppString.dt_live_stop_group_live);
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this.activity);
        builder.title = a;
        ConfirmDialog.Builder message = builder.setMessage(getStopLiveMessageRes());
        // The anchor gets an end button, the conversation owner a close button, and both have
        // cancel; both confirm buttons call stopLive.
        if (this.viewState.isAnchor) {
            message.setConfirmButton(LiveResources.AppString.dt_common_end, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    FunctionsPlugin plugin = FunctionsPlugin.this;
                    stopLive(plugin, plugin.roomInfo);
                }
            }).setCancelButton(LiveResources.AppString.dt_common_cancel, null);
        } else if (this.viewState.isConvOwner) {
            message.setConfirmButton(LiveResources.AppString.dt_common_close, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    FunctionsPlugin plugin = FunctionsPlugin.this;
                    stopLive(plugin, plugin.roomInfo);
                }
            }).setCancelButton(LiveResources.AppString.dt_common_cancel, null);
        } else {
            // Other viewers get only an acknowledge button with no listener, so nothing is
            // stopped.
            message.setConfirmButton(LiveResources.AppString.dt_common_know, null);
        }
        message.create().show();
    }

    /**
     * Static, with the plugin and state passed in, so the retry prompt can call it again with the
     * same arguments.
     */
    private static void stopLive(final FunctionsPlugin functionsPlugin, final LiveSceneState liveSceneState) {
        String str = liveSceneState.cid;
        LivePlayObject livePlayObject = liveSceneState.playObject;
        // With no play object, the call returns silently: no request and no dialog.
        if (livePlayObject != null) {
            StopLiveReqObject stopLiveReqObject = new StopLiveReqObject();
            stopLiveReqObject.cid = str;
            stopLiveReqObject.liveUuid = livePlayObject.uuid;
            stopLiveReqObject.nickname = AccountManager2.getInstance().getNickname();
            stopLiveReqObject.unifyLiveType = livePlayObject.unifyLiveType;
            stopLiveReqObject.liveFromType = livePlayObject.liveFromType;
            Callback a = CallbackProxyFactory.create(new Callback() {
                @Override
                public final void onProgress(Object obj, int i) {
                }

                @Override
                public final void onException(String code, String reason) {
                    LogHelper.logLive("FunctionsPlugin-stopLive failed, code=", code, ", reason=".concat(String.valueOf(reason)));
                    // Each failure shows a new prompt; confirming builds a fresh request through a
                    // recursive call, so retries can repeat for as long as failures continue.
                    new DDAppCompatAlertDialog.Builder(functionsPlugin.activity).setMessage(LiveResources.AppString.dt_lv_stop_live_retry).setPositiveButton(LiveResources.AppString.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            FunctionsPlugin.stopLive(functionsPlugin, liveSceneState);
                            dialogInterface.dismiss();
                        }
                    }).setNegativeButton(LiveResources.AppString.cancel, null).show();
                }

                @Override
                public final void onSuccess(Object obj) {
                    LogHelper.logLive("FunctionsPlugin-stopLive success");
                }
            }, Callback.class, functionsPlugin.activity);
            // The RPC path depends on the plugin's room isOpenLive flag; both receive the same
            // request and callback.
            if (functionsPlugin.roomInfo.isOpenLive) {
                LiveRpcUtils.stopLive2(stopLiveReqObject, a);
            } else {
                LiveRpcClient.getInstance().stopLive(stopLiveReqObject, a);
            }
        }
    }

    /**
     * The order is the same as the dialog branches: anchor first, then conversation owner, then
     * the audience message.
     */
    private int getStopLiveMessageRes() {
        if (this.viewState.isAnchor) {
            return LiveResources.AppString.dt_lv_stop_live_confirm;
        }
        if (this.viewState.isConvOwner) {
            return LiveResources.AppString.dt_lv_stop_live_by_conv_owner;
        }
        return LiveResources.AppString.dt_live_audience_close_live_tips;
    }
}
