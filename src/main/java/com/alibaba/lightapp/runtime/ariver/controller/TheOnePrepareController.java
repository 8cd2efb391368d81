package com.alibaba.lightapp.runtime.ariver.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareCallbackParam;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareData;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.lightapp.runtime.ariver.utils.TheOneAppUtils;

/**
 * Prepares a mini app's start from what the device holds: the app's info (the app named by the start
 * params' "appId") and its installed package. No package is downloaded, so an app without one fails.
 */
public final class TheOnePrepareController {
    private final PrepareContext prepareContext;
    private final PrepareCallback callback;

    public TheOnePrepareController(PrepareContext prepareContext, PrepareCallback callback) {
        this.prepareContext = prepareContext;
        this.callback = callback;
    }

    public void start() {
        Bundle startParams = prepareContext.getStartParams();
        String appId = startParams.getString("appId");
        PrepareData data = new PrepareData(appId);
        AppModel appModel = TextUtils.isEmpty(appId) ? null : TheOneAppUtils.getAllAppModel(appId);
        if (appModel == null || appModel.getAppInfoModel() == null) {
            callback.prepareFail(data, new PrepareException("1", "no info of app " + appId));
            return;
        }
        data.setVersion(appModel.getAppInfoModel().getVersion());
        RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
        if (resourceManager == null || !resourceManager.isAvailable(appModel)) {
            callback.prepareFail(data, new PrepareException("2", "package of app " + appId + " not installed"));
            return;
        }
        callback.prepareFinish(data, appModel, startParams, new Bundle());
        PrepareCallbackParam param = new PrepareCallbackParam();
        param.appInfo = appModel;
        callback.startApp(param);
    }
}
