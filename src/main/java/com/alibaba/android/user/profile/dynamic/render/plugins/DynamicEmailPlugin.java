/*
 * Shows an email entry in the profile: a title, the address and an optional arrow, wired to a
 * click action supplied by EmailClickUtils. setEntryData stores the profile state that
 * onMenuAction later passes to EmailClickUtils, so entry data should be bound before the menu
 * action runs. The entry hides itself when the email slot value is empty, and copying it yields
 * the address.
 */
package com.alibaba.android.user.profile.dynamic.render.plugins;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.extension.action.MenuObject;
import com.alibaba.android.user.profile.dynamic.render.DynamicCmpEntryData;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;

import unnamed.DynamicCmpItemBase;
import unnamed.EmailClickUtils;
import unnamed.ResourceIds4;
import unnamed.TextViewUtils;
import unnamed.UserProfileState;
import unnamed.ViewVisibilityUtils;

@RegisterPlugin("DTMailItem_1.0")
public class DynamicEmailPlugin extends DynamicCmpItemBase {

    /**
     * Taken from the entry data; it is still null if onMenuAction runs before setEntryData has
     * received non-null data.
     */
    private UserProfileState profileContext;

    @Override
    public void bindData(Object data) {
        setEntryData((DynamicCmpEntryData) data);
    }

    @Override
    public final void onMenuAction(View view, MenuObject menuObject) {
        super.onMenuAction(view, menuObject);
        // Any other menu object type leaves the view as the base handling left it.
        if (!(menuObject instanceof EmailObject)) {
            return;
        }
        EmailObject emailObject = (EmailObject) menuObject;

        TextView title = (TextView) view.findViewById(ResourceIds4.id.tv_title);
        TextView content = (TextView) view.findViewById(ResourceIds4.id.tv_content);
        View arrow = view.findViewById(ResourceIds4.id.if_next_arrow);

        TextViewUtils.setText(title, emailObject.name);
        TextViewUtils.setText(content, emailObject.email);
        // The arrow follows whether a click action exists: a non-null listener shows the arrow and
        // is attached, while a null one hides the arrow and attaches nothing.
        View.OnClickListener listener = EmailClickUtils.createClickListener(getActivity(), profileContext, emailObject.email);
        if (listener != null) {
            ViewVisibilityUtils.setVisibility(arrow, View.VISIBLE);
            view.setOnClickListener(listener);
        } else {
            ViewVisibilityUtils.setVisibility(arrow, View.GONE);
        }
    }

    @Override
    public final String getCopyContent() {
        String email = getEmail();
        // A null or empty email yields "", never null.
        return !TextUtils.isEmpty(email) ? email : "";
    }

    @Override
    public final View createContentView() {
        if (isActivityMissing()) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context.getActivity());
        // Reuses the common item layout, which supplies the tv_title, tv_content and if_next_arrow
        // views looked up in onMenuAction.
        View emailView = inflater.inflate(ResourceIds4.layout.item_dynamic_profile_item, null, false);
        return emailView;
    }

    @Override
    public MenuObject getMenuObject() {
        EmailObject menuObject = new EmailObject();
        menuObject.type = getType();
        menuObject.email = getEmail();
        menuObject.version = getVersion();
        menuObject.name = getName();
        return menuObject;
    }

    @Override
    public boolean isVisible() {
        // An empty or absent email hides the whole entry.
        return !TextUtils.isEmpty(getEmail());
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public final void setEntryData(DynamicCmpEntryData data) {
        // Null data is ignored, and any previously stored profile state is kept.
        if (data == null) {
            return;
        }
        this.profileContext = data.userProfileContext;
    }

    @Slot(value = "type")
    protected String getType() {
        return null;
    }

    @Slot(value = "version")
    protected String getVersion() {
        return null;
    }

    @Slot("email")
    protected String getEmail() {
        return null;
    }

    @Slot("name")
    protected String getName() {
        return null;
    }

    public static class EmailObject extends MenuObject {
        public String type;
        public String version;
        public String email;
        public String name;

    }
}
