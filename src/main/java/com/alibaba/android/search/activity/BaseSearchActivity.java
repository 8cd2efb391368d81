package com.alibaba.android.search.activity;

import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import unnamed.FeatureToggle2;
import unnamed.FooterTipsReceiver;
import unnamed.SearchFooterTipsController;

/**
 * A search page: a search box, and at its foot the input tips that the search sends for the query
 * typed (the local broadcast "action_search_footer_input_tips"), shown while the box has the keyboard.
 */
public class BaseSearchActivity extends FragmentActivity {
    protected SearchFooterTipsController tipsController;

    public SearchFooterTipsController getTipsController() {
        return tipsController;
    }

    /** Sets the tips up under the search box, once the page's views are made. */
    protected void initTips(SearchView searchView) {
        tipsController = new SearchFooterTipsController();
        tipsController.searchView = searchView;
        tipsController.tipsContainer = findViewById(R.id.ll_search_footer_tips);
        tipsController.tipsText = (TextView) findViewById(R.id.tv_search_footer_tips);
        tipsController.tipsEnabled = FeatureToggle2.isEnabled("search_footer_tips", true);
        tipsController.tipsContainer.setOnClickListener(tipsController);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tipsController.onKeyboardShow();
                } else {
                    tipsController.onKeyboardHide();
                }
            }
        });
        tipsController.tipsReceiver = new FooterTipsReceiver(tipsController);
        LocalBroadcastManager.getInstance(this).registerReceiver(tipsController.tipsReceiver,
                new IntentFilter("action_search_footer_input_tips"));
    }

    @Override
    protected void onDestroy() {
        if (tipsController != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(tipsController.tipsReceiver);
        }
        super.onDestroy();
    }
}
