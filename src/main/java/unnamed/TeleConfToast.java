/*
 * Shows the conference's short notifications as toasts, mostly built on a custom TeleConfToastView
 * with a left text, an optional right text and an icon. The notify methods fill that view from
 * string resources, session templates or fetched member profiles and pass it to showView or
 * showAboveView. Both end in showToast, which cancels the previous toast held through a weak
 * reference and then shows one made by createToast. createToast swaps in a plain system text toast
 * when the app is in the background on Android R and later, and lets the toast appear over the
 * lock screen. The class is a lazily created singleton reached through getInstance.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.android.moziapp.extra.DisplayModeManager;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.android.teleconf.mozi.object.McsUserInfo;
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey;
import com.alibaba.android.teleconf.mozi.setting.data.item.LayoutMode;
import com.alibaba.android.teleconf.mozi.template.UiTemplate;
import com.alibaba.android.teleconf.mozi.view.toast.IToast;
import com.alibaba.android.teleconf.mozi.view.toast.TeleConfToastView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.utils.CommonUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class TeleConfToast implements IToast {

    /**
     * Holds only the last shown toast, weakly, so this long-lived singleton does not keep the
     * toast or its view alive; cancelToast reads it to dismiss that toast before the next one is
     * shown.
     */
    private WeakReference<Toast> toastRef;
    /**
     * Evaluated once, on the first speak notification, then cached for the life of the singleton,
     * so a later change of the switch in the same process is not picked up by
     * showSetToSpeakNotify.
     */
    private final Lazy<Boolean> featureEnabled = LazyKt.lazy(new Function0<Boolean>() {
        @Override public Boolean invoke() {
            return ConfFeatureSwitches.isFixFocusToastNotFullyShownEnabled();
        }
    });
    private int toastMode = 0;

    private TeleConfToast() {
    }

    /**
     * Initialization-on-demand holder: InstanceHolder is loaded, and the instance built, on the
     * first call, and class loading makes that creation thread-safe.
     */
    public final static TeleConfToast getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static Context getContext() {
        return AppContextHolder.get().getContext();
    }

    /**
     * The bottom gravity passed here has no effect, because offsetY is 0 and createToast centres
     * any toast whose offsetY is not positive.
     */
    public void showView(View view, int duration) {
        showToast(view, duration, 0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Places the toast above locatedView when the above-toast switch is on. It falls back to the
     * default position when the switch is off, the view is null or there is no room above.
     * Example: a view top at y=1500 px, a margin dimen of 100 px, 36 dp at density 3 = 108 px and
     * a 72 px status bar give offsetY 1500-100-108-72 = 1220, shown from the top; a top at y=250
     * gives a negative value and the fallback.
     */
    private void showAboveView(View view, View locatedView) {
        int view_height = AppContextHolder.get().getContext().getResources().getDimensionPixelSize(R.dimen.conf_toast_above_view_margin_bottom);
        if (!ConfFeatureSwitches.isToastAboveEnabled() || locatedView == null) {
            showView(view, Toast.LENGTH_SHORT);
            return;
        }

        int offsetY;
        int[] location = new int[2];
        locatedView.getLocationOnScreen(location);
        offsetY = location[1] - view_height - ActivityUtils.dipToPx(AppContextHolder.get().getContext(), 36.0f);
        Context context = locatedView.getContext();
        if (context instanceof Activity) {
            // The status bar height is subtracted only when the view's context is an Activity,
            // since ActivityUtils.getStatusBarHeight takes an Activity.
            offsetY -= ActivityUtils.getStatusBarHeight((Activity) context);
        }
        if (offsetY > 0) {
            showToast(view, Toast.LENGTH_SHORT, offsetY, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        } else {
            showView(view, Toast.LENGTH_SHORT);
        }
    }

    private void showToast(View view, int duration, int offsetY, int gravity) {
        try {
            // Cancelling first keeps one conference toast on screen at a time instead of queueing
            // them; any exception while building or showing is logged and that toast is dropped.
            cancelToast();
            Toast toast = createToast(view, duration, offsetY, gravity);
            toast.show();
            toastRef = new WeakReference<Toast>(toast);
        } catch (Exception e) {
            AppLogger.log("tele_conf", "TeleConfToast", StringUtils.join(new String[]{"show toast error:", e.getMessage()}));
        }
    }

    private static Toast createToast(View view, int duration, int offsetY, int gravity) {
        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        // Android 11 and later block custom-view toasts posted from the background. So when the
        // target-30 switch is on, the lifecycle service exists and the app is in the background, a
        // TeleConfToastView is replaced by a system text toast that joins its left and right
        // texts. That toast is always short and ignores the requested duration, gravity and
        // offset.
        if (CommonUtils.isTarget30FeatureEnable(AppContextHolder.get().getContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && lifecycleMonitor != null) {
            if (lifecycleMonitor.isBackground() && view instanceof TeleConfToastView) {
                TeleConfToastView confToastView = (TeleConfToastView) view;
                CharSequence notifyLeftText = confToastView.getNotifyLeft().getText();
                CharSequence notifyRightText = confToastView.getNotifyRight().getText();
                AppLogger.log("tele_conf", "TeleConfToast", "TeleConfToast-createToast: system toast");
                return Toast.makeText(AppContextHolder.get().getContext(), StringUtils2.concat(notifyLeftText, notifyRightText), Toast.LENGTH_SHORT);
            }
        }
        Toast toast = new Toast(AppContextHolder.get().getContext());
        toast.setView(view);
        toast.setDuration(duration);
        // Only a positive offsetY uses the caller's gravity; a zero or negative offset places the
        // toast in the screen centre.
        if (offsetY <= 0) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setGravity(gravity, 0, offsetY);
        }
        KeyguardManager keyguardManager = (KeyguardManager) AppContextHolder.get().getContext().getSystemService(Context.KEYGUARD_SERVICE);
        // While the keyguard restricts input, the toast's window parameters are fetched by
        // reflection and FLAG_SHOW_WHEN_LOCKED is added so the toast can appear over the lock
        // screen. If the method is missing or the call fails, the error is logged and the toast is
        // still returned unchanged.
        if (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode()) {
            try {
                Method method = toast.getClass().getMethod("getWindowParams", new Class[0]);
                if (method != null) {
                    method.setAccessible(true);
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) method.invoke(toast, new Object[0]);
                    params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
                }
            } catch (Throwable t) {
                AppLogger.log("tele_conf", "TeleConfToast", StringUtils.join(new String[]{"failed to show toast while in keyguard restricted mode, error: ", t.getMessage()}));
            }
        }
        return toast;
    }

    @Override public void commonNotify(int res) {
        showNotifyText(AppContextHolder.get().getContext().getString(res), Toast.LENGTH_SHORT);
    }

    @Override public void commonNotify(String text) {
        showNotifyText(text, Toast.LENGTH_SHORT);
    }

    /**
     * Same as commonNotify(int), except that the toast stays for the long duration.
     */
    public void notifyResource(int res) {
        showNotifyText(AppContextHolder.get().getContext().getString(res), Toast.LENGTH_LONG);
    }

    /**
     * Shows the text with the icon visible and caps the text width at 360 dp, so a long message
     * wraps instead of widening the toast.
     */
    public void showNotifyText(String text, int duration) {
        TeleConfToastView toastView = new TeleConfToastView(AppContextHolder.get().getContext());
        toastView.getNotifyIcon().setVisibility(View.VISIBLE);
        toastView.getNotifyLeft().setText(text);
        toastView.getNotifyLeft().setMaxWidth(ActivityUtils.dipToPx(AppContextHolder.get().getContext(), 360.0f));
        showView(toastView, duration);
    }

    public void showCheckedNotify(String text) {
        TeleConfToastView toastView = new TeleConfToastView(AppContextHolder.get().getContext());
        toastView.getNotifyIcon().setText(R.string.icon_checkbox_select);
        toastView.getNotifyLeft().setText(text);
        toastView.getNotifyLeft().setMaxWidth(ActivityUtils.dipToPx(AppContextHolder.get().getContext(), 360.0f));
        showView(toastView, Toast.LENGTH_LONG);
    }

    public void showJoinConfNotify(String text) {
        // Join and leave notices are suppressed for a compatible session when the compat danmaku
        // switch is on.
        if (ConfTypeUtils.isCompatibleSession(ConfEngine.Holder.getInstance().getCurrentSession()) && ConfFeatureSwitches.isConfDanmakuEnabledCompat()) {
            return;
        }
        TeleConfToastView toastView = new TeleConfToastView(AppContextHolder.get().getContext(), 2);
        toastView.getNotifyIcon().setText(R.string.icon_checkbox_select);
        toastView.getNotifyLeft().setText(text);
        toastView.getNotifyRight().setText(UiTemplate.forSession(ConfEngine.Holder.getInstance().getCurrentSession()).getString(UiTemplate.UiTemplateKey.STRING_JOIN_CONF));
        showView(toastView, Toast.LENGTH_SHORT);
    }

    public void showLeaveConfNotify(String text) {
        if (ConfTypeUtils.isCompatibleSession(ConfEngine.Holder.getInstance().getCurrentSession()) && ConfFeatureSwitches.isConfDanmakuEnabledCompat()) {
            return;
        }
        TeleConfToastView toastView = new TeleConfToastView(AppContextHolder.get().getContext(), 2);
        toastView.getNotifyLeft().setText(text);
        toastView.getNotifyRight().setText(UiTemplate.forSession(ConfEngine.Holder.getInstance().getCurrentSession()).getString(UiTemplate.UiTemplateKey.STRING_LEAVE_CONF));
        showView(toastView, Toast.LENGTH_SHORT);
    }

    /**
     * Fetches the member's profile asynchronously and shows the nickname with the set-as-host text
     * only when the fetch succeeds with a non-null profile. A null member, an empty profile or a
     * failed fetch shows nothing, and the last two only log.
     */
    public void showHostNotify(ConfMember member) {
        if (member == null) {
            return;
        }
        //query current profile
        MemberQuery.fetchProfile(member, new DDCallback<McsUserInfo>() {
            @Override
            public void onSuccess(McsUserInfo userInfo) {
                if (userInfo == null) {
                    DDLog.log("TeleConfToast", StringUtils.join(new String[]{"get user profile empty, "}));
                    return;
                }

                String name = userInfo.getNick();
                TeleConfToastView toastView = new TeleConfToastView(getContext());
                toastView.getNotifyIcon().setVisibility(View.GONE);
                toastView.getNotifyLeft().setText(name);
                toastView.getNotifyRight().setText(R.string.dt_conf_been_set_as_host);
                showView(toastView,Toast.LENGTH_SHORT);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                DDLog.log("TeleConfToast", StringUtils.join(new String[]{"get user profile failed, ", ErrorInfo.describe(errorInfo)}));
            }
        });
    }

    public void showSpeakNotify(ConfMember member) {
        if (member == null) {
            return;
        }

        // The local member needs no profile fetch; the you-flag string is used as the name.
        if (member.isSelf()) {
            showSetToSpeakNotify(AppContextHolder.get().getContext().getString(R.string.conf_txt_you_flag));
        } else {
            //query current profile
            MemberQuery.fetchProfile(member, new DDCallback<McsUserInfo>() {
                @Override
                public void onSuccess(McsUserInfo userInfo) {
                    if(userInfo != null){
                        showSetToSpeakNotify(userInfo.getNick());
                    }else{
                        DDLog.log("TeleConfToast", StringUtils.join(new String[]{"get user profile empty, "}));
                    }
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    DDLog.log("TeleConfToast", StringUtils.join(new String[]{"get user profile failed, ", ErrorInfo.describe(errorInfo)}));
                }
            });
        }
    }

    public void showSetToSpeakNotify(String text) {
        TeleConfToastView toastView = new TeleConfToastView(AppContextHolder.get().getContext());
        toastView.getNotifyIcon().setVisibility(View.GONE);
        // With the cached switch on, the prompt and the speaker name are joined with a space into
        // one left text of up to two lines, capped at 360 dp wide. Otherwise they are split into
        // the left and right texts, with no line or width limit set here.
        if (featureEnabled.getValue()) {
            String toastContent = UiTemplate.forSession(ConfEngine.Holder.getInstance().getCurrentSession())
                .getString(UiTemplate.UiTemplateKey.STRING_NOTIFY_SET_TO_SPEAK) + " " + buildSpeakerHint(text, ConfEngine.Holder.getInstance().getCurrentSession());
            toastView.getNotifyLeft().setText(toastContent);
            toastView.getNotifyLeft().setMaxLines(2);
            toastView.getNotifyLeft().setMaxWidth(ActivityUtils.dipToPx(AppContextHolder.get().getContext(), 360.0f));
        } else {
            toastView.getNotifyLeft().setText(UiTemplate.forSession(ConfEngine.Holder.getInstance().getCurrentSession())
                .getString(UiTemplate.UiTemplateKey.STRING_NOTIFY_SET_TO_SPEAK));
            toastView.getNotifyRight().setText(buildSpeakerHint(text, ConfEngine.Holder.getInstance().getCurrentSession()));
        }
        showView(toastView, Toast.LENGTH_SHORT);
    }

    /**
     * 构建发言人hint在fixed场景下附加的hint
     * */
    private static String buildSpeakerHint(String speakerName, IConfSession session) {
        if (speakerName == null) {
            speakerName = "";
        }
        DisplayModeManager displayModeManager = DisplayModeManager.getInstance(session);
        LayoutModeSetting layoutModeSetting = (LayoutModeSetting) SettingManager.getSetting(session, TeleSettingKey.PageLayoutMode);
        // The saved page layout counts as fixed only when it is Speaker. A missing setting is
        // treated as not fixed, and an unsaved value loads as FourGrid, which is also not fixed.
        boolean isFixedMode = layoutModeSetting != null
            && layoutModeSetting.load(LayoutMode.FourGrid) == LayoutMode.Speaker;
        // The focus suffix is appended only when the layout is fixed, the session is compatible
        // and the current display mode is Gallery. Example: a name N with Speaker layout in
        // Gallery mode becomes N followed by the suffix string, while N in any other mode comes
        // back unchanged. A null name becomes an empty string first.
        if (isFixedMode && ConfTypeUtils.isCompatibleSession(session) && displayModeManager != null
            && displayModeManager.getCurrentMode() == DisplayModeManager.DisplayMode.Gallery) {
            speakerName = StringUtils.join(new String[]{speakerName,
                StringResolver.resolve(R.string.dt_conf_focus_hint_speaker_mode_suffix)});
        }
        return speakerName;
    }


    public void showScreenshareNotify(String text) {
        TeleConfToastView toastView = new TeleConfToastView(AppContextHolder.get().getContext(), 2);
        toastView.getNotifyIcon().setVisibility(View.GONE);
        toastView.getNotifyLeft().setText(text);
        // The start-screenshare string goes through buildSpeakerHint, so it also gets the focus
        // suffix in fixed Gallery mode.
        toastView.getNotifyRight().setText(buildSpeakerHint(StringResolver.resolve(R.string.dt_conf_start_screenshare), ConfEngine.Holder.getInstance().getCurrentSession()));
        showView(toastView, Toast.LENGTH_SHORT);
    }

    public void showCompereNotify(boolean isCompere) {
        TeleConfToastView toastView = new TeleConfToastView(AppContextHolder.get().getContext());
        toastView.getNotifyIcon().setVisibility(View.GONE);
        toastView.getNotifyLeft().setText(R.string.conf_txt_conference_compere_title);
        // true shows the mute-all tip chosen by getMuteAllTipsRes, false shows the unmute-all
        // text.
        toastView.getNotifyRight().setText(isCompere ? getMuteAllTipsRes() : R.string.dt_conf_video_unmute_all);
        showView(toastView, Toast.LENGTH_SHORT);
    }

    /**
     * Returns the MCU-specific mute-all tip only when the MCU switch is on, a current session
     * exists and the session finds a member that passes isMcuMember; every other case gets the
     * plain start-mute-all text.
     */
    private int getMuteAllTipsRes() {
        int startMuteAllRes = R.string.dt_conf_start_mute_all;
        if (!ConfFeatureSwitches.isMcuUnmuteOnMuteAllEnabled()) {
            return startMuteAllRes;
        }
        IConfSession session = ConfEngine.Holder.getInstance().getCurrentSession();
        if (session == null) {
            return startMuteAllRes;
        }
        if (session.getMember(new Filter() {
            @Override
            public boolean filter(Object o) {
                return ConfMemberUtils.isMcuMember((ConfMember) o);
            }
        }) == null) {
            return startMuteAllRes;
        }
        return R.string.dt_conf_mcu_mute_all_tips;
    }

    public void notifyCameraState(boolean isOpen) {
        showCameraState(isOpen);
    }

    public void showCameraState(boolean isOpen) {
        TeleConfToastView toastView = new TeleConfToastView(AppContextHolder.get().getContext());
        toastView.getNotifyIcon().setVisibility(View.GONE);
        toastView.getNotifyLeft().setText(isOpen ? R.string.dt_mozi_control_camera_open : R.string.dt_mozi_control_camera_close);
        showView(toastView, Toast.LENGTH_SHORT);
    }

    public void showVideoSwitchNotify() {
        TeleConfToastView toastView = new TeleConfToastView(AppContextHolder.get().getContext());
        toastView.getNotifyLeft().setText(R.string.dt_mozi_voip_2_video_toast);
        toastView.getNotifyLeft().setMaxWidth(ActivityUtils.dipToPx(AppContextHolder.get().getContext(), 360.0f));
        showView(toastView, Toast.LENGTH_SHORT);
    }

    public void notifyMuteState(boolean isMute) {
        showMuteNotify(isMute);
    }

    public void showMuteNotify(boolean isOpen) {
        TeleConfToastView toastView = new TeleConfToastView(AppContextHolder.get().getContext());
        toastView.getNotifyIcon().setVisibility(View.GONE);
        // true shows the cancel-mute tip, false the mute-on text.
        toastView.getNotifyLeft().setText(isOpen ? R.string.dt_mozi_cancel_mute_tips : R.string.dt_mozi_control_mute_on);
        showView(toastView, Toast.LENGTH_SHORT);
    }

    public void showMuteAllNotify(boolean isMuteAll) {
        TeleConfToastView toastView = new TeleConfToastView(AppContextHolder.get().getContext());
        toastView.getNotifyIcon().setVisibility(View.GONE);
        // Both texts follow the flag: muted gives the you-have and been-muted pair, unmuted gives
        // the compere title with the cancel-muted text.
        toastView.getNotifyLeft().setText(isMuteAll ? R.string.dt_conf_mozi_you_have : R.string.conf_txt_conference_compere_title);
        toastView.getNotifyRight().setText(isMuteAll ? R.string.dt_conf_mozi_been_muted : R.string.dt_conf_mozi_cancel_muted);
        showView(toastView, Toast.LENGTH_SHORT);
    }

    public void showAudioDevice(AudioType device) {
        showAudioDeviceAt(device, null);
    }

    /**
     * Chooses one of three layouts by feature switch, checked in order. The device-switch style
     * names each device with no icon. The control-view style only says speaker on or off, so every
     * non-speaker device, null included, reads as off. The default style sets an icon glyph and a
     * text for each device, with no glyph for WiredHeadset. A null device leaves the text empty in
     * the first and last styles.
     */
    public void showAudioDeviceAt(AudioType device, View locatedView) {
        TeleConfToastView toastView = new TeleConfToastView(AppContextHolder.get().getContext());
        if (ConfFeatureSwitches.isAudioDeviceSwitchEnabled()) {
            toastView.getNotifyIcon().setVisibility(View.GONE);
            if (device != null) {
                switch (device) {
                    case Receiver:
                        toastView.getNotifyLeft().setText(R.string.dt_mozi_audio_device_receiver);
                        break;
                    case Speaker:
                        toastView.getNotifyLeft().setText(R.string.dt_mozi_audio_device_speaker);
                        break;
                    case Bluetooth:
                        toastView.getNotifyLeft().setText(R.string.dt_mozi_audio_device_bluetoothheadset);
                        break;
                    case WiredHeadset:
                        toastView.getNotifyLeft().setText(R.string.dt_mozi_audio_device_wiredheadset);
                    default:
                        break;
                }
            }
        } else if (ConfFeatureSwitches.isConfControlViewStyleOpt()) {
            toastView.getNotifyIcon().setVisibility(View.GONE);
            toastView.getNotifyLeft().setText(device == AudioType.Speaker ? R.string.dt_mozi_control_speaker_on : R.string.dt_mozi_control_speaker_off);
        } else {
            toastView.getNotifyLeft().setMaxWidth(ActivityUtils.dipToPx(AppContextHolder.get().getContext(), 360.0f));
            if (device != null) {
                switch (device) {
                    case Receiver:
                        toastView.getNotifyIcon().setText(R.string.icon_ear_line);
                        toastView.getNotifyLeft().setText(R.string.dt_mozi_control_earphone_output);
                        break;
                    case Speaker:
                        toastView.getNotifyIcon().setText(R.string.icon_speakeron_line);
                        toastView.getNotifyLeft().setText(R.string.dt_mozi_control_speaker_output);
                        break;
                    case Bluetooth:
                        toastView.getNotifyIcon().setText(R.string.icon_bluetooth);
                        toastView.getNotifyLeft().setText(R.string.dt_mozi_control_bluetooth);
                        break;
                    case WiredHeadset:
                        toastView.getNotifyLeft().setText(R.string.dt_mozi_control_headset_in);
                    default:
                        break;
                }
            }
        }
        // A located view routes through showAboveView, which may still fall back to the default
        // position.
        if (locatedView != null) {
            showAboveView(toastView, locatedView);
        } else {
            showView(toastView, Toast.LENGTH_SHORT);
        }
    }

    public void showHeadsetNotify() {
        // Goes through commonStringNotify, the shared path for plain text notices with no icon and
        // a 360 dp width cap.
        commonStringNotify(ResourceUtils.getString(R.string.dt_mozi_control_using_headset));
    }

    public void showMuteAllDisabledNotify(boolean isMuteAll) {
        commonStringNotify(ResourceUtils.getString(isMuteAll ? R.string.dt_conf_mozi_mute_all_disable : R.string.dt_conf_mozi_unmute_all_disable));

    }

    public void showUnmuteForbiddenNotify() {
        commonStringNotify(ResourceUtils.getString(R.string.dt_conf_unmute_forbidden_tips));
    }

    /**
     * Does nothing when no toast has been shown yet or when the weakly held toast has already been
     * collected.
     */
    public void cancelToast() {
        if (toastRef != null) {
            Toast toast = toastRef.get();
            if (toast != null) {
                toast.cancel();
            }
        }
    }

    /**
     * 通用方式显示信息, 需外部指定显示内容
     *
     */
    @Override
    public void commonStringNotify(String string) {
        TeleConfToastView toastView = new TeleConfToastView(AppContextHolder.get().getContext());
        toastView.getNotifyIcon().setVisibility(View.GONE);
        toastView.getNotifyLeft().setText(string);
        toastView.getNotifyLeft().setMaxWidth(ActivityUtils.dipToPx(AppContextHolder.get().getContext(), 360.0f));
        showView(toastView, Toast.LENGTH_SHORT);
    }

    @Override
    public void commonStringNotifyWithMaxLine(String string, int maxline) {
        TeleConfToastView toastView = new TeleConfToastView(AppContextHolder.get().getContext());
        toastView.getNotifyIcon().setVisibility(View.GONE);
        toastView.getNotifyLeft().setText(string);
        toastView.getNotifyLeft().setMaxLines(maxline);
        toastView.getNotifyLeft().setMaxWidth(ActivityUtils.dipToPx(AppContextHolder.get().getContext(), 360.0f));
        showView(toastView, Toast.LENGTH_SHORT);
    }


    static final class InstanceHolder {
        private static final TeleConfToast INSTANCE = new TeleConfToast();

        private InstanceHolder() {
        }
    }
}
