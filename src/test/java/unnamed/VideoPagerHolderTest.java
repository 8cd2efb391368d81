package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDetailObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.VideoContentDetailObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** The video pager's row: its like button likes the bound post once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class VideoPagerHolderTest {

    @Test
    public void theLikeButtonLikesThePostOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        VideoPagerHolder holder = VideoPagerHolder.create(parent, null, new HashMap<Object, Boolean>(),
                new HashMap<Object, com.alibaba.android.dingtalk.circle.widget.PlusExpandableTextView.ExpandState>(),
                null, new HashMap<String, String>(), 1);
        ContentObject post = new ContentObject();
        post.postId = 42L;
        post.contentDetail = new ContentDetailObject();
        post.contentDetail.videoContent = new VideoContentDetailObject();
        post.contentDetail.videoContent.videoMediaId = "@video";
        holder.bindContent(post, 0);

        holder.itemView.findViewById(R.id.ll_like).performClick();

        assertTrue(post.hasLiked);
        assertEquals(1, post.likedCount);
        assertTrue(CircleRouter.hasRecordedLikeAction());
    }
}
