/*
 * Fills the intent for the search-more page with the home-page entry code, the tab's group type
 * value and the fragment's keyword. The keyword is read when the rewrite runs, not when the
 * rewriter is built.
 */
package com.alibaba.android.search.fragment;

import android.content.Intent;

import com.alibaba.android.dingtalk.search.base.BaseSearchLogConsts;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class SearchMoreIntentRewriter implements IntentRewriter {
    final SelectTabRunnable runnable;

    SearchMoreIntentRewriter(SelectTabRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("intent_key_search_entry", BaseSearchLogConsts.SearchEntryCode.HP.getValue());
        intent.putExtra("intent_key_search_group_type", this.runnable.type.getValue());
        intent.putExtra("keyword", this.runnable.outer.fragment.keyword);
        // Hands back the same intent it was given, with the extras added.
        return intent;
    }
}
