/*
 * Builds the audio-call control bar of three tabs: mic, hang-up and speaker. It uses the session
 * that CommonBottomControlBar.bindHost stored before calling initTabs. initTabs creates the tabs,
 * styles them only under the old layout, adds them in a fixed order and ends with refresh, which
 * syncs each tab with the session and with AudioDeviceHub. Tab clicks come back to onClick, which
 * logs a tracking event and then mutes, switches the audio route, or ends or leaves the call.
 * onResume and onPause start and stop the mic icon view along with the host lifecycle.
 */
package com.alibaba.android.teleconf.mozi.v3.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.mozisdk.audio.AbstractAudioDevice;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.List;
import java.util.Map;

import unnamed.ActivityUtils;
import unnamed.AudioDeviceHub;
import unnamed.AudioTypeUtils;
import unnamed.BottomControlTabHelper;
import unnamed.BottomTabFactory;
import unnamed.ClickTracker;
import unnamed.CollectionUtils;
import unnamed.ConfEndDialog;
import unnamed.ConfMuteHelper;
import unnamed.ConfTypeUtils;
import unnamed.Dimens;
import unnamed.R;
import unnamed.ResourceUtils;

/**
 * >------------------------------------------------------------------------<br>
 * >  语音通话底部控制条                                                               <br>
 * >------------------------------------------------------------------------<br>
 */
public class AudioCallBottomControlBar extends CommonBottomControlBar implements BottomControlTab.TabClickListener {

    protected BottomMicControlTab micTab;
    protected BottomControlTab hangupTab;
    protected BottomSpeakerControlTab speakerTab;

    public AudioCallBottomControlBar(Context context) {
        super(context);
    }

    public AudioCallBottomControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initTabs(Activity activity, IConfSession session) {
        micTab = BottomTabFactory.createMicTab(activity);
        speakerTab = BottomTabFactory.createSpeakerTab(activity);
        // The customizer is read by BottomSpeakerControlTab.updateContent on every refresh, so the
        // speaker label follows the hub's current audio type and device list, not the value passed
        // to bindAudioType.
        speakerTab.setTabCustomizer(new BottomControlTab.ITabCustomizer() {
            @Override
            public String getDescText() {
                AudioType audioType = AudioDeviceHub.getInstance().getAudioType();
                List<AbstractAudioDevice> audioDevices = AudioDeviceHub.getInstance().getAudioDevices();
                // With one or two devices the text names the toggle action. For example, with two
                // devices, the Speaker route and the old layout, it shows the cancel-hands-free
                // string. An empty device list, or a type other than Receiver or Speaker, falls
                // through to the checks below.
                if (!CollectionUtils.isEmpty(audioDevices) && audioDevices.size() <= 2) {
                    if (audioType == AudioType.Receiver) {
                        return ResourceUtils.getString(
                            useV2Layout.getValue() ? R.string.dt_conference_speaker : R.string.conf_txt_voip_handsfree
                        );
                    } else if (audioType == AudioType.Speaker) {
                        return ResourceUtils.getString(
                            useV2Layout.getValue() ? R.string.dt_conference_speaker : R.string.dt_mozi_cancel_hands_free
                        );
                    }
                }

                if (audioType == AudioType.Receiver && useV2Layout.getValue()) {
                    return ResourceUtils.getString(R.string.dt_conference_speaker);
                }

                return AudioTypeUtils.getAudioTypeDesc(audioType);
            }
        });
        hangupTab = BottomTabFactory.createHangupTab(activity);

        // The V2 layout supplies its own sizes, so the hard-coded restyle applies only to the old
        // layout.
        if (!useV2Layout.getValue()) {
            styleTab(micTab);
            styleTab(hangupTab);
            styleTab(speakerTab);
        }

        // The tabs are added in this order, mic, hang-up, speaker, so hang-up sits in the middle
        // slot.
        addTabs(micTab, hangupTab, speakerTab);
        setPadding(Dimens.audioControlBarPadding, 0, Dimens.audioControlBarPadding, 0);

        // refresh needs the tabs, so it runs only after they exist.
        refresh();
    }

    /**
     * Reads exactly the first three arguments, so callers must pass at least three tabs. Overrides
     * may ignore the arguments entirely.
     */
    protected void addTabs(BottomControlTab... tabs) {
        for (int i = 0; i < 3; i++) {
            addTab(tabs[i], this);
        }
    }

