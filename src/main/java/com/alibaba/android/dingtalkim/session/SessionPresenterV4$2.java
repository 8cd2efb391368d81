/*
 * Callback for a smart-time request that only logs the outcome. On failure it logs the error code
 * and reason; on success it logs the hour and minute it was built with.
 */
package com.alibaba.android.dingtalkim.session;

import unnamed.ApiCallback2;
import unnamed.Logger4;

final class SessionPresenterV4$2 extends ApiCallback2 {
    final float hour;
    final int minute;
    final SessionPresenterV4 presenter;

    SessionPresenterV4$2(SessionPresenterV4 presenter, float f, int i) {
        this.presenter = presenter;
        this.hour = f;
        this.minute = i;
    }

    @Override
    public final void onException(String code, String reason) {
        Logger4.log("SessionPresenter", "setSmartTime code=", code, " reason=", reason);
    }

    @Override
    public final void onSuccess(Object obj) {
        // Both logged values come from the constructor, not from the result object, which is
        // ignored.
        Logger4.log("SessionPresenter", "setSmartTime hour=", Float.valueOf(this.hour), " minute=", Integer.valueOf(this.minute));
    }
}
