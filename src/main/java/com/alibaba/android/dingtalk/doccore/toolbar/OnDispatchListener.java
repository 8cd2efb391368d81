package com.alibaba.android.dingtalk.doccore.toolbar;

import java.util.HashMap;

/** Takes what the toolbar sends to the editor: property keys and their new values. */
public interface OnDispatchListener {
    void onDispatchData(HashMap<String, Object> data);
}
