package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDisplayStyleObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The feed's single-row layout: each post is followed by its likes, its comments, a "view more"
 * item when it has more than shown, and a plain item between posts; slots follow the items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ContentComponentBuilderTest {

    private static CCCommentObject comment(long id, long postId) {
        CCCommentObject comment = new CCCommentObject();
        comment.commentId = id;
        comment.postId = postId;
        return comment;
    }

    private static List<Integer> types(ContentComponentBuilder builder) {
        List<Integer> types = new ArrayList<>();
        for (ComponentItem<ContentObject> item : builder.items) {
            types.add(item.type);
        }
        return types;
    }

    @Test
    public void singleRowPostsCarryTheirInteractionsAndSlotsFollow() {
        ContentDisplayStyleObject style = new ContentDisplayStyleObject();
        style.displayStyle = "singleRow";
        ContentComponentBuilder builder = new ContentComponentBuilder(style);
        ContentObject first = new ContentObject();
        first.postId = 1;
        first.commentsCount = 5;
        first.likedCount = 1;
        first.comments = new ArrayList<>(Arrays.asList(comment(11, 1), comment(12, 1)));
        first.likes = new ArrayList<>(Arrays.asList(comment(13, 1)));
        ContentObject second = new ContentObject();
        second.postId = 2;

        assertEquals(7, builder.addPosts(true, Arrays.asList(first, second)));
        assertEquals(Arrays.asList(0, 20002, 20001, 20001, 20003, 20010, 0), types(builder));
        assertEquals(6, builder.slots.get(1).startIndex);

        // The first like of the second post brings its likes item right after the post.
        builder.addComment(comment(21, 2));
        assertEquals(Arrays.asList(0, 20002), types(builder).subList(6, 8));
        assertEquals(2, builder.slots.get(1).itemCount);

        builder.removePost(first);
        assertEquals(Arrays.asList(0, 20002), types(builder));
        assertEquals(0, builder.slots.get(0).startIndex);
    }

    @Test
    public void withoutSingleRowEachPostIsOneItem() {
        ContentComponentBuilder builder = new ContentComponentBuilder(null);
        ContentObject post = new ContentObject();
        post.postId = 3;
        post.comments = new ArrayList<>(Arrays.asList(comment(31, 3)));
        assertEquals(1, builder.addPosts(true, Arrays.asList(post)));
        assertEquals(Arrays.asList(0), types(builder));
    }

    @Test
    public void removingACommentNotShownOfTheLastPostKeepsItsItems() {
        ContentComponentBuilder builder = new ContentComponentBuilder(null);
        ContentObject post = new ContentObject();
        post.postId = 4;
        builder.addPosts(true, Arrays.asList(post));
        builder.removeComment(comment(41, 4), 2);
        assertEquals(Arrays.asList(0), types(builder));
    }
}
