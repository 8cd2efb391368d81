/*
 * EGL render interface whose init takes a frame listener and an int array, and returns a string.
 */
package owt.conference.ipc.interfaces;

import owt.conference.egl.render.IVideoEglRender;

public interface IRemoteVideoEglRender extends IVideoEglRender {
    String init(FrameRenderListener listener, int[] vps);
}
