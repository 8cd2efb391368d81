package com.alibaba.android.dingtalk.circle.profession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentModel;
import com.alibaba.android.dingtalk.circle.profession.template.view.ProfessionTemplateVideoView;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleImageView;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleVideoView;
import com.alibaba.android.dingtalk.circle.server.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CircleFeedAdapter2;
import unnamed.R;

/**
 * A row of videos of the common feed shows each video's cover and text; a video tapped opens the common video page,
 * which shows the video alone, drawn as a video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class VideoRecommendActivityTest {

    @Test
    public void aVideoOfTheCommonFeedOpensTheCommonVideoPage() throws Exception {
        FeedServer.get().addCategory("org", "vr_common", "vr_c", "Videos", "doubleColumn");
        long video = video(5L, "Harbour at dawn", "vr_dawn");
        FeedServer.get().publishList("vr_c", 5L, video, video(6L, "Night market", "vr_market"));
        Intent feedLink = new Intent(Intent.ACTION_VIEW, Uri.parse("dingtalk://dingtalkclient/page/circle_common_feed?title=t&tenant=org&tenantBizId=vr_common"));
        Activity feed = Robolectric.buildActivity(CommonFeedActivity.class, feedLink).setup().get();
        View left = null;
        for (int i = 0; i < 300 && (left == null || !left.isShown() || !showsVideo(left, "vr_dawn")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            left = feed.findViewById(R.id.ipdcv_left_video);
        }
        // The row shows the videos side by side, each with its text: the left one plays (the feed plays its first
        // video), the right one shows its cover. The left one tapped opens its page.
        assertTrue(showsVideo(left, "vr_dawn"));
        assertTrue(CommonFeedActivityTest.shows(left, "Harbour at dawn"));
        View right = feed.findViewById(R.id.ipdcv_right_video);
        assertTrue(showsVideo(right, "vr_market") && showsCover(right, "vr_market.jpg"));
        assertTrue(CommonFeedActivityTest.shows(right, "Night market"));
        left.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonVideoRecommendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(video), next.getData().getQueryParameter("postId"));
        Activity page = Robolectric.buildActivity(CommonVideoRecommendActivity.class, next).setup().get();
        assertEquals(1, shownPosts(page, 1));

        // The page draws the post as its video; the video tapped opens the post's detail page.
        ProfessionTemplateVideoView shown = null;
        for (int i = 0; i < 300 && (shown == null || !showsVideo(shown, "vr_dawn")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            shown = find(page.findViewById(R.id.video_recommend_list), ProfessionTemplateVideoView.class);
        }
        assertTrue(showsVideo(shown, "vr_dawn"));
        shown.findViewById(R.id.iv_profession_circle_video_content).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("circle_mate_detail", detail.getData().getLastPathSegment());
        assertEquals(String.valueOf(video), detail.getData().getQueryParameter("postId"));
    }

    /** A video post a person publishes: its text, and the video and its cover (named after the video). */
    private static long video(long authorId, String text, String mediaId) {
        long postId = FeedServer.get().publish(null, authorId, "VIDEO", 3);
        ContentModel post = FeedServer.get().post(postId);
        post.text = text;
        post.videoMediaId = mediaId + ".mp4";
        post.picMediaId = mediaId + ".jpg";
        post.videoWidth = 1280;
        post.videoHeight = 720;
        return postId;
    }

    /** A video view is shown with the video (media id + ".mp4") and its cover (+ ".jpg"), which shows until the video plays. */
    static boolean showsVideo(View view, String mediaId) {
        ProfessionCircleVideoView video = find(view, ProfessionCircleVideoView.class);
        ProfessionCircleImageView cover = video == null ? null : find(video, ProfessionCircleImageView.class);
        return video != null && video.isShown() && (mediaId + ".mp4").equals(video.getVideoUrl())
                && (mediaId + ".jpg").equals(cover.getMediaId());
    }

    static boolean showsCover(View view, String mediaId) {
        if (view instanceof ProfessionCircleImageView && view.isShown() && mediaId.equals(((ProfessionCircleImageView) view).getMediaId())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsCover(((ViewGroup) view).getChildAt(i), mediaId)) {
                return true;
            }
        }
        return false;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int shownPosts(Activity page, int expected) throws Exception {
        CircleFeedAdapter2 adapter = (CircleFeedAdapter2) ((RecyclerView) page.findViewById(R.id.video_recommend_list)).getAdapter();
        for (int i = 0; i < 300 && adapter.getDataSize() < expected; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        return adapter.getDataSize();
    }
}
