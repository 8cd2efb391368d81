package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.VideoDataObject;

/** What a post's ids and template say about it. */
public final class IdValidator {

    /** The screen in front now; null when none is. */
    public static android.app.Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    /**
     * A post still being composed or sent has a local id below zero until the server gives it
     * its own.
     */
    public static boolean isLocalPostId(long postId) {
        return postId < 0;
    }

    /** A post drawn inside a page (template "IN_PAGE") rather than as a feed card. */
    public static boolean isInPage(ContentObject post) {
        return post != null && post.contentTemplate != null && "IN_PAGE".equals(post.contentTemplate.templateId);
    }

    /** Only a post the server holds can be liked and commented on. */
    public static boolean isInteractionEnabled(ContentObject post) {
        return post != null && !isLocalPostId(post.postId);
    }

    /** A post whose reactions are emotions of several kinds rather than plain likes. */
    public static boolean usesEmotions(ContentObject post) {
        return post != null && post.emotions != null;
    }

    /** The server offers operations on the post after a like or comment. */
    public static boolean isOpPending(ContentObject post) {
        return post != null && post.contentOperation != null;
    }

    /** No person has this id. */
    public static boolean isInvalid(long uid) {
        return uid <= 0;
    }

    /** A video column's post: a list holds it without the column's details, which are fetched for it. */
    public static boolean isThdPost(ContentObject post) {
        return post != null && post.contentDetail != null && post.contentDetail.videoColumnContent != null;
    }

    /** The post's media fill the row's width (its template's "fillWidth" switch). */
    public static boolean isFillWidth(ContentObject post) {
        return isTemplateSwitchOn(post, "fillWidth");
    }

    /** The post is shown in a video slip (its template's "slipStyle" switch). */
    public static boolean isSlipStyle(ContentObject post) {
        return isTemplateSwitchOn(post, "slipStyle");
    }

    /** The post is shown in the circle's style: its cover as a backdrop, square corners ("circleStyle"). */
    public static boolean isCircleStyle(ContentObject post) {
        return isTemplateSwitchOn(post, "circleStyle");
    }

    private static boolean isTemplateSwitchOn(ContentObject post, String name) {
        return post != null && post.contentTemplate != null && post.contentTemplate.displaySwitches != null
                && Boolean.TRUE.equals(post.contentTemplate.displaySwitches.get(name));
    }

    /** No id given. */
    public static boolean isEmpty(long id) {
        return id <= 0;
    }

    public static boolean isInvalidId(long id) {
        return id <= 0;
    }

    /** An org's topic (tag type 11), which keeps the post in the org. */
    public static boolean isOrgTag(int tagType) {
        return tagType == 11;
    }

    /** An org's announcer account: author type "announcer" with its uid. */
    public static boolean isAnnouncer(String authorType, long authorUid) {
        return "announcer".equals(authorType) && !isEmpty(authorUid);
    }

    /** A post being sent whose video is still a file on this device. */
    public static boolean isLocalVideoTask(ComposedPostObject task) {
        return task != null && task.content != null && isLocalVideo(task.content.getVideoData());
    }

    public static boolean isLocalVideo(VideoDataObject video) {
        if (video == null || TextUtils.isEmpty(video.getLocalMediaUrl())) {
            return false;
        }
        String url = video.getLocalMediaUrl();
        return !url.startsWith("http://") && !url.startsWith("https://");
    }

    /** Where the post is shown ("FEED", "COMMENT_LIST"). */
    public static String getPostSource(ContentObject post) {
        return post == null ? null : post.source;
    }

    public static boolean hasCustomEmotion(ContentObject post) {
        return post != null && post.contentOperation != null && post.contentOperation.customEmotionActionModel != null;
    }

    /** The post's first badge of the kind, on its time row (inTimeView) or under its name. */
    public static com.alibaba.android.dingtalk.circle.profession.idl.object.ContentPendantObject findPendant(
            ContentObject post, String type, boolean inTimeView) {
        if (post == null || post.pendants == null) {
            return null;
        }
        for (com.alibaba.android.dingtalk.circle.profession.idl.object.ContentPendantObject pendant : post.pendants) {
            if (pendant != null && TextUtils.equals(type, pendant.type) && pendant.inTimeView == inTimeView) {
                return pendant;
            }
        }
        return null;
    }

    /** A post sent from here shows its like, comment and share bar once the server has it. */
    public static boolean shouldShowPostAction(ContentObject post) {
        return isInteractionEnabled(post);
    }

    /** A post being sent hides its share and more buttons. */
    public static boolean shouldHideActions(ContentObject post) {
        return post == null || isLocalPostId(post.postId);
    }

    public static boolean isShareLimited(ContentObject post) {
        return post != null && (post.limitFlags & 1) != 0;
    }

    public static boolean isActionLimited(ContentObject post) {
        return post != null && (post.limitFlags & 2) != 0;
    }

