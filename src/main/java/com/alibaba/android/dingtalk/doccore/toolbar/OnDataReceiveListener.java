package com.alibaba.android.dingtalk.doccore.toolbar;

import java.util.HashMap;

/** Takes what the editor reports back: property keys and their current values. */
public interface OnDataReceiveListener {
    void onDataReceived(HashMap<String, Object> data);
}
