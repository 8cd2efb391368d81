package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A card floating over other apps while the phone rings; one of each kind shows at a time.
 */
public abstract class BaseFloatView extends FrameLayout {
    private static final Map<Class<?>, BaseFloatView> SHOWING = new HashMap<>();

    public final Context context;

    protected BaseFloatView(Context context, int layoutId) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    /** Shows this card over other apps, in place of a card of its kind already showing. */
    public void show() {
        dismiss(getClass());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(this, params);
        synchronized (SHOWING) {
            SHOWING.put(getClass(), this);
        }
    }

    public static boolean isShowing(Class<? extends BaseFloatView> kind) {
        synchronized (SHOWING) {
            return SHOWING.containsKey(kind);
        }
    }

    public static void dismiss(Class<? extends BaseFloatView> kind) {
        BaseFloatView view;
        synchronized (SHOWING) {
            view = SHOWING.remove(kind);
        }
        if (view != null) {
            ((WindowManager) view.context.getSystemService(Context.WINDOW_SERVICE)).removeView(view);
        }
    }
}
