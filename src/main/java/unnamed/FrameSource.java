package unnamed;

import android.graphics.Bitmap;

import com.alibaba.android.teleconf.base.yuvpublish.IPublishDataDeliver;
import com.alibaba.android.teleconf.base.yuvpublish.IResolutionProvider;

import owt.base.utils.ObjectHolder;

/**
 * Where a YUV publisher takes its frames from: asked for a frame, it draws into the holder's
 * bitmap and delivers it at the provider's resolution.
 */
public abstract class FrameSource {
    protected final IResolutionProvider resolutionProvider;

    public FrameSource(IResolutionProvider resolutionProvider) {
        this.resolutionProvider = resolutionProvider;
    }

    public abstract void deliverFrame(IPublishDataDeliver publishDataDeliver, ObjectHolder<Bitmap> holder);

    public abstract void recycle();

    public void requestFrame(IPublishDataDeliver publishDataDeliver, ObjectHolder<Bitmap> holder) {
        deliverFrame(publishDataDeliver, holder);
    }

    /** The publish stopped: what the source keeps between frames is let go. */
    public void stop() {
        recycle();
    }
}
