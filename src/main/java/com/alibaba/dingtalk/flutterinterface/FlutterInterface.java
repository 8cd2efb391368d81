package com.alibaba.dingtalk.flutterinterface;

import android.app.Activity;
import android.net.Uri;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the Flutter pages module: without the module no Flutter page opens.
 */
public class FlutterInterface extends BaseConfig {

    public static FlutterInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(FlutterInterface.class);
    }

    public void openFlutterPage(Activity activity, Uri uri) {
    }
}
