package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Whether cards are asked for with their context (a CardRequestObject) rather than by id alone;
 * off unless the config turns it on.
 */
public final class CardFeatureSwitch {

    public static boolean isEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("card", "card_request_object_android", false);
    }
}
