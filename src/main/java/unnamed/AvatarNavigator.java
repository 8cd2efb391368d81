package unnamed;

import android.app.Activity;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the profile and settings pages of part user by their routes.
 */
public final class AvatarNavigator {

    private AvatarNavigator() {
    }

    public static void openUrl(Activity activity, String url) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(url);
    }

    /** Opens the url with the extras (none when null). */
    public static void openUrl(Activity activity, String url, final android.os.Bundle extras) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(url, new com.alibaba.doraemon.navigator.IntentRewriter() {
            @Override
            public android.content.Intent onIntentRewrite(android.content.Intent intent) {
                return extras == null ? intent : intent.putExtras(extras);
            }
        });
    }

    /** The font size page, beside the theme page of the settings. */
    public static void openFontSettings(Activity activity) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/settings/font.html");
    }
}
