/*
 * Implements the add-to-home-page point by working on the global mini-program manager's recent
 * list. Add and remove both look up stored app info from a query built from the params string.
 * Each builds a MiniProgramObject of type PERSONALITY from it and calls add2Recent or
 * removeFromRecent. Outcomes reach only the log.
 */
package com.alibaba.lightapp.runtime.inside.extension;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.lightapp.runtime.pull.IGlobalMiniProgMgr;
import com.alibaba.lightapp.runtime.pull.MiniProgramObject;
import com.alipay.mobile.nebulax.integration.base.points.AddToHomePagePoint;
import com.alipay.mobile.nebulax.resource.storage.dbdao.AppInfoStorage;

public class DAddToHomePagePoint implements AddToHomePagePoint {
    @Override
    public boolean canAddToHomePage(String appid) {
        // Every app id is accepted without any check.
        return true;
    }

    @Override
    public boolean homePageContainsAppId(String appid) {
        // The recent list is not consulted, so this reports false even after a successful add.
        return false;
    }

    @Override
    public void addToHome(String params) {
        AppInfoStorage storage = AppInfoStorage.getInstance();
        // The params string becomes the storage query; a null result means no stored record, and
        // nothing is added.
        final AppModel appModel = storage.getAppInfo(AppInfoQuery.make(params));
        if(appModel == null) {
            RVLogger.e("DAddToHomePagePoint.addToHome appModel==null");
            return;
        }

        final AppInfoModel appInfo = appModel.getAppInfoModel();
        if(appInfo == null) {
            RVLogger.e("DAddToHomePagePoint.addToHome appInfo==null");
            return;
        }
        // Name, logo, app id and main URL are copied from the stored info; the timestamp is the
        // current time.
        MiniProgramObject obj = new MiniProgramObject();
        obj.setName(appInfo.getName());
        obj.setLogo(appInfo.getLogo());
        obj.setAppId(appInfo.getAppId());
        obj.setTimestamp(System.currentTimeMillis());
        obj.setType(MiniProgramObject.Type.PERSONALITY);
        obj.setMainUrl(appInfo.getMainUrl());

        // A null manager ends the call silently, without a log entry.
        final IGlobalMiniProgMgr miniProgramMgr = LightAppRuntimeReverseInterface.getInterfaceImpl().getGlobalMiniProgMgr();
        if (miniProgramMgr != null) {
            // The result arrives in the callback, where it is only logged; addToHome has already
            // returned by design of the void signature.
            miniProgramMgr.add2Recent(obj, new IGlobalMiniProgMgr.OnActionCallback() {

                @Override
                public void onSuccess() {
                    RVLogger.d("miniProgMgr.add2Recent onSuccess");
                }

                @Override
                public void onError(String s, String s1) {
                    RVLogger.e("miniProgMgr.add2Recent onError " + s + " " + s1);
                }
            });
        }
    }

    @Override
    public boolean removeFromHome(String params) {
        AppInfoStorage storage = AppInfoStorage.getInstance();
        // The same storage lookup as addToHome; a missing record or missing info returns false.
        final AppModel appModel = storage.getAppInfo(AppInfoQuery.make(params));
        if(appModel == null) {
            RVLogger.e("DAddToHomePagePoint.removeFromHome appModel==null");
            return false;
        }

        final AppInfoModel appInfo = appModel.getAppInfoModel();
        if(appInfo == null) {
            RVLogger.e("DAddToHomePagePoint.removeFromHome appInfo==null");
            return false;
        }

        // Built field for field like the object in addToHome.
        MiniProgramObject obj = new MiniProgramObject();
        obj.setName(appInfo.getName());
        obj.setLogo(appInfo.getLogo());
        obj.setAppId(appInfo.getAppId());
        obj.setTimestamp(System.currentTimeMillis());
        obj.setType(MiniProgramObject.Type.PERSONALITY);
        obj.setMainUrl(appInfo.getMainUrl());

        final IGlobalMiniProgMgr miniProgramMgr = LightAppRuntimeReverseInterface.getInterfaceImpl().getGlobalMiniProgMgr();
        if (miniProgramMgr != null) {
            miniProgramMgr.removeFromRecent(obj, new IGlobalMiniProgMgr.OnActionCallback() {

                @Override
                public void onSuccess() {
                    RVLogger.d("miniProgMgr.removeFromRecent onSuccess");
                }

                @Override
                public void onError(String s, String s1) {
                    RVLogger.e("miniProgMgr.removeFromRecent onError " + s + " " + s1);
                }
            });
        }

        // False on every path, including after removeFromRecent was called; the callback outcome
        // never reaches this value.
        return false;
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {

    }
}
