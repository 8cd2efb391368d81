// Stand-in for the maker's device security SDK: hears the result of its start.
package com.taobao.dp.client;

public interface IInitResultListener {
    void onInitFinished(String token, int code);
}
