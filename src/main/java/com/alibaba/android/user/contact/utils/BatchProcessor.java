package com.alibaba.android.user.contact.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Work split into batches that run side by side: each batch's answer goes into the results and
 * counts the latch down, as does a batch that fails (its error is kept).
 */
public class BatchProcessor<T> {

    /** The work done on one batch. */
    public interface Procedure<T> {
        void run(List<T> batch);
    }

    /** Counted down once per batch answered. */
    public CountDownLatch latch;
    /** What the batches answered, in the order they answered. */
    public final List<Object> results = Collections.synchronizedList(new ArrayList<Object>());
    public volatile String errorCode;
    public volatile String errorReason;

    /** A batch failed: its error is kept and it counts as answered. */
    public void onException(String code, String reason) {
        errorCode = code;
        errorReason = reason;
        if (latch != null) {
            latch.countDown();
        }
    }
}
