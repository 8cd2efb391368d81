package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the meeting views that their classes use.
 */
public class ConfResource {
    public static final class color {
        public static final int ui_common_blue1_color = R.color.ui_common_blue1_color;
        public static final int ui_common_red1_color = R.color.ui_common_red1_color;
    }

    public static final class styleable {
        public static final int[] SlashIconFontView = R.styleable.SlashIconFontView;
        public static final int SlashIconFontView_show_slash = R.styleable.SlashIconFontView_show_slash;
        public static final int SlashIconFontView_show_slash_selected = R.styleable.SlashIconFontView_show_slash_selected;
        public static final int SlashIconFontView_slash_color = R.styleable.SlashIconFontView_slash_color;
        public static final int SlashIconFontView_slash_offset = R.styleable.SlashIconFontView_slash_offset;
    }

    /** Texts of the meeting dialogs, read from the app's strings when first used. */
    public static final class ConfStringResource {
        public static final String dt_conf_stop_screen_share = ResourceUtils.getString(R.string.dt_conf_stop_screen_share);
        public static final String dt_conf_stop_screen_share_tips = ResourceUtils.getString(R.string.dt_conf_stop_screen_share_tips);
        public static final String dt_conf_stop_screen_share_confirm = ResourceUtils.getString(R.string.dt_conf_stop_screen_share_confirm);
        public static final String dt_common_not_now = ResourceUtils.getString(R.string.dt_common_not_now);
        public static final String cancel = ResourceUtils.getString(R.string.dt_common_cancel);
    }
}
