package com.alibaba.android.teleconf.mozi;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.List;

/**
 * Told whom the person picked, or that the pick was given up.
 */
public interface SelectCallback {
    void onSelected(List<UserIdentityObject> users);

    void onCancel();
}
