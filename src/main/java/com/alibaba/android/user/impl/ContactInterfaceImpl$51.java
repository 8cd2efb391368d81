/*
 * One batch step for BatchProcessor: each uid batch is fetched with getUserProfileListWithThreads,
 * and ContactInterfaceImpl$51$1 adds the results to processor and counts down its latch.
 */
package com.alibaba.android.user.impl;

import com.alibaba.android.user.contact.utils.BatchProcessor;

import java.util.List;

final class ContactInterfaceImpl$51 implements BatchProcessor.Procedure<Long> {
    final ContactInterfaceImpl outer;
    final BatchProcessor processor;
    final boolean refresh;

    ContactInterfaceImpl$51(ContactInterfaceImpl outer, BatchProcessor processor) {
        this.outer = outer;
        this.processor = processor;
        this.refresh = false;
    }

    @Override
    public final void run(List<Long> uids) {
        outer.getUserProfileListWithThreads(uids, new ContactInterfaceImpl$51$1(this), false);
    }
}
