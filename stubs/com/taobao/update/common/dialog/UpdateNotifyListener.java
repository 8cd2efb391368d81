// Stand-in for the maker's update SDK: who is told when the SDK wants a prompt shown (an update
// found, a download cancelled, a package ready to install), with the update info and the choice to
// answer.
package com.taobao.update.common.dialog;

import android.app.Activity;

import com.taobao.update.adapter.UserAction;

import unnamed.sny;

public interface UpdateNotifyListener {
    void onNotify(Activity activity, sny info, UserAction action);
}
