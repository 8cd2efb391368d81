package unnamed;

import com.alibaba.android.mozisdk.mozi.client.RtcStream;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;

/** The scale of a member's large view: a camera fills the view, a shared screen is shown whole. */
public final class ScreenCastScaleController implements RtcRender.ScaleController {
    @Override
    public RtcRender.ScaleType getMatchScaleType(RtcStream stream, boolean isScreenShare) {
        return isScreenShare ? RtcRender.ScaleType.SCALE_ASPECT_FIT : RtcRender.ScaleType.SCALE_ASPECT_FILL;
    }

    @Override
    public RtcRender.ScaleType getMisMatchScaleType(RtcStream stream, boolean isScreenShare) {
        return RtcRender.ScaleType.SCALE_ASPECT_FIT;
    }
}
