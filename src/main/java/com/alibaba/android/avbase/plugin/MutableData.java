package com.alibaba.android.avbase.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A value of a live screen's state that its widgets observe: each observer is told the value it
 * finds set and every new one.
 */
public class MutableData<T> {

    public interface Observer {
        void onChanged(Object value);
    }

    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private boolean set;
    /** The value set last. */
    public T a;

    public void setValue(T value) {
        this.a = value;
        this.set = true;
        for (Observer observer : observers) {
            observer.onChanged(value);
        }
    }

    public void a(T value) {
        setValue(value);
    }

    public void observe(Observer observer) {
        observers.add(observer);
        if (set) {
            observer.onChanged(a);
        }
    }

    public void a(Observer observer) {
        observe(observer);
    }
}
