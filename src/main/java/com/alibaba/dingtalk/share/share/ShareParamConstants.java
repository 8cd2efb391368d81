package com.alibaba.dingtalk.share.share;

import android.content.Context;

import com.alibaba.android.rimet.R;

/**
 * The keys under which the program is registered with the apps it shares to.
 */
public class ShareParamConstants {
    private final Context context;

    public ShareParamConstants(Context context) {
        this.context = context;
    }

    public String getWXAppID() {
        return context.getString(R.string.share_wx_app_id);
    }

    public String getSInaAppKey() {
        return context.getString(R.string.share_sina_app_key);
    }
}
