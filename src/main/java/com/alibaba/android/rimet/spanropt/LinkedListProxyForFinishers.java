/*
 * Redirects add and remove to a wrapped list of Runnables while poll yields null, so the wrapped
 * list keeps everything added here.
 */
package com.alibaba.android.rimet.spanropt;

import java.util.LinkedList;

public class LinkedListProxyForFinishers<E> extends LinkedList<E> {
    private LinkedList<Runnable> mRealList;

    public LinkedListProxyForFinishers(LinkedList<Runnable> list) {
        mRealList = list;
    }

    @Override
    public boolean add(E object) {
        return mRealList.add((Runnable) object);
    }

    @Override
    public boolean remove(Object object) {
        return mRealList.remove(object);
    }

    @Override
    public E poll() {
        return null;
    }
}
