package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.user.widget.certification.CertificationStyle;

/**
 * The certification mark of a name card's org: green text when certified, grey otherwise, with
 * no background.
 */
public class DefaultCertificationStyle implements CertificationStyle {
    @Override
    public int getTextColor(Context context, boolean certified) {
        return ContextCompat.getColor(context, certified ? ResourceIds4.color.ui_common_green_icon_bg_color : ResourceIds4.color.ui_common_level4_base_color);
    }

    @Override
    public int getBackgroundResource(boolean certified) {
        return 0;
    }
}
