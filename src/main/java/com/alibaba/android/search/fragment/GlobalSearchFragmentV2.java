package com.alibaba.android.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.search.base.BaseSearchLogConsts;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.rimet.R;
import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.GroupModel;
import com.alibaba.android.search.presenter.BaseSearchContract;
import com.alibaba.android.search.presenter.ContactSearchContract;
import com.alibaba.android.search.presenter.ContactSearchPresenter;
import com.alibaba.android.search.presenter.MsgSearchContract;
import com.alibaba.android.search.presenter.MsgSearchPresenter;
import com.alibaba.android.search.presenter.MyGroupSearchContract;
import com.alibaba.android.search.presenter.MyGroupSearchPresenter;
import com.alibaba.android.search.presenter.RealmSearchView;
import com.alibaba.android.search.presenter.SearchTabPresenter;
import com.alibaba.android.search.presenter.TabContract;
import com.alibaba.android.search.widget.MsgSearchFilterQiyiView;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityUtils2;

/**
 * The global search page: a tab bar (all results, contacts, groups, messages) over the results of
 * the keyword. The "all" tab shows each kind's first results; the others show every result of their
 * kind. Each tab not selected carries the number of results its kind found. The person's colleagues
 * are found in their orgs, the group chats by name and the messages by their text.
 */
