/*
 * Receives the result of getCommand: a list of command models on success or a NestError on
 * failure.
 */
package com.dingtalk.nest.slash_command;

import com.dingtalk.nest.core.NestError;

import java.util.ArrayList;

public interface NestGetCommandCallback {

    void onSucceed(ArrayList<NestCommandModel> commands);

    void onFailure(NestError result);
}
