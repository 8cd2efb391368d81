/*
 * Stream provider for a fixed stream: the list holds exactly the constructor's stream and is
 * returned as is, so callers share the same list. Observer registration does nothing, so observers
 * never get add or remove calls from it.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.RtcStream;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;

import java.util.ArrayList;
import java.util.List;

public final class SingleStreamProvider implements StreamProvider<RtcStream> {
    private final List<RtcStream> streams = new ArrayList();

    public SingleStreamProvider(RtcStream rtcStream) {
        this.streams.add(rtcStream);
    }

    @Override // com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider
    public final List<RtcStream> getStreamList() {
        return this.streams;
    }

    @Override // com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider
    public final void addObserver(StreamProvider.StreamObserver streamObserver) {
    }

    @Override // com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider
    public final void removeObserver(StreamProvider.StreamObserver streamObserver) {
    }
}
