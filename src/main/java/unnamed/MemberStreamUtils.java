package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.RtcStream;

import java.util.ArrayList;
import java.util.List;

/**
 * The media streams a member publishes in a session, in the session's order.
 */
public final class MemberStreamUtils {
    private MemberStreamUtils() {
    }

    public static List<RtcStream> getStreams(IConfSession session, ConfMember member) {
        List<RtcStream> result = new ArrayList<>();
        if (session == null || member == null) {
            return result;
        }
        List<ConfStream> streams = session.getStreamList(member);
        if (streams != null) {
            for (ConfStream stream : streams) {
                if (stream instanceof RtcStream) {
                    result.add((RtcStream) stream);
                }
            }
        }
        return result;
    }
}
