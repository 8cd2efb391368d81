package com.alibaba.android.teleconf.mozi.v3.conf.running.member.search;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.user.server.UserServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class TeleConfMemberSearchFragmentTest {
    private final List<IConfSession.MemberListener> listeners = new ArrayList<>();
    private final List<ConfMember> members = new ArrayList<>();

    @Before
    public void meeting() {
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).edit()
                .putLong("pref_user_id", 3001L).commit();
        for (String[] person : new String[][]{{"3001", "Me", "wo"}, {"3002", "Ann Lee", "an^li"}, {"3003", "Bob", "bao^bo"}}) {
            UserProfileModel profile = new UserProfileModel();
            profile.uid = Long.parseLong(person[0]);
            profile.nick = person[1];
            UserServer.get().save(profile);
            ConfMember member = new ConfMember(person[0]);
            member.setAttendState(person[0].equals("3003") ? ConfMember.AttendState.Inviting : ConfMember.AttendState.Active);
            members.add(member);
        }
        members.get(0).setSelf(true);
    }

    /** A small meeting (no server search) of the members above. */
    private IConfSession session() {
        final ConfInfo info = new ConfInfo();
        return (IConfSession) Proxy.newProxyInstance(IConfSession.class.getClassLoader(),
                new Class<?>[]{IConfSession.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getConfInfo": return info;
                        case "getSelf": return members.get(0);
                        case "getMemberList": return new ArrayList<>(members);
                        case "addMemberListener": listeners.add((IConfSession.MemberListener) args[0]); return null;
                        case "removeMemberListener": listeners.remove(args[0]); return null;
                        case "isLargeConf": return false;
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        default: return null;
                    }
                });
    }

    private static void settle(RecyclerView list) {
        // The search runs 500 ms after the last key.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    /** Opens the search as the member panel's search button does; answers the screen's root view. */
    private View openSearch() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TeleConfMemberSearchFragment.newInstance(session()))
                .commitNow();
        return activity.findViewById(R.id.conf_member_search_content).getRootView();
    }

    @Test
    public void typingANameShowsTheMatchingMembersAndAStrangerShowsTheEmptyPage() {
        View root = openSearch();
        SearchView search = (SearchView) ((android.view.ViewGroup) root.findViewById(R.id.conf_member_search_view)).getChildAt(0);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.conf_member_search_list);
        assertEquals(1, listeners.size());

        search.setQuery("ann", false);
        settle(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Ann Lee", ((TextView) list.getChildAt(0).findViewById(R.id.conf_member_name)).getText().toString());

        search.setQuery("zoe", false);
        settle(list);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.conf_member_search_empty).getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());

        // A member who leaves drops out of the shown results.
        search.setQuery("b", false);
        settle(list);
        assertEquals(1, list.getAdapter().getItemCount());
        members.remove(2);
        listeners.get(0).onMemberRemove(new ConfMember("3003"));
        settle(list);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Back from the back stack the search is made again in a new view, and searches there. */
    @Test
    public void theSearchMadeAgainAfterItsViewWasDestroyedStillSearches() {
        View root = openSearch();
        FragmentActivity activity = (FragmentActivity) root.findViewById(R.id.conf_member_search_content).getContext();
        SearchView search = (SearchView) ((android.view.ViewGroup) root.findViewById(R.id.conf_member_search_view)).getChildAt(0);
        search.setQuery("ann", false);
        settle((RecyclerView) root.findViewById(R.id.conf_member_search_list));

        android.support.v4.app.Fragment page = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        View again = page.getView();
        search = (SearchView) ((android.view.ViewGroup) again.findViewById(R.id.conf_member_search_view)).getChildAt(0);
        RecyclerView list = (RecyclerView) again.findViewById(R.id.conf_member_search_list);
        search.setQuery("bob", false);
        settle(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.conf_member_name)).getText().toString());
    }

    /** In a meeting where no member's profile can be had, a search ends on the empty page. */
    @Test
    public void aSearchAmongMembersWithoutProfilesShowsTheEmptyPage() {
        members.clear();
        ConfMember guest = new ConfMember("3901");
        guest.setAttendState(ConfMember.AttendState.Active);
        members.add(guest);
        View root = openSearch();
        SearchView search = (SearchView) ((android.view.ViewGroup) root.findViewById(R.id.conf_member_search_view)).getChildAt(0);

        search.setQuery("ann", false);
        settle((RecyclerView) root.findViewById(R.id.conf_member_search_list));
        assertEquals(View.VISIBLE, root.findViewById(R.id.conf_member_search_empty).getVisibility());
    }
}
