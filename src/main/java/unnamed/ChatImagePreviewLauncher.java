/*
 * Opens the full-screen photo viewer for an image in a chat. openImagePreview reports the click
 * and fills a Bundle of viewer flags through fillPreviewBundle. If contacts support realms, it
 * waits for an asynchronous realm check before calling launchPhotoViewer; a failed check still
 * opens the viewer, just without the is_belong_realm flag. launchPhotoViewer uses an
 * encrypted-message fetcher or a plain MessagePhotoObjectsFetcher, depending on whether the
 * conversation is encrypted.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.photoui.PhotoUIInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.android.dingtalkim.impls.MessageEncryptPhotoObjectsFetcher;
import com.alibaba.android.dingtalkim.impls.MessagePhotoObjectsFetcher;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens the image preview for chat messages and assembles its parameters.
 */
public final class ChatImagePreviewLauncher {

    /**
     * Fill common preview bundle parameters.
     */
    public static void fillPreviewBundle(Bundle bundle, final Message message,
                                          final Activity activity, final View contentView) {
        // message is dereferenced immediately, so it must be non-null.
        bundle.putLong("org_id", ConversationUtils.getOrgId(message.conversation()));
        bundle.putBoolean("burnChat", ChatMessageSender.isBurnMessage(message));
        // activity is cast to ChatMsgBaseActivity without a check, so callers must pass one or a
        // ClassCastException follows.
        bundle.putLong("intent_key_menu_seed", ((ChatMsgBaseActivity) activity).getMenuSeed());
        boolean findInChat = IntentExtras.getBoolean(
                activity.getIntent(), "intent_key_find_in_chat", true);
        bundle.putBoolean("intent_key_find_in_chat", findInChat);
        // When find-in-chat is off, the viewer also hides its view-all entry; the intent default
        // is true.
        if (!findInChat) {
            bundle.putBoolean("is_disable_view_all", true);
        }

        if (null != message.conversation()) {
            bundle.putString("cid", message.conversation().conversationId());
        }

        // add view for swiping image to dismiss preview page
        bundle.putBoolean("intent_key_enable_swipe_to_dismiss", true);
        if (contentView != null) {
            // Swipe-to-dismiss targets are collected from chat image views under contentView;
            // without a content view the flag is still set, but no objects are supplied.
            bundle.putParcelableArrayList("intent_key_swipe_objects",
                    SwipeObjectHelper.collectSwipeObjects(contentView, R.id.chatting_content_image));
        }

        bundle.putString("from", "from_im_chat");

        // A conversation whose doc_readonly extension equals "1" gets saving disabled and a
        // watermark shown.
        if (message.conversation() != null && TextUtils.equals(
                message.conversation().extension("doc_readonly"), "1")) {
            bundle.putBoolean("is_disable_save", true);
            bundle.putBoolean("show_water_mark", true);
        }
        PreviewLauncher.INSTANCE.handlePreviewCommonImage(message.conversation(), message, bundle);
    }

    /**
     * Open image preview, checking realm membership first when that is supported.
     */
    public static void openImagePreview(final Activity activity, final View contentView,
                                         final Message message, final String curImageUrl,
                                         final String curImageThumbUrl, final List<String> imageList) {
        // The click is reported before any preview work, so it is counted even if the realm check
        // or the launch goes wrong.
        reportImageClick(message);

        final Bundle bundle = new Bundle();
        fillPreviewBundle(bundle, message, activity, contentView);

        if (ContactInterface.getInstance().isRealmSupported()) {
            // The bundle is captured and completed inside the callback, so the viewer opens only
            // once the realm check has returned, whether it succeeded or failed.
            ConversationLoader.checkBelongRealm(message.conversation(), new Callback() {
                public final void onSuccess(Object object) {
                    Boolean isRealm = (Boolean)object;
                    // A null result leaves is_belong_realm unset rather than false.
                    if (null != isRealm) {
                        bundle.putBoolean("is_belong_realm", isRealm.booleanValue());
                    }
                    launchPhotoViewer(activity, message, bundle, curImageUrl, curImageThumbUrl, imageList);
                }

                public final void onProgress(Object data, int progress) {
                }

                public final void onException(String code, String reason) {
                    launchPhotoViewer(activity, message, bundle, curImageUrl, curImageThumbUrl, imageList);
                }
            });
        } else {
            launchPhotoViewer(activity, message, bundle, curImageUrl, curImageThumbUrl, imageList);
        }
    }

