/*
 * Handles the "/sendMessage" link by sending the link's content text into the current
 * conversation. When there is a positive target message id, atme is not "0", and
 * conversation.type() is 2, it loads the target message and then fetches its sender's profile. It
 * then sends the content with an @ mention of that sender in front. In all other cases it sends
 * the content straight away. The optional autoLink and context parameters become message extension
 * entries. The dispatch listener gets true once a send is handed off and false for a missing
 * context, empty content or a failed lookup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.mdrender.scheme.MdUrlDispatcher;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import java.util.HashMap;
import java.util.Map;

public final class SendMessageHandler extends BaseUrlHandler {
    @Override
    protected final boolean handleUri(Uri uri) {
        if ("/sendMessage".equals(uri.getPath())) {
            Context context = params.context;
            final Conversation conversation = params.conversation;
            long messageId = params.targetId;
            final MdUrlDispatcher.DispatchResultListener listener = params.dispatchResultListener;
            // Without a context, nothing is sent, the listener receives false, and the path still
            // returns true.
            if (context == null) {
                if (listener != null) {
                    listener.onDispatchResultGet(0, false);
                }
            } else {
                final String content = getQueryParam(uri, "content");
                final String autoLink = getQueryParam(uri, "autoLink");
                final String mdContext = getQueryParam(uri, "context");
                // Only the exact value "0" turns off the mention; a missing atme parameter leaves
                // the mention on.
                final boolean noAtMe = "0".equals(getQueryParam(uri, "atme"));
                Map<String, String> extension = null;
                // The extension map exists only when autoLink is present; otherwise it stays null
                // until a context value needs it.
                if (!TextUtils.isEmpty(autoLink)) {
                    extension = new HashMap<>();
                    extension.put("message_extension_callback", autoLink);
                }
                // Empty content is a failure, whichever branch would otherwise apply.
                if (TextUtils.isEmpty(content)) {
                    if (listener != null) {
                        listener.onDispatchResultGet(0, false);
                    }
                } else if (messageId > 0 && !noAtMe && conversation != null && conversation.type() == 2) {
                    if (context != null && !TextUtils.isEmpty(content) && messageId > 0 && conversation != null) {
                        final Map<String, String> outerExtension = extension;
                        Callback<Message> callback = new Callback<Message>() {
                            @Override
                            public final void onSuccess(Message message) {
                                    if (context != null && !TextUtils.isEmpty(content) && message != null && conversation != null) {
                                        // The sender of the target message is the user who gets
                                        // mentioned in the sent text.
                                        long senderId = message.senderId();
                                        ApiEventListener apiEventListener = new ApiEventListener(){
                                            @Override
                                            public final void onDataReceived(Object o) {
                                                UserProfileObject senderProfile = (UserProfileObject)o;
                                                // If the profile is null, handling stops without
                                                // notifying the listener.
                                                if (senderProfile == null) {
                                                    return;
                                                }
                                                if (context == null || TextUtils.isEmpty(content) || senderProfile == null || conversation == null) {
                                                    return;
                                                }
                                                // The map holds the single sender, keyed by uid with
                                                // the display name as value, so the loop adds one
                                                // prefix. For uid 42 and content "hi", the text
                                                // becomes "@42 hi".
                                                Map<Long, String> atOpenIds = new HashMap<>();
                                                atOpenIds.put(senderProfile.uid, ContactInterface.getInstance().getDisplayName(senderProfile));
                                                DDStringBuilder messageText = DDStringBuilderProxy.getDDStringBuilder();
                                                for (long atUserId : atOpenIds.keySet()) {
                                                    messageText.append("@").append(String.valueOf(atUserId)).append(" ");
                                                }
                                                messageText.append(content);
                                                ChatMessageSender sender = new ChatMessageSender(conversation);
                                                // outerExtension is the same map as extension, so
                                                // md_context_origin is added to it; a new map is
                                                // created only when it is null.
                                                Map<String, String> extensionWithContext = outerExtension;
                                                if (!TextUtils.isEmpty(mdContext)) {
                                                    if (extensionWithContext == null) {
                                                        extensionWithContext = new HashMap<>();
                                                    }
                                                    extensionWithContext.put("md_context_origin", mdContext);
                                                }
                                                MessageBuilderParam param = new MessageBuilderParam();
                                                param.text = messageText.toString();
                                                param.atOpenIds = atOpenIds;
                                                // The text and the mention map travel together, so
                                                // the "@<uid>" token in the text can be matched to
                                                // the sender. true is reported right after send
                                                // returns.
                                                sender.send(param, extensionWithContext);
                                                if (listener != null) {
                                                    listener.onDispatchResultGet(0, true);
                                                }
                                            }

                                            @Override
                                            public final void onException(String errorCode, String errorMsg) {
                                                // A profile lookup failure is logged and reported as
                                                // false; no message is sent.
                                                AppLogger.log("im", null, StrUtils.join(new String[]{"sendMessageWithAtByMessage error,errorCode:", errorCode, ",errorMsg:" + String.valueOf(errorMsg)}));
                                                if (listener != null) {
                                                    listener.onDispatchResultGet(0, false);
                                                }

                                            }

                                            @Override
                                            public final void onProgress(Object object, int progress) {
                                            }
                                        };
                                        if (context instanceof Activity) {
                                            apiEventListener = TrackerManager.wrap(apiEventListener, ApiEventListener.class, (Activity) context);
                                        }
                                        // The profile is fetched from the ContactInterface service
                                        // that ServiceLocator returns. The mention and the send
                                        // happen only inside that service's onDataReceived.
                                        ServiceLocator.getInstance().getService(ContactInterface.class).fetchUserProfile(senderId, apiEventListener);
                                    }
                            }

                            @Override
                            public final void onException(String errorCode, String errorMsg) {
                                // A failure to load the target message is logged and reported as
                                // false.
                                AppLogger.log("im", null, StrUtils.join(new String[]{"sendMessageWithAt error,errorCode:", errorCode, ",errorMsg:" + String.valueOf(errorMsg)}));
                                if (listener != null) {
                                    listener.onDispatchResultGet(0, false);
                                }
                            }

                            @Override
                            public final void onProgress(Message message, int progress) {
                            }
                        };
                        // When the context is an Activity, the message callback is wrapped with it
                        // through TrackerManager.wrap before getMessage runs.
                        if (context instanceof Activity) {
                            callback = TrackerManager.wrap(callback, Callback.class, (Activity) context);
                        }
                        conversation.getMessage(messageId, callback);
                    }
                } else {
                    // On the direct path, the context value is stored under md_context_origin, and
                    // the map is created only if autoLink did not already create it.
                    if (!TextUtils.isEmpty(mdContext)) {
                        if (extension == null) {
                            extension = new HashMap<>();
                        }
                        extension.put("md_context_origin", mdContext);
                    }
                    // The direct send carries only the plain content text, with no mention map;
                    // the listener gets true once send returns.
                    ChatMessageSender sender = new ChatMessageSender(conversation);
                    MessageBuilderParam param = new MessageBuilderParam();
                    param.text = content;
                    sender.send(param, extension);
                    if (listener != null) {
                        listener.onDispatchResultGet(0, true);
                    }
                }
            }
            return true;
        }
        return false;
    }
}
