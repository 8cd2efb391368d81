package com.alibaba.android.dingtalk.userbase.extensionpoint;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * An entry of the profile name card's bottom row, added by the card's config: its menu object
 * (layout, order), the profile it is bound to, and whether it is shown and enabled. A tap on its
 * view reaches it as a click.
 */
public abstract class EpIProfileHeaderMenu implements View.OnClickListener {
    protected ProfileHeaderContext headerContext;

    /** How the entry is drawn: its own layout (none: 0) and its place in the row. */
    public static class HeaderMenuObject {
        public int customLayoutId;
        public int sortIndex;
    }

    /** What the card offers its entries. */
    public interface ProfileHeaderContext {
        Activity getActivity();

        void refreshVisible();

        <T extends View> T findViewById(int resId);

        void refreshUnRead();
    }

    public abstract HeaderMenuObject getMenuObject();

    public abstract void bindData(ProfileEntryObject entry);

    public abstract boolean isVisible();

    public abstract boolean isEnabled();

    public void setHeaderContext(ProfileHeaderContext context) {
        this.headerContext = context;
    }

    /** The entry's view was added to the row. */
    public void onMenuViewAdded() {
    }

    /** The entries in the order of their menu objects' sort index; those without one go last. */
    public static List sortMenus(List menus) {
        List<EpIProfileHeaderMenu> sorted = new ArrayList<EpIProfileHeaderMenu>();
        for (Object menu : menus) {
            sorted.add((EpIProfileHeaderMenu) menu);
        }
        Collections.sort(sorted, new Comparator<EpIProfileHeaderMenu>() {
            @Override
            public int compare(EpIProfileHeaderMenu a, EpIProfileHeaderMenu b) {
                return Integer.compare(sortIndexOf(a), sortIndexOf(b));
            }
        });
        return sorted;
    }

    private static int sortIndexOf(EpIProfileHeaderMenu menu) {
        HeaderMenuObject object = menu == null ? null : menu.getMenuObject();
        return object == null ? Integer.MAX_VALUE : object.sortIndex;
    }
}
