/*
 * Accepts a remote stream only when it wraps a mixed stream whose view is "common"; a null stream,
 * a non-mixed stream or any other view gives false.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.utils.Filter;

import owt.conference.api.IRemoteMixedStream;
import owt.conference.api.IRemoteStream;

/**
 * 判断当前的远端流是普通混流画面
 */
public final class CommonMixedStreamFilter implements Filter {
    final StreamManager2 streamManager;

    public CommonMixedStreamFilter(StreamManager2 streamManager2) {
        this.streamManager = streamManager2;
    }

    public final boolean filter(Object obj) {
        // The argument must be a MoziRemoteStream or null; any other type throws
        // ClassCastException here.
        MoziRemoteStream moziRemoteStream = (MoziRemoteStream) obj;
        if (moziRemoteStream != null) {
            IRemoteStream iRemoteStream = moziRemoteStream.remoteStream;
            if (iRemoteStream instanceof IRemoteMixedStream) {
                // Comparing from the literal side makes a null view yield false rather than
                // throwing.
                return "common".equals(((IRemoteMixedStream) iRemoteStream).getView());
            }
        }
        return false;
    }
}
