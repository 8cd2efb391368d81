package com.alibaba.android.dingtalkui.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

import unnamed.SkinAttribute;

/**
 * The skinnable attributes of a view, by name: each a colour, which a skin key may replace.
 */
public class DtSkinAttributes {
    private final Map<String, SkinAttribute> attributes = new HashMap<>();
    private boolean supportSkin;

    public DtSkinAttributes(Context context, AttributeSet attrs) {
    }

    public void addAttribute(String name, ColorStateList color) {
        attributes.put(name, new SkinAttribute(name, null, color));
    }

    public void updateAttribute(String name, String skinKey, ColorStateList color) {
        attributes.put(name, new SkinAttribute(name, skinKey, color));
    }

    public SkinAttribute getAttribute(String name) {
        return attributes.get(name);
    }

    public boolean isSupportSkin() {
        return supportSkin;
    }

    public void setSupportSkin(boolean supportSkin) {
        this.supportSkin = supportSkin;
    }
}
