/*
 * Bottom-anchored, full-width dialog that closes on an outside touch and makes its window
 * transparent and undimmed when shown. A failure to show is rethrown in debug running mode and
 * only logged in other modes; a failure to dismiss is always logged. getThemeResource picks one of
 * two floating styles, returned as a theme resource id of the kind the second constructor takes.
 */
package com.alibaba.android.avbase.widget;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.doraemon.Doraemon;

import unnamed.LogUtils2;
import unnamed.ResourceIds;
import unnamed.StringUtils2;

public class LiveBottomDialog extends DDDialog {
    public LiveBottomDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    public LiveBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Throwable t) {
            // In debug running mode the error propagates and the window styling below is skipped;
            // in other modes it is logged and styling continues.
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw t;
            } else {
                LogUtils2.log(StringUtils2.concat(new String[]{"LiveBottomDialog show failed, error", t.getMessage()}));
            }
        }

        Window win = getWindow();
        if (win == null) {
            return;
        }

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setBackgroundDrawableResource(android.R.color.transparent);
        win.setDimAmount(0.f);
        win.setAttributes(lp);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            win.setNavigationBarColor(0);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable t) {
            LogUtils2.log(StringUtils2.concat(new String[]{"LiveBottomDialog dismiss failed, error", t.getMessage()}));
        }
    }

    /**
     * true selects the right-in floating style and false the bottom-in one.
     */
    public static int getThemeResource(boolean always) {
        if (always) {
            return ResourceIds.style.DtTheme_RightInFloating;
        } else {
            return ResourceIds.style.DtTheme_BottomInFloating;
        }
    }
}
