package com.alibaba.android.dingtalkim.chat;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

/**
 * An observer of a screen's lifecycle that hands each event to a method of its own; a subclass overrides the events
 * it cares for (added with {@code getLifecycle().addObserver(this)}).
 */
public class BaseLifecycleObserverWrapper implements GenericLifecycleObserver {

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                onCreate(source);
                break;
            case ON_START:
                onStart(source);
                break;
            case ON_RESUME:
                onResume(source);
                break;
            case ON_PAUSE:
                onPause(source);
                break;
            case ON_STOP:
                onStop(source);
                break;
            case ON_DESTROY:
                onDestroy(source);
                break;
            default:
                break;
        }
    }

    public void onCreate(LifecycleOwner owner) {
    }

    public void onStart(LifecycleOwner owner) {
    }

    public void onResume(LifecycleOwner owner) {
    }

    public void onPause(LifecycleOwner owner) {
    }

    public void onStop(LifecycleOwner owner) {
    }

    public void onDestroy(LifecycleOwner owner) {
    }
}
