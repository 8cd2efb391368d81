package com.alibaba.android.dingtalk.openapi.user.extensionpoint;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalk.openapi.user.model.SettingMenuObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A settings row that a plug-in adds at an extension point; it opens what it stands for when
 * tapped and can reach the page it sits in.
 */
public abstract class EpSettingMenu implements View.OnClickListener {
    protected SettingContext settingContext;

    /** The page a menu sits in. */
    public interface SettingContext {
        Activity getActivity();

        void refreshUnread();
    }

    public abstract SettingMenuObject getMenuObject();

    public boolean isVisible() {
        return getMenuObject() != null;
    }

    public void setSettingContext(SettingContext context) {
        this.settingContext = context;
    }

    /** The menus by their sort index, lowest first; menus without a row go last. */
    public static List<EpSettingMenu> sortMenus(List<EpSettingMenu> menus) {
        List<EpSettingMenu> sorted = new ArrayList<>(menus);
        Collections.sort(sorted, new Comparator<EpSettingMenu>() {
            @Override
            public int compare(EpSettingMenu a, EpSettingMenu b) {
                return Integer.compare(indexOf(a), indexOf(b));
            }
        });
        return sorted;
    }

    private static int indexOf(EpSettingMenu menu) {
        return menu == null || menu.getMenuObject() == null ? Integer.MAX_VALUE : menu.getMenuObject().sortIndex;
    }
}
