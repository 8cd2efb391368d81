/*
 * Feeds a TextureView's surface texture lifecycle into the frame-reporting EGL renderer.
 * Availability records the view size and attaches the texture, size changes update the view size,
 * and destruction waits on waitForIdle. Per-frame updates are ignored.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class TextureEglRenderer extends FrameReportingEglRenderer implements TextureView.SurfaceTextureListener {
    public TextureEglRenderer(String name) {
        super(name, "TextureEglRender");
    }

    @Override
    public final void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int width, final int height) {
        setViewSize(width, height);
        setSurfaceTexture(surfaceTexture);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture, final int width, final int height) {
        // Only the view size changes here; the pending size and the attached texture stay as they
        // are.
        setViewSize(width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
        // Waits for the render thread to release the EGL surface first. Returning true then lets
        // TextureView release the SurfaceTexture itself.
        waitForIdle();
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(final SurfaceTexture surfaceTexture) {
    }
}
