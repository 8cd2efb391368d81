/*
 * Click handler for the focus-mode category management control. It logs a tracking event, then
 * opens category navigation for the fragment's current category.
 */
package com.alibaba.android.dingtalkim.session;

import android.view.View;

import unnamed.CategoryNavigator;
import unnamed.TrackerManager;

final class SessionFragmentImplV4$28 implements View.OnClickListener {
    final SessionFragmentImplV4 fragment;

    SessionFragmentImplV4$28(SessionFragmentImplV4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The event is logged first, so it is recorded before navigation starts.
        TrackerManager.getInstance().ctrlClicked("chat_focus_mode_category_manage");
        CategoryNavigator.navigate(this.fragment.getActivity(), this.fragment.category, false);
    }
}
