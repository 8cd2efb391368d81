package com.alibaba.android.dingtalk.circle.profession;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.server.FeedServer;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppResources2;
import unnamed.CircleEventDispatcher;
import unnamed.CircleUpdateAdapter;
import unnamed.PostCommentEvent;

/**
 * A circle page's comment input: opened for a post, it sends what is typed to the feed server and
 * tells the circle's pages of the comment; blank input is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class BaseProfessionCircleActivityTest {

    /** A circle page whose content is one frame, as the feed pages lay theirs out. */
    public static class FramePage extends BaseProfessionCircleActivity {
        FrameLayout root;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            setTheme(com.alibaba.android.rimet.R.style.App_Theme_NarrowActionBar);
            super.onCreate(savedInstanceState);
            root = new FrameLayout(this);
            setContentView(root);
        }

        @Override
        protected View findRootView() {
            return root;
        }
    }

    @Test
    public void aCommentTypedIsSentAndAnnounced() throws Exception {
        final List<String> heard = new CopyOnWriteArrayList<>();
        CircleEventDispatcher.getInstance().register(new CircleUpdateAdapter() {
            @Override
            public void onPostCommentEvent(PostCommentEvent event) {
                heard.add(event.content.postId + " " + event.comment.content);
            }
        });
        ContentObject post = new ContentObject();
        post.postId = FeedServer.get().publish(null, 7L, "SINGLE", 1);
        FramePage page = Robolectric.buildActivity(FramePage.class).setup().get();
        InputPanelView panel = page.findViewById(AppResources2.IdRes.circle_comment_input_panel);

        page.showCommentInput(post, null, null);
        assertEquals(View.VISIBLE, page.findViewById(AppResources2.IdRes.circle_comment_input_panel_root_view).getVisibility());
        panel.getInputEditText().setText("   ");
        panel.getSendButton().performClick();
        panel.getInputEditText().setText("Nice one");
        panel.getSendButton().performClick();
        for (int i = 0; i < 300 && heard.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("[" + post.postId + " Nice one]", heard.toString());
        assertEquals("", panel.getInputEditText().getText().toString());
        assertEquals(View.GONE, page.findViewById(AppResources2.IdRes.fl_mask).getVisibility());
    }
}
