package com.alibaba.android.rimet.biz.splash.dataObject;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;

/**
 * A splash of the gray-release config, with the version of the config it came in.
 */
public class SplashGrayDataObject extends SplashDataObject {
    public long version;
}
