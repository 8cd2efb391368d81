/*
 * Renders the general profile row: a title, a content line, an optional arrow and an optional
 * link, all taken from slot values. getMenuObject snapshots the slots into a
 * DynamicItemMenuObject, and onMenuAction writes that snapshot into the inflated item layout and
 * wires up the click. Copying the row yields its content text.
 */
package com.alibaba.android.user.profile.dynamic.render.plugins;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.alibaba.android.dingtalk.extension.action.MenuObject;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

import unnamed.DynamicCmpItemBase;
import unnamed.ResourceIds4;
import unnamed.TextViewUtils;
import unnamed.UrlUtils;
import unnamed.ViewVisibilityUtils;

@RegisterPlugin("DTCommonItem_1.0")
public class DynamicItemCmpPlugin extends DynamicCmpItemBase {

    @Override
    public final View createContentView() {
        // Without an activity there is no inflater context, so null is returned to the host.
        if (isActivityMissing()) {
            return null;
        }
        // This layout provides the tv_title, tv_content and if_next_arrow views that onMenuAction
        // looks up.
        return LayoutInflater.from(getActivity()).inflate(ResourceIds4.layout.item_dynamic_profile_item, null, false);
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
        // All slot values are copied as strings, and hasArrow stays text until onMenuAction parses
        // it.
        DynamicItemMenuObject menuObject = new DynamicItemMenuObject();
        menuObject.type = getType();
        menuObject.name = getName();
        menuObject.content = getContent();
        menuObject.hasArrow = getHasArrow();
        menuObject.actionUrl = getActionUrl();
        menuObject.version = getVersion();

        return menuObject;
    }

    @Override
    public final void onMenuAction(View view, MenuObject menuObject) {
        super.onMenuAction(view, menuObject);
        // Any other menu object type leaves the view as the base handling left it.
        if (!(menuObject instanceof DynamicItemMenuObject)) {
            return;
        }
        final DynamicItemMenuObject menuObj = (DynamicItemMenuObject) menuObject;

        TextView title = (TextView) view.findViewById(ResourceIds4.id.tv_title);
        TextView content = (TextView) view.findViewById(ResourceIds4.id.tv_content);

        TextViewUtils.setText(title, menuObj.name);
        TextViewUtils.setText(content, menuObj.content);

        // Only "true", in any letter case, shows the arrow; an absent value or other text such as
        // "1" hides it.
        boolean hasArrow = !TextUtils.isEmpty(menuObj.hasArrow) && Boolean.parseBoolean(menuObj.hasArrow);

        View arrowView = view.findViewById(ResourceIds4.id.if_next_arrow);
        ViewVisibilityUtils.setVisibility(arrowView, hasArrow ? View.VISIBLE : View.GONE);

        // An empty actionUrl attaches no listener, so the arrow can be visible while nothing is
        // attached to the click.
        if (!TextUtils.isEmpty(menuObj.actionUrl)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The activity is read when the click happens, and if it is null the click
                    // does nothing.
                    if (getActivity() == null) {
                        return;
                    }
                    // The link opens in the web view only if it is a network URL or
                    // UrlUtils.isAllowedScheme accepts it; anything else is ignored.
                    if (URLUtil.isNetworkUrl(menuObj.actionUrl) || UrlUtils.isAllowedScheme(menuObj.actionUrl)) {
                        WebViewInterface.getInstance().openUrl(getActivity(), menuObj.actionUrl, null, true);
                    }
                }
            });
        }
    }

    @Override
    public final String getCopyContent() {
        String content = getContent();
        // Null or empty content yields "", never null.
        return !TextUtils.isEmpty(content) ? content : "";
    }

    @Slot("type")
    public String getType() {
        return null;
    }

    @Slot("name")
    public String getName() {
        return null;
    }

    @Slot("content")
    public String getContent() {
        return null;
    }

    @Slot("hasArrow")
    public String getHasArrow() {
        return null;
    }

    @Slot("actionUrl")
    public String getActionUrl() {
        return null;
    }

    @Slot("version")
    public String getVersion() {
        return null;
    }

    public static class DynamicItemMenuObject extends MenuObject {
        public String type;
        public String version;
        public String name;
        public String content;
        public String hasArrow;
        public String actionUrl;

    }

}
