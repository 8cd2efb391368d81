/*
 * Handles the against-harassment markdown link. It reads and URL-decodes the openid query value
 * and turns it into a user id through MediaIdHelper. When the handler's context is a live
 * Activity, it shows a choice dialog whose title, items and click listener depend on whether the
 * current conversation is a single chat or a group chat. The Activity, the uid and, for groups,
 * the conversation go to the listener that acts on the chosen item. Exceptions while reading the
 * openid are logged, and the path still counts as handled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.wukong.im.Conversation;
import com.selrovel.protocol.media.MediaId;

import java.net.URLDecoder;

/**
 * 防骚扰
 */
public final class AgainstHarassmentHandler extends BaseUrlHandler {

    @Override
    protected boolean handleUri(Uri uri) {
        // Only this exact path is claimed; returning false lets the dispatcher offer the URI to
        // other handlers.
        if ("/against_harassment".equals(uri.getPath())) {
            final Context context = params.context;
            final Conversation conversation = params.conversation;
            try {
                String openId = getQueryParam(uri, "openid");
                openId = URLDecoder.decode(openId, "UTF-8");
                MediaId mediaId = MediaIdHelper.toMediaId(openId);
                // uid stays 0 when the openid maps to no MediaId, and both branches below then
                // stop before the dialog because they require a positive uid.
                long uid = 0;
                if (mediaId != null) {
                    uid = mediaId.getSequence();
                }
                if (context instanceof Activity) {
                    final Activity activity = (Activity) context;
                    final long finalUid = uid;
                    if (ConversationUtils.isSingleChat(conversation)) {
                        // The dialog is built only on a live Activity, so a link tapped while the
                        // screen is going away ends quietly.
                        if (!ActivityUtils2.isActivityAlive(activity)) {
                            return true;
                        }
                        if (conversation == null) {
                            return true;
                        }
                        if (finalUid <= 0) {
                            return true;
                        }
                        // 骚扰，单聊
                        new DDAppCompatAlertDialog.Builder(activity)
                                .setTitle(AppResources5.StringRes.dt_im_against_harassment_single_chat_title)
                                .setItems(AppResources5.ArrayRes.menu_against_harassment_single_chat,
                                        new AgainstHarassmentUtils$1(activity, finalUid))
                                .show();
                    } else {
                        if (!ActivityUtils2.isActivityAlive(activity)) {
                            return true;
                        }
                        // These are the same gates as the single chat branch, merged into one
                        // condition.
                        if (conversation == null || finalUid <= 0) {
                            return true;
                        }
                        // 骚扰，群聊
                        new DDAppCompatAlertDialog.Builder(activity)
                                .setTitle(AppResources5.StringRes.dt_im_against_harassment_group_chat_title)
                                .setItems(AppResources5.ArrayRes.menu_against_harassment_group_chat,
                                        new AgainstHarassmentUtils$2(activity, conversation, finalUid))
                                .show();
                    }
                }
            } catch (Exception e) {
                AppLogger.log("im", null, StringUtils2.concat("against harassment get openId failed error=", e.getMessage()));
            }
            // True is returned whether or not a dialog appeared, so no other handler sees this
            // path.
            return true;
        }
        return false;
    }

}
