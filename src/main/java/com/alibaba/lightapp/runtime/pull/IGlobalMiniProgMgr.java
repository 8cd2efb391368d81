package com.alibaba.lightapp.runtime.pull;

/**
 * The person's recent mini apps on the pull-down screen: a mini app put on or taken off the list, the
 * answer coming through the callback.
 */
public interface IGlobalMiniProgMgr {

    interface OnActionCallback {
        void onSuccess();

        void onError(String errCode, String errMsg);
    }

    void add2Recent(MiniProgramObject miniProgram, OnActionCallback callback);

    void removeFromRecent(MiniProgramObject miniProgram, OnActionCallback callback);
}
