package owt.conference.api;

import org.webrtc.mozi.RendererCommon;

import owt.base.api.IStream;

/**
 * Surface that streams are attached to and detached from. setScalingType takes four types so
 * local, remote, local screen and remote screen sources can each scale differently.
 */
public interface IRenderTarget {
    /**
     * This API will attach current IStream to current IRenderTarget Object and call SDK to
     * render streams media source to current target.
     * @param stream Stream object need to display on current target object.
     * @param mirrorEnabled Enable mirror or not.
     */
    void attach(IStream stream, boolean mirrorEnabled);

    /**
     * This API will detach current IStream from current IRenderTarget Object and call SDK to
     * stop current stream's rendering.
     * @param stream Stream need to be detached from current target object.
     */
    void detach(IStream stream);

    /**
     * Restore current target object to default ScalingType for current render type.
     * @param localScalingType Local video scaling type, refer to ScalingType.
     * @param remoteScalingType Remote video scaling type, refer to ScalingType.
     * @param localScreenScalingType Local screen source stream scaling type, refer to ScalingType.
     * @param remoteScreenScalingType Remote screen source stream scaling type, refer to ScalingType.
     */
    void setScalingType(RendererCommon.ScalingType localScalingType,RendererCommon.ScalingType remoteScalingType,
                        RendererCommon.ScalingType localScreenScalingType,RendererCommon.ScalingType remoteScreenScalingType);

}
