/*
 * Handles the "/sendCustomMessage" link by sending a templated message in response to the message
 * targetId in the current conversation. It loads that message, then gets the template JSON in one
 * of two ways: from the message's "templateMessage" extension when t_type is "local", or from
 * getCustomMessage when t_type is "rpc". From that JSON it picks one template at random and takes
 * the text for the current language. The text is then sent either as a reply or as a new message.
 * The dispatch listener receives true once the send is handed off and false on every failure. A
 * click event is also uploaded whenever the link carries a conversation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.chat.chatinput.CustomMessageManager;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.mdrender.scheme.MdUrlDispatcher;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class SendCustomMessageHandler extends BaseUrlHandler {
    @Override
    protected final boolean handleUri(Uri uri) {
        if ("/sendCustomMessage".equals(uri.getPath())) {
            final Context context = params.context;
            final Conversation conversation = params.conversation;
            long messageId = params.targetId;
            // Mode 1 is treated as a group, which later forces a new message instead of a reply.
            final boolean isGroup = (params.mode == 1);
            MdUrlDispatcher.DispatchResultListener listener = params.dispatchResultListener;
            if (context != null && conversation != null) {
                final String tType = getQueryParam(uri, "t_type");
                final String sType = getQueryParam(uri, "s_type");
                String tIds = getQueryParam(uri, "t_ids");
                // t_ids is a comma-separated list; for example "a,b" becomes ["a", "b"]. It is
                // used only in the rpc request and is null when the parameter is absent or empty.
                final List<String> ids = !TextUtils.isEmpty(tIds) ? Arrays.asList(tIds.split(",")) : null;
                // An empty s_type or "random" (in any letter case) selects random templates. Any
                // other value leaves pair null, so the listener receives false.
                final boolean isRandom = TextUtils.isEmpty(sType) || "random".equalsIgnoreCase(sType);
                conversation.getMessage(messageId, new Callback<Message>() {
                    @Override
                    public final void onSuccess(Message message) {
                        // A missing target message ends the flow with false before any template is
                        // fetched.
                        if (message == null) {
                            if (listener != null) {
                                listener.onDispatchResultGet(0, false);
                            }
                        } else {
                            Callback callback = new Callback<String>() {
                                @Override
                                public final void onSuccess(String templateJson) {
                                    // pair holds the chosen text and the mention map; every path
                                    // that fails to fill it reports false to the listener below.
                                    Pair<String,Map<Long, String>> pair = null;
                                    if (TextUtils.isEmpty(templateJson)) {
                                        ImLogger.log("SendCustomMsgHandler", "templateMessage is null");
                                    } else if (isRandom) {
                                        CustomMessageManager.CustomMessage customMessage = FastJsonUtils.parseAs(templateJson, CustomMessageManager.CustomMessage.class);
                                        if (customMessage == null || customMessage.templates == null || customMessage.templates.isEmpty()) {
                                            ImLogger.log("SendCustomMsgHandler", "customMessage error");
                                        } else {
                                            List<Map<String, String>> templates = customMessage.templates;
                                            int size = templates.size();
                                            // With three templates, nextInt(3) yields index 0, 1
                                            // or 2. A single template is always index 0, and
                                            // Random is not created.
                                            Map<String, String> template = templates.get(size > 1 ? new Random().nextInt(size) : 0);
                                            if (template == null) {
                                                ImLogger.log("SendCustomMsgHandler", "template is null");
                                            } else {
                                                // Each template maps language strings to text. When
                                                // the current language has no text, the entry for
                                                // Locale.CHINA.toString() ("zh_CN") is tried
                                                // instead.
                                                String currentLanguage = ActivityUtils2.getCurrentLanguage();
                                                String content = template.get(currentLanguage);
                                                if (TextUtils.isEmpty(content)) {
                                                    String languageChina = Locale.CHINA.toString();
                                                    ImLogger.log("SendCustomMsgHandler", new String[]{"content is null from currentLanguage: ",
                                                            currentLanguage, ", get from languageChina: ", languageChina});
                                                    content = template.get(languageChina);
                                                }
                                                if (TextUtils.isEmpty(content)) {
                                                    ImLogger.log("SendCustomMsgHandler", "content is null");
                                                    // Outside release mode, a missing text throws at
                                                    // this point; in release mode the failure is only
                                                    // logged and pair stays null.
                                                    if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                                                        throw new RuntimeException(StrUtils.join(new String[]{"cannot obtain template from currentLanguage:", currentLanguage}));
                                                    }
                                                } else {
                                                    // customMessage.convert() supplies the mention map
                                                    // (user id to string) that goes out with the text.
                                                    pair = new Pair<>(content, customMessage.convert());
                                                }
                                            }
                                        }
                                    }
                                    if (pair == null) {
                                        if (listener != null) {
                                            listener.onDispatchResultGet(0, false);
                                        }
                                    } else {
                                        String text = (String) pair.first;
                                        Map<Long, String> atOpenIds = (Map<Long, String>) pair.second;
                                        // A non-group chat with a sendable target message gets a
                                        // reply to that message, with flag false, the text and the
                                        // mention map. A group chat, or a target message that is
                                        // not sendable, gets a new message built from
                                        // MessageBuilderParam.
                                        if (!isGroup && MessageUtils.isSendable(message)) {
                                            CustomMessageManager.getInstance().replyMessage(conversation.conversationId(), messageId, false, text, atOpenIds);
                                        } else {
                                            MessageBuilderParam param = new MessageBuilderParam();
                                            param.text = text;
                                            param.atOpenIds = atOpenIds;
                                            CustomMessageManager.getInstance().sendMessage(conversation.conversationId(), param, isGroup);
                                        }
                                        // true is reported as soon as the send call returns,
                                        // without waiting for delivery.
                                        if (listener != null) {
                                            listener.onDispatchResultGet(0, true);
                                        }
                                    }
                                }

                                @Override
                                public final void onException(String errorCode, String errorMessage) {
                                    if (listener != null) {
                                        listener.onDispatchResultGet(0, false);
                                    }
                                }

                                @Override
                                public final void onProgress(String progress, int percent) {
                                }
                            };
                            if (context == null || conversation == null || message == null) {
                                ImLogger.log("SendCustomMsgHandler", StrUtils.join(new String[]{"params error when getTemplateMessage"}));
                                callback.onException("", "params error when getTemplateMessage");
                            } else if ("local".equals(tType)) {
                                // The local template is read from the message right away, and
                                // callback runs on the same thread; an empty extension logs
                                // "templateMessage is null" and reports false.
                                callback.onSuccess(message.extension("templateMessage"));
                            } else if ("rpc".equals(tType)) {
                                // Forwards the RPC result or error to the same callback, so both
                                // template sources share one parsing and sending path.
                                ApiEventListener customMessageListener = new ApiEventListener() {
                                    @Override
                                    public final void onDataReceived(Object o) {
                                        String result = (String)o;
                                        callback.onSuccess(result);
                                    }

                                    @Override
                                    public final void onException(String errorCode, String errorMsg) {
                                        ImLogger.log("SendCustomMsgHandler", StrUtils.join(new String[]{"getCustomMessage exp, code: ", errorCode,
                                                ", reason: ", errorMsg}));
                                        callback.onException(errorCode, errorMsg);
                                    }

                                    @Override
                                    public final void onProgress(Object progress, int percent) {
                                    }
                                };
                                // When the context is an Activity, the RPC listener is wrapped
                                // with it through CallbackProxyFactory.wrap before the request is
                                // made.
                                if (context instanceof Activity) {
                                    customMessageListener = CallbackProxyFactory.wrap(customMessageListener, ApiEventListener.class, (Activity) context);
                                }
                                // The request carries the conversation id, the message id as a
                                // string, the optional id list and the fixed value 5000.
                                ImServiceProvider.getInstance().getMessageService().getCustomMessage(conversation.conversationId(), String.valueOf(message.messageId()), ids, 5000, customMessageListener);
                            } else {
                                // A missing t_type, or any value other than "local" or "rpc",
                                // reports false through the callback.
                                ImLogger.log("SendCustomMsgHandler", StrUtils.join(new String[]{"customMsg templateType: ", tType, " not Support"}));
                                callback.onException("", "unsupported templateType");
                            }
                        }
                    }

                    @Override
                    public final void onException(String errorCode, String errorMessage) {
                        // If the target message cannot be loaded, the error is logged and the
                        // listener receives false.
                        ImLogger.log("SendCustomMsgHandler", StrUtils.join(new String[]{"get message fail when want to get templateMessage from local, code: ", errorCode,
                                ", reason: ", errorMessage}));
                        if (listener != null) {
                            listener.onDispatchResultGet(0, false);
                        }
                    }

                    @Override
                    public final void onProgress(Message progress, int percent) {
                    }
                });
            } else if (listener != null) {
                listener.onDispatchResultGet(0, false);
            }

            // Statistics are uploaded once per matched link that carries a conversation, right
            // after the asynchronous work starts, without waiting for a send result. scene is null
            // when the link has no scene parameter.
            if (conversation == null) {
                return true;
            }
            // Exactly four properties go into the click event. oid is the organization id that
            // ConversationUtils.getOrgId returns for the conversation.
            Map<String, String> props = new HashMap<>(4);
            props.put("scene", getQueryParam(uri, "scene"));
            props.put("uid", String.valueOf(UserEngineInterface.getInstance().getCurrentUid()));
            props.put("cid", conversation.conversationId());
            props.put("oid", String.valueOf(ConversationUtils.getOrgId(conversation)));
            DoraemonUT.uploadClickProps(null, "Welcome_Markdown", props, "a2o5v.12290095");
            return true;
        }
        return false;
    }
}
