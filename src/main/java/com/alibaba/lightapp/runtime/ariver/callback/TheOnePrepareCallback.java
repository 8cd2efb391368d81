package com.alibaba.lightapp.runtime.ariver.callback;

import android.os.Bundle;

import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareCallbackParam;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareData;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.lightapp.runtime.ariver.utils.TheOneAppUtils;

/**
 * Hands a preparation's steps on to the caller's callback; before the app starts, the start's record gets
 * the app found and its scene params (TheOneAppUtils.createStartClient).
 */
public final class TheOnePrepareCallback implements PrepareCallback {
    private final RVAppRecord appRecord;
    private final PrepareContext prepareContext;
    private final PrepareCallback callback;

    public TheOnePrepareCallback(RVAppRecord appRecord, PrepareContext prepareContext, PrepareCallback callback) {
        this.appRecord = appRecord;
        this.prepareContext = prepareContext;
        this.callback = callback;
    }

    @Override
    public void showLoading(boolean show, EntryInfo entryInfo) {
        callback.showLoading(show, entryInfo);
    }

    @Override
    public void updateLoading(EntryInfo entryInfo) {
        callback.updateLoading(entryInfo);
    }

    @Override
    public void startApp(PrepareCallbackParam param) {
        TheOneAppUtils.createStartClient(param, appRecord, prepareContext);
        callback.startApp(param);
    }

    @Override
    public void prepareFinish(PrepareData data, AppModel appModel, Bundle startParams, Bundle sceneParams) {
        callback.prepareFinish(data, appModel, startParams, sceneParams);
    }

    @Override
    public void prepareFail(PrepareData data, PrepareException exception) {
        callback.prepareFail(data, exception);
    }

    @Override
    public void prepareAbort() {
        callback.prepareAbort();
    }
}
