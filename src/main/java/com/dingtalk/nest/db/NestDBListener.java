package com.dingtalk.nest.db;

import com.dingtalk.nest.core.NestError;

/**
 * Description: DB listener
 */
public interface NestDBListener {

    /**
     * This function is called when db operations succeeded.
     */
    void onSuccess();

    /**
     * This function is called when db operations failed.
     *
     * @param err      error
     */
    void onFailure(NestError err);
}
