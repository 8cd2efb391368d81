/*
 * Runs the mini-app prepare flow for one app id and reports its outcome through a single callback.
 * Each call builds a new app record and prepare context from the launcher singleton. It then
 * starts a prepare controller whose wrapper callback forwards to an inner PrepareCallback. Only
 * start-app, failure and abort events reach the caller; loading and finish events are ignored.
 * When the context is null or the id is empty, nothing runs and the caller gets no callback at
 * all.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareCallbackParam;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareData;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.lightapp.runtime.ariver.TheOneLauncher;
import com.alibaba.lightapp.runtime.ariver.callback.TheOnePrepareCallback;
import com.alibaba.lightapp.runtime.ariver.controller.TheOnePrepareController;
import com.alibaba.wukong.Callback;

public final class AppPrepareHelper {
    /**
     * Both Bundles handed to createAppRecord are empty, so no start or scene parameters are
     * supplied. The outcome arrives only through callback, never as a return value.
     */
    public static void prepareApp(Context context, String str, final Callback<PrepareCallbackParam> callback) {
        if (context != null && !TextUtils.isEmpty(str)) {
            final RVAppRecord createAppRecord = TheOneLauncher.getInstance().createAppRecord(str, new Bundle(), new Bundle());
            PrepareContext createPrepareContext = TheOneLauncher.getInstance().createPrepareContext(context, createAppRecord);
            final PrepareCallback prepareCallback = new PrepareCallback() {

                @Override
                public final void showLoading(boolean z, EntryInfo entryInfo) {
                }

                @Override
                public final void updateLoading(EntryInfo entryInfo) {
                }

                @Override
                public final void startApp(PrepareCallbackParam prepareCallbackParam) {
                    // Success is reported at startApp rather than at prepareFinish, so the caller
                    // receives the param only once the flow has reached the launch step.
                    callback.onSuccess(prepareCallbackParam);
                }

                @Override
                public final void prepareFinish(PrepareData prepareData, AppModel appModel, Bundle startParams, Bundle sceneParams) {
                }

                @Override
                public final void prepareFail(PrepareData prepareData, PrepareException prepareException) {
                    // Failure and abort both report code "-1", so only the message text tells them
                    // apart.
                    callback.onException("-1", "prepareFail " + prepareException.getMessage());
                    Logger10.warn("H5OfflineResHandler", "prepareFail: ", prepareData, " error=", prepareException.getMessage());
                }

                @Override
                public final void prepareAbort() {
                    callback.onException("-1", "prepareAbort");
                }
            };
            // A fresh controller is started on every call, and the record and context created
            // above are shared by the controller and its wrapper callback.
            new TheOnePrepareController(createPrepareContext, new TheOnePrepareCallback(createAppRecord, createPrepareContext, prepareCallback)).start();
        }
    }
}