    /**
     * Shrinks the tab's first child to wrap its content, sets the icon glyph to 24dp and makes the
     * icon box a 60dp square.
     */
    public final void styleTab(BottomControlTab tab) {
        View linearLayout = tab.getChildAt(0);
        linearLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        IconFontTextView textView = (IconFontTextView) tab.findViewById(R.id.control_icon);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.height = layoutParams.width = ActivityUtils.dipToPx(getContext(), 60f);
    }

    /**
     * Removes the mic and speaker views but keeps hang-up in place. setEnabled(false) on it also
     * greys out its icon and description through the BottomControlTab override.
     */
    public final void removeTabs() {
        removeView(micTab);
        removeView(speakerTab);
        hangupTab.setEnabled(false);
    }

    @Override
    public void onClick(BottomControlTab tab) {
        // Properties are collected before any toggle, so "open" and "audio_type" record the target
        // state. For example, a closed mic logs open=1.
        Map<String, String> props = ClickTracker.getConfTypeProps(this.session);
        if (tab == micTab) {
            if (this.session != null) {
                props.put("open", session.isMicOpen() ? "0" : "1");
            }
            // The mic tab is re-bound right after muting so its selected (muted) look matches the
            // new session state.
            ClickTracker.trackClickWithSpm(this.host.getSpm(), "control_mic", props);
            ConfMuteHelper.toggleMute(this.session);
            refresh();
        } else if (tab == speakerTab) {
            if (this.session != null) {
                props.put(
                    "audio_type",
                    session.getPreferAudioType() == AudioType.Speaker
                        ? AudioType.Receiver.name()
                        : AudioType.Speaker.name()
                );
            }

            ClickTracker.trackClickWithSpm(this.host.getSpm(), "control_speaker", props);
            ConfMuteHelper.toggleAudioRoute();

        } else if (tab == hangupTab) {
            // The click is tracked even when there is no session, and only then is the rest
            // skipped.
            ClickTracker.trackClickWithSpm(this.host.getSpm(), "control_hangup", null);
            if (this.session == null) {
                return;
            }

            ConfMember selfMember = this.session.getSelf();
            // A host, the call creator or the owner ends the whole call: a cloud call terminates
            // at once, and other calls ask for confirmation in a dialog. Any other member only
            // leaves.
            if ((selfMember != null && selfMember.isHost())
                || ConfTypeUtils.isCallCreator(session)
                || ConfTypeUtils.isConfOwner(session)) {
                if (ConfTypeUtils.isCloudCall(session)) {
                    session.terminate();
                } else {
                    ConfEndDialog.showEndConfDialog(
                        this.host.getActivity(),
                        this.host.getFragmentManager(),
                        this.session
                    );
                }
            } else {
                this.session.leave();
            }
        }
    }

    @Override
    public final void onResume() {
        // Start comes after the superclass resume and stop comes before the superclass pause, so
        // the icon view runs only inside the resumed window.
        super.onResume();
        if (this.micTab != null) {
            micTab.micIconView.start();
        }
    }

    @Override
    public final void onPause() {
        if (this.micTab != null) {
            micTab.micIconView.stop();
        }
        super.onPause();
    }

    @Override
    public final void onPresetChanged(ConfPreset preset) {
        if (preset == null) {
            return;
        }
        // A selected mic tab means a closed mic, the same mapping that bindSession uses. A null
        // preset leaves both tabs as they are.
        micTab.setSelected(!preset.isMicOpen());
        speakerTab.setSelected(preset.getAudioType() == AudioType.Speaker);
    }

    @Override
    public void refresh() {
        // Each tab is null-checked so that refresh does nothing harmful before initTabs has
        // created the tabs.
        if (this.session != null && micTab != null) {
            micTab.bindSession(this.session);
        }

        if (speakerTab != null) {
            speakerTab.bindAudioType(AudioDeviceHub.getInstance().getAudioType());
        }

        if (this.session != null && hangupTab != null) {
            // Only cloud calls change the hang-up text. In states other than Running, Creating and
            // Calling the description keeps its last value.
            if (ConfTypeUtils.isCloudCall(this.session)) {
                if (this.session.getState() == IConfSession.ConfState.Running) {
                    BottomControlTabHelper.setHangupText(hangupTab);
                } else if (this.session.getState() == IConfSession.ConfState.Creating
                    || this.session.getState() == IConfSession.ConfState.Calling) {
                    // 正在创建或呼叫中-显示“取消”
                    hangupTab.unselectedDesc = ResourceUtils.getString(R.string.dt_common_cancel);
                }

                // refreshState copies the updated unselectedDesc into the visible text view.
                hangupTab.refreshState();
            }
        }
    }

}
