package com.alibaba.android.search.activity;

import android.os.Bundle;
import android.widget.SearchView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.fragment.AllSearchFragment;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.presenter.BaseSearchContract;
import com.alibaba.android.search.presenter.ContactSearchContract;
import com.alibaba.android.search.presenter.ContactSearchPresenter;

import java.util.List;

import unnamed.ActivityUtils2;

/**
 * The search page of a keyword ("keyword" extra, the entry in "intent_key_search_entry"): a search
 * box over the "all" results, which the person's contacts fill as they are found. A new keyword
 * searches again. The input tips for the query show at its foot.
 */
public class SearchMoreListActivity extends BaseSearchActivity implements BaseSearchContract.View<ContactSearchContract.Presenter> {
    private AllSearchFragment allSearchFragment;
    private ContactSearchPresenter contactPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more_list);
        String keyword = getIntent().getStringExtra("keyword");
        contactPresenter = new ContactSearchPresenter(this);

        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putInt("intent_key_search_entry", getIntent().getIntExtra("intent_key_search_entry", -1));
        allSearchFragment = new AllSearchFragment();
        allSearchFragment.setArguments(args);
        allSearchFragment.contactPresenter = contactPresenter;
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, allSearchFragment).commitNow();

        SearchView searchView = (SearchView) findViewById(R.id.search_view);
        searchView.setQuery(keyword, false);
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

    /** The first search runs once the results' views are made (the screen has started). */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        search(getIntent().getStringExtra("keyword"));
    }

    private void search(String keyword) {
        tipsController.query = keyword;
        allSearchFragment.setKeyword(keyword);
        contactPresenter.search(keyword);
        allSearchFragment.updateViews();
    }

    @Override
    public void update(List<BaseModel> list) {
        allSearchFragment.update(SearchGroupType.CONTACT, list);
    }

    @Override
    public void setPresenter(ContactSearchContract.Presenter presenter) {
    }

    @Override
    public boolean isActive() {
        return ActivityUtils2.isActivityAlive(this);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showError(String errCode, String errMsg) {
        ActivityUtils2.showToast(errMsg);
    }

    @Override
    protected void onDestroy() {
        contactPresenter.destroy();
        super.onDestroy();
    }
}
