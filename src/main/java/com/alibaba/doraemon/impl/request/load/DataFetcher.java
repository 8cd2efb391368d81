package com.alibaba.doraemon.impl.request.load;

import com.alibaba.doraemon.impl.request.VolleyResponse;

/**
 * Fetches the data of a request once loaded, telling its callback the response or the error; a
 * cancelled fetch tells nothing more.
 */
public interface DataFetcher {

    interface DataCallback {
        void onError(Exception e);

        void onSuccess(VolleyResponse<?> data);
    }

    void load();

    void cancel();
}
