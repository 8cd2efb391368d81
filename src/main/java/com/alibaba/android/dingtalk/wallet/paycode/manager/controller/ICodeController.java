package com.alibaba.android.dingtalk.wallet.paycode.manager.controller;

import android.app.Activity;

import com.alibaba.android.dingtalk.wallet.paycode.object.CommonCodeObject;
import com.alibaba.wukong.Callback;

/** Opens a code for the person: true when it was opened. */
public interface ICodeController {
    void openCode(Activity activity, CommonCodeObject codeObject, boolean preloadCode, Callback<Boolean> callback);
}
