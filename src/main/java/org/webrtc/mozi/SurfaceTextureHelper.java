package org.webrtc.mozi;

/** Delivers the frames of a SurfaceTexture as textures. Stand-in: no frames arrive. */
public class SurfaceTextureHelper implements org.webrtc.mozi.cache.Cache.Entry {
    public static Monitor sMonitor;

    /** Told as the helpers of a stream's textures are made, released and disposed of. */
    public interface Monitor {
        void onCreate(String uid);

        void onRelease(String uid);

        void onDispose(String uid);
    }

    public interface TextureFilter {
        boolean isWorking();

        void release();

        /** Works on the frame's texture; it may swap the texture for its own output. */
        void filter(EglBase eglBase, TextureInfo textureInfo);
    }

    /** One texture frame as it passes through the filters: they may swap id and type. */
    public static class TextureInfo {
        public int id;
        public int width;
        public int height;
        public VideoFrame.TextureBuffer.Type type;
        public float[] transformMatrix;
    }

    private TextureFilter textureFilter;
    private boolean filterWithTransform;
    private boolean disposed;

    public void setTextureFilter(TextureFilter filter) {
        setTextureFilter(filter, false);
    }

    public void setTextureFilter(TextureFilter filter, boolean withTransform) {
        textureFilter = filter;
        filterWithTransform = withTransform;
    }

    public void dispose() {
        dispose(false);
    }

    /** Back in the decoder cache: the next stream sets its own filter. */
    @Override
    public void recycle() {
        textureFilter = null;
    }

    @Override
    public void cleanup() {
        dispose();
    }

    /** waitless: dispose without waiting for the texture thread (the stand-in has none). */
    public void dispose(boolean waitless) {
        if (disposed) {
            return;
        }
        disposed = true;
        if (textureFilter != null) {
            textureFilter.release();
            textureFilter = null;
        }
    }

    /** The texture thread's handler; the stand-in has no texture thread. */
    public android.os.Handler getHandler() {
        return null;
    }

    /** Delivers the last texture frame again; the stand-in has none. */
    public void deliverTextureFrame() {
    }
}
