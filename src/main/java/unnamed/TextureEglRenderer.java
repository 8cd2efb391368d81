package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class TextureEglRenderer extends FrameReportingEglRenderer implements TextureView.SurfaceTextureListener {
    public TextureEglRenderer(String name) {
        super(name, "TextureEglRender");
    }

    @Override
    public final void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int n, final int n2) {
        // The view size is recorded before the texture is attached.
        setViewSize(n, n2);
        setSurfaceTexture(surfaceTexture);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture, final int n, final int n2) {
        setViewSize(n, n2);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
        // Waits for the render thread first. Returning true then lets TextureView release the
        // SurfaceTexture itself.
        waitForIdle();
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(final SurfaceTexture surfaceTexture) {
    }
}
