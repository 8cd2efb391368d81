package unnamed;

import com.alibaba.android.rimet.R;

/**
 * The titles of the kinds of calls in the call menus.
 */
public class CallTitleProvider {
    public static int getEncryptedCallTitle(boolean shortTitle) {
        return R.string.dt_conference_encrypted_call;
    }

    public static int getVoipCallTitle() {
        return R.string.XDS_Mute2;
    }

    public static int getVideoCallTitle(boolean shortTitle) {
        return R.string.dt_conference_video_call;
    }

    public static int getFrameMeetingTitle(boolean shortTitle) {
        return R.string.dt_conference_frame_meeting;
    }
}
