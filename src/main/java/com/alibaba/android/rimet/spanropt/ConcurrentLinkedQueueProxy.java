/*
 * Wraps an existing queue of Runnables. Elements added or removed through this object land in the
 * wrapped queue, while poll and isEmpty report nothing, so code draining this object never takes
 * those Runnables.
 */
package com.alibaba.android.rimet.spanropt;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ConcurrentLinkedQueueProxy<E> extends ConcurrentLinkedQueue<E> {
    public ConcurrentLinkedQueue<Runnable> workFinishers;
    
    public ConcurrentLinkedQueueProxy(ConcurrentLinkedQueue<Runnable> list) {
        workFinishers = list;
    }

    /**
     * A non-Runnable element fails here with ClassCastException.
     */
    @Override
    public boolean add(E object) {
        // 转发到workFinishers
        return workFinishers.add((Runnable) object);
    }

    @Override
    public boolean remove(Object object) {
        // 转发到workFinishers
        return workFinishers.remove(object);
    }

    @Override
    public E poll() {
        // 不出队，始终返回null
        return null;
    }

    @Override
    public boolean isEmpty() {
        // 始终视为空
        return true;
    }
}
