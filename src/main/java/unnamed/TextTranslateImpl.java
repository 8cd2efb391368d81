/*
 * Translates a message's text and stores the outcome in two maps: its local extras and its
 * extension. It first moves the rpc status from the extension into local extras and saves both. A
 * success status, or missing source text, languages or conversation, ends the work there.
 * Otherwise emotions may be escaped and mentions formatted, the text is sent to the translator,
 * and the result is restored and written into the message content. On every translator outcome,
 * both maps are updated and saved before the callback runs.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.models.idl.TranslateResult;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.TextTranslate;

import java.util.HashMap;
import java.util.Map;

public final class TextTranslateImpl implements TextTranslate {
    /**
     * A null message does nothing and never calls the callback. With a null callback, the status
     * is still moved and saved, but nothing is translated.
     */
    public final void translate(Message message, final Callback<Void> callback) {
        final Map map;
        final Map extensionMap;
        if (message != null) {
            Map localExtras = message.localExtras();
            if (localExtras == null) {
                localExtras = new HashMap(16);
            }
            Map extension = message.extension();
            if (extension == null) {
                extension = new HashMap(16);
            }
            String rpcStatus = (String) extension.get("translate_rpc_status");
            // The status is moved, not copied: local extras get it, possibly null, and the
            // extension loses it.
            localExtras.put("translate_rpc_status", rpcStatus);
            extension.remove("translate_rpc_status");
            saveTranslateExtras(message, localExtras, extension);
            if (callback != null) {
                // An earlier translation already succeeded, so no new request is made.
                if ("translate_rpc_status_success".equals(rpcStatus)) {
                    callback.onSuccess(null);
                    return;
                }
                String originalText = (String) extension.get("msg_trans_original");
                String fromLanguage = (String) extension.get("trans_from");
                String toLanguage = (String) extension.get("trans_to");
                // Missing inputs end in success, not failure.
                if (StringUtils2.isEmpty(originalText) || StringUtils2.isEmpty(fromLanguage) || StringUtils2.isEmpty(toLanguage) || message.conversation() == null) {
                    callback.onSuccess(null);
                    return;
                }
                Map emojiTagMap = new HashMap();
                // Escaped emotions are recorded in emojiTagMap so restoreEmotions can put them
                // back into the translated text.
                String escapedText = ImSwitchUtils.isMsgTranslationEmotionFixEnabled() ? EmotionUtils.escapeEmotions(originalText, emojiTagMap) : originalText;
                HashMap mentionIndexMap = new HashMap();
                // mentionIndexMap is filled here and used again when formatting the result below.
                final String format = MentionFormatter.format(escapedText, message.atCustomRoleIds(), mentionIndexMap);
                // Final copies so the anonymous listener can use the two maps.
                map = localExtras;
                extensionMap = extension;
                MessageTranslator.translateText(message.conversation().conversationId(), message.messageId(), format, fromLanguage, toLanguage, "chat_auto", "send_tranx", new ApiEventListener() {
                    public void onProgress(Object obj, int i) {
                    }

                    public final void onDataReceived(Object obj) {
                        boolean equals;
                        TranslateResult translateResult = (TranslateResult) obj;
                        if (translateResult == null) {
                            onException("TextTranslateImpl", "Translate result null");
                            return;
                        }
                        // An identical result means the text came back unchanged.
                        equals = format.equals(translateResult.result);
                        String translatedText;
                        if (equals) {
                            // Nothing was translated: drop all translation extras.
                            if (map != null) {
                                map.remove("msg_trans_original");
                                map.remove("msg_trans_provider");
                                map.remove("trans_provider_url");
                                map.remove("trans_rate");
                                map.remove("translate_rpc_status");
                                map.remove("translate_status");
                                map.remove("trans_from");
                                map.remove("trans_to");
                                map.remove("send_trans_format");
                            }
                            if (extensionMap != null) {
                                extensionMap.remove("msg_trans_original");
                                extensionMap.remove("msg_trans_provider");
                                extensionMap.remove("trans_provider_url");
                                extensionMap.remove("trans_rate");
                                extensionMap.remove("translate_status");
                                extensionMap.remove("trans_from");
                                extensionMap.remove("trans_to");
                                extensionMap.remove("send_trans_format");
                            }
                        } else {
                            // On a real translation, both maps record provider, url, rate and
                            // status "1", and the "translate" key is removed. Only local extras
                            // get the rpc success status.
                            map.put("msg_trans_provider", translateResult.provider);
                            map.put("trans_provider_url", translateResult.providerUrl);
                            map.put("trans_rate", translateResult.rateThisTranslation);
                            map.put("translate_rpc_status", "translate_rpc_status_success");
                            map.put("translate_status", "1");
                            map.remove("translate");
                            extensionMap.put("msg_trans_provider", translateResult.provider);
                            extensionMap.put("trans_provider_url", translateResult.providerUrl);
                            extensionMap.put("trans_rate", translateResult.rateThisTranslation);
                            extensionMap.put("translate_status", "1");
                            extensionMap.remove("translate");
                            String formattedResult;
                            // Only plain text and reply content can take the translation; other
                            // content types go to onException.
                            if (message.messageContent() instanceof MessageContent.TextContent) {
                                formattedResult = MentionFormatter.format(translateResult.result, mentionIndexMap);
                                translatedText = ImSwitchUtils.isMsgTranslationEmotionFixEnabled() ? EmotionUtils.restoreEmotions(formattedResult, emojiTagMap) : formattedResult;
                                ((MessageContent.TextContent) message.messageContent()).setText(translatedText);
                            } else if (message.messageContent() instanceof MessageContent.ReplyMessageContent) {
                                formattedResult = MentionFormatter.format(translateResult.result, mentionIndexMap);
                                translatedText = ImSwitchUtils.isMsgTranslationEmotionFixEnabled() ? EmotionUtils.restoreEmotions(formattedResult, emojiTagMap) : formattedResult;
                                ((MessageContent.ReplyMessageContent) message.messageContent()).setReplyText(translatedText);
                            } else {
                                // onException then overwrites the status keys with failure values,
                                // while the provider fields set above stay in both maps.
                                onException("TextTranslateImpl", "Message content incorrect");
                                return;
                            }
                        }
                        // The maps are saved whether the text was translated or unchanged, and the
                        // callback reports success on both paths.
                        TextTranslateImpl.saveTranslateExtras(message, map, extensionMap);
                        callback.onSuccess(null);
                    }

                    public final void onException(String code, String reason) {
                        AppLogger.log("im", "TextTranslateImpl", StringUtils2.concat("Translate error: code=[", code, "], message=[", reason, "]."));
                        // Failure marks local extras with the failed rpc status and both maps with
                        // status "2", saves them, and then passes the error on.
                        map.put("translate_rpc_status", "translate_rpc_status_failed");
                        map.put("translate_status", "2");
                        map.remove("translate");
                        extensionMap.put("translate_status", "2");
                        extensionMap.remove("translate");
                        TextTranslateImpl.saveTranslateExtras(message, map, extensionMap);
                        callback.onException(code, reason);
                    }
                });
            }
        }
    }

    /**
     * With a null message, nothing is saved.
     */
    private static void saveTranslateExtras(Message message, Map<String, String> localExtras, Map<String, String> extension) {
        if (message != null) {
            message.updateLocalExtras(localExtras);
            message.updateExtension(extension);
        }
    }
}
