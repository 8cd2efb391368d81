package com.alibaba.android.search.activity;

import android.os.Bundle;
import android.widget.SearchView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.search.fragment.GlobalSearchFragmentV2;

/**
 * The global search: a search box over the tabbed results of what is typed
 * (GlobalSearchFragmentV2), and the input tips for the query at its foot.
 */
public class GlobalSearchActivity extends BaseSearchActivity {
    private GlobalSearchFragmentV2 searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more_list);
        searchFragment = new GlobalSearchFragmentV2();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, searchFragment).commitNow();

        SearchView searchView = (SearchView) findViewById(R.id.search_view);
        initTips(searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText);
                return true;
            }
        });
    }

    private void search(String keyword) {
        tipsController.query = keyword;
        searchFragment.search(keyword);
    }
}
