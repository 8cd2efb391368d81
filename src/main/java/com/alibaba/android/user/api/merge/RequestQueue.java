/*
 * Queue contract used by the merge service: size, offering requests and taking batches by size.
 */
package com.alibaba.android.user.api.merge;

import java.util.List;

import unnamed.MergeRequest;

/**
 * 请求队列
 *
 */
public interface RequestQueue<T> {
    boolean isEmpty();
    int size();
    void offer(MergeRequest<T> request);
    List<MergeRequest<T>> getRequests(int size);
}
