/*
 * Callback that receives an Activity result's request code, result code and Intent.
 */
package com.alibaba.android.dingtalk.live.ui;

import android.content.Intent;

public interface IActivityOnResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