    /** A count as the bar shows it: up to 9999 as is, then in ten-thousands ("1.2w"). */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /** The emotion guide is offered on posts that take emotions. */
    public static boolean isEmotionGuideEligible(ContentObject post) {
        return usesEmotions(post) && isInteractionEnabled(post);
    }

    public static boolean isSelfPost(ContentObject post) {
        return post != null && post.author != null && post.author.isMyself;
    }

    public static boolean isAuthorHidden(ContentObject post) {
        return post == null || post.author == null || post.author.hidden;
    }

    public static long getAuthorId(ContentObject post) {
        if (post == null) {
            return 0L;
        }
        return post.author != null ? post.author.uid : post.authorId;
    }

    /** The follow button shows on others' posts whose author is not followed yet. */
    public static boolean shouldShowFollow(ContentObject post) {
        return post != null && post.author != null && !post.author.isMyself && !post.author.beenFollowed;
    }

    /** The frame a view shows now, or null when it has no size yet. */
    public static android.graphics.Bitmap captureBitmap(android.view.View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    public static int getScreenWidth() {
        return ActivityUtils2.getScreenWidth(ResourceUtils4.appContext);
    }

    /** The feed had only part of the post; the rest loads in its load-more scene. */
    public static boolean hasLoadMore(ContentObject post) {
        return post != null && post.contentOperation != null && !TextUtils.isEmpty(post.contentOperation.loadMoreScene);
    }

    /** A post whose media the feed gave only in part: its video is asked for by the post (its load-more scene). */
    public static boolean isMediaPost(ContentObject post) {
        return hasLoadMore(post);
    }

    /** A video wider than 16:9. */
    public static boolean isWideCover(ContentObject post) {
        com.alibaba.android.dingtalk.circle.profession.idl.object.VideoContentDetailObject video = videoOf(post);
        return video != null && video.height > 0 && video.width * 9 > video.height * 16;
    }

    /** A video taller than wide. */
    public static boolean isTallCover(ContentObject post) {
        com.alibaba.android.dingtalk.circle.profession.idl.object.VideoContentDetailObject video = videoOf(post);
        return video != null && video.width > 0 && video.height > video.width;
    }

    /** A video of no known size, shown centered in the box. */
    public static boolean isCentered(ContentObject post) {
        com.alibaba.android.dingtalk.circle.profession.idl.object.VideoContentDetailObject video = videoOf(post);
        return video == null || video.width <= 0 || video.height <= 0;
    }

    private static com.alibaba.android.dingtalk.circle.profession.idl.object.VideoContentDetailObject videoOf(ContentObject post) {
        return post == null || post.contentDetail == null ? null : post.contentDetail.videoContent;
    }

    public static int findMin(int[] values) {
        int min = Integer.MAX_VALUE;
        for (int v : values) {
            min = Math.min(min, v);
        }
        return values.length == 0 ? -1 : min;
    }

    public static int findMax(int[] values) {
        int max = Integer.MIN_VALUE;
        for (int v : values) {
            max = Math.max(max, v);
        }
        return values.length == 0 ? -1 : max;
    }

    /** The photos of a photo or rich post. */
    public static java.util.List<com.alibaba.android.dingtalk.circle.profession.idl.object.PhotoObject> getPhotos(
            com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDetailObject detail) {
        if (detail == null) {
            return null;
        }
        if (detail.photoContent != null) {
            return detail.photoContent.photos;
        }
        return detail.richContent == null ? null : detail.richContent.photos;
    }

    /** The photos of a mixed post: its photo part and its rich part. */
    public static java.util.List<com.alibaba.android.dingtalk.circle.profession.idl.object.PhotoObject> getMixedPhotos(
            com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDetailObject detail) {
        java.util.List<com.alibaba.android.dingtalk.circle.profession.idl.object.PhotoObject> photos = new java.util.ArrayList<>();
        if (detail != null && detail.photoContent != null && detail.photoContent.photos != null) {
            photos.addAll(detail.photoContent.photos);
        }
        if (detail != null && detail.richContent != null && detail.richContent.photos != null) {
            photos.addAll(detail.richContent.photos);
        }
        return photos;
    }

    /** The text cut to at most max characters. */
    public static String truncate(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max);
    }

    public static boolean isValidId(long id) {
        return id > 0;
    }

    /** A post being sent from here: it is shown under its local id until the server has it. */
    public static boolean isSendingPost(ContentObject post) {
        return post != null && isLocalPostId(post.postId);
    }

    /** A composed post that only lives on this device (its id is a local one). */
    public static boolean isLocalPost(ComposedPostObject compose) {
        return compose != null && isLocalPostId(compose.postId);
    }

    /** A card event's arguments as the JSON text its handlers read; none gives null. */
    public static String formatArgs(java.util.Map<String, Object> args) {
        return args == null ? null : com.alibaba.fastjson.JSON.toJSONString(args);
    }
}
