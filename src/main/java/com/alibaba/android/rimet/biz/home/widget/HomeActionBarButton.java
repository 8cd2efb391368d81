/*
 * Renders a home action-bar icon button that can show a red dot or a red count badge. The icon is
 * set from XML attributes, either a string key or a drawable resource. String icons become
 * tintable drawables cached by key, so theme and skin changes can recolor every drawable created
 * so far. A custom-theme listener resets the icon color and badge backgrounds. While attached, the
 * view is registered with the skin manager and renders its skin colour.
 */
package com.alibaba.android.rimet.biz.home.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.themes.CustomThemeManager;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.dingtalkui.skin.DtSkinAttributes;
import com.alibaba.android.dingtalkui.skin.IDtSkinView;
import com.alibaba.android.rimet.R;

import java.util.HashMap;

import unnamed.StringUtils2;
import unnamed.TintableLayerDrawable;
import unnamed.ResourceUtils4;
import unnamed.ThemeChangedListener;
import unnamed.ActivityUtils2;
import unnamed.SkinAttribute;
import unnamed.SkinManager;
import unnamed.UiResources;

public class HomeActionBarButton extends RelativeLayout implements IDtSkinView {
    private View redDotView;
    private TextView redCountView;
    private boolean showRedCountNumber;
    private int redCount;
    private ImageView iconView;
    private String description;
    /**
     * Field initialisers run after the RelativeLayout constructor and before the constructor body,
     * so both colours are set before setIcon is called from XML attributes.
     */
    private int defaultColor = getDefaultColor();
    /**
     * Keyed by icon string, so setting the same icon again reuses its drawable and its current
     * colour.
     */
    private HashMap<String, TintableLayerDrawable> iconDrawables = new HashMap<>();
    private int iconColor = defaultColor;
    private boolean hasCustomTheme = false;
    /**
     * Created after the XML icon is set, so that first setIcon sees null and tints with iconColor.
     */
    private DtSkinAttributes skinAttributes; // 皮肤
    private ThemeListener themeListener;

    public HomeActionBarButton(Context context) {
        this(context, null);
    }

