package com.alibaba.lightapp.runtime.home.navbar;

/** The nav bar's constants. */
public final class NavBarConstants {

    private NavBarConstants() {
    }

    /** Which page call filled the bar's menu last: setMenu or setActions. */
    public enum MenuAction {
        SetMenu,
        SetAction
    }
}
