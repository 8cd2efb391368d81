package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolbar;

import android.content.Context;
import android.widget.TextView;

/** One toolbar item; checked while its panel or property is on. */
public class HorizontalToolBarItemView extends TextView {
    public HorizontalToolBarItemView(Context context) {
        super(context);
    }

    public boolean isChecked() {
        return isSelected();
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    /** The colour of the item's icon, which the item draws as icon-font text. */
    public int getIconFontColor() {
        return getCurrentTextColor();
    }

    public void setIconFontColor(int color) {
        setTextColor(color);
    }
}
