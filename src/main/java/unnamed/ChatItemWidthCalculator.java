package unnamed;

import android.app.Activity;

/**
 * Utility for calculating max width of a chat item view based on activity context.
 */
public final class ChatItemWidthCalculator {

    /**
     * The width is the screen width minus 104dp. With the switch on, it is never below
     * chat_item_max_width plus 2dp. For example, a 720px screen at density 2 gives 720 - 208 =
     * 512px.
     */
    public static int getMaxItemWidth(Activity activity) {
        int maxWidth = ActivityUtils2.getScreenWidth(activity) - ActivityUtils2.dipToPixel(activity, 104.0F);
        int dingCardMinWidth = ResourceUtils4.getDimensionPixelSize(R.dimen.chat_item_max_width) + ActivityUtils2.dipToPixel(activity, 2.0F);
        if (ImSwitchUtils.isDingCardTopicCornerFixEnabled() && maxWidth < dingCardMinWidth) {
            maxWidth = dingCardMinWidth;
        }
        return maxWidth;
    }

}
