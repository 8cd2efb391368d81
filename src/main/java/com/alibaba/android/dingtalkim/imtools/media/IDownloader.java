package com.alibaba.android.dingtalkim.imtools.media;

import com.alibaba.wukong.Callback;

/**
 * Downloads a batch of messages' media and answers the callback with the result.
 */
public interface IDownloader<T> {
    void execute(Callback<T> callback);
}
