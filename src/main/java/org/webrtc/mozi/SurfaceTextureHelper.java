package org.webrtc.mozi;

/** Delivers the frames of a SurfaceTexture as textures. Stand-in: no frames arrive. */
public class SurfaceTextureHelper {
    public static Monitor sMonitor;

    public interface Monitor {
    }

    public interface TextureFilter {
    }

    public static class TextureInfo {
    }
}
