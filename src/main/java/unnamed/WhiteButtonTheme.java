package unnamed;

import com.alibaba.android.dingtalkui.widget.button.DtButton;

/** A second action's look: the theme's text on white. */
public final class WhiteButtonTheme extends DtButton.Theme {
    public WhiteButtonTheme() {
        super(R.color.ui_common_theme_text_color, R.drawable.calendar_float_button_bg);
    }
}
