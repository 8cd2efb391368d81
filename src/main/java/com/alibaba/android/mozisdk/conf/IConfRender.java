package com.alibaba.android.mozisdk.conf;

/** A view that shows a member's video in a conference. */
public interface IConfRender {
    enum ScaleType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    /** How frames are scaled: camera frames matching or not the view's orientation, then screen frames likewise. */
    void setScaleType(ScaleType matchScaleType, ScaleType misMatchScaleType, ScaleType screenMatchScaleType,
            ScaleType screenMisMatchScaleType);

    /** Chooses the scale per stream; replaces the fixed scale types. */
    void setScaleController(com.alibaba.android.mozisdk.mozi.client.render.RtcRender.ScaleController scaleController);

    /** The id of the stream shown; null while none is. */
    String getStreamId();

    /** Whether the render lies over other renders (a small window over the large one). */
    void setZOrderMediaOverlay(boolean overlay);
}
