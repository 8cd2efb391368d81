/*
 * Receives the single outcome of a command check as a NestError, with no separate success method.
 */
package com.dingtalk.nest.slash_command;

import com.dingtalk.nest.core.NestError;

public interface NestCheckCommandCallback {

    void onCheck(NestError result);
}
