/*
 * Holds two static state flags and a listener interface for floating layer show, click and close
 * events.
 */
package com.alibaba.lightapp.runtime.activity.floating;

public class FloatingLayer {

    private static boolean isShowing;
    private static boolean isClickable;

    public interface FloatingLayerListener {

        void onClose();

        void onShow();

        void onClick();
    }
}
