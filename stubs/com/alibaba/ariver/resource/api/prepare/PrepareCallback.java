// Stands in for the mini-app engine's (ariver) listener of an app's start being prepared: its loading
// screen, the start, the end of the preparation, and its failure or abort.
package com.alibaba.ariver.resource.api.prepare;

import android.os.Bundle;

import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.resource.api.models.AppModel;

public interface PrepareCallback {
    void showLoading(boolean show, EntryInfo entryInfo);

    void updateLoading(EntryInfo entryInfo);

    void startApp(PrepareCallbackParam param);

    void prepareFinish(PrepareData data, AppModel appModel, Bundle startParams, Bundle sceneParams);

    void prepareFail(PrepareData data, PrepareException exception);

    void prepareAbort();
}
