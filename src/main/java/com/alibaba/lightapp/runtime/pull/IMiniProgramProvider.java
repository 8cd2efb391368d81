package com.alibaba.lightapp.runtime.pull;

/** The lists of mini apps on the pull-down screen, and the answer to a change of one. */
public interface IMiniProgramProvider {

    enum DataType {
        MINE, RECENT
    }

    interface OnActionCallback<T> {
        void onSuccess(T result);

        void onError(String errCode, String errMsg);
    }
}
