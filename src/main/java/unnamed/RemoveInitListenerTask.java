package unnamed;

import com.alibaba.android.mozisdk.conf.virtualbg.IVBInitListener;

/** Removes a virtual background init listener from the filter, on the main thread. */
final class RemoveInitListenerTask implements Runnable {
    private final SegmentTextureFilter filter;
    private final IVBInitListener listener;

    RemoveInitListenerTask(SegmentTextureFilter filter, IVBInitListener listener) {
        this.filter = filter;
        this.listener = listener;
    }

    @Override
    public void run() {
        filter.removeInitListener(listener);
    }
}
