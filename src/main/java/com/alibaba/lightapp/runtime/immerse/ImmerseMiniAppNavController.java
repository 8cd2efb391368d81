/*
 * Turns nav bar actions into effects on a mini app. Close clears the app's saved state and
 * broadcasts a finish message, minimize and maximize only broadcast their messages, and back acts
 * directly on the active page. Messages are local broadcasts on one channel action, with the
 * message string in an extra.
 */
package com.alibaba.lightapp.runtime.immerse;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AppContextHolder3;
import unnamed.ImmerseCtnrUtils;
import unnamed.ActivityIntentUtil;

public final class ImmerseMiniAppNavController implements IImmerseNavController {
    private Context context;
    private App app;

    public ImmerseMiniAppNavController(Context context, App app) {
        this.context = context;
        this.app = app;
    }

    @Override
    public final void doClose() {
        // With no app, the state clearing is skipped but the finish message is still sent.
        if (app != null) {
            ActivityIntentUtil.clearAppState(app.getAppId());
        }
        sendAppMessage(ImmerseMiniAppNavController.ImmerseAppMsg.IMMERSE_APP_FINISH);
    }

    /**
     * An embedded page takes the back press first. Otherwise the active page gets it unless the
     * app is on its first page, in which case nothing happens. Pages that are not PageNode are
     * ignored, and so is any thrown error, for example from a null app.
     */
    @Override
    public final void doBack() {
        try {
            Page page = app.getActivePage();
            boolean isFirstPage = page != null && page.getApp() != null && page.getApp().isFirstPage();
            if (page instanceof PageNode) {
                PageNode pageNode = (PageNode) page;
                Page embedPage = pageNode.getEmbedPage();
                if (embedPage != null) {
                    embedPage.backPressed();
                    return;
                }

                if (!isFirstPage) {
                    page.backPressed();
                    return;
                }
            }
        } catch (Throwable t) {
            //ignore
        }
    }

    @Override
    public final void doMinimize() {
        sendAppMessage(ImmerseMiniAppNavController.ImmerseAppMsg.IMMERSE_APP_MINIMIZE);
    }

    @Override
    public final void doMaximize() {
        sendAppMessage(ImmerseMiniAppNavController.ImmerseAppMsg.IMMERSE_APP_MAXIMIZE);
    }

    /**
     * All three messages share the action and extra key, so a receiver tells them apart only by
     * the extra's value.
     */
    private static void sendAppMessage(String msg) {
        Intent intent = new Intent("intent_key_immerse_action_app_channel");
        intent.putExtra("immerse_app_msg_key", msg);
        LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(intent);
        ImmerseCtnrUtils.logMessage("ImmerseMiniAppNavController", "sendImmerseAppMessage : msg ", msg);
    }

    /**
     * SOURCE retention drops the annotation after compiling, so only the String constants matter
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImmerseAppMsg {
        String IMMERSE_APP_FINISH = "immerse_app_finish";
        String IMMERSE_APP_MINIMIZE = "immerse_app_minimize";
        String IMMERSE_APP_MAXIMIZE = "immerse_app_maximize";
    }
}
