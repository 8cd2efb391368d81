package unnamed;

import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;

/** The scale of a member's large view: a camera fills the view, a shared screen is shown whole. */
public final class ScaleControllerFactory {
    public static RtcRender.ScaleController create() {
        return new ScreenCastScaleController();
    }
}
