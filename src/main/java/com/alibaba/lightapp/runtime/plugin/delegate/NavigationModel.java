package com.alibaba.lightapp.runtime.plugin.delegate;

import com.alibaba.lightapp.runtime.Component;
import com.alibaba.lightapp.runtime.plugin.biz.Navigation;

import java.util.List;

/** The nav bar as a page drives it. */
public abstract class NavigationModel implements Component.DelegateModel {

    public abstract void setActionBarTitle(String newTitle, boolean showRemind, boolean updateRemind, boolean needHandleClickEvent);

    // A bar that shows no such part leaves these calls alone.
    public void setLeft(boolean enable, boolean clickable, boolean visible, String text) {
    }

    public void setRight(boolean clickable, boolean isControl, boolean visible, String textColor, String text) {
    }

    public void setActions(List<Navigation.ItemModel> list, boolean replace) {
    }

    public void setMenu(List<Navigation.ItemModel> items, String hideMenuText, String showMenuText) {
    }

    public void hideActionBar(boolean hidden) {
    }

    public void setHelpIcon(boolean enable, int color) {
    }

    public void setTitleIcon(boolean enable, int iconRes, String iconUrl, List<String> downgrade) {
    }

    public void setActionBarSubTitle(String title, String color, boolean canArrow) {
    }

    public void setPullGesture(boolean enable) {
    }

    public void showTitleDropListMenu(List<Navigation.ItemModel> items) {
    }

    public void goBack() {
    }

    // The bar's right button and menu items, clicked; a page that listens overrides these.
    public void onRightClick() {
    }

    public void onMenuItemClick(String id) {
    }

    /** The left side in full: keep the page's own back handling, the close and back buttons, the close text. */
    public void setLeft(boolean isKeepMyInterface, boolean canClose, boolean canBack, boolean canCloseText, boolean control, String url) {
    }

    public void onLeftClick() {
    }

    public void onHelpIconClick() {
    }

    /** Whether the page handles the close button itself (it then gets "navHome" instead of the screen closing). */
    public boolean getNeedControlHome() {
        return false;
    }

    public void onHomeClick() {
    }

    public void onDropListItemClick(String id) {
    }
}
