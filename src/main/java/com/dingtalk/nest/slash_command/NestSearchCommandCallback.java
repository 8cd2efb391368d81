/*
 * Receives the search outcome: a NestCommandSearchResult on success, or a NestError.
 */
package com.dingtalk.nest.slash_command;

import com.dingtalk.nest.core.NestError;

public interface NestSearchCommandCallback {

    void onSucceed(NestCommandSearchResult result);

    void onFailure(NestError result);
}
