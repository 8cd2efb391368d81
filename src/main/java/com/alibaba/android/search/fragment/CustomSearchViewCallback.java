/*
 * Passes tips text and visibility from the search presenter to the fragment's tips area. The call
 * is ignored when either view is missing or the text is empty.
 */
package com.alibaba.android.search.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.search.presenter.RealmSearchView;

final class CustomSearchViewCallback implements RealmSearchView {
    final GlobalSearchFragmentV2 fragment;

    CustomSearchViewCallback(GlobalSearchFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void setCustomSearchView(String tipsText, boolean visible) {
        // Empty text returns before the visibility change, so hiding the tips also needs non-empty
        // text.
        if (this.fragment.tipsContainer == null || this.fragment.tipsText == null || TextUtils.isEmpty(tipsText)) {
            return;
        }
        this.fragment.tipsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.fragment.tipsText.setText(tipsText);
    }
}
