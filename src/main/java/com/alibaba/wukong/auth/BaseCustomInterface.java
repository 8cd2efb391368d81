/*
 * Custom-interface base whose device-id lookup returns null unless a subclass overrides it.
 */
package com.alibaba.wukong.auth;

import android.content.Context;

import com.alibaba.wukong.WKManager;

public abstract class BaseCustomInterface extends WKManager.CustomInterface {

    public String getDeviceId(Context context) {
        return null;
    }
}
