package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.contact.utils.BatchProcessor;

import java.util.List;

import unnamed.Logger8;

/**
 * Per-batch callback for BatchProcessor. It collects profiles into the shared results and counts
 * down the latch.
 */
final class ContactInterfaceImpl$51$1 implements ApiEventListener {
    final ContactInterfaceImpl$51 outer;

    ContactInterfaceImpl$51$1(ContactInterfaceImpl$51 outer) {
        this.outer = outer;
    }

    @Override
    public final void onDataReceived(Object data) {
        List list = (List)data;
        BatchProcessor processor = outer.processor;
        if(list != null) {
            processor.results.addAll(list);
        }

        // The latch is counted down even when list is null, so a batch with no data still counts
        // as done. It comes after the add, so the waiting thread sees this batch's profiles.
        if(processor.latch != null) {
            processor.latch.countDown();
        }
    }

    @Override
    public final void onException(String code, String reason) {
        Logger8.error("ContactInterfaceImpl", "[ContactInterfaceImpl]getUserProfileListWithThreads: onException. code: " + code + "|message: " + reason, new Object[0]);
        // Errors are logged, then handed to the processor.
        outer.processor.onException(code, reason);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
