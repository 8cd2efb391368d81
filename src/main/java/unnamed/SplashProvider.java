/*
 * Decides whether a launch splash can be shown and hands out the splash to display. hasValidSplash
 * checks a launch switch, then the splash resolved from the PreferenceForAppStart preferences and
 * its cached image, and finally falls back to a default GIF allowed by a feature gate plus a
 * config flag. getSplashDataObjectAndConsume then fetches the splash and records it as shown.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.android.dingtalkbase.utils.UrlMatcher;
import com.alibaba.android.rimet.biz.splash.ISplash;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

/**
 * 欢迎页
 */
public final class SplashProvider implements ISplash {
    private boolean fullScreenSplash = false;
    @Override
    public boolean hasValidSplash() {


        // When this switch is off the method returns false at once, even if the default GIF would
        // otherwise be allowed.
        if (!LaunchSwitches.isBasicSplashEnabled()) {
            LogReporter2.logWarning("splash", "basic splash disabled by gray system");
            return false;
        }

        boolean hasValidSplash = false;

        {// check basic splash
            SplashDataObject splash = SplashDataService.resolveSplash(PreferenceUtils2.getPreferences("PreferenceForAppStart"));
            if (splash != null) {
                if (TextUtils.isEmpty(SplashImageCache.getInstance().getImageFile(splash))) {
                    // With no cached image, types 6 and 1 are never valid: the image cache gets a
                    // retry delay of 5000, and the result depends on the default-GIF check. Any
                    // other type is valid when its media ID maps to a non-empty URL and the
                    // current org is valid.
                    if (6 == splash.type || 1 == splash.type) {
                        SplashImageCache.getInstance().setRetryDelay(5000);
                        LogReporter2.logWarning("splash", "check to show splash, image not ready. splashId = " + splash.splashId);
                    } else if (!TextUtils.isEmpty(UrlMatcher.toMediaUrl(splash.mediaId))
                            && ActivityUtils2.isCurrentOrgValid(AppContextHolder3.getInstance().getCurrentOrgId())) {
                        // we use network resources of media ID
                        hasValidSplash = true;
                    }
                } else {
                    hasValidSplash = true;
                }
            }
        }

        return hasValidSplash || needShowDefaultSplashGif();
    }

    @Override
    public SplashDataObject getSplashDataObjectAndConsume() {
        SplashDataObject splashObj = SplashDataService.getSplashAndRecordShown(PreferenceUtils2.getPreferences("PreferenceForAppStart"));
        // Only type 6 is treated as full screen here; layoutType is not considered, unlike in
        // isFullScreen.
        fullScreenSplash = splashObj != null && splashObj.type == 6;
        return splashObj;
    }

    @Override
    public String getSplashImageFile(SplashDataObject splash) {
        return SplashImageCache.getInstance().getImageFile(splash);
    }

    @Override
    public boolean isFullScreen(SplashDataObject splash) {
        if (splash == null) {
            return false;
        }
        // A null splash is never full screen; otherwise type 6 or layoutType 1 is enough.
        return (splash.type == 6)
                || splash.layoutType == 1;
    }

    @Override
    public boolean needShowDefaultSplashGif() {
        return FeatureGate.isEnabled()
                && MainModuleInterface.getInstance().getBooleanConfig(
                "contact",
                "student_splash", false);
    }

    @Override
    public String getDefaultSplashGifUrl() {
        return UrlMatcher.toMediaUrl("@lAjPDf0iu6SjGv3OFKkp6M4y7c6A");
    }
}
