package org.webrtc.mozi;

/** Delivers the frames of a SurfaceTexture as textures. Stand-in: no frames arrive. */
public class SurfaceTextureHelper {
    public static Monitor sMonitor;

    public interface Monitor {
    }

    public interface TextureFilter {
        boolean isWorking();

        void release();
    }

    /** One texture frame as it passes through the filters: they may swap id and type. */
    public static class TextureInfo {
        public int id;
        public int width;
        public int height;
        public VideoFrame.TextureBuffer.Type type;
        public float[] transformMatrix;
    }
}
