package unnamed;

import android.graphics.Rect;
import android.view.SurfaceHolder;

public final class SurfaceEglRenderer extends FrameReportingEglRenderer implements SurfaceHolder.Callback {
    public SurfaceEglRenderer(String name) {
        super(name, "SurfaceEglRender");
    }

    @Override
    public final void surfaceCreated(final SurfaceHolder surfaceHolder) {
        final Rect surfaceFrame = surfaceHolder.getSurfaceFrame();
        // The view size is recorded before the surface is attached.
        setViewSize(surfaceFrame.width(), surfaceFrame.height());
        setSurface(surfaceHolder.getSurface());
    }

    @Override
    public final void surfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width, final int height) {
        setViewSize(width, height);
    }

    @Override
    public final void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
        // Blocks this callback until the render thread has released the EGL surface, since the
        // surface must not be used after surfaceDestroyed returns.
        waitForIdle();
    }
}
