package com.alibaba.android.dingtalk.crash_bandage.compat;

import android.os.IBinder;
import android.os.Message;

/**
 * If you want to support some other destroy Activity operation, need to implement the method.
 *
 */
public interface IActivityKiller {

    /**
     * Destroy launch Activity
     *
     * @param hostMessage
     */
    void finishLaunchActivity(Message hostMessage);

    /**
     * Destroy resume Activity
     *
     * @param hostMessage
     */
    void finishResumeActivity(Message hostMessage);

    /**
     * Destroy paused Activity
     *
     * @param hostMessage
     */
    void finishPauseActivity(Message hostMessage);

    /**
     * Destroy stopped Activity
     *
     * @param hostMessage
     */
    void finishStopActivity(Message hostMessage);

    /**
     * Destroy Activity finally
     *
     * @param token
     */
    void finish(IBinder token) throws Exception;
}
