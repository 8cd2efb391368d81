/*
 * Snapshots frames from a FrameCache on a dedicated handler thread and gives each snapshot, as one
 * ref-counted bundle, to every registered sink. refresh starts or stops ticking depending on
 * whether any sinks are registered, and does nothing after shutdown. A tick builds the bundle and
 * hands it out, and the next tick is scheduled only when the bundle is fully released. Release
 * happens once every sink has released it, or at once when nothing was sent, so at most one bundle
 * is out at a time. On release, all frames are released, the cache's pending state is committed,
 * and then the next tick is queued.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CollectionUtils5;
import unnamed.FrameCache;
import unnamed.RefCountedVideoFrame;

public final class McsVideoFrameDispatcher {
    private static final String TAG = "McsFrameDispatcher";

    final FrameCache frameProvider;
    private final int renderInterval;
    /**
     * A copy-on-write list lets sinks be added or removed while the dispatch thread iterates; each
     * tick works on its own copy.
     */
    public final List<McsVideoFrameBundleSink> sinks = new CopyOnWriteArrayList<>();

    public FrameDispatcherService dispatchService;

    public volatile boolean shutdown;

    public McsVideoFrameDispatcher(FrameCache frameProvider, int renderInterval) {
        this.frameProvider = frameProvider;
        this.renderInterval = renderInterval;
    }

    /**
     * Must be called after changing sinks, since nothing else starts or stops dispatch.
     */
    public final void refresh() {
        if (shutdown) {
            DDLog.d(TAG, "already shutdown");
        } else if (sinks.isEmpty()) {
            stopDispatching();
        } else {
            startDispatching();
        }
    }

    private void startDispatching() {
        // The thread is created on first start and reused after later stops.
        if (dispatchService == null) {
            DDLog.d(TAG, "start dispatchFrame, renderInterval: " + renderInterval);
            dispatchService = new FrameDispatchThread(renderInterval, new SerialRunnableTask() {
                @Override
                public final void run(final Runnable serialRunnable) {
                    // The copy fixes the sink count, so the ref count equals the number of sinks
                    // that actually receive the bundle.
                    final List<McsVideoFrameBundleSink> currSinks = new ArrayList<>(sinks);
                    final McsVideoFrameBundle frame = new McsVideoFrameBundle(frameProvider.snapshot(), currSinks.size(), new McsVideoFrameBundle.OnReleasedCallback() {
                        @Override
                        public final void onReleased(McsVideoFrameBundle frame) {
                            if (!CollectionUtils5.isEmpty(frame.frames)) {
                                for (RefCountedVideoFrame refCountFrame : frame.frames) {
                                    refCountFrame.release();
                                }
                            }
                            // Commits the cache only after every frame in the snapshot has been
                            // released.
                            frameProvider.commitPending();
                            // Schedules the next tick; if this never runs, dispatching stalls.
                            serialRunnable.run();
                        }
                    });
                    boolean mediaSent = false;
                    if (frame.hasPendingFrame()) {
                        for (McsVideoFrameBundleSink currSink : currSinks) {
                            currSink.onMcsFrameBundle(frame);
                            mediaSent = true;
                        }
                    } else {
                        // If the frames are present but all already released, sinks get neither a
                        // bundle nor the empty signal.
                        if (CollectionUtils5.isEmpty(frame.frames)) {
                            for (McsVideoFrameBundleSink currSink : currSinks) {
                                currSink.onMcsFrameEmpty();
                            }
                        }
                    }
                    if (!mediaSent) {
                        // Nothing was delivered, so the count is forced to zero and the callback
                        // runs directly; frames are released and the next tick is still scheduled,
                        // even with zero sinks.
                        frame.refCount.set(0);
                        frame.releaseCallback.onReleased(frame);
                    }
                }
            });
        }
        dispatchService.startDispatch();
    }

    private void stopDispatching() {
        if (dispatchService != null) {
            DDLog.d(TAG, "stop dispatchFrame");
            dispatchService.stopDispatch();
        }
    }

    public interface FrameDispatcherService {
        void startDispatch();

        void stopDispatch();

        void terminalDispatch();
    }

    static final class FrameDispatchThread extends HandlerThread implements FrameDispatcherService, Handler.Callback {
        private final int renderInterval;
        private final Handler handler;
        private final AtomicBoolean dispatching = new AtomicBoolean(false);
        private final SerialRunnableTask task;
        private final Object tickLock = new Object();
        // True while a bundle is out; guarded by tickLock.
        private boolean inFlight;

        public FrameDispatchThread(int renderInterval, SerialRunnableTask task) {
            super(TAG);
            // The thread is started before the Handler is built, because getLooper needs a running
            // thread.
            start();
            handler = new Handler(getLooper(), this);
            this.task = task;
            this.renderInterval = renderInterval;
        }

        private void scheduleNext(long delay) {
            // Message code 1 is the only tick message; stopDispatch removes it by this code.
            handler.sendEmptyMessageDelayed(1, delay);
        }

        private boolean beginTick() {
            synchronized (tickLock) {
                // Skips the tick if dispatching was stopped or the previous bundle is still out.
                if (!dispatching.get() || inFlight) {
                    return false;
                }
                inFlight = true;
                return true;
            }
        }

        @Override
        public final boolean handleMessage(Message msg) {
            if (msg.what == 1 && beginTick()) {
                final long serialStart = SystemClock.elapsedRealtime();
                task.run(new Runnable() {
                    @Override
                    public final void run() {
                        synchronized (tickLock) {
                            inFlight = false;
                            if (dispatching.get()) {
                                long serialEnd = SystemClock.elapsedRealtime();
                                long serialCost = serialEnd - serialStart;
                                // The interval is measured from the start of the tick, e.g. an
                                // interval of 33 ms with a 10 ms release gives a 23 ms delay, and
                                // a 50 ms release gives 0.
                                scheduleNext(Math.max(0, renderInterval - serialCost));
                            }
                        }
                    }
                });
            }
            return true;
        }

        @Override
        public final void startDispatch() {
            synchronized (tickLock) {
                // With a bundle still out, its release schedules the next tick.
                if (dispatching.compareAndSet(false, true) && !inFlight) {
                    scheduleNext(0);
                }
            }
        }

        @Override
        public final void stopDispatch() {
            // Removes only the queued tick; a bundle already out still finishes, and its release
            // sees dispatching false and schedules nothing.
            if (dispatching.compareAndSet(true, false)) {
                handler.removeMessages(1);
            }
        }

        @Override
        public final void terminalDispatch() {
            // On API 18 and above, quitSafely lets messages already due run before the looper
            // stops, while quit drops all pending messages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                quitSafely();
            } else {
                quit();
            }
        }
    }

    interface SerialRunnableTask {
        void run(Runnable serialRunnable);
    }
}
