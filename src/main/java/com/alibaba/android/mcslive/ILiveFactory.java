package com.alibaba.android.mcslive;

import com.alibaba.android.mozisdk.utils.DDCallback;

import unnamed.LiveOptions;

/**
 * Both overloads deliver the session through the DDCallback, not as a return value. One is chosen
 * by an admin flag, the other by a LiveOptions configuration.
 */
public interface ILiveFactory {

    /**
     * prepar live session
     *
     * @param callback callback if create success or fail
     * @param isAdmin admin or not
     */
    void prepareLiveSession(DDCallback<ILiveSession> callback, boolean isAdmin);

    /**
     * prepare live session with config
     *
     * @param callback callback if create success or fail
     * @param liveOptions live options
     */
    void prepareLiveSession(DDCallback<ILiveSession> callback,
                            LiveOptions liveOptions);
}
