package com.alibaba.android.dingtalk.circle.profession.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.dingtalk.circle.create.widget.inputpanel.FeedInputPanel;
import com.alibaba.android.dingtalk.circle.profession.CommonFeedActivity;
import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentModel;
import com.alibaba.android.dingtalk.circle.server.FeedServer;
import com.alibaba.android.dingtalk.circle.widget.CirclePostLinkLayout;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PreferenceUtils;
import unnamed.R;

/** A post written on the compose page, opened from a feed's send icon, is posted into the feed's plate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class PostComposeActivityTest {

    @After
    public void tearDown() {
        PreferenceUtils.putString("pref_profession_circle_post_draft", null);
    }

    @Test
    public void aPostWrittenFromTheFeedsSendIconIsPostedIntoItsPlateWithItsPictureAndTopic() throws Exception {
        FeedServer.get().addCategory("org", "pc_feed", "pc_a", "News", "singleRow");
        FeedServer.get().addCategory("org", "pc_feed", "pc_b", "Sport", "singleRow");
        CommonFeedActivity feed = Robolectric.buildActivity(CommonFeedActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("dingtalk://dingtalkclient/page/circle_common_feed?tenant=org&tenantBizId=pc_feed&navItem=SEND"))).setup().get();
        View send = null;
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            send = find(feed.getWindow().getDecorView(), "SEND");
            Thread.sleep(10);
            if (send != null && i > 50) {
                break;
            }
        }
        // The send icon asks for the post's picture first, then opens the plate's compose page with it.
        send.performClick();
        Intent chooser = shadowOf(feed).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        picked.setData(Uri.fromFile(picture()));
        shadowOf(feed).receiveResult(chooser, Activity.RESULT_OK, picked);
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(PostComposeActivity.class.getName(), screen.activityInfo.name);

        PostComposeActivity page = Robolectric.buildActivity(PostComposeActivity.class, link).setup().get();
        for (int i = 0; i < 300 && page.plate == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("pc_a", page.plate.categoryId);
        assertEquals(1, page.mediaController.pickedImages.size());
        ((EditText) page.findViewById(R.id.circle_post_compose_text)).setText("Off we go #Launch# today");
        page.findViewById(R.id.circle_post_compose_send).performClick();

        List<Long> posted = Collections.emptyList();
        for (int i = 0; i < 500 && posted.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            posted = FeedServer.get().postsOf("pc_a");
        }
        assertTrue(page.isFinishing());
        ContentModel post = FeedServer.get().post(posted.get(0));
        assertEquals("Off we go #Launch# today", post.text);
        assertEquals(Integer.valueOf(1), post.mediaCount);
        assertTrue(post.topicNames.contains("Launch"));
        assertTrue(FeedServer.get().postsOf("pc_b").isEmpty());
    }

    @Test
    public void anEmptyPostIsRefusedAndTheUnsentTextIsTheNextDraft() throws Exception {
        PostComposeActivity page = open();
        page.findViewById(R.id.circle_post_compose_send).performClick();
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("the post is empty", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        ((EditText) page.findViewById(R.id.circle_post_compose_text)).setText("To be continued");
        page.onBackPressed();
        assertEquals("To be continued", ((EditText) open().findViewById(R.id.circle_post_compose_text)).getText().toString());
    }

    @Test
    public void aVideoReplacesThePicturesAndNinePicturesOrAVideoTurnThePictureActionOff() throws Exception {
        PostComposeActivity page = open();
        FeedInputPanel panel = page.findViewById(R.id.circle_post_compose_input_panel);
        View pictureAction = panel.getItemView(PostComposeActivity.ITEM_PICTURE);
        // The picture action asks the picker; what is picked is a picture of the post.
        pictureAction.performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        picked.setData(Uri.fromFile(picture()));
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(1, page.mediaController.pickedImages.size());
        List<PhotoPickResult> eight = new ArrayList<PhotoPickResult>();
        for (int i = 1; i < 8; i++) {
            eight.add(new PhotoPickResult(PhotoPickResult.TYPE_PHOTO, "file:///p" + i, null));
        }
        page.mediaController.addImages(eight);
        assertTrue(pictureAction.isEnabled());
        page.mediaController.addImages(Collections.singletonList(new PhotoPickResult(PhotoPickResult.TYPE_PHOTO, "file:///p8", null)));
        assertFalse(pictureAction.isEnabled());

        page.mediaController.setPickedVideo(new PhotoPickResult(PhotoPickResult.TYPE_VIDEO, "file:///v", null));
        assertTrue(page.mediaController.pickedImages.isEmpty());
        assertFalse(pictureAction.isEnabled());
        // The video's "x", confirmed, removes it and turns the action back on; cancel keeps it.
        View remove = find(page.findViewById(R.id.circle_post_compose_images), "delete");
        remove.performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(page.mediaController.pickedVideo);
        remove.performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, page.mediaController.pickedVideo);
        assertTrue(pictureAction.isEnabled());
    }

    @Test
    public void aPastedLinkBecomesThePostsCardUntilItIsRemoved() throws Exception {
        PostComposeActivity page = open();
        EditText text = page.findViewById(R.id.circle_post_compose_text);
        CirclePostLinkLayout card = page.findViewById(R.id.circle_post_compose_link);
        View pictureAction = ((FeedInputPanel) page.findViewById(R.id.circle_post_compose_input_panel)).getItemView(PostComposeActivity.ITEM_PICTURE);
        text.setText("Read https://example.org/news");
        assertEquals(CirclePostLinkLayout.STATE_DETECTED, card.getState());
        assertFalse(pictureAction.isEnabled());

        confirm(card);
        assertEquals("Read ", text.getText().toString());
        assertEquals("https://example.org/news", page.linkController.linkData.getUrl());
        assertEquals("https://example.org/news", page.composePost().content.getLinkData().getUrl());

        find(card, "delete").performClick();
        assertEquals(null, page.linkController.linkData);
        assertTrue(pictureAction.isEnabled());
        assertEquals(View.GONE, card.getVisibility());
    }

    private static PostComposeActivity open() {
        return Robolectric.buildActivity(PostComposeActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("dingtalk://dingtalkclient/page/circle_post_compose?bizType=2"))).setup().get();
    }

    private static File picture() throws Exception {
        File file = File.createTempFile("compose", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        return file;
    }

    private static void confirm(CirclePostLinkLayout card) {
        // The card's third row is its confirm button.
        card.getChildAt(2).performClick();
    }

    private static View find(View view, String tagOrDescription) {
        if (tagOrDescription.equals(view.getTag()) || tagOrDescription.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), tagOrDescription);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
