package com.alibaba.android.dingtalk.extension.js;

import unnamed.JsResultData;

/**
 * One callback serves both success and failure, told apart by result.
 */
public interface JsCallback {

    /**
     * js结果回调
     * @param result  处理结果
     * @param jsonObject 需要返回给js的数据
     */
    public void onResult(boolean result, JsResultData jsonObject);
}
