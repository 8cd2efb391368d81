/*
 * Shared base for more-panel function plugins: it keeps an optional click listener used to hide
 * the panel, and offers static helpers that reach the current activity, resolve colours and place
 * a text-based icon above a TextView.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.player.live.more.IFunctionPlugin;
import com.alibaba.android.dingtalk.live.player.live.more.IMoreClickListener;
import com.alibaba.doraemon.Doraemon;
import unnamed.LiveResources.AppColor;
import unnamed.LiveResources.AppDimen;

public abstract class BaseFunctionPlugin implements IFunctionPlugin {

    private final IMoreClickListener listener;

    public BaseFunctionPlugin(IMoreClickListener clickListener) {
        this.listener = clickListener;
    }

    public final void hideMoreView() {
        // A null listener is allowed; hiding then does nothing.
        if (null != listener) listener.hide();
    }

    public static Activity getActivity() {
        return DeviceUtils.getCurrentActivity();
    }

    public static int getColor3(int colorId) {
        return Doraemon.getContext().getResources().getColor(colorId);
    }

    public static void setTextWithDefaultColor(int textId, TextView tv) {
        // Uses the common level-1 white text colour for the icon.
        setTextWithColor(textId, tv, AppColor.ui_common_level1_white_text_color);
    }

    public static void setTextWithColor(int textId, TextView tv, int colorId) {
        final int color = ContextCompat.getColor(Doraemon.getContext(), colorId);
        // The icon is a drawable built from the resolved string and colour, sized by the dp17
        // dimension in both width and height, and set as the top compound drawable so it sits
        // above the text while the other three sides are cleared.
        TintableLayerDrawable bg = new TintableLayerDrawable(Doraemon.getContext().getString(textId), color);
        bg.width = ResourceUtils4.getDimension(AppDimen.dp17);
        bg.height = ResourceUtils4.getDimension(AppDimen.dp17);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, bg, null, null);
    }
}
