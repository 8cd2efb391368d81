package unnamed;

import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.rimet.R;

/** How the meeting's speaker tab shows the sound output in use. */
public final class AudioTypeUtils {
    private AudioTypeUtils() {
    }

    /** The tab switches the output while there is one. */
    public static boolean isTabEnabled(AudioType audioType) {
        return audioType != null && audioType != AudioType.None;
    }

    /** The tab is on while the sound plays over the loudspeaker. */
    public static boolean isSpeakerSelected(AudioType audioType) {
        return audioType == AudioType.Speaker;
    }

    /** The icon of the output (the loudspeaker also for none); one icon set, filled or not. */
    public static String getAudioTypeLabel(AudioType audioType, boolean filled) {
        return ResourceUtils4.getString(iconOf(audioType));
    }

    /** The output's name under the icon. */
    public static String getAudioTypeDesc(AudioType audioType) {
        if (audioType == AudioType.Receiver) {
            return ResourceUtils4.getString(R.string.dt_conf_audio_receiver);
        } else if (audioType == AudioType.WiredHeadset) {
            return ResourceUtils4.getString(R.string.dt_conf_audio_headset);
        } else if (audioType == AudioType.Bluetooth || audioType == AudioType.A2dp) {
            return ResourceUtils4.getString(R.string.dt_conf_audio_bluetooth);
        }
        return ResourceUtils4.getString(R.string.dt_conf_audio_speaker);
    }

    private static int iconOf(AudioType audioType) {
        if (audioType == AudioType.Receiver) {
            return R.string.XDS_icon_receiver;
        } else if (audioType == AudioType.WiredHeadset) {
            return R.string.XDS_icon_headset;
        } else if (audioType == AudioType.Bluetooth || audioType == AudioType.A2dp) {
            return R.string.XDS_icon_bluetooth;
        }
        return R.string.XDS_icon_speaker;
    }
}
