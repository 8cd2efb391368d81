package com.alibaba.android.search.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.SearchView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.fragment.AllSearchFragment;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.presenter.BaseSearchContract;
import com.alibaba.android.search.presenter.ContactSearchContract;
import com.alibaba.android.search.presenter.ContactSearchPresenter;
import com.alibaba.android.search.presenter.MyGroupSearchContract;
import com.alibaba.android.search.presenter.MyGroupSearchPresenter;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.search.model.GroupModel;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import java.util.ArrayList;
import java.util.Locale;

import java.util.List;

import unnamed.ActivityUtils2;

/**
 * The search page of a keyword ("keyword" extra, the entry in "intent_key_search_entry"): a search
 * box over the "all" results, which the person's contacts and groups fill as they are found (a group
 * by its name among the person's group chats). A new keyword searches again. The input tips for the query show at its foot.
 */
public class SearchMoreListActivity extends BaseSearchActivity implements BaseSearchContract.View<ContactSearchContract.Presenter> {
    private AllSearchFragment allSearchFragment;
    private ContactSearchPresenter contactPresenter;
    private MyGroupSearchPresenter groupPresenter;
    private String keyword;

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
        groupPresenter = new MyGroupSearchPresenter();
        groupPresenter.activity = this;
        groupPresenter.view = new GroupSectionView();
        allSearchFragment.groupPresenter = groupPresenter;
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
        this.keyword = keyword;
        searchGroups(keyword);
        allSearchFragment.updateViews();
    }

    /** Finds the person's group chats whose name holds the keyword, then shows them through the groups' presenter. */
    private void searchGroups(final String keyword) {
        groupPresenter.clear();
        if (TextUtils.isEmpty(keyword)) {
            groupPresenter.search(keyword);
            return;
        }
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (!ActivityUtils2.isActivityAlive(SearchMoreListActivity.this) || !TextUtils.equals(keyword, SearchMoreListActivity.this.keyword)) {
                    return;
                }
                String wanted = keyword.toLowerCase(Locale.ROOT);
                List<BaseModel> found = new ArrayList<BaseModel>();
                for (Conversation conversation : conversations) {
                    if (conversation.title() != null && conversation.title().toLowerCase(Locale.ROOT).contains(wanted)) {
                        found.add(new GroupModel(DingtalkConversation.castToDisplay(conversation)));
                    }
                }
                groupPresenter.search(keyword, found);
                allSearchFragment.updateViews();
            }

            @Override
            public void onException(String code, String reason) {
                if (ActivityUtils2.isActivityAlive(SearchMoreListActivity.this) && TextUtils.equals(keyword, SearchMoreListActivity.this.keyword)) {
                    groupPresenter.search(keyword);
                }
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, 2);
    }

    /** The groups' section on the "all" results. */
    private final class GroupSectionView implements MyGroupSearchContract.View {
        @Override
        public void update(List<BaseModel> list) {
            allSearchFragment.update(SearchGroupType.MY_GROUP, list == null ? new ArrayList<BaseModel>() : list);
        }

        @Override
        public void updateAllFragment(SearchGroupType type, Object extra) {
            allSearchFragment.update(type, new ArrayList<BaseModel>(groupPresenter.topGroupList));
        }

        @Override
        public void setPresenter(MyGroupSearchContract.Presenter presenter) {
        }

        @Override
        public boolean isActive() {
            return ActivityUtils2.isActivityAlive(SearchMoreListActivity.this);
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void dismissLoading() {
        }

        @Override
        public void showError(String errCode, String errMsg) {
        }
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
        groupPresenter.destroy();
        super.onDestroy();
    }
}
