package com.alibaba.android.teleconf.mozi.setting.data;

import com.alibaba.android.mozisdk.utils.DDCallback;

/**
 * Carries a switch of the meeting chat's ban on words (VideoConfGroupBanWord) to the meeting's chat; the callback
 * tells whether it took.
 */
public interface OnSettingBanWordChangedListener {
    void onBanWordEnabled(boolean enable, DDCallback<Object> callback);
}
