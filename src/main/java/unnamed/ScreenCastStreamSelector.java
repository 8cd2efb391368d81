/*
 * Picks the first non-null stream whose video type ErrorDetailFormatter.isEqual matches to the
 * screen-cast type. It falls back to the first entry, which may be null, and returns null when
 * CollectionUtils5.isEmpty accepts the list.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.RtcStream;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamSelector;

import java.util.Collection;
import java.util.List;

import owt.base.Stream;

public class ScreenCastStreamSelector implements StreamSelector {
    @Override // com.alibaba.android.mozisdk.mozi.client.stream.StreamSelector
    public RtcStream select(List<RtcStream> list) {
        if (CollectionUtils5.isEmpty((Collection) list)) {
            return null;
        }
        for (RtcStream rtcStream : list) {
            if (rtcStream != null && ErrorDetailFormatter.isEqual(rtcStream.getVideoType(), Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST.type)) {
                return rtcStream;
            }
        }
        return list.get(0);
    }
}
