package com.alibaba.android.dingtalkbase.interfaces;

import com.alibaba.wukong.Callback;

/**
 * Work a screen starts and whose result comes back through the callback.
 */
public interface ActivityTask<T> extends java.io.Serializable {
    void run(Callback<T> callback);
}
