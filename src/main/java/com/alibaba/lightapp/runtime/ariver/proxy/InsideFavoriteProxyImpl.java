/*
 * Bridges the container's favorite queries and toggles to MiniProgramManager. isFavorite checks
 * the app id against the MINE list, and changeFavoriteStatus converts the app to a MiniPullBean
 * and asks the manager to add or remove it, logging the outcome through callbacks.
 */
package com.alibaba.lightapp.runtime.ariver.proxy;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.lightapp.runtime.pull.IMiniProgramProvider;
import com.alipay.mobile.nebulax.integration.api.InsideFavoriteProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger10;
import unnamed.MiniPullBean;
import unnamed.MiniProgramManager;

/**
 * Favorite state is the app's membership in the MINE list of MiniProgramManager.
 */
public class InsideFavoriteProxyImpl implements InsideFavoriteProxy {
    private static final String TAG = "InsideFavoriteProxyImpl";

    @Override
    public boolean isFavorite(App app) {
        // A null app is reported as not favorite.
        if (app == null) {
            return false;
        }

        boolean isFavorite = MiniProgramManager.instance.isMine(app.getAppId(), IMiniProgramProvider.DataType.MINE);
        RVLogger.e(TAG, "Get favorite status appid : " + app.getAppId() + ", status : " + isFavorite);
        return isFavorite;
    }

    @Override
    public void changeFavoriteStatus(final App app, final boolean status) {
        if (app == null) {
            return;
        }

        MiniProgramManager manager = MiniProgramManager.instance;
        // Apps the manager cannot convert, or whose bean is not valid, are left unchanged and no
        // callback runs.
        MiniPullBean bean = manager.toMiniPullBean(app);
        if (bean == null || !bean.isValid()) {
            return;
        }

        // The manager takes a list, so the single bean is wrapped, and both branches pass the same
        // one-item list.
        List<MiniPullBean> pullBeans = new ArrayList<>();
        pullBeans.add(bean);

        if (status) {
            // The callbacks only log; callers get no success or failure signal, since the method
            // returns void.
            manager.add(pullBeans, IMiniProgramProvider.DataType.MINE,
                    new IMiniProgramProvider.OnActionCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Logger10.log("mini_pull", TAG, "addMine success ", app.getAppId());
                        }

                        @Override
                        public void onError(String code, String msg) {
                            Logger10.log("mini_pull", TAG, "addMine fail", code, msg);
                        }
                    });
        } else {
            manager.remove(pullBeans, IMiniProgramProvider.DataType.MINE,
                    new IMiniProgramProvider.OnActionCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Logger10.log("mini_pull", TAG, "removeMine success ", app.getAppId());
                        }

                        @Override
                        public void onError(String code, String msg) {
                            Logger10.log("mini_pull", TAG, "removeMain fail", code, msg);
                        }
                    });
        }

        // Runs once the request has been handed to the manager, whatever the callback later
        // reports, so it records the requested status rather than a confirmed one.
        RVLogger.e(TAG, "Change favorite appid : " + app.getAppId() + ", status : " + status);
    }
}
