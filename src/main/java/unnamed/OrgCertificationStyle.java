package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.user.widget.certification.CertificationStyle;

/**
 * The certification mark in an org's title row of the contact list: green when certified, grey
 * otherwise, in a lined round tag.
 */
public class OrgCertificationStyle implements CertificationStyle {
    @Override
    public int getTextColor(Context context, boolean certified) {
        return ContextCompat.getColor(context, certified ? ResourceIds4.color.ui_common_green_icon_bg_color : ResourceIds4.color.ui_common_level4_base_color);
    }

    @Override
    public int getBackgroundResource(boolean certified) {
        return ResourceIds4.drawable.bg_corner_round_tag_line_bg;
    }
}
