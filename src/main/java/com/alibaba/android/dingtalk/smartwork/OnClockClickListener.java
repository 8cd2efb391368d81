/*
 * Callback for a click on a clock view that returns a boolean result.
 */
package com.alibaba.android.dingtalk.smartwork;

import android.view.View;

public interface OnClockClickListener {
    abstract boolean onClockClick(View clockView);
}
