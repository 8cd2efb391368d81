/*
 * Handler that counts verification messages on the given looper and settles a barrier check on the
 * third one. A message with what 0 increments a static counter. Once the counter reaches 3, the
 * handler passes arg1 to SafeRuntimeUtils.removeSyncBarrier, clears its own queue, gives the
 * boolean result to the callback, and reports success or failure to the viability monitor. A
 * message with what 1 resets the counter to zero.
 */
package com.alibaba.android.dingtalk.anrcanary.base.barrier;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.android.dingtalk.anrcanary.base.viability.ViabilityType;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.SafeRuntimeUtils;
import unnamed.ViabilityMonitor;

public final class BarrierLeakVerifyHandler extends Handler {

    /**
     * Static, so every instance shares one count; a what-1 message is the only thing that resets
     * it.
     */
    public static final AtomicInteger verifyCount = new AtomicInteger(0);
    /**
     * Held weakly; if the callback has been collected, the result is not delivered, but the
     * viability report still happens.
     */
    private final WeakReference<IBarrierLeakVerifyCallback> callbackRef;

    public BarrierLeakVerifyHandler(IBarrierLeakVerifyCallback callback, Looper looper) {
        super(looper);
        this.callbackRef = new WeakReference(callback);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        boolean isLeakBarrier = true;
        if (message.what == 0) {
            int count = verifyCount.incrementAndGet();
            SafeRuntimeUtils.isSupported();
            // Counts 1 and 2 only increment. The third what-0 message with no what-1 in between
            // runs the check, and so does any later what-0 message, because the counter is not
            // reset here.
            if (count >= 3) {
                isLeakBarrier = SafeRuntimeUtils.removeSyncBarrier(message.arg1);
                SafeRuntimeUtils.isSupported();
                // Drops every pending message and callback on this handler, so queued what-0 or
                // what-1 messages do not arrive after the decision.
                removeCallbacksAndMessages(null);
                IBarrierLeakVerifyCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.notifyVerifyBarrierLeak(isLeakBarrier);
                }

                if (isLeakBarrier) {
                    ViabilityMonitor.ViabilityMonitorHolder.getInstance().reportSuccess(ViabilityType.BARRIER_LEAK_DETECT);
                } else {
                    ViabilityMonitor.ViabilityMonitorHolder.getInstance().reportFailure(ViabilityType.BARRIER_LEAK_DETECT);
                }

            }
        } else if (message.what == 1) {
            verifyCount.set(0);
            SafeRuntimeUtils.isSupported();
        }

    }

    public interface IBarrierLeakVerifyCallback {

        void notifyVerifyBarrierLeak(boolean leak);
    }
}
