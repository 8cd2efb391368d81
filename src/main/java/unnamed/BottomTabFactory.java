package unnamed;

import android.app.Activity;

import com.alibaba.android.teleconf.mozi.v3.widget.BottomControlTab;
import com.alibaba.android.teleconf.mozi.v3.widget.BottomMicControlTab;
import com.alibaba.android.teleconf.mozi.v3.widget.BottomSpeakerControlTab;

/**
 * Builds the tabs of a call's bottom control bar, each with its icon text and its description.
 */
public final class BottomTabFactory {
    private BottomTabFactory() {
    }

    /** Selected means muted. */
    public static BottomMicControlTab createMicTab(Activity activity) {
        BottomMicControlTab tab = new BottomMicControlTab(activity);
        tab.unselectedText = ResourceUtils.getString(R.string.icon_mic_on);
        tab.selectedText = ResourceUtils.getString(R.string.icon_mic_off);
        tab.unselectedDesc = ResourceUtils.getString(R.string.dt_mozi_cancel_mute_tips);
        tab.selectedDesc = ResourceUtils.getString(R.string.dt_mozi_control_mute_on);
        return tab;
    }

    /** Its texts follow the audio route (BottomSpeakerControlTab.updateContent). */
    public static BottomSpeakerControlTab createSpeakerTab(Activity activity) {
        return new BottomSpeakerControlTab(activity);
    }

    public static BottomControlTab createHangupTab(Activity activity) {
        BottomControlTab tab = new BottomControlTab(activity);
        tab.unselectedText = ResourceUtils.getString(R.string.icon_hangup);
        tab.unselectedDesc = ResourceUtils.getString(R.string.conf_txt_voip_hangup);
        tab.backgroundRes = R.drawable.conf_hangup_bg;
        return tab;
    }

    /** Folds the dial pad away again. */
    public static BottomControlTab createDialPadTab(Activity activity) {
        BottomControlTab tab = new BottomControlTab(activity);
        tab.unselectedDesc = ResourceUtils.getString(R.string.dt_conference_hide_dial_pad);
        return tab;
    }
}
