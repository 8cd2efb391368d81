package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.widgets.watermark.WaterMarkDrawableV2;
import com.alibaba.android.dingtalkim.adapters.CardWatermarkObject;

/** Watermarks of the chat's cards: the signed-in person's and the card's organisation's names. */
public final class WatermarkFactory {

    private WatermarkFactory() {
    }

    public static WaterMarkDrawableV2 create(Activity activity, CardWatermarkObject object) {
        WaterMarkDrawableV2 drawable = new WaterMarkDrawableV2(activity);
        drawable.userText = AccountManager2.getInstance().getUserWatermarkText();
        drawable.setOrgText(AccountManager2.getInstance().getOrgWatermarkText(object.orgId));
        drawable.textColor = activity.getResources().getColor(ResourceIds4.color.ui_common_stamp_color);
        return drawable;
    }
}