    public HomeActionBarButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeActionBarButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(2131495195, this);
        iconView = findViewById(R.id.action_bar_icon);
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, UiResources.Styleable.HomeActionBarButton);
        // The string icon wins when both it and a resource ID are given. A resource ID of 0 or
        // less is ignored.
        String icon = typedArray.getString(1);
        int iconRes = typedArray.getResourceId(0, 0);
        description = typedArray.getString(2);
        setContentDescription(description);
        if (!TextUtils.isEmpty(icon)) {
            setIcon(icon);
        } else if (iconRes > 0) {
            setIconDrawable(iconRes);
        }
        typedArray.recycle();

        skinAttributes = new DtSkinAttributes(context, attrs);
        // Starts the skin colour at the current icon colour. setSkinColor can override it later.
        skinAttributes.addAttribute("skin_color", ColorStateList.valueOf(iconColor));

        themeListener = new ThemeListener();
        themeListener.init();
    }

    public static int getDefaultColor() {
        return ResourceUtils4.getColor(R.color.ui_common_action_icon_color);
    }

    public final void setSkinColor(String key, ColorStateList colorStateList) {
        skinAttributes.updateAttribute("skin_color", key, colorStateList);
        // Setting a skin colour also turns skin support on. isSupportSkin still needs the skin
        // manager's global switch.
        skinAttributes.setSupportSkin(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (themeListener != null) {
            themeListener.attach();
        }

        SkinManager.Holder.INSTANCE.register(this);
        // Applies the skin colour right away on attach, so a skin change made while detached is
        // still shown.
        this.renderSkin();
    }

    @Override
    protected void onDetachedFromWindow() {
        SkinManager.Holder.INSTANCE.unregister(this);
        super.onDetachedFromWindow();
        if (themeListener != null) {
            CustomThemeManager.getInstance().removeThemeChangedListener(themeListener);
        }
    }


    public void setIcon(String icon) {
        if (iconView == null) {
            return;
        }
        // Only new drawables get the skin colour here. Cached ones keep the colour they had and
        // are updated by renderSkin or the theme listener.
        TintableLayerDrawable drawable = iconDrawables.get(icon);
        if (drawable == null) {
            drawable = new TintableLayerDrawable(icon, iconColor);
            int size = (int) ActivityUtils2.dp2px(getContext(), 32f);
            drawable.width = size;
            drawable.height = size;
            iconDrawables.put(icon, drawable);
            if (skinAttributes != null && isSupportSkin()) {
                final SkinAttribute dtSkinEntry = skinAttributes.getAttribute("skin_color");
                if (dtSkinEntry != null) {
                    drawable.color = dtSkinEntry.getColor();
                }
            }
        }

        iconView.setImageDrawable(drawable);
    }

    public void setIconDrawable(Drawable iconDrawable) {
        iconView.setImageDrawable(iconDrawable);
    }

    public void setIconDrawable(int iconResId) {
        iconView.setImageDrawable(getResources().getDrawable(iconResId));
    }

    /**
     * Zero hides both badges and restores the plain description. Any other value shows the count
     * badge or the dot, depending on showRedCountNumber. The two views are inflated on first use
     * and added to this layout.
     */
    public void setRedCount(int count) {
        if (count == 0) {
            setContentDescription(description);
            if (redCountView != null) {
                redCountView.setVisibility(View.GONE);
            }
            if (redDotView != null) {
                redDotView.setVisibility(View.GONE);
            }

        } else if (showRedCountNumber) {
            if (redDotView != null) {
                redDotView.setVisibility(View.GONE);
            }
            if (redCountView == null) {
                LayoutInflater.from(getContext()).inflate(2131495197, this);
                redCountView = findViewById(R.id.red_count);
                // A newly inflated badge needs the background that matches the current theme,
                // because theme changes only restyle badges that already exist.
                updateRedDotBackground(hasCustomTheme);
            }
            redCountView.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the text, so 150 shows "99+". The content description
            // still reads the full count.
            if (count > 99) {
                redCountView.setText("99+");
            } else {
                redCountView.setText(String.valueOf(count));
            }
            setContentDescription(StringUtils2.concat(new String[]{description, " ", String.format(getContext().getString(2131757138), String.valueOf(count))}));
        } else {
            if (redCountView != null) {
                redCountView.setVisibility(View.GONE);
            }

            if (redDotView == null) {
                LayoutInflater.from(getContext()).inflate(2131495196, this);
                redDotView = findViewById(R.id.red_dot);
                updateRedDotBackground(hasCustomTheme);
            }
            redDotView.setVisibility(View.VISIBLE);
        }
        // Stored after the views are updated, so setRedCountNumberShow can redraw the same count
        // in the other badge style.
        redCount = count;
    }

    public int getRedCount() {
        return redCount;
    }

    public void setRedCountNumberShow(boolean show) {
        showRedCountNumber = show;
        setRedCount(redCount);
    }

    @Override
    public boolean isSupportSkin() {
        // All three must hold: the attributes exist, skin support is on for this view, and the
        // skin manager's global switch is enabled.
        return skinAttributes != null && skinAttributes.isSupportSkin()
            && SkinManager.Holder.INSTANCE.skinEnabled.get();
    }

    @Override
    public void setSupportSkin(boolean support) {
        if (skinAttributes != null) {
            skinAttributes.setSupportSkin(support);
        }
    }

    @Override
    public void renderSkin() {
        if (!isSupportSkin()) {
            return;
        }
        final SkinAttribute dtSkinEntry = skinAttributes.getAttribute("skin_color");
        if (dtSkinEntry != null) {
            // Recolours every cached icon drawable, not just the one being shown.
            for (TintableLayerDrawable drawable : iconDrawables.values()) {
                if (drawable != null) {
                    drawable.color = dtSkinEntry.getColor();
                    drawable.invalidateSelf();
                }
            }
        }
    }

    private void updateRedDotBackground(boolean hasCustomTheme) {
        // The badge backgrounds switch between the custom-theme drawables and the default home red
        // dots.
        if (hasCustomTheme) {
            if (redDotView != null) {
                redDotView.setBackgroundResource(2131234988);
            }
            if (redCountView != null) {
                redCountView.setBackgroundResource(2131234991);
            }
        } else {
            if (redDotView != null) {
                redDotView.setBackgroundResource(R.drawable.home_red_dot);
            }
            if (redCountView != null) {
                redCountView.setBackgroundResource(R.drawable.home_scale_red_dot);
            }
        }
    }

    final class ThemeListener extends ThemeChangedListener {
        public ThemeListener() {
        }

        @Override
        public final boolean onThemeChanged(CustomThemeObject customThemeObject) {
            // A text colour of 0 counts as unset and falls back to the default icon colour.
            if (customThemeObject != null && customThemeObject.navigationBar != null && customThemeObject.navigationBar.textColorValue != 0) {
                HomeActionBarButton.this.iconColor = customThemeObject.navigationBar.textColorValue;
            } else {
                HomeActionBarButton.this.iconColor = ResourceUtils4.getColor(R.color.ui_common_action_icon_color);
            }

            // Uses setColor here, while the skin paths assign the color field directly. All cached
            // drawables are updated.
            for (TintableLayerDrawable drawable : iconDrawables.values()) {
                if (drawable != null) {
                    drawable.setColor(HomeActionBarButton.this.iconColor);
                    drawable.invalidateSelf();
                }
            }

            // A non-null theme object counts as a custom theme even when it has no navigation bar
            // colour.
            hasCustomTheme = customThemeObject != null;
            updateRedDotBackground(hasCustomTheme);

            return true;
        }

    }
}
