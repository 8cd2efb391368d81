package com.alibaba.lightapp.runtime.hpm;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The hybrid packages of the mini apps: which app's package serves a page.
 */
public final class HpmAccessor {
    private static final HpmAccessor INSTANCE = new HpmAccessor();

    private HpmAccessor() {
    }

    public static HpmAccessor getInstance() {
        return INSTANCE;
    }

    /** The app whose package serves the page: the one its url names ("dd_mini_app_id"); null for a page of none. */
    public String getAppId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            String appId = Uri.parse(url).getQueryParameter("dd_mini_app_id");
            return TextUtils.isEmpty(appId) ? null : appId;
        } catch (Exception e) {
            return null;
        }
    }
}
