package com.alibaba.lightapp.runtime.hpm;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

    /** The packages on the device, by app id: each one's info (JSON) as the package manager keeps it. */
    public final Map<String, String> hpmInfoMap = new ConcurrentHashMap<String, String>();

    /** Deletes an app's package; whether the app had one. */
    public boolean deleteHpmApp(String appId) {
        return appId != null && hpmInfoMap.remove(appId) != null;
    }

    /** The info of an app's package; null for an app with none. */
    public String queryHpmInfo(String appId) {
        return appId == null ? null : hpmInfoMap.get(appId);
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

    /** A page an entry now shows; nothing here reads which pages are shown, so none is kept. */
    public void attachUrl(String url) {
    }

    /** A page an entry no longer shows. */
    public void detachUrl(String url) {
    }
}
