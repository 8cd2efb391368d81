/*
 * Looks up a participant's stream provider on either an RtcClient or an McsClientInterface, and
 * builds stream ids by appending fixed suffixes to a base id; isCommonStream checks a stream
 * against the suffixed id.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.McsStream;
import com.alibaba.android.mozisdk.mozi.client.RtcClient;
import com.alibaba.android.mozisdk.mozi.client.RtcParticipant;
import com.alibaba.android.mozisdk.mozi.client.RtcStream;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;

public final class StreamHelper {
    public static StreamProvider<RtcStream> getParticipantStreamProvider(final RtcClient rtcClient, final String s) {
        // A null client or empty id returns null, as does an id with no matching participant.
        if (rtcClient == null || StringUtils3.isEmpty(s)) {
            return null;
        }
        final RtcParticipant participant = rtcClient.getParticipant(s);
        if (participant == null) {
            return null;
        }
        return participant.getStreamProvider();
    }

    /**
     * Same lookup as the RtcClient overload, going through the interface's own getParticipant.
     */
    public static StreamProvider<RtcStream> getParticipantStreamProvider(final McsClientInterface mcsClientInterface, final String s) {
        if (mcsClientInterface == null || StringUtils3.isEmpty(s)) {
            return null;
        }
        final RtcParticipant participant = mcsClientInterface.getParticipant(s);
        if (participant == null) {
            return null;
        }
        return participant.getStreamProvider();
    }

    public static boolean isCommonStream(final McsStream mozistream, final String s) {
        // For base id "abc", true only when the stream id equals "abc-common"; a null stream or
        // empty base id gives false.
        return mozistream != null && !StringUtils3.isEmpty(s) && StringUtils3.isEqual(mozistream.getStreamId(), commonStreamId(s));
    }

    public static String commonStreamId(final String s) {
        return s + "-common";
    }

    public static String vadLogicStreamId(final String s) {
        return s + "-vad_logic";
    }
}
