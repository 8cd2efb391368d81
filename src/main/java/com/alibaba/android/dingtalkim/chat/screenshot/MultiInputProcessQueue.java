package com.alibaba.android.dingtalkim.chat.screenshot;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The captures of a long screenshot waiting to be saved, served by one thread at a time.
 */
public class MultiInputProcessQueue {
    public boolean isRunning;
    public final ConcurrentLinkedQueue<Object> inputs = new ConcurrentLinkedQueue<>();

    public interface OutputProcessor {
        void process(Object data);

        void onComplete();
    }
}
