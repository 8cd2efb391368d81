/*
 * Extends MoziCapturer with camera controls that concrete cameras must supply: enumerating and
 * switching cameras with results through callbacks, mirroring, pausing, beauty options and texture
 * filters, and listeners for facing changes, camera events and preview frames. setVideoEffect is
 * the only member with a body, and that body ignores the effect.
 */
package com.alibaba.android.mozisdk.mozi.client.capture;

import android.content.Context;

import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.Map;

import org.webrtc.mozi.OnCameraPreviewFrameListener;

import owt.conference.api.VideoEffect;
import owt.conference.videoeffect.McsTextureFilter;
import owt.conference.videoeffect.beautify.BeautyFilterOption;

public abstract class AbstractCameraCapture extends MoziCapturer {
    public AbstractCameraCapture(Context context) {
        super(context);
    }

    public abstract void queryCameras(DDCallback callback);
    public  abstract void setPreviewMirrored(boolean mirrored);
    public abstract void setPaused(boolean pause);

    public abstract void setEnabled2(boolean enable);

    /**
     * Not an override of MoziCapturer's private peekLocalStream; calls inside MoziCapturer still
     * resolve to the private one.
     */
    public abstract boolean peekLocalStream();
    public void setVideoEffect(final VideoEffect effect){}
    public abstract void setTextureFilter(McsTextureFilter filter);
    /**
     * MoziCapturer's own threading checks use its private isFixedThreadModel, not this method.
     */
    public abstract boolean isFixedThreadModel();
    public abstract void switchCamera(DDCallback callback);

    public abstract void setBeautyOption(final BeautyFilterOption bc, final Object value);
    public abstract void setBeautyOptions(Map<BeautyFilterOption, Object> options);
    public abstract void setFrontFacingChangeListener(final OnFrontFacingChangeListener listener);
    public abstract void setCameraEventsListener(ICameraEventsListener listener);
    public abstract void setPreviewFrameListener(final OnCameraPreviewFrameListener listener);
    public abstract void setCaptureMode(int captureMode);
    /**
     * MoziCapturer.onRelease and start call the base class's private releaseResources, which this
     * public method does not override.
     */
    public abstract boolean releaseResources();
}
