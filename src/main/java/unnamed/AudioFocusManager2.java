/*
 * Pauses the anchor's live push when audio focus is lost during a phone call or while other audio
 * plays, and can restart it when focus comes back. The constructor always fetches the system
 * AudioManager, but it builds the focus listener only when the live-gray check passes; otherwise
 * focusListener stays null and abandonFocus does nothing. The loss and gain branches share the
 * stoppedByAudio flag. A loss sets it only when it actually stopped a live push, and a gain acts
 * only while it is set, so a gain with no earlier audio-driven stop changes nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.ui.anchor.AnchorActivity;
import com.alibaba.android.dingtalk.live.ui.anchor2.AnchorActivity2;

/**
 * 处理audio焦点逻辑
 */
public final class AudioFocusManager2 {
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * Set to true only by a focus loss that stopped the push, and cleared by the next focus gain.
     */
    public boolean stoppedByAudio;

    public AudioFocusManager2() {
        // Fetched before the gray check, so audioManager is set even when no listener is created.
        audioManager = (AudioManager) AppContextHolder3.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        if (!LiveGrayUtils.isTeleInAnchorLiving()) {
            return;
        }
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                LogHelper.logLive("anchor, focusChange=", focusChange, ";isLive=", AnchorManager.getInstance().isLive,
                                  ";isStopByAudio=", stoppedByAudio, ";isSmallViewLiving=", AnchorManager.getInstance().isSmallViewShowing());
                switch (focusChange) {
                    // 根据音频焦点的变化来做推流的暂停和恢复
                    case AudioManager.AUDIOFOCUS_GAIN: {
                        if (stoppedByAudio) {
                            stoppedByAudio = false;
                            // 在第三方播放音频结束以后,如果当前页面不是直播页面,就打开直播页面,并且重新启动推流
                            Activity topActivity = DeviceUtils.getTopActivity();
                            // Three anchor activity classes count as the live page. Any other top
                            // activity, or a null one (instanceof is false for null), makes the
                            // code reopen the anchor page with the application context before the
                            // push restarts.
                            if (!(topActivity instanceof AnchorActivity)
                                && !(topActivity instanceof AnchorActivity2)
                                && !(topActivity instanceof com.alibaba.android.dingtalk.live.ui.anchor2.AnchorActivity)) {
                                AnchorManager.getInstance().openAnchorPage(AppContextHolder3.getInstance().getContext());
                            }
                            // The push restarts only when AnchorManager reports it is not already
                            // live, so a gain never starts a second push.
                            if (!AnchorManager.getInstance().isLive) {
                                // 重新启动推流
                                AnchorManager.getInstance().startPush(1);
                            }
                        }
                        break;
                    }
                    // Permanent and transient loss are handled the same way; other focus values,
                    // such as a loss that allows ducking, match no case and are ignored.
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                        TelephonyManager telManager =
                            (TelephonyManager) AppContextHolder3.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
                        boolean isMuteByTel = false;
                        if (telManager != null) {
                            int callState = telManager.getCallState();
                            // Ringing or off-hook counts as an active call and idle does not; when
                            // no TelephonyManager is available, only AudioUtils.isAudioPlaying
                            // decides.
                            if (TelephonyManager.CALL_STATE_OFFHOOK == callState || TelephonyManager.CALL_STATE_RINGING == callState) {
                                isMuteByTel = true;
                            }
                        }

                        boolean isMute = isMuteByTel || AudioUtils.isAudioPlaying();
                        // The push stops only when there is real competing sound and the anchor is
                        // live; a silent focus loss, or a loss while not live, leaves
                        // stoppedByAudio false, so the next gain does nothing.
                        if (isMute && AnchorManager.getInstance().isLive) {
                            stoppedByAudio = true;
                            // 暂停推流
                            AnchorManager.getInstance().stopPush(1, "break by audio interrupt");

                            // 销毁小窗
                            if (AnchorManager.getInstance().isSmallViewShowing()) {
                                // The small floating window is torn down together with the paused
                                // push.
                                AnchorManager.getInstance().destroySmallView(false);
                            }
                        }

                        break;
                    }
                }
            }
        };
    }

    /**
     * Drops the focus registration tied to focusListener; does nothing when the listener was never
     * built, and swallows any exception the AudioManager throws.
     */
    public void abandonFocus() {
        if (audioManager != null && focusListener != null) {
            try {
                audioManager.abandonAudioFocus(focusListener);
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
