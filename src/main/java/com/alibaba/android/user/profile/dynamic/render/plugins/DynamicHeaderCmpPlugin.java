/*
 * Renders a section heading in the profile from a single content slot. createContentView inflates
 * the header layout and onMenuAction fills it in, hiding the heading entirely when the content is
 * empty. Headers are never copyable.
 */
package com.alibaba.android.user.profile.dynamic.render.plugins;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.extension.action.MenuObject;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;

import unnamed.DynamicCmpItemBase;
import unnamed.ResourceIds4;
import unnamed.ViewVisibilityUtils;

@RegisterPlugin("DTHeaderItem_1.0")
public class DynamicHeaderCmpPlugin extends DynamicCmpItemBase {

    @Override
    public final boolean isCopyable() {
        return false;
    }

    @Override
    public final View createContentView() {
        // Without an activity there is no inflater context, so the host receives null.
        if (isActivityMissing()) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // onMenuAction casts the root of this layout directly to TextView, so the layout root must
        // stay a TextView or binding throws ClassCastException.
        View header = inflater.inflate(ResourceIds4.layout.item_dynamic_profile_header_item, null, false);
        return header;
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
        // Carries type, content and version, but only content drives the display in onMenuAction.
        DynamicHeaderMenuObject menuObject = new DynamicHeaderMenuObject();
        menuObject.type = getType();
        menuObject.content = getContent();
        menuObject.version = getVersion();

        return menuObject;
    }

    @Override
    public final void onMenuAction(View view, MenuObject menuObject) {
        super.onMenuAction(view, menuObject);
        // Any other menu object type leaves the view as the base handling left it.
        if (!(menuObject instanceof DynamicHeaderMenuObject)) {
            return;
        }
        DynamicHeaderMenuObject headerMenuObject = (DynamicHeaderMenuObject) menuObject;
        // The view's own visibility is toggled, so an empty heading takes no space: content "Work"
        // shows it and "" collapses it.
        if (!TextUtils.isEmpty(headerMenuObject.content)) {
            view.setVisibility(View.VISIBLE);
            ViewVisibilityUtils.setText((TextView) view, headerMenuObject.content);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    @Slot("type")
    public String getType() {
        return null;
    }

    @Slot("content")
    public String getContent() {
        return null;
    }

    @Slot("version")
    public String getVersion() {
        return null;
    }

    public static class DynamicHeaderMenuObject extends MenuObject {
        public String type;
        public String version;
        public String content;
    }
}
