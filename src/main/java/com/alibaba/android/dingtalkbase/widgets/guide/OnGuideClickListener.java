/*
 * Callbacks for the guide popup's next and cancel actions.
 */
package com.alibaba.android.dingtalkbase.widgets.guide;

public interface OnGuideClickListener {
    void onNextClick();

    void onCancelClick();
}
