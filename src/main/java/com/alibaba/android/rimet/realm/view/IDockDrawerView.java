package com.alibaba.android.rimet.realm.view;

import com.alibaba.android.rimet.realm.model.RealmAppModel;

/**
 * The realm's app dock drawer, a panel of an organization's apps that home's tabs switch through.
 */
public interface IDockDrawerView {

    /** Hears that a dock app was chosen: its tab position, whether it is a tab app, and the app. */
    interface OnItemEventListener {
        void onItemClick(boolean fromDrawer, int position, boolean isTabApp, RealmAppModel app);
    }
}
