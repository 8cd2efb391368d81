/*
 * An invocation handler meant to back a dynamic proxy of a Window.Callback. Every proxied call is
 * forwarded to the wrapped callback, and its result is returned. Before forwarding, it hands touch
 * and key events to each registered listener in the order added. Listeners only observe; they
 * cannot stop or change the dispatch. The list is a plain ArrayList, so adding listeners while
 * events are dispatched on another thread is not guarded.
 */
package com.taobao.monitor.impl.data.activity;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WindowCallbackProxy implements InvocationHandler {

    public final List<DispatchEventListener> listeners = new ArrayList<>(2);
    public final Window.Callback callback;

    public WindowCallbackProxy(Window.Callback callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        String name = method.getName();

        if ("dispatchTouchEvent".equals(name)) {
            if (args != null && args.length > 0) {
                Object object = args[0];
                if (object instanceof MotionEvent) {
                    MotionEvent event = (MotionEvent) object;
                    // Listeners see the event before the wrapped callback handles it.
                    for (DispatchEventListener listener : listeners) {
                        // dispatch
                        listener.dispatchTouchEvent(event);
                    }
                }

            }
        } else if ("dispatchKeyEvent".equals(name)) {
            if (args != null && args.length > 0) {
                Object object = args[0];
                if (object instanceof KeyEvent) {
                    KeyEvent event = (KeyEvent) object;
                    for (DispatchEventListener listener : listeners) {
                        // dispatch
                        listener.dispatchKeyEvent(event);
                    }
                }
            }
        }

        // Reflection wraps any exception thrown by the callback in an InvocationTargetException
        // before it propagates.
        return method.invoke(callback, args);

    }

    public final void addListener(DispatchEventListener listener) {
        listeners.add(listener);
    }

    public interface DispatchEventListener {

        void dispatchKeyEvent(KeyEvent event);

        void dispatchTouchEvent(MotionEvent event);

    }

}
