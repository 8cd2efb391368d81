package com.alibaba.lightapp.runtime.miniapp.plugin;

import dingtalk.alipay.mobile.h5container.api.H5BridgeContext;
import dingtalk.alipay.mobile.h5container.api.H5Event;
import dingtalk.alipay.mobile.h5container.api.H5Page;
import dingtalk.alipay.mobile.nebula.util.H5Utils;

import unnamed.H5SimplePlugin;

/** A plug-in of the mini apps' pages: it knows the app of the page an event came from. */
public class MiniBasePlugin extends H5SimplePlugin {

    /** The app of the event's page (its "appId" start param); null for an event without a page. */
    protected String getAppId(H5Event event, H5BridgeContext context) {
        H5Page page = event == null ? null : event.b();
        return page == null ? null : H5Utils.getString(page.getParams(), "appId");
    }
}
