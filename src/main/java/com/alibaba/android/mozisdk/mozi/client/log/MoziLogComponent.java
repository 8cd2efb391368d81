package com.alibaba.android.mozisdk.mozi.client.log;

import android.content.Context;

import unnamed.ConfModule;

/** The media client's log module: the folder its logs go to. */
public class MoziLogComponent extends ConfModule {
    public String logDirPath;

    public MoziLogComponent(Context context) {
        logDirPath = LogSystem.getInstance(context).getLogDir(LogSystem.getLogDirName()).getAbsolutePath();
    }
}
