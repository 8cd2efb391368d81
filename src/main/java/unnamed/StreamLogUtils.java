package unnamed;

import com.alibaba.android.mozisdk.mozi.client.RtcStream;

/** How streams are written in log lines. */
public final class StreamLogUtils {
    public static String idOf(RtcStream stream) {
        return stream == null ? "null" : stream.getStreamId();
    }

    public static String detailOf(RtcStream stream) {
        return stream == null ? "null" : "(" + stream.getOrigin() + "," + stream.getVideoType() + ")";
    }

    public static String logicStreamId(RtcStream stream) {
        return stream == null ? null : stream.getOrigin() + "_" + stream.getVideoType();
    }

    public static String streamType(RtcStream stream) {
        return stream == null ? null : stream.getVideoType();
    }

    public static String toLogString(RtcStream stream) {
        return stream == null ? "null" : idOf(stream) + detailOf(stream);
    }
}
