/*
 * Draws a thin horizontal rule between profile entries as a plain View with the common line color
 * and fixed margins. It carries no data beyond the type and version in its menu object, and it
 * opts out of copying.
 */
package com.alibaba.android.user.profile.dynamic.render.plugins;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.extension.action.MenuObject;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;

import unnamed.DimenUtil;
import unnamed.DynamicCmpItemBase;
import unnamed.ResourceIds4;
import unnamed.ResourceUtils4;

@RegisterPlugin("DTSeparatorItem_1.0")
public class DynamicDividerCmpPlugin extends DynamicCmpItemBase {

    @Override
    public final boolean isCopyable() {
        return false;
    }

    @Override
    public final View createContentView() {
        // Without an activity no view can be built, so the host receives null.
        if (isActivityMissing()) {
            return null;
        }
        View view = new View(getActivity());
        view.setBackgroundColor(ResourceUtils4.getColor(ResourceIds4.color.ui_common_line_hard_color));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is a raw 1 pixel with no conversion, while the margins go through dp2px. This
        // line overwrites the WRAP_CONTENT height set by the constructor.
        params.height = 1;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Only the left side is indented, so the line runs to the right edge; the left, top and
        // bottom margins are 16, 11 and 12 as passed to dp2px.
        params.leftMargin = DimenUtil.dp2px(getActivity(), 16);
        params.topMargin = DimenUtil.dp2px(getActivity(), 11);
        params.bottomMargin = DimenUtil.dp2px(getActivity(), 12);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public MenuObject getMenuObject() {
        // Only type and version are carried, because the divider shows no text.
        DynamicDividerMenuObject menuObject = new DynamicDividerMenuObject();
        menuObject.type = getType();
        menuObject.version = getVersion();

        return menuObject;
    }

    @Slot("type")
    public String getType() {
        return null;
    }

    @Slot("version")
    public String getVersion() {
        return null;
    }

    public static class DynamicDividerMenuObject extends MenuObject {
        public String type;
        public String version;
    }
}
