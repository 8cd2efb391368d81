package com.alibaba.dingtalk.sharebase;

import android.os.Bundle;

/**
 * The share module's manager of one activity's shares: what is shared from it, with its tracking info.
 */
public interface IShareManager {
    void setShareInfo(String shareInfo, Bundle spmInfo);
}
