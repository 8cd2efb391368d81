package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.user.widget.certification.CertificationStyle;

/**
 * The certification mark as a lined round tag, as the other org tags of a name card are drawn
 * under the standard tag style.
 */
public class TagCertificationStyle implements CertificationStyle {
    @Override
    public int getTextColor(Context context, boolean certified) {
        return ContextCompat.getColor(context, certified ? ResourceIds4.color.ui_common_green_icon_bg_color : ResourceIds4.color.ui_common_level4_base_color);
    }

    @Override
    public int getBackgroundResource(boolean certified) {
        return ResourceIds4.drawable.bg_corner_round_tag_line_bg;
    }
}