public class GlobalSearchFragmentV2 extends Fragment implements BaseSearchContract.View<ContactSearchContract.Presenter> {
    String keyword;
    SearchGroupType currentTab = SearchGroupType.ALL;
    TabContract.Presenter tabLayout;
    /** The custom search view's tips (a realm's own search). */
    View tipsContainer;
    TextView tipsText;
    /** The bar over the messages found, shown on the messages tab. */
    MsgSearchFilterQiyiView filterView;
    GlobalSearchFragmentV2$2 tabView;
    final RealmSearchView realmView = new CustomSearchViewCallback(this);
    ContactSearchPresenter contactPresenter;
    MyGroupSearchPresenter groupPresenter;
    MsgSearchPresenter msgPresenter;
    AllSearchFragment allSearchFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_global_search, container, false);
        tipsContainer = root.findViewById(R.id.ll_custom_search_tips);
        tipsText = (TextView) root.findViewById(R.id.tv_custom_search_tips);
        filterView = (MsgSearchFilterQiyiView) root.findViewById(R.id.msg_search_filter_view);
        tabView = new GlobalSearchFragmentV2$2(this, (GridView) root.findViewById(R.id.gv_search_tabs));
        SearchTabPresenter tabPresenter = new SearchTabPresenter(tabView);
        tabPresenter.addTab(SearchGroupType.ALL, getString(R.string.dt_search_tab_all));
        tabPresenter.addTab(SearchGroupType.CONTACT, getString(R.string.dt_search_tab_contact));
        tabPresenter.addTab(SearchGroupType.MY_GROUP, getString(R.string.dt_search_tab_group));
        tabPresenter.addTab(SearchGroupType.MSG, getString(R.string.dt_search_tab_msg));
        tabLayout = tabPresenter;

        contactPresenter = new ContactSearchPresenter(this);
        groupPresenter = new MyGroupSearchPresenter();
        groupPresenter.activity = getActivity();
        groupPresenter.view = new GroupSectionView();
        msgPresenter = new MsgSearchPresenter();
        msgPresenter.addView(new MsgSectionView());
        msgPresenter.addView(tabView.msgViewCallback);

        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putInt("intent_key_search_entry", BaseSearchLogConsts.SearchEntryCode.HP.getValue());
        allSearchFragment = new AllSearchFragment();
        allSearchFragment.setArguments(args);
        allSearchFragment.contactPresenter = contactPresenter;
        allSearchFragment.groupPresenter = groupPresenter;
        allSearchFragment.msgPresenter = msgPresenter;
        allSearchFragment.tabPresenter = tabLayout;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabView.addSections();
        tabLayout.initTab();
        tabLayout.attachFragment();
        updateFilterVisibility(this);
    }

    /** Searches every kind for the keyword; the counts of the last keyword are cleared. */
    public void search(String keyword) {
        this.keyword = keyword;
        tabLayout.setKeyword(keyword);
        tabLayout.clearCount();
        allSearchFragment.setKeyword(keyword);
        contactPresenter.search(keyword);
        searchChats(keyword);
        allSearchFragment.updateViews();
    }

    /** Finds the person's group chats whose name holds the keyword, and the messages of their chats that hold it. */
    private void searchChats(final String keyword) {
        groupPresenter.clear();
        if (TextUtils.isEmpty(keyword)) {
            groupPresenter.search(keyword);
            msgPresenter.search(keyword, null);
            return;
        }
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (!ActivityUtils2.isFragmentAlive(GlobalSearchFragmentV2.this) || !TextUtils.equals(keyword, GlobalSearchFragmentV2.this.keyword)) {
                    return;
                }
                String wanted = keyword.toLowerCase(Locale.ROOT);
                List<BaseModel> found = new ArrayList<BaseModel>();
                for (Conversation conversation : conversations) {
                    if (conversation.type() == 2 && conversation.title() != null && conversation.title().toLowerCase(Locale.ROOT).contains(wanted)) {
                        found.add(new GroupModel(DingtalkConversation.castToDisplay(conversation)));
                    }
                }
                groupPresenter.search(keyword, found);
                msgPresenter.search(keyword, conversations);
                allSearchFragment.updateViews();
            }

            @Override
            public void onException(String code, String reason) {
                if (ActivityUtils2.isFragmentAlive(GlobalSearchFragmentV2.this) && TextUtils.equals(keyword, GlobalSearchFragmentV2.this.keyword)) {
                    groupPresenter.search(keyword);
                    msgPresenter.search(keyword, null);
                }
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, 3);
    }

    /** The results of a kind: its section on the "all" tab, its own tab and its tab's count. */
    void onResults(SearchGroupType type, List<BaseModel> list) {
        List<BaseModel> results = list == null ? new ArrayList<BaseModel>() : list;
        allSearchFragment.update(type, results);
        tabView.showResults(type, results);
        tabLayout.updateTabResultCount(type, results.size());
        allSearchFragment.updateViews();
    }

    /** After a tab is selected: the message bar shows on the messages tab only. */
    static void updateFilterVisibility(GlobalSearchFragmentV2 fragment) {
        fragment.filterView.setVisibility(fragment.currentTab == SearchGroupType.MSG ? View.VISIBLE : View.GONE);
    }

    @Override
    public void update(List<BaseModel> list) {
        onResults(SearchGroupType.CONTACT, list);
    }

    @Override
    public void setPresenter(ContactSearchContract.Presenter presenter) {
    }

    @Override
    public boolean isActive() {
        return ActivityUtils2.isFragmentAlive(this);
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
    public void onDestroy() {
        if (contactPresenter != null) {
            contactPresenter.destroy();
            groupPresenter.destroy();
            msgPresenter.destroy();
        }
        super.onDestroy();
    }

    /** The groups found. */
    private final class GroupSectionView implements MyGroupSearchContract.View {
        @Override
        public void update(List<BaseModel> list) {
            onResults(SearchGroupType.MY_GROUP, list);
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
            return ActivityUtils2.isFragmentAlive(GlobalSearchFragmentV2.this);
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

    /** The messages found. */
    private final class MsgSectionView implements MsgSearchContract.View {
        @Override
        public void update(List<BaseModel> list) {
            if (isActive()) {
                onResults(SearchGroupType.MSG, list);
            }
        }

        @Override
        public android.widget.ListView getListView() {
            return null;
        }

        @Override
        public void showNarrowView(int userCount) {
        }

        @Override
        public void setSupportRemoteMsg(boolean isSupportRemoteMsg) {
        }

        @Override
        public void onMessageBoxContentLoaded(com.alibaba.android.search.model.idl.objects.UserRightsVOObject userRightsVOObject) {
        }

        @Override
        public void setPresenter(com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter presenter) {
        }

        @Override
        public boolean isActive() {
            return ActivityUtils2.isFragmentAlive(GlobalSearchFragmentV2.this);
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
}
