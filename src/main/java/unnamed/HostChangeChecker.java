package unnamed;

import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * What kind of meeting a session is: a call between two (a talk) or a conference, by audio or video.
 */
public class HostChangeChecker {
    public static boolean isVideoTalk(IConfSession session) {
        return session.isCallEach() && session.getConfType() == ConfType.VideoConf;
    }

    public static boolean isAudioTalk(IConfSession session) {
        return session.isCallEach() && session.getConfType() == ConfType.AudioConf;
    }

    public static boolean isAudioConf(IConfSession session) {
        return !session.isCallEach() && session.getConfType() == ConfType.AudioConf;
    }

    /** Whether the host role of the conference is now self's, so self decides the live's layout. */
    public static boolean isHostChanged(IConfSession session) {
        return session != null && session.getSelf() != null && session.getSelf().isHost(false);
    }

    /** Whether self now holds the host role of a live conference, so self lays out what it casts. */
    public static boolean isLiveHostChanged(IConfSession session) {
        return isHostChanged(session);
    }
}
