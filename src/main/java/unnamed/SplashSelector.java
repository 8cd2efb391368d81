/*
 * Selects the realm splash shown at startup. loadSplash gates on the realm splash switch and the
 * staff flag, prefers the JSON stored under the realm_splash preference when it passes
 * isSplashValidAt, and otherwise asks the realm for a splash from its database. hasValidSplash
 * uses a non-consuming load, while getSplashDataObjectAndConsume records the show time of an
 * operation splash, which feeds the once-a-day check on later loads.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.android.dingtalkbase.utils.UrlMatcher;
import com.alibaba.android.rimet.biz.splash.ISplash;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.bee.DBManager;
import com.alibaba.doraemon.Doraemon;

import org.json.JSONException;
import org.json.JSONObject;

public final class SplashSelector implements ISplash {
    
    /**
     * True when a cached image file exists; otherwise true only when the splash has a non-empty
     * media URL and the availability check on the app context passes. A null splash gives false.
     */
    @Override
    public final boolean hasValidSplash() {
        SplashDataObject splashDataObject = loadSplash(false);
        String imageFile = getSplashImageFile(splashDataObject);
        String mediaUrl = splashDataObject != null ? UrlMatcher.toMediaUrl(splashDataObject.mediaId) : null;
        boolean valid = true;
        if (!TextUtils.isEmpty(imageFile)) {
            return true;
        }
        if (TextUtils.isEmpty(mediaUrl) || !ActivityUtils2.isAvailable(AppContextHolder3.getInstance().getContext())) {
            valid = false;
        }
        return valid;
    }
    
    @Override
    public final SplashDataObject getSplashDataObjectAndConsume() {
        return loadSplash(true);
    }
    
    /**
     * consume only decides whether the show time is recorded; the splash returned is the same
     * either way.
     */
    private static SplashDataObject loadSplash(boolean consume) {
        if (!RealmInterface.getInstance().isSplashEnabled()) {
            return null;
        }
        if (PreferenceUtils2.getPreferences("PreferenceForAppStart").getBoolean(PreferenceUtils2.getUserKey("pref_key_is_ali_staff"), false)) {
            AppLogger.log("realm", "splash", "is ali staff, splash ignore");
            return null;
        }
        long currentTimeMillis = ActivityUtils2.getCurrentTimeMillis();
        SplashDataObject fromSp = parseSplashFromJson(PreferenceUtils2.getString("PreferenceForAppStart", "realm_splash", ""));
        if (!isSplashValidAt(fromSp, currentTimeMillis)) {
            if (fromSp != null) {
                AppLogger.log("realm", "splash", StringUtils2.concat(new String[]{fromSp.splashId, " spalsh invalid."}));
            }
            // Database debug output is suppressed during the query and restored only in debug
            // mode.
            DBManager.enableDebuggable(false);
            fromSp = RealmInterface.getInstance().querySplashFromDb();
            if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
                DBManager.enableDebuggable(true);
            }
            if (fromSp == null) {
                return null;
            }
        }
        // An operation splash records its show time when consumed, from prefs or the database.
        if (consume && fromSp != null && fromSp.type == 1) {
            PreferenceUtils2.putLong("PreferenceForAppStart", "pref_key_last_operation_splash_time", currentTimeMillis);
        }
        return fromSp;
    }
    
    /**
     * Returns null for a null splash; otherwise asks the realm for the file matching the org,
     * splash id and media id.
     */
    @Override
    public final String getSplashImageFile(SplashDataObject splashDataObject) {
        if (splashDataObject != null) {
            return RealmInterface.getInstance().findSplashImageFile(splashDataObject.orgId, splashDataObject.splashId, splashDataObject.mediaId);
        }
        return null;
    }
    
    @Override
    public final String getDefaultSplashGifUrl() {
        return null;
    }
    
    @Override
    public final boolean needShowDefaultSplashGif() {
        return false;
    }
    
    @Override
    public final boolean isFullScreen(SplashDataObject splashDataObject) {
        return true;
    }
    
    /**
     * Malformed JSON prints a stack trace and yields null. Missing fields take optString and
     * optInt defaults, empty text and 0, so a stored object without endTime fails isSplashValidAt
     * for any positive time.
     */
    private static SplashDataObject parseSplashFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return null;
        }
        SplashDataObject splashDataObject = new SplashDataObject();
        splashDataObject.splashId = jsonObject.optString("splashId");
        splashDataObject.type = jsonObject.optInt("type");
        splashDataObject.mediaId = jsonObject.optString("mediaId");
        splashDataObject.jumpUrl = jsonObject.optString("jumpUrl");
        splashDataObject.startTime = jsonObject.optLong("startTime");
        splashDataObject.endTime = jsonObject.optLong("endTime");
        splashDataObject.startLoadTime = jsonObject.optLong("startLoadTime");
        splashDataObject.duration = jsonObject.optLong("duration");
        splashDataObject.priority = jsonObject.optInt("priority");
        splashDataObject.attachmentMediaId = jsonObject.optString("attachmentMediaId");
        splashDataObject.textColor = jsonObject.optString("textColor");
        splashDataObject.orgId = jsonObject.optLong("orgId");
        splashDataObject.status = jsonObject.optInt("status");
        return splashDataObject;
    }
    
    /**
     * Checks an inclusive time window, then a non-empty mediaId (not URL-checked here), then for
     * type 2 the birthday period of the splash's own org; any type other than 1 then passes.
     */
    private static boolean isSplashValidAt(SplashDataObject splashDataObject, long now) {
        if (splashDataObject == null) {
            return false;
        }
        if (now < splashDataObject.startTime || splashDataObject.endTime < now) {
            AppLogger.log("realm", "splash", StringUtils2.concat(new String[]{"not in time:", splashDataObject.splashId}));
            return false;
        } else if (TextUtils.isEmpty(splashDataObject.mediaId)) {
            return false;
        } else {
            if (splashDataObject.type == 2 && !BirthdayHelper.isInBirthdayPeriod(splashDataObject.orgId, now)) {
                AppLogger.log("realm", "splash", StringUtils2.concat(new String[]{"not in birthday:", splashDataObject.splashId}));
                return false;
            } else if (splashDataObject.type != 1) {
                return true;
            } else {
                // Operation splashes are shown at most once a day
                long lastShownTime = PreferenceUtils2.getLong("PreferenceForAppStart", "pref_key_last_operation_splash_time", 0L);
                // A never-shown splash reads 0 as the last show time, so any now of at least
                // 86400000 passes.
                boolean tooSoon = now - lastShownTime < 86400000;
                if (!tooSoon) {
                    return true;
                }
                AppLogger.log("realm", "splash", StringUtils2.concat(new String[]{"not show too much:", splashDataObject.splashId}));
                return false;
            }
        }
    }
}
