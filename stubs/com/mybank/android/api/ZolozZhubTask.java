// Stands in for the face SDK's (the maker's) verification through its facade; the member names are
// those its callers use: the facade (a) and the context (b).
package com.mybank.android.api;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.zim.api.DTZIMFacadeBuilder;
import com.alipay.mobile.security.zim.api.ZIMMetaInfo;

public class ZolozZhubTask {
    public DTZIMFacadeBuilder.DTZIMFacade a;
    public Context b;

    public ZolozZhubTask(Context context) {
        this.b = context;
    }

    /** The device's meta info, as JSON text. */
    public static String a(Context context) {
        ZIMMetaInfo info = new ZIMMetaInfo();
        info.appName = context.getPackageName();
        info.deviceModel = Build.MODEL;
        info.deviceType = "android";
        info.osVersion = Build.VERSION.RELEASE;
        return JSON.toJSONString(info);
    }
}
