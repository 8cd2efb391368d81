/*
 * A settings-list row that shows an optional left icon (an image or an icon-font glyph), a title,
 * and optionally a switch or a checkbox. The constructor reads the styled attributes, inflates the
 * row layout into itself, looks up the child views, and then applies the icon, title and action
 * state. Later setters change the stored fields and rerun the same update methods, so the fields
 * and the visible children stay in step. Icon type 1 selects the image and 2 the glyph. Action
 * type 1 shows the switch, 2 the checkbox, and any other value hides both.
 */
package com.alibaba.android.user.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.dingtalkui.widget.checkbox.DtIconfontCheckbox;
import com.alibaba.android.dingtalkui.widget.text.font.DtBodyTextView;

import unnamed.ResourceUtils4;
import unnamed.ResourceIds4;

/**
 * 设置列表item 左icon样式
 */
public class SettingLeftIconItemView extends FrameLayout {

    private DtIconFontTextView iconFontView;
    private AppCompatImageView iconView;
    private DtSwitchView switchView;
    private DtIconfontCheckbox checkBox;
    public DtBodyTextView titleView;
    /**
     * The default 0 matches neither icon branch, so no icon is shown.
     */
    private int iconType = 0;
    private Drawable iconDrawable;
    private int actionType;
    private int iconSize;
    private int titleSize;
    private String iconText;
    private int iconColor = 0;
    private String title;

    public SettingLeftIconItemView(Context context) {
        this(context, null);
    }

    public SettingLeftIconItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet,0);
    }

    /**
     * Attributes are read only when an attribute set is given, so a row built from code keeps the
     * defaults: no icon, a null title and no action control until a setter runs.
     */
    public SettingLeftIconItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        if (attributeSet != null) {
            TypedArray array = context.obtainStyledAttributes(attributeSet, ResourceIds4.styleable.SettingLeftIconItemView);
            if (array != null) {
                iconType = array.getInteger(ResourceIds4.styleable.SettingLeftIconItemView_icon_type, 0);

                // Only the attribute for the chosen icon type is read, and the other icon field
                // stays null.
                if (iconType == 1) {
                    iconDrawable = array.getDrawable(ResourceIds4.styleable.SettingLeftIconItemView_icon_img);
                } else if (iconType == 2) {
                    iconText = array.getString(ResourceIds4.styleable.SettingLeftIconItemView_icon_txt);
                }

                title = array.getString(ResourceIds4.styleable.SettingLeftIconItemView_title);

                // A default of 0 means keep the size from the layout, because later code applies
                // these sizes only when they are above zero.
                titleSize = array.getDimensionPixelSize(ResourceIds4.styleable.SettingLeftIconItemView_title_size, 0);
                iconSize = array.getDimensionPixelSize(ResourceIds4.styleable.SettingLeftIconItemView_icon_size, 0);

                actionType = array.getInteger(ResourceIds4.styleable.SettingLeftIconItemView_action_type, 0);
                iconColor = array.getColor(ResourceIds4.styleable.SettingLeftIconItemView_iconfont_color, 0);
                // The array is recycled before inflation and must not be read after this call.
                array.recycle();
            }
        }

        // Inflating with this view as the root attaches the children, so the lookups below find
        // them; the update calls must follow the lookups or they would run on null fields.
        LayoutInflater.from(context).inflate(ResourceIds4.layout.item_setting_left_icon_view, this);

        iconView = (AppCompatImageView)findViewById(ResourceIds4.id.item_setting_left_icon);
        iconFontView = (DtIconFontTextView)findViewById(ResourceIds4.id.item_setting_left_iconfont);
        switchView = (DtSwitchView)findViewById(ResourceIds4.id.item_setting_switch);
        titleView = (DtBodyTextView)findViewById(ResourceIds4.id.item_setting_title);
        checkBox = (DtIconfontCheckbox)findViewById(ResourceIds4.id.item_setting_checkbox);

        updateIconView();

        titleView.setText(title);
        if (titleSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }

        updateActionView();
    }

    /**
     * Both controls are hidden first, so changing from 1 to 2 does not leave the switch visible
     * next to the checkbox.
     */
    private void updateActionView() {

        switchView.setVisibility(View.GONE);
        checkBox.setVisibility(View.GONE);

        if (actionType == 2) {
            checkBox.setVisibility(View.VISIBLE);

        } else if (actionType == 1) {
            switchView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both icons are hidden first. An icon appears only when its type matches and its content
     * exists, so type 1 with no drawable shows nothing.
     */
    private void updateIconView() {
        iconView.setVisibility(View.GONE);
        iconFontView.setVisibility(View.GONE);
        if (iconType == 1 && iconDrawable != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(iconDrawable);
            // The one pixel size sets both width and height, so a size of 48 gives a 48×48 px
            // image.
            if (iconSize > 0) {
                ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                layoutParams.width = layoutParams.height = this.iconSize;
                iconView.setLayoutParams(layoutParams);
            }
        } else if (iconType == 2 && !TextUtils.isEmpty(iconText)) {
            iconFontView.setVisibility(View.VISIBLE);

            iconFontView.setText(iconText);

            if (iconSize > 0) {
                // For the glyph, the same icon size is used as the text size in pixels.
                iconFontView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
            }

            // A color of 0 counts as unset, so the glyph keeps its layout color.
            if (iconColor != 0) {
                iconFontView.setTextColor(iconColor);
            }
        }
    }

    public DtSwitchView getSwitch() {
        return switchView;
    }

    public DtIconfontCheckbox getCheckBox() {
        return checkBox;
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    /**
     * This switches the row to glyph mode. A size of 0 or less, or a color of 0, keeps the earlier
     * value. Any drawable stays stored but hidden.
     */
    public final void setIconText(String iconText, int iconColor, int icontextSize) {
        this.iconType = 2;
        this.iconText = iconText;
        if (icontextSize > 0) {
            this.iconSize = icontextSize;
        }
        if (iconColor != 0) {
            this.iconColor = iconColor;
        }
        updateIconView();
    }

    public void setAction(int actionType) {
        this.actionType = actionType;
        updateActionView();
    }

    /**
     * Only the row's own enabled flag changes here. The title is recolored to the level-1 color
     * when enabled and the level-3 color when disabled.
     */
    public void setItemEnable(boolean enable){
        super.setEnabled(enable);
       if (enable){
           titleView.setTextColor(ResourceUtils4.getColor(ResourceIds4.color.ui_common_level1_base_color));
       }else {
           titleView.setTextColor(ResourceUtils4.getColor(ResourceIds4.color.ui_common_level3_base_color));
       }
    }

}
