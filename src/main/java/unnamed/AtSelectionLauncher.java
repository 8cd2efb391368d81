package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

/** Opens the program's pages by their links. */
public class AtSelectionLauncher {

    /** Opens the group icon editor with the current text icon; the editor page is in no file. */
    public static void launchGroupIconEditor(Activity activity, String content, String color, String style) {
        android.util.Log.d("AtSelectionLauncher", "edit group icon " + content + " " + color + " " + style);
    }

    public static void launchGroupIconEditor(Activity activity, String content, String color, int style) {
        launchGroupIconEditor(activity, content, color, String.valueOf(style));
    }

    /** Opens the link (a program scheme or a web page) from the screen. */
    public static void launch(Context context, String url) {
        if (context instanceof Activity && url != null) {
            MainModuleInterface.getInterfaceImpl().openUri((Activity) context, Uri.parse(url), (android.os.Bundle) null);
        }
    }

    /** Opens the web page from the screen. */
    public static void openUrl(Activity activity, String url) {
        AvatarNavigator.openUrl(activity, url);
    }

    /** Opens the member page with its arguments (mode, conversation, who opened it). */
    public static void launch(Context context, android.os.Bundle args) {
        android.content.Intent intent = new android.content.Intent(context, com.alibaba.android.dingtalkim.chat.member.MemberSelectionActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the intelligent secretary, from where the person asked (IMBaseConsts.IntelligentSecretaryFrom); its page is in no file. */
    public static void launch(Activity activity, int from) {
        android.util.Log.d("AtSelectionLauncher", "open the intelligent secretary from " + from);
    }

    /** Opens a link from a conversation's screen (a toolbar item's action). */
    public static void launch(android.app.Activity activity, com.alibaba.wukong.im.Conversation conversation, String url) {
        launch((Context) activity, url);
    }

    /** Opens the profile of a member the person tapped in the conversation's settings. */
    public static void launch(com.alibaba.wukong.im.Conversation conversation, Activity activity,
            com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile) {
        if (activity != null && profile != null) {
            com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().openUserProfile(activity, profile.uid);
        }
    }

    /** Opens the profile of a person met in the conversation (a mention); args go with it (the org's id). */
    public static void openProfile(Activity activity, com.alibaba.wukong.im.Conversation conversation,
            com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile, android.os.Bundle args) {
        if (activity != null && profile != null) {
            openProfileByUid(activity, conversation, profile.uid, args);
        }
    }

    /** Opens the profile of the person by uid, when the device holds none of it yet. */
    public static void openProfileByUid(Activity activity, com.alibaba.wukong.im.Conversation conversation, long uid,
            android.os.Bundle args) {
        if (activity != null && uid > 0) {
            com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().openUserProfile(activity, uid, args);
        }
    }

    /** Opens the profile of a person whose nickname was tapped in the conversation. */
    public static void launch(Activity activity, com.alibaba.wukong.im.Conversation conversation,
            com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile, android.os.Bundle args) {
        openProfile(activity, conversation, profile, args);
    }

    /** Opens the messages forwarded as one; no screen of the program shows them, so it is logged. */
    public static void openForwardCombine(Activity activity, com.alibaba.wukong.im.Message message) {
        AppLogger.log("im", "AtSelectionLauncher", "openForwardCombine: no record screen, message " + (message == null ? 0 : message.messageId()));
    }

    /** Opens a place message's map link. */
    public static void openLocation(Activity activity, long latitude, long longitude, com.alibaba.wukong.im.MessageContent.GeoContent geo) {
        if (activity == null || geo == null || android.text.TextUtils.isEmpty(geo.url())) {
            return;
        }
        com.alibaba.dingtalk.launcherbase.MainModuleInterface.getInstance().openUri(activity, android.net.Uri.parse(geo.url()), (android.os.Bundle) null);
    }
}
