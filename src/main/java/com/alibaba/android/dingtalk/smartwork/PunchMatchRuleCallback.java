/*
 * Callback for rule matching: success delivers a uid and a string paired with a position model,
 * and failure delivers the uid and a message.
 */
package com.alibaba.android.dingtalk.smartwork;

import android.util.Pair;

import com.alibaba.android.dingtalk.smartwork.model.componentpunch.PunchComponentPositionModel;

public interface PunchMatchRuleCallback {
    void onSuccess(String uid, Pair<String, PunchComponentPositionModel> matchedResult);

    void onException(String uid, String errorMsg);
}
