/*
 * Declares only a profile view contract: the current Activity and whether the view is active.
 */
package com.alibaba.android.dingtalk.circle.profession.presenter;

import android.app.Activity;

public final class ProfessionCircleProfilePresenter {
    public interface IProfessionCircleProfileView {
        Activity getCurrentActivity();

        boolean isActive();
    }
}
