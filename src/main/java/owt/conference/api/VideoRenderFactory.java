/*
 * Creates a video renderer from a context and an EGL pool, with a flag choosing texture-view
 * rendering and an event callback.
 */
package owt.conference.api;

import android.content.Context;

import owt.conference.egl.EglPool;

public interface VideoRenderFactory {
    IVideoRender create(Context context, EglPool eglPool, boolean isTextureView, IVideoRender.RendererEvents rendererEvents);
}
