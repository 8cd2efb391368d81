package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.RtcStream;

import java.util.ArrayList;
import java.util.List;

/** The media streams of a meeting member: self's own published ones, or those the client receives from the member. */
public final class MemberStreamUtil {
    private MemberStreamUtil() {
    }

    public static List<RtcStream> getStreams(IConfSession session, ConfMember member) {
        McsClientInterface client = session == null ? null : session.getMcsClient();
        List<RtcStream> streams = new ArrayList<>();
        if (client == null || member == null) {
            return streams;
        }
        if (member.isSelf()) {
            List<?> local = client.getLocalStreamProvider() == null ? null : client.getLocalStreamProvider().getStreamList();
            if (local != null) {
                for (Object stream : local) {
                    if (stream instanceof RtcStream) {
                        streams.add((RtcStream) stream);
                    }
                }
            }
        } else if (member.getSessionId() != null) {
            List<? extends RtcStream> remote = client.getParticipantStreams(member.getSessionId());
            if (remote != null) {
                streams.addAll(remote);
            }
        }
        return streams;
    }
}
