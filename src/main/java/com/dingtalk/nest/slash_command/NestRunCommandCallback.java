/*
 * Receives the run outcome: onSucceed with no data, or onFailure with a NestError.
 */
package com.dingtalk.nest.slash_command;

import com.dingtalk.nest.core.NestError;

public interface NestRunCommandCallback {

    void onSucceed();

    void onFailure(NestError result);
}
