/*
 * Routes a LinkedList's add, clear and clone to a wrapped list of Runnables, guarded by one static
 * lock shared by all instances. Calls from the main thread never clear or copy the wrapped list:
 * clear posts to MainThreadHandler instead, and clone returns an empty list.
 */
package com.alibaba.android.rimet.spanropt;

import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;

import unnamed.MainThreadHandler;
import unnamed.MainThreadRunnable;

public class LinkedListProxyForWorks<E> extends LinkedList<E> {
    private static final Object LOCK = new Object();
    private LinkedList<Runnable> mRealList;

    public LinkedListProxyForWorks(LinkedList<Runnable> list) {
        mRealList = list;
    }

    @Override
    public void clear() {
        // On the main thread nothing is cleared. The post is skipped when the handler is unset or
        // already has a what-1 message pending.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // 主线程不直接清空，改为向主线程Handler投递消息
            if (MainThreadHandler.handler != null && !MainThreadHandler.handler.hasMessages(1)) {
                Message obtain = Message.obtain(MainThreadHandler.handler);
                obtain.what = 1;
                MainThreadHandler.handler.post(new MainThreadRunnable(obtain));
            }
            return;
        }
        
        synchronized (LOCK) {
            mRealList.clear();
        }
    }

    @Override
    public Object clone() {
        super.clone();
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // 主线程返回空列表
            return new LinkedList<>();
        }
        
        // 其他线程返回真实列表的副本
        synchronized (LOCK) {
            return new LinkedList<>(mRealList);
        }
    }

    @Override
    public boolean add(E object) {
        synchronized (LOCK) {
            // A non-Runnable element fails with ClassCastException.
            return mRealList.add((Runnable) object);
        }
    }
}