    private static void launchPhotoViewer(Activity activity, Message mCursor, Bundle bundle,
                                           String mCurImageUrl, String curImageThumbUrl, List<String> mImageList) {
        // Likes are turned on in the viewer only when the message allows them; otherwise the flag
        // is not written.
        if (MessageUtils.isLikeEnabled(mCursor)) {
            bundle.putBoolean("is_disable_good_like", false);
        }

        if (null != mCursor && mCursor.conversation() != null) {
            bundle.putString("cid", mCursor.conversation().conversationId());
        }

        if (ConfigCheck.isNewTrackEnabled()) {
            Map<String, Serializable> utArgs = new HashMap<>(1);
            utArgs.put("ut_pic_swipe_page_from", "Page_Chat_Pic");
            // Any failure while storing the tracking args is swallowed so the preview still opens.
            try {
                bundle.putSerializable("ut_page_args", (Serializable)utArgs);
            } catch (Throwable e) {
            }
        }

        ChatSessionUtils.getInstance();
        // Encrypted conversations pass only the current photo, when a URL is known, and leave the
        // rest to the encrypted fetcher; mImageList is not used on this path.
        if (ChatSessionUtils.isEncryptConversation(mCursor.conversation(), false)) {
            if (!TextUtils.isEmpty(mCurImageUrl)) {
                PhotoObject photoObject = MessageConverter.createPhotoObject(mCursor, mCurImageUrl);
                photoObject.smallUrl = curImageThumbUrl;
                MessageConverter.attachConversation(photoObject, mCursor.conversation());
                bundle.putSerializable("current_photo_object", photoObject);
            }
            MessageEncryptPhotoObjectsFetcher fetcher =
                new MessageEncryptPhotoObjectsFetcher(mCursor.conversation(), mCursor);
            PhotoUIInterface.getInstance().previewFromMessage(activity, fetcher, mCursor, true, bundle);

            return;
        }

        // The plain fetcher receives the message, the current URLs, the caller's image list and
        // the conversation as fields before the viewer starts.
        MessagePhotoObjectsFetcher fetcher = new MessagePhotoObjectsFetcher();
        fetcher.mCursor = mCursor;
        fetcher.mCurImageUrl = mCurImageUrl;
        fetcher.mCurImageThumbUrl = curImageThumbUrl;
        fetcher.mImageList = mImageList;
        fetcher.mConversation = mCursor.conversation();
        PhotoObject photoObject;
        // Without a current URL, the viewer starts on a default photo object built from the
        // message.
        if (TextUtils.isEmpty(mCurImageUrl)) {
            photoObject = MessageConverter.createDefaultPhotoObject(mCursor, false);
        } else {
            photoObject = MessageConverter.createPhotoObject(mCursor, mCurImageUrl);
            photoObject.smallUrl = curImageThumbUrl;
        }
        MessageConverter.attachConversation(photoObject, mCursor.conversation());
        PhotoUIInterface.getInstance().previewFromPhoto(activity, fetcher, photoObject, true, bundle);
    }

    public static void reportImageClick(Message message) {
        if (ConfigCheck.isNewTrackEnabled()) {
            Map<String, String> properties = new HashMap<>(1);
            String messageType;
            // Rich-text messages are tagged "rich" and all others "normal"; with the new tracking
            // switch off, the click is reported without properties.
            if (MessageUtils.isRichTextMessage(message)) {
                messageType = "rich";
            } else {
                messageType = "normal";
            }
            properties.put("type", messageType);
            TrackerManager.getInstance().ctrlClicked(
                "chat_image_view_big", properties);
        } else {
            TrackerManager.getInstance().ctrlClicked(
                "chat_image_view_big");
        }
    }
}
