package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The remote switch of the image library's newer features (off by default).
 */
public class ImageFeatureSwitch {

    public static boolean isOn() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "general", "image_feature_switch_android", false);
    }
}
