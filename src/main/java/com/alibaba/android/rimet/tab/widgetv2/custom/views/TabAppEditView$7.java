/*
 * Click handler that acts like the back key on the activity behind the clicked view, leaving that
 * activity to decide how the editor closes.
 */
package com.alibaba.android.rimet.tab.widgetv2.custom.views;

import android.view.View;

import unnamed.ActivityUtils2;

public final class TabAppEditView$7 implements View.OnClickListener {
    final TabAppEditView editView;

    public TabAppEditView$7(TabAppEditView editView) {
        super();
        this.editView = editView;
    }

    @Override
    public final void onClick(View v) {
        ActivityUtils2.getActivity(v.getContext()).onBackPressed();
    }
}
