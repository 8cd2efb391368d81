package com.alibaba.lightapp.runtime.ariver;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;

/**
 * Starts of mini apps in the main process: the record of a start, the context its preparation runs in, and the
 * file name of the web core the framework's pages start on.
 */
public final class TheOneLauncher {
    private static final TheOneLauncher INSTANCE = new TheOneLauncher();

    private volatile String ucCoreName;

    private TheOneLauncher() {
    }

    public static TheOneLauncher getInstance() {
        return INSTANCE;
    }

    /** The record of a new start of the app: its start params name the app, its scene params are the ones given. */
    public RVAppRecord createAppRecord(String appId, Bundle startParams, Bundle sceneParams) {
        Bundle params = startParams == null ? new Bundle() : startParams;
        params.putString("appId", appId);
        RVAppRecord record = new RVAppRecord(appId, SystemClock.elapsedRealtime(), params);
        if (sceneParams != null) {
            record.getSceneParams().putAll(sceneParams);
        }
        return record;
    }

    /** The context of the record's preparation, over the record's start params. */
    public PrepareContext createPrepareContext(Context context, RVAppRecord record) {
        return new PrepareContext(record.getStartParams());
    }

    /** The web core's file name (in the app's native library folder). */
    public void setUCCoreName(String name) {
        this.ucCoreName = name;
    }

    /** Whether the container's framework is set up: it runs in process here, with nothing left to start. */
    public boolean isFrameworkInited() {
        return true;
    }

    /** The type of the web core the framework's pages run on (3 is the engine's own core). */
    public int getUCCoreType() {
        return com.uc.webview.export.WebView.getCoreType();
    }
}
