package unnamed;

import com.alibaba.android.mozisdk.conf.virtualbg.IVBInitListener;

/** Adds a virtual background init listener to the filter, on the main thread. */
final class AddInitListenerTask implements Runnable {
    private final SegmentTextureFilter filter;
    private final IVBInitListener listener;

    AddInitListenerTask(SegmentTextureFilter filter, IVBInitListener listener) {
        this.filter = filter;
        this.listener = listener;
    }

    @Override
    public void run() {
        filter.addInitListener(listener);
    }
}
