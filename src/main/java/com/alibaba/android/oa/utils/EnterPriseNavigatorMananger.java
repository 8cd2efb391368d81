package com.alibaba.android.oa.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

/** Opens the workbench's micro apps by their page url. */
public final class EnterPriseNavigatorMananger {
    public static String getMicroAppUrl(MicroAPPObject app) {
        return OAInterface.getInstance().getMicroAppUrl(app);
    }

    /** Opens the screen that takes the url; a web page no screen takes opens in the web view. */
    public static boolean open(Activity activity, String url, IntentRewriter rewriter, Bundle extras, MicroAPPObject app) {
        if (((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(url, rewriter)) {
            return true;
        }
        OAInterface.getInstance().openMicroAppUrl(activity, url, null);
        return !TextUtils.isEmpty(url);
    }
}
