package com.alibaba.android.search.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.GroupModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.GroupFilter;

/**
 * The section of the person's groups: the groups found are shown once each by conversation id (a group
 * found again adds the conversations it stands for to the one shown), the filtered ones are left out, and
 * the "all" page's section is redrawn from the first results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MyGroupSearchPresenterTest {

    private static GroupModel group(String cid, String title, String... also) {
        ConversationImpl conversation = new ConversationImpl();
        conversation.mCid = cid;
        conversation.mTitle = title;
        DingtalkConversation display = DingtalkConversation.castToDisplay(conversation);
        display.mConversationMap = new HashMap<String, Conversation>();
        for (String other : also) {
            ConversationImpl o = new ConversationImpl();
            o.mCid = other;
            display.mConversationMap.put(other, o);
        }
        return new GroupModel(display);
    }

    @Test
    public void groupsFoundAreShownOnceEachAndTheFilteredOnesLeftOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<List<BaseModel>> updates = new ArrayList<List<BaseModel>>();
        final List<SearchGroupType> redrawn = new ArrayList<SearchGroupType>();
        MyGroupSearchPresenter presenter = new MyGroupSearchPresenter();
        presenter.activity = activity;
        presenter.view = new MyGroupSearchContract.View() {
            @Override
            public void updateAllFragment(SearchGroupType type, Object extra) {
                redrawn.add(type);
            }

            @Override
            public void update(List<BaseModel> list) {
                updates.add(list == null ? null : new ArrayList<BaseModel>(list));
            }

            @Override
            public void setPresenter(MyGroupSearchContract.Presenter presenter) {
            }

            @Override
            public boolean isActive() {
                return true;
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
        };
        presenter.setGroupFilter(new GroupFilter() {
            @Override
            public boolean isFiltered(String cid) {
                return "c2".equals(cid);
            }
        });
        presenter.search("team");
        assertTrue("no group found, nothing shown", updates.isEmpty());

        GroupModel first = group("c1", "Team A", "x");
        GroupModel third = group("c3", "Team C");
        presenter.search("team", Arrays.asList(first, group("c2", "Team B"), group("c1", "Team A", "y"), third));

        assertEquals(2, presenter.resultList.size());
        assertSame(first, presenter.resultList.get(0));
        assertSame(third, presenter.resultList.get(1));
        assertTrue(first.getDingtalkConversation().mConversationMap.containsKey("x"));
        assertTrue("the group found again adds its conversations", first.getDingtalkConversation().mConversationMap.containsKey("y"));
        assertEquals(2, presenter.getTotalCount());
        assertEquals(presenter.resultList, updates.get(updates.size() - 1));
        assertEquals(presenter.resultList, presenter.topGroupList);
        assertEquals(SearchGroupType.MY_GROUP, redrawn.get(0));
        assertTrue(presenter.localGroupList.isEmpty());
        assertFalse(presenter.isLoading());

        presenter.clear();
        assertEquals(null, updates.get(updates.size() - 1));
        assertEquals(0, presenter.getTotalCount());
    }
}
