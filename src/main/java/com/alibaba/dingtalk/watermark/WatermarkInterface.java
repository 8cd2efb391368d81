package com.alibaba.dingtalk.watermark;

import android.app.Activity;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

import com.alibaba.dingtalk.watermark.model.CustomWatermarkRequest;

/**
 * Default plugin of the watermark camera module: without the module the camera does not open.
 */
public class WatermarkInterface extends BaseConfig {

    public static WatermarkInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(WatermarkInterface.class);
    }

    public static WatermarkInterface getInterfaceImpl() {
        return getInstance();
    }

    public void openWaterMark(Activity activity, CustomWatermarkRequest request) {
    }

    public void openWaterMark(Activity activity, String cid) {
    }
}
