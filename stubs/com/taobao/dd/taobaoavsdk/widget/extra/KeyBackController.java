// Stands in for the maker's AV SDK helper that hands an activity's back key to a player first
// (com.taobao.dd.taobaoavsdk.widget.extra.KeyBackController): it wraps the window's callback, and a
// back key pressed while listeners are registered (a) goes to them, newest first, until one takes it.
package com.taobao.dd.taobaoavsdk.widget.extra;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class KeyBackController {

    public interface OnBackKeyListener {
        boolean onBackKeyDown(KeyEvent event);
    }

    private final List<OnBackKeyListener> listeners = new ArrayList<OnBackKeyListener>();

    public KeyBackController(Activity activity) {
        final Window window = activity.getWindow();
        final Window.Callback callback = window.getCallback();
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if ("dispatchKeyEvent".equals(method.getName()) && onKey((KeyEvent) args[0])) {
                            return true;
                        }
                        try {
                            return method.invoke(callback, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                }));
    }

    private boolean onKey(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        List<OnBackKeyListener> copy = new ArrayList<OnBackKeyListener>(listeners);
        for (int i = copy.size() - 1; i >= 0; i--) {
            if (copy.get(i).onBackKeyDown(event)) {
                return true;
            }
        }
        return false;
    }

    /** Registers a listener. */
    public void a(OnBackKeyListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Unregisters a listener. */
    public void b(OnBackKeyListener listener) {
        listeners.remove(listener);
    }
}
