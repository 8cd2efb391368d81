package unnamed;

import org.webrtc.mozi.RendererCommon;

import owt.conference.api.SubscriptionParams;

/**
 * Options for binding audio and video.
 */
public class BindOptions
{
    /**
     * Parameters for subscribing track
     */
    public SubscriptionParams subscriptionParams;

    /**
     * Mirror flag
     */
    public boolean mirror;

    /*
     * Scaling type for the local camera stream
     */
    public RendererCommon.ScalingType localScaling;

    /*
     * Scaling type for the remote camera stream
     */
    public RendererCommon.ScalingType remoteScaling;

    /*
     * Scaling type for the local screen stream
     */
    public RendererCommon.ScalingType localScreenScaling;

    /*
     * Scaling type for the remote screen stream
     */
    public RendererCommon.ScalingType remoteScreenScaling;
}
