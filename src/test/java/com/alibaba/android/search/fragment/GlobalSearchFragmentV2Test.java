package com.alibaba.android.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.session.SessionFragmentImplV4;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppContainerView;
import com.alibaba.android.search.activity.GlobalSearchActivity;
import com.alibaba.wukong.server.ImServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SearchTabAdapter;

/**
 * The global search, opened from the search box of the home screen's Messages tab: what is typed is
 * looked for among the person's colleagues, group chats and messages, each kind under its tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class GlobalSearchFragmentV2Test {

    private static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Opens home, taps the Messages tab's search box and types the keyword on the page it opens. */
    private static GlobalSearchActivity searchFromMessagesTab(String keyword) {
        FragmentActivity home = Robolectric.buildActivity(LaunchHomeActivity.class, new Intent()).setup().get();
        View tabs = ((HomeAppContainerView) home.findViewById(R.id.ddhome_appContainer)).drawer.getView();
        tabs.findViewWithTag("im_im").performClick();
        ShadowLooper.idleMainLooper();
        SessionFragmentImplV4 page = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SessionFragmentImplV4) {
                page = (SessionFragmentImplV4) fragment;
            }
        }
        page.getView().findViewById(R.id.session_search_box).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GlobalSearchActivity.class.getName(), intent.getComponent().getClassName());

        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery(keyword, true);
        settle();
        return search;
    }

    /** The rows of the section of the tab at the given place in the bar (the "all" tab's are its own). */
    private static List<String> rows(View section) {
        List<String> rows = new ArrayList<String>();
        ViewGroup items = (ViewGroup) section.findViewById(R.id.ll_section_items);
        for (int i = 0; items != null && i < items.getChildCount(); i++) {
            rows.add(((TextView) items.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    private static GlobalSearchFragmentV2 page(GlobalSearchActivity activity) {
        return (GlobalSearchFragmentV2) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The view of the page's section of the class, which must be shown. */
    private static View section(GlobalSearchFragmentV2 page, Class<?> type) {
        for (Fragment fragment : page.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                assertTrue(fragment.isVisible());
                return fragment.getView();
            }
        }
        throw new AssertionError("no section " + type);
    }

    private static void tapTab(GlobalSearchActivity activity, int position) {
        GridView bar = (GridView) activity.findViewById(R.id.gv_search_tabs);
        bar.performItemClick(bar.getChildAt(position), position, position);
        settle();
    }

    /** The badge of the tab at the place: its text, or "" when hidden. */
    private static String badge(GlobalSearchActivity activity, int position) {
        GridView bar = (GridView) activity.findViewById(R.id.gv_search_tabs);
        TextView count = ((SearchTabAdapter.ViewHolder) bar.getChildAt(position).getTag()).countView;
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    @Test
    public void theMessagesTabsSearchBoxFindsContactsAndChatsUnderTheirTabs() throws ImServer.Refused {
        AllSearchFragmentTest.signIn(6101L, 6100L, AllSearchFragmentTest.member(6102L, "Nova Lee"), AllSearchFragmentTest.member(6103L, "Bob Ray"), AllSearchFragmentTest.member(6104L, "Nova Wu"));
        ImServer.get().createGroup(6101L, "Nova launch", null, 0, Arrays.asList(6101L, 6102L), null);
        ImServer.get().createGroup(6101L, "Sales crew", null, 0, Arrays.asList(6101L, 6103L), null);
        GlobalSearchActivity activity = searchFromMessagesTab("Nova");
        GlobalSearchFragmentV2 page = page(activity);

        // the "all" tab, selected, shows each kind's results; the other tabs carry their counts
        assertEquals("[Nova Lee, Nova Wu]", rows(activity.findViewById(R.id.ll_contacts_container)).toString());
        assertEquals("[Nova launch]", rows(activity.findViewById(R.id.ll_my_group_container)).toString());
        assertEquals("", badge(activity, 0));
        assertEquals("(2)", badge(activity, 1));
        assertEquals("(1)", badge(activity, 2));
        assertEquals("", badge(activity, 3));

        // the contacts tab shows the people found alone, and its badge leaves while it is selected
        tapTab(activity, 1);
        assertTrue(page.allSearchFragment.isHidden());
        assertEquals("[Nova Lee, Nova Wu]", rows(section(page, ContactSearchFragment.class)).toString());
        assertEquals("", badge(activity, 1));

        // the groups tab: the group chats found; the contacts tab shows its count again
        tapTab(activity, 2);
        assertEquals("[Nova launch]", rows(section(page, GroupSearchFragment.class)).toString());
        assertEquals("(2)", badge(activity, 1));
        assertEquals(View.GONE, activity.findViewById(R.id.msg_search_filter_view).getVisibility());
    }

    @Test
    public void theMessagesTabListsTheMessagesThatHoldTheWordAndCountsThem() throws ImServer.Refused {
        AllSearchFragmentTest.signIn(6201L, 6200L, AllSearchFragmentTest.member(6202L, "Cara Fox"));
        ImServer.Conv group = ImServer.get().createGroup(6201L, "Ops", null, 0, Arrays.asList(6201L, 6202L), null);
        ImServer.get().sendMessage(6202L, group.cid, 1, "the budget is due friday");
        ImServer.get().sendMessage(6201L, group.cid, 1, "lunch?");
        ImServer.get().sendMessage(6201L, group.cid, 1, "Budget sent");
        GlobalSearchActivity activity = searchFromMessagesTab("budget");
        assertEquals("(2)", badge(activity, 3));

        tapTab(activity, 3);
        assertEquals("[Budget sent, the budget is due friday]",
                rows(section(page(activity), MsgSearchFragment.class)).toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.msg_search_filter_view).getVisibility());
        assertEquals("2 messages", ((TextView) activity.findViewById(R.id.tv_msg_search_filter_count)).getText().toString());

        // a new word searches again
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("lunch", true);
        settle();
        assertEquals("1 messages", ((TextView) activity.findViewById(R.id.tv_msg_search_filter_count)).getText().toString());
    }
}
