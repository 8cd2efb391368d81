package com.alibaba.laiwang.tide.share.business.excutor;

import android.app.Activity;

import unnamed.WeiboResponse;

/**
 * Shares to Weibo from a screen; Weibo's answer (through the program's WBShareActivity) comes back
 * to callback.
 */
public class SinaShareExecutor {
    private final ShareToManager manager;
    final Activity activity;

    SinaShareExecutor(ShareToManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    public void callback(WeiboResponse response) {
        int result = response.errCode == WeiboResponse.ERR_OK ? ShareToManager.RESULT_SUCCESS
                : response.errCode == WeiboResponse.ERR_CANCEL ? ShareToManager.RESULT_CANCEL : ShareToManager.RESULT_FAIL;
        manager.onResult("sina", result, response.errMsg);
    }
}
