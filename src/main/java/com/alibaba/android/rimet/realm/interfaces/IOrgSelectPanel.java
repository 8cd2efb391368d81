package com.alibaba.android.rimet.realm.interfaces;

/**
 * A panel over a screen on which the person picks one of their organisations.
 */
public interface IOrgSelectPanel {

    /** Told that the person picked another organisation; no file says what it is told, so it takes nothing yet. */
    interface OnOrgChangedListener {
    }
}
