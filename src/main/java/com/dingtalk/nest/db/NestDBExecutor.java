package com.dingtalk.nest.db;

import com.dingtalk.nest.core.NestError;

/**
 * Description: DB executor
 */
public interface NestDBExecutor {

    /**
     * This function is called when sql query succeeded.
     *
     * @param connection sql connection
     */
    void onExec(NestDBConnection connection);

    /**
     * Timeout of sql query;
     *
     * @param timeout    sql query timeout
     */
    void onTimeout(long timeout);

    /**
     * Error occurs when sql query
     *
     * @param error error
     */
    void onFailure(NestError error);
}
