package com.alibaba.laiwang.tide.share.business.excutor;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Shares to WeChat; WeChat's answer (through the program's WXEntryActivity) comes back to callback.
 */
public class WeixinShareExecutor {
    private final ShareToManager manager;

    WeixinShareExecutor(ShareToManager manager) {
        this.manager = manager;
    }

    public void callback(BaseResp resp) {
        int result = resp.errCode == BaseResp.ErrCode.ERR_OK ? ShareToManager.RESULT_SUCCESS
                : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? ShareToManager.RESULT_CANCEL : ShareToManager.RESULT_FAIL;
        manager.onResult("weixin", result, resp.errStr);
    }
}
