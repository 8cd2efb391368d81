package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;

/** Where the circle's pages tell each other what happened. */
public final class CircleRouter {

    /** Subjects were followed: the circle's tabs show the result (the "SUBSCRIPTION_GUIDE_SUCC" event). */
    public static void onSubscribeSuccess() {
        JSONObject data = new JSONObject();
        data.put("success", true);
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("connection_circle").publish("SUBSCRIPTION_GUIDE_SUCC", false, data);
    }

    /** Opens a post's detail page, which loads the post by its id and token. */
    public static void openPostDetail(Activity activity, ContentObject post, String pageId, java.util.Map<String, String> args) {
        if (activity == null || post == null) {
            return;
        }
        Uri.Builder uri = Uri.parse("dingtalk://dingtalkclient/page/circle_mate_detail").buildUpon()
                .appendQueryParameter("postId", String.valueOf(post.postId));
        if (post.token != null) {
            uri.appendQueryParameter("postToken", post.token);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(activity.getPackageName());
        if (pageId != null) {
            intent.putExtra("key_circle_enter_from", pageId);
        }
        activity.startActivity(intent);
    }

    /** Opens a post's comments: its detail page. */
    public static void openCommentList(Activity activity, int bizType, long postId, String token) {
        ContentObject post = new ContentObject();
        post.bizType = bizType;
        post.postId = postId;
        post.token = token;
        openPostDetail(activity, post, null, null);
    }

    /** Opens the post of a feed row (tapped in its video view) on its detail page. */
    public static void openPost(Activity activity, ContentViewHolder holder, ComponentItem<ContentObject> item,
                                android.view.View videoView, int position, int index) {
        if (item != null) {
            openPostDetail(activity, item.data, holder == null ? null : holder.getPageName(), null);
        }
    }

    /**
     * Opens the video of a feed row on the video page (link circle_video_recommend); the common feed's
     * video page recommends nothing.
     */
    public static void openVideoDetail(Activity activity, ContentViewHolder holder, ComponentItem<ContentObject> item,
                                       android.view.View videoView, int position, int index) {
        if (activity == null || item == null || item.data == null) {
            return;
        }
        Uri.Builder uri = Uri.parse("dingtalk://dingtalkclient/page/circle_video_recommend").buildUpon()
                .appendQueryParameter("postId", String.valueOf(item.data.postId));
        if (item.data.token != null) {
            uri.appendQueryParameter("token", item.data.token);
        }
        if (holder != null && holder.getCategoryId() != null) {
            uri.appendQueryParameter("categoryId", holder.getCategoryId());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setClass(activity, activity instanceof com.alibaba.android.dingtalk.circle.profession.CommonFeedActivity
                ? com.alibaba.android.dingtalk.circle.profession.CommonVideoRecommendActivity.class
                : com.alibaba.android.dingtalk.circle.profession.VideoRecommendActivity.class);
        activity.startActivity(intent);
    }

    /** Opens a post's comments, replying to a comment when one is given: its detail page. */
    public static void openComments(Activity activity, ContentObject post,
                                    com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject replyTarget,
                                    String categoryId, java.util.Map<String, String> args) {
        openPostDetail(activity, post, null, args);
    }

    /** Opens a person's profile page by its url. */
    public static void openProfile(Activity activity, String profileUrl, long uid) {
        if (activity == null || profileUrl == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(profileUrl));
        intent.setPackage(activity.getPackageName());
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }

    /** Opens the default page for a new post: the compose page. */
    public static void openDefaultNav() {
        openUrl(ActivityUtils.getTopActivity(), "dingtalk://dingtalkclient/page/circle_post_compose", null);
    }

    /** Opens a page of the program by its url, with the extras given. */
    public static void openUrl(Activity activity, String url, android.os.Bundle extras) {
        if (activity == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(activity.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /** Shows a picture by its url. */
    public static void previewImageUrl(Activity activity, String url, android.os.Bundle extras) {
        openUrl(activity, url, extras);
    }

    /** Shows a person's avatar by its media id, titled with the nick. */
    public static void previewAvatar(Activity activity, String mediaId, String nick) {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("title", nick);
        openUrl(activity, mediaId, extras);
    }

    /** Opens the circle's settings page, a mini app. */
    public static void openSettings(Activity activity) {
        openUrl(activity, "example://client/action/open_mini_app?miniAppId=YOUR_MINI_APP_ID&mainTask=true&ddMode=push&page=pages%2Fmy-setting%2Findex", null);
    }

    /** True when no media picker is at hand, so a new post starts on the compose page itself. */
    public static boolean canPickMedia(com.alibaba.android.dingtalk.circle.profession.create.MediaPickDelegate delegate) {
        return delegate == null;
    }

    /** Copies the query of the link that opened a page into its extras, where the page reads them. */
    public static void normalizeIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null || uri.isOpaque()) {
            return;
        }
        for (String key : uri.getQueryParameterNames()) {
            if (!intent.hasExtra(key)) {
                intent.putExtra(key, uri.getQueryParameter(key));
            }
        }
    }

    /** Opens a link of a post (its title for the page it opens). */
    public static void openUrl(Activity activity, String title, String url, boolean inNewTask) {
        android.os.Bundle extras = null;
        if (title != null) {
            extras = new android.os.Bundle();
            extras.putString("title", title);
        }
        openUrl(activity, url, extras);
    }

    /** Opens the contact picker with the builder's request. */
    public static void chooseContacts(Activity activity, com.alibaba.android.dingtalk.userbase.ContactChooseRequest.Builder builder) {
        if (activity == null || builder == null) {
            return;
        }
        com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().chooseContacts(activity, builder.build());
    }

    /** A tip with its title (none when null), the button that takes it and, when given, a second button. */
    public static void showTipDialog(Activity activity, String title, String message, String positiveText, String negativeText,
                                     android.content.DialogInterface.OnClickListener positiveListener) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(positiveText, positiveListener);
        if (title != null) {
            builder.setTitle(title);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        builder.show();
    }

    /** Opens the page that chooses where else a post is sent, with what was chosen so far ("params"). */
    public static void openSendToPage(Activity activity, String url, String params) {
        if (activity == null || android.text.TextUtils.isEmpty(url)) {
            return;
        }
        Uri.Builder uri = Uri.parse(url).buildUpon();
        if (params != null) {
            uri.appendQueryParameter("params", params);
        }
        openUrl(activity, uri.build().toString(), null);
    }

    private static final String PREF_LIKE_ACTION = "circle_pref_key_like_action_recorded";

    /** Records that the person liked a post in a pager, so its like tips are no longer due. */
    public static void recordLikeAction() {
        PreferenceUtils2.putBoolean(PREF_LIKE_ACTION, true);
    }

    public static boolean hasRecordedLikeAction() {
        return PreferenceUtils2.getBoolean(PREF_LIKE_ACTION, false);
    }

    /** The tracking name of the page a view is on (its screen's); null off such a screen. */
    public static String getPageName(android.content.Context context) {
        Activity activity = ActivityUtils2.getActivity(context);
        return activity instanceof com.alibaba.android.dingtalkbase.DingtalkBaseActivity
                ? ((com.alibaba.android.dingtalkbase.DingtalkBaseActivity) activity).getPageName() : null;
    }

    /** The color of a label's text by its style: "dark" the base text color, else white. */
    public static int getTextColor(String textColorStyle) {
        return "dark".equals(textColorStyle) ? ResourceUtils4.getColor(AppResources2.ColorRes.ui_common_level1_base_color)
                : android.graphics.Color.WHITE;
    }
}
