package com.alibaba.android.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.idl.OrgNodeModel;
import com.alibaba.android.rimet.R;
import com.alibaba.android.search.activity.SearchMoreListActivity;
import com.alibaba.android.user.login.SignIn;
import com.alibaba.android.user.server.OrgServer;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import com.alibaba.wukong.server.ImServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SearchFooterTipsController;

/**
 * The "all" results of a keyword, on the search page that the "search more" route opens: the
 * colleagues found in the person's orgs are listed, a keyword nobody matches says so, and the input
 * tips sent for the query show at the page's foot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class AllSearchFragmentTest {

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

    static OrgNodeModel member(long uid, String name) {
        OrgNodeModel member = new OrgNodeModel();
        member.uid = uid;
        member.name = name;
        return member;
    }

    /** The person, kept by the org stand-in as the admin of org orgId whose department holds the given people, signs in by code. */
    static void signIn(long uid, long orgId, OrgNodeModel... people) {
        OrgServer.get().createOrg(orgId, uid, "Acme", "corp" + orgId);
        for (OrgNodeModel person : people) {
            OrgServer.get().addMember(orgId, orgId * 10, person.uid, person.name);
        }
        SignIn.byCode(uid, "Quin");
    }

    /** Opens the page by its route, as the "all" results' search-more entries do. */
    private static SearchMoreListActivity open(final String keyword) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("https://qr.dingtalk.com/search/search_more.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("intent_key_search_entry", 1);
                        intent.putExtra("keyword", keyword);
                        return intent;
                    }
                }));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SearchMoreListActivity.class.getName(),
                from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        SearchMoreListActivity activity = Robolectric.buildActivity(SearchMoreListActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static List<String> contacts(Activity activity) {
        return rows(activity, R.id.ll_contacts_container);
    }

    private static List<String> rows(Activity activity, int containerId) {
        List<String> rows = new ArrayList<String>();
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        if (container.getVisibility() != View.VISIBLE) {
            return rows;
        }
        ViewGroup items = (ViewGroup) container.findViewById(R.id.ll_section_items);
        for (int i = 0; items != null && i < items.getChildCount(); i++) {
            rows.add(((TextView) items.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    @Test
    public void listsTheColleaguesFoundForTheKeyword() {
        signIn(6501L, 6500L, member(6502L, "Ann Lee"), member(6503L, "Bob Ray"), member(6504L, "Annie Wu"));
        SearchMoreListActivity activity = open("Ann");

        assertEquals("[Ann Lee, Annie Wu]", contacts(activity).toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_empty_tip).getVisibility());
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.tv_search_more_keyword)).getText().toString());
    }

    @Test
    public void aNewKeywordSearchesAgainAndSaysWhenNobodyMatches() {
        signIn(6601L, 6600L, member(6602L, "Carl Fox"));
        SearchMoreListActivity activity = open("Carl");
        assertEquals("[Carl Fox]", contacts(activity).toString());

        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("Zed", true);
        settle();

        assertEquals("[]", contacts(activity).toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_empty_tip).getVisibility());
        assertEquals("No results for \u201cZed\u201d",
                ((TextView) activity.findViewById(R.id.tv_empty_hint)).getText().toString());
    }

    @Test
    public void theSearchPageShowsTheInputTipsOfItsQueryAtItsFoot() {
        signIn(6701L, 6700L, member(6702L, "Dora Kim"));
        SearchMoreListActivity activity = open("dor");
        activity.findViewById(R.id.search_view).requestFocus();

        SearchFooterTipsController.sendTipsBroadcast(activity, "try: dora kim", "other");
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_footer_tips).getVisibility());

        SearchFooterTipsController.sendTipsBroadcast(activity, "try: dora kim", "dor");
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_footer_tips).getVisibility());
        assertEquals("try: dora kim", ((TextView) activity.findViewById(R.id.tv_search_footer_tips)).getText().toString());
    }

    @Test
    public void listsThePersonsGroupChatsWhoseNameHoldsTheKeyword() throws ImServer.Refused {
        signIn(6801L, 6800L, member(6802L, "Eve Moss"));
        ImServer.get().createGroup(6801L, "Design team", null, 0, Arrays.asList(6801L, 6802L), null);
        ImServer.get().createGroup(6801L, "Sales crew", null, 0, Arrays.asList(6801L, 6802L), null);
        ImServer.get().createGroup(6802L, "Design guild", null, 0, Arrays.asList(6802L, 6803L), null);
        SearchMoreListActivity activity = open("design");

        assertEquals("[Design team]", rows(activity, R.id.ll_my_group_container).toString());
        assertEquals("[]", contacts(activity).toString());
        assertEquals("a group found is a result", View.GONE, activity.findViewById(R.id.ll_search_empty_tip).getVisibility());

        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("crew", true);
        settle();
        assertEquals("[Sales crew]", rows(activity, R.id.ll_my_group_container).toString());
    }
}
