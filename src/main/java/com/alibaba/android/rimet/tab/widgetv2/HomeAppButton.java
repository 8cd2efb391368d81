package com.alibaba.android.rimet.tab.widgetv2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.rimet.tab.widgetv2.custom.TabAppButtonTheme;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.dingtalk.launcherbase.home.TabAppNotificationModel;

import unnamed.ActivityUtils2;
import unnamed.TabButtonStyle;

/**
 * The button of a home app: its icon (an icon-font glyph, another one while selected), its title
 * and its badge (a number, a dot or "new"), laid out by the button's theme.
 */
public class HomeAppButton extends FrameLayout {
    private TextView iconView;
    private TextView titleView;
    private TextView badgeView;
    private String iconFont;
    private String selectedIconFont;
    private TabButtonStyle buttonStyle;

    public HomeAppButton(Context context) {
        this(context, null);
    }

    public HomeAppButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAppButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TabAppButtonTheme theme = getAppButtonTheme();
        iconView = new TextView(context);
        iconView.setGravity(Gravity.CENTER);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.getIconSize());
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        iconParams.topMargin = theme.getIconMarginTop();
        addView(iconView, iconParams);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.getTextSize());
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        titleParams.topMargin = theme.getIconMarginTop() + theme.getTextMarginIconTop();
        addView(titleView, titleParams);

        badgeView = new TextView(context);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.getRedDotTextSize());
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        badge.setCornerRadius(ActivityUtils2.dp2px(context, 8.0f));
        badgeView.setBackgroundDrawable(badge);
        badgeView.setMinWidth(ActivityUtils2.dp2px(context, 8.0f));
        badgeView.setMinHeight(ActivityUtils2.dp2px(context, 8.0f));
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        badgeParams.topMargin = theme.getIconMarginTop() / 2;
        badgeParams.leftMargin = theme.getIconSize();
        addView(badgeView, badgeParams);
        badgeView.setVisibility(GONE);
    }

    /** The sizes the button is laid out by; those of the tab bar unless a button has its own. */
    public TabAppButtonTheme getAppButtonTheme() {
        return new TabAppButtonTheme() {
            @Override
            public int getIconMarginTop() {
                return ActivityUtils2.dp2px(getContext(), 6.0f);
            }

            @Override
            public int getIconSize() {
                return ActivityUtils2.dp2px(getContext(), 24.0f);
            }

            @Override
            public int getTextSize() {
                return ActivityUtils2.dp2px(getContext(), 10.0f);
            }

            @Override
            public int getTextMarginIconTop() {
                return ActivityUtils2.dp2px(getContext(), 26.0f);
            }

            @Override
            public int getLargeIconSize() {
                return ActivityUtils2.dp2px(getContext(), 45.0f);
            }

            @Override
            public int getRedDotTextSize() {
                return ActivityUtils2.dp2px(getContext(), 10.0f);
            }
        };
    }

    /** Shows the app: the title and icons of its button style, selected or not. */
    public void bind(IHomeTabApp app, boolean selected) {
        setTag(app.getAppId());
        buttonStyle = app.getTabButtonStyle();
        String title = buttonStyle == null ? null : buttonStyle.title;
        titleView.setText(TextUtils.isEmpty(title) ? app.getTitle() : title);
        setIconFonts(glyph(buttonStyle == null ? 0 : buttonStyle.iconFont), glyph(buttonStyle == null ? 0 : buttonStyle.selectedIconFont));
        updateNotification(app.getNotificationModel(), "bind");
        setSelected(selected);
    }

    private String glyph(int resId) {
        if (resId == 0) {
            return null;
        }
        try {
            return getResources().getString(resId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The icon-font glyphs of the icon, unselected and selected. */
    public void setIconFonts(String iconFont, String selectedIconFont) {
        this.iconFont = iconFont;
        this.selectedIconFont = selectedIconFont;
        showIcon();
    }

    public void setText(int resId) {
        titleView.setText(resId);
    }

    public CharSequence getText() {
        return titleView.getText();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        showIcon();
    }

    private void showIcon() {
        String icon = isSelected() && !TextUtils.isEmpty(selectedIconFont) ? selectedIconFont : iconFont;
        iconView.setText(icon);
        iconView.setVisibility(TextUtils.isEmpty(icon) ? GONE : VISIBLE);
    }

    /**
     * Shows the badge: a number (over 99 as "99+"), a dot, or "new"; null or a count of none takes
     * it off. from names who asked, for the log.
     */
    public void updateNotification(TabAppNotificationModel model, String from) {
        if (model == null || model.type == null
                || (model.type == TabAppNotificationModel.TYPE.NUM && model.count <= 0)) {
            badgeView.setVisibility(GONE);
            return;
        }
        switch (model.type) {
            case NUM:
                badgeView.setText(model.count > 99 ? "99+" : String.valueOf(model.count));
                break;
            case NEW:
                badgeView.setText("new");
                break;
            default:
                badgeView.setText(null);
                break;
        }
        badgeView.setVisibility(VISIBLE);
    }

}
