package unnamed;

/**
 * How an EGL renderer behaves around its surface: drop frames while the surface is invalid, and
 * wake the main thread before the EGL context is released.
 */
public class VideoRenderOptions {

    public final boolean dropFrameWhenSurfaceInvalid;
    public final boolean wakeMainThreadBeforeEglReleased;

    public VideoRenderOptions(boolean dropFrameWhenSurfaceInvalid, boolean wakeMainThreadBeforeEglReleased) {
        this.dropFrameWhenSurfaceInvalid = dropFrameWhenSurfaceInvalid;
        this.wakeMainThreadBeforeEglReleased = wakeMainThreadBeforeEglReleased;
    }

    public static class Builder {
        public boolean dropFrameWhenSurfaceInvalid;
        public boolean wakeMainThreadBeforeEglReleased;

        public VideoRenderOptions build() {
            return new VideoRenderOptions(dropFrameWhenSurfaceInvalid, wakeMainThreadBeforeEglReleased);
        }
    }
}
