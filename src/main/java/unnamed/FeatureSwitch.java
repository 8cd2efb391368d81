package unnamed;

import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;

/** Switches of the photo browser, from the photo settings; off unless set. */
public class FeatureSwitch {

    /** Whether the browser now and then asks for feedback on the photo shown. */
    public static boolean isPreviewEnabled() {
        return "1".equals(CloudSettingMemCache.getInstance().getValue("photo", "preview_feedback"));
    }
}
