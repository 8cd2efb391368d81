package com.alibaba.android.dingtalk.circle.profession.postdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.CommonFeedActivity;
import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentActionPointBtnModel;
import com.alibaba.android.dingtalk.circle.profession.widget.CircleBottomSheetItemView;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleMoreView;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCirclePostActionView;
import com.alibaba.android.dingtalk.circle.server.FeedServer;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import java.util.Arrays;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.PostContent;

import unnamed.AppResources2;
import unnamed.CircleFeedAdapter2;
import unnamed.ComponentItem;
import unnamed.ComposeTaskManager;
import unnamed.ProfessionCircleBaseHolder;

/** A post tapped in a feed opens its detail page, which shows the post and the comments sent on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class PCPostDetailActivityTest {

    @Test
    public void aPostTappedInTheFeedOpensItsDetailWithItsComments() throws Exception {
        FeedServer.get().addCategory("org", "pd_feed", "pd_a", "Posts", "singleRow");
        long postId = FeedServer.get().publish("pd_a", 7L, "SINGLE", 1);
        FeedServer.get().comment(postId, 8L, "First!");
        CommonFeedActivity feed = Robolectric.buildActivity(CommonFeedActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("dingtalk://dingtalkclient/page/circle_common_feed?tenant=org&tenantBizId=pd_feed"))).setup().get();
        View row = null;
        for (int i = 0; i < 300 && row == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            RecyclerView list = feed.findViewById(AppResources2.IdRes.profession_recycleview);
            for (int c = 0; list != null && c < list.getChildCount(); c++) {
                if (list.getChildViewHolder(list.getChildAt(c)) instanceof ProfessionCircleBaseHolder) {
                    row = list.getChildAt(c);
                }
            }
        }
        row.performClick();

        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(PCPostDetailActivity.class.getName(), screen.activityInfo.name);
        PCPostDetailActivity page = Robolectric.buildActivity(PCPostDetailActivity.class, link).setup().get();
        assertTrue(awaitText(page, "First!"));
    }

    @Test
    public void aCommentSentOnTheDetailPageShowsUnderThePost() throws Exception {
        long postId = FeedServer.get().publish(null, 7L, "SINGLE", 1);
        PCPostDetailActivity page = Robolectric.buildActivity(PCPostDetailActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("dingtalk://dingtalkclient/page/circle_mate_detail?postId=" + postId))).setup().get();
        InputPanelView panel = page.findViewById(AppResources2.IdRes.circle_comment_input_panel);
        for (int i = 0; i < 300 && !panel.getInputEditText().isEnabled(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        panel.getInputEditText().setText("Well said");
        panel.getSendButton().performClick();
        assertTrue(awaitText(page, "Well said"));
        // The server kept it: the page opened again loads it.
        PCPostDetailActivity again = Robolectric.buildActivity(PCPostDetailActivity.class, page.getIntent()).setup().get();
        assertTrue(awaitText(again, "Well said"));
    }

    @Test
    public void aLikedPostShowsItsLikeCountAndWhoLikedIt() throws Exception {
        long postId = FeedServer.get().publish(null, 7L, "SINGLE", 1);
        FeedServer.get().setNick(81L, "Ben Ode");
        FeedServer.get().like(postId, 81L);
        FeedServer.get().comment(postId, 82L, "Nice");
        FeedServer.get().comment(postId, 83L, "Agreed");
        PCPostDetailActivity page = Robolectric.buildActivity(PCPostDetailActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("dingtalk://dingtalkclient/page/circle_mate_detail?postId=" + postId))).setup().get();
        assertTrue(awaitText(page, "1 like: Ben Ode"));
        assertTrue(awaitText(page, "Agreed"));
        ProfessionCirclePostActionView actions = page.findViewById(unnamed.R.id.vg_profession_circle_post_actions);
        assertEquals("1", actions.likeText.getText().toString());
    }

    /** A post's "more" shows the actions the server offers the person on it, the warning one in red; a tap on one closes the sheet. */
    @Test
    public void aPostsMoreShowsItsActions() throws Exception {
        long postId = FeedServer.get().publish(null, 7L, "SINGLE", 1);
        ContentActionPointBtnModel report = new ContentActionPointBtnModel();
        report.text = "Report";
        ContentActionPointBtnModel hide = new ContentActionPointBtnModel();
        hide.text = "Hide this post";
        hide.actionSheetTextType = "RED";
        FeedServer.get().post(postId).contentActionPointBtns = Arrays.asList(report, hide);
        PCPostDetailActivity page = Robolectric.buildActivity(PCPostDetailActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("dingtalk://dingtalkclient/page/circle_mate_detail?postId=" + postId))).setup().get();
        ProfessionCircleMoreView more = page.findViewById(AppResources2.IdRes.iftv_profession_more);
        for (int i = 0; i < 300 && more.content == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        more.performClick();
        ShadowLooper.idleMainLooper();

        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("profession_content_action");
        ViewGroup rows = sheet.getDialog().findViewById(AppResources2.id.ll_content_action_container);
        assertEquals(2, rows.getChildCount());
        assertEquals("Report", ((CircleBottomSheetItemView) rows.getChildAt(0)).titleView.getText().toString());
        CircleBottomSheetItemView warning = (CircleBottomSheetItemView) rows.getChildAt(1);
        assertEquals("Hide this post", warning.titleView.getText().toString());
        assertEquals(page.getResources().getColor(AppResources2.color.ui_common_red1_color), warning.titleView.getCurrentTextColor());

        warning.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("profession_content_action"));
    }

    @Test
    public void aPostTheServerDoesNotHoldShowsWhy() throws Exception {
        PCPostDetailActivity page = Robolectric.buildActivity(PCPostDetailActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("dingtalk://dingtalkclient/page/circle_mate_detail?postId=987654"))).setup().get();
        assertTrue(awaitText(page, "the post was deleted"));
    }

    @Test
    public void aPostStillBeingSentOpensAndTurnsIntoTheServersPostOnceSent() throws Exception {
        ComposedPostObject sending = new ComposedPostObject();
        sending.localPostId = -42L;
        sending.postId = -42L;
        sending.content = new PostContent();
        CircleFeedAdapter2 adapter;
        // The feed server takes the post only once the page shows it as being sent (it is tapped while sent).
        synchronized (FeedServer.get()) {
            ComposeTaskManager.getInstance().getPostTaskManager().submitPost(sending, null);
            PCPostDetailActivity page = Robolectric.buildActivity(PCPostDetailActivity.class, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("dingtalk://dingtalkclient/page/circle_mate_detail?postId=-42"))).setup().get();
            adapter = (CircleFeedAdapter2) ((RecyclerView) page.findViewById(AppResources2.IdRes.acpd_recyclerview)).getAdapter();
            for (int i = 0; i < 500 && adapter.getDataSize() == 0; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertEquals(-42L, ((ComponentItem<ContentObject>) adapter.getItem(0)).data.postId);
        }
        for (int i = 0; i < 500 && (sending.status != 6 || adapter.getDataSize() == 0
                || ((ComponentItem<ContentObject>) adapter.getItem(0)).data.postId != sending.serverPostId); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(sending.serverPostId > 0);
        assertEquals(sending.serverPostId, ((ComponentItem<ContentObject>) adapter.getItem(0)).data.postId);
    }

    private static boolean awaitText(PCPostDetailActivity page, String text) throws Exception {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (holds(page.findViewById(AppResources2.IdRes.acpd_parent), text)) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
