package com.alibaba.android.rimet.start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/**
 * The latest toast's text as the person reads it: the texts of the program's own toast view (shown while the app is in
 * front), or the plain text toast's (shown while it is in the background); null when no toast was shown.
 */
public final class Toasts {
    private Toasts() {
    }

    public static String latest() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() != null ? texts(toast.getView()) : ShadowToast.getTextOfLatestToast();
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return String.valueOf(((TextView) view).getText());
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
