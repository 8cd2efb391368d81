/*
 * Scale controller that ignores the stream and flag it is given and answers with the two scale
 * types fixed at construction: the first for getMatchScaleType, the second for
 * getMisMatchScaleType.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.RtcStream;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;

public final class FixedScaleController implements RtcRender.ScaleController {
    private RtcRender.ScaleType matchScaleType;
    private RtcRender.ScaleType mismatchScaleType;

    /**
     * Argument order matters: scaleType becomes the match type and scaleType2 the mismatch type.
     */
    public FixedScaleController(RtcRender.ScaleType scaleType, RtcRender.ScaleType scaleType2) {
        this.matchScaleType = scaleType;
        this.mismatchScaleType = scaleType2;
    }

    @Override // com.alibaba.android.mozisdk.mozi.client.render.RtcRender.ScaleController
    public final RtcRender.ScaleType getMatchScaleType(RtcStream rtcStream, boolean z) {
        return this.matchScaleType;
    }

    @Override // com.alibaba.android.mozisdk.mozi.client.render.RtcRender.ScaleController
    public final RtcRender.ScaleType getMisMatchScaleType(RtcStream rtcStream, boolean z) {
        return this.mismatchScaleType;
    }
}
