package com.alibaba.android.teleconf.moban.interfaces;

import unnamed.ActivityResultData;

/**
 * A view of the meeting screen that hears the result of a screen it opened.
 */
public interface IListenActivityResultView {
    void onActivityResult(ActivityResultData activityResultData);
}
