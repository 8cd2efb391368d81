/*
 * Stream selector that always returns the stream given at construction and ignores the candidate
 * list, even when that stream is not in the list or the list is empty.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.RtcStream;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamSelector;

import java.util.List;

public final class FixedStreamSelector implements StreamSelector {
    private final RtcStream stream;

    public FixedStreamSelector(RtcStream rtcStream) {
        this.stream = rtcStream;
    }

    @Override // com.alibaba.android.mozisdk.mozi.client.stream.StreamSelector
    public final RtcStream select(List<RtcStream> list) {
        return this.stream;
    }
}
