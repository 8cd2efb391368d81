package unnamed;

import com.alibaba.android.dingtalkui.widget.button.DtButton;

/** The main action's look: white text on the theme's blue. */
public final class BlueButtonTheme extends DtButton.Theme {
    public BlueButtonTheme() {
        super(R.color.ui_common_level1_white_text_color, R.drawable.ui_common_level1_button_bg);
    }
}
