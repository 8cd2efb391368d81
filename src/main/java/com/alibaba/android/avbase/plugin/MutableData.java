package com.alibaba.android.avbase.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A value of a live screen's state that its widgets observe: each observer is told the value it
 * finds set and every new one.
 */
public class MutableData<T> {

    public interface Observer<T> {
        void onChanged(T value);
    }

    private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();
    private boolean set;
    /** The value set last. */
    public T value;

    public void setValue(T value) {
        this.value = value;
        this.set = true;
        for (Observer<T> observer : observers) {
            observer.onChanged(value);
        }
    }

    public void observe(Observer<T> observer) {
        observers.add(observer);
        if (set) {
            observer.onChanged(value);
        }
    }
}
