/*
 * Turns the last unread message of a conversation into notification text and delivers it to a
 * callback as a String array, normally content first and a name or conversation title second.
 * buildMessageNotification first runs a chain of early exits: no unread messages, details turned
 * off, tag 4, an encrypted message, or type 1 without rich text. It then maps the content type to
 * a content string, an optional prefix, and a flag saying whether the "sender:" prefix appears.
 * Conversations of type 1 finish in buildNotificationText, or for O2O third-party messages through
 * an asynchronous lookup that re-enters it via NotificationTextCallback; other conversations are
 * formatted inline with the conversation title.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.aliaba.android.dingtalk.redpackets.base.models.LuckyTimeRedPacketsPlanDo;
import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.models.dos.announce.AnnounceMessageDo;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.AlipayRedPacketsMessageBodyDo;
import com.alibaba.android.dingtalkim.base.model.LuckyTimeRedPacketsRemindDo;
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.Map;

/**
 * A notification text builder for every message notification.
 */
public class MessageNotificationTextBuilder {

    /**
     * The single lazily created instance. It holds no data and is only passed along to the
     * callbacks.
     */
    private static MessageNotificationTextBuilder instance;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops a thread that waited on the lock from creating a second instance.
     */
    public static MessageNotificationTextBuilder getInstance() {
        if (instance == null) {
            synchronized (MessageNotificationTextBuilder.class) {
                if (instance == null) {
                    instance = new MessageNotificationTextBuilder();
                }
            }
        }

        return instance;
    }

    /**
     * Private, so other classes must go through getInstance.
     */
    private MessageNotificationTextBuilder() {}

    /**
     * Build a notification text and pass it with the sender name to the callback.
     */
    static void buildNotificationText(Context context, String senderName, int unreadCount, String startText, String allContent, Callback<String[]> callback) {

        // With no derived content, only the count text is shown and startText is dropped even if
        // it was set, for example a red-packet prefix whose congrats text came back empty.
        if (TextUtils.isEmpty(allContent)) {
            String content = context.getString(R.string.notification_content_not_detail, unreadCount);
            callback.onSuccess(new String[]{content, senderName});
            return;
        }

        // For unreadCount 3, startText "[X]" and allContent "Ann:hi", the count format receives
        // "3" and "[X]Ann:hi". With one unread message, the plain concatenation "[X]Ann:hi" is
        // sent instead.
        if (unreadCount > 1) {
            callback.onSuccess(new String[]{context.getString(R.string.and_notification_content_detail_count, String.valueOf(unreadCount), startText + allContent), senderName});
        } else {
            callback.onSuccess(new String[]{startText + allContent, senderName});
        }
    }

    /**
     * Build a notification message content and sender name for every message.
     */
    static void buildMessageNotification(
            final MessageNotificationTextBuilder builder,
            final Context context,
            final String	 senderUserId,
            final Message lastMessage,
            final boolean isEncryptialSession,
            final int unreadCount,
            final Callback callback) {

        // Without a callback there is nowhere to deliver a result, so nothing is computed, not
        // even the zero-count log.
        if (callback == null) return;

        // Zero unread reports success with null rather than an array, so receivers must handle a
        // null result. lastMessage must be non-null here because its id is logged.
        if (unreadCount == 0) {
            ImLogger.log("MessageNotificationTextBuilder", "unreadCount=0", " sender=", senderUserId, " mid=", lastMessage.messageId());
            callback.onSuccess(null);
            return;
        }

        final Conversation conversation = lastMessage.conversation();
        final MessageContent msgContent = lastMessage.messageContent();
        // This flag decides the second array element. In the type-1 branches it is senderUserId;
        // in every other branch it is conversation.title().
        final boolean isGroup = conversation.type() == 1;

        // The notification setting is read on every call. When details are off, the array holds
        // only the count text, with no name element.
        boolean showDetail = ContactInterface.getInstance().getNotificationSettings().isShowDetail();
        if (!showDetail) {
			if (isEncryptialSession) {
				callback.onSuccess(new String[]{context.getString(R.string.notification_encrypt_content_not_detail, unreadCount)});
				return;
			}
			callback.onSuccess(new String[]{context.getString(R.string.notification_content_not_detail, unreadCount)});
			return;
		}

		// conversations tagged 4 never show message details
		if (conversation.tag() == 4L) {
			callback.onSuccess(new String[]{context.getString(R.string.notification_content_not_detail, unreadCount)});
			return;
		}

		// Encrypted messages never expose their content. Type-1 conversations get the encrypted
		// count text plus the sender; others get the sender default text, wrapped in the count
		// format when more than one message is unread.
		if (lastMessage.messageType() == Message.MessageType.ENCRYPT) {
			if (isGroup) {
				callback.onSuccess(new String[]{context.getString(R.string.notification_encrypt_content_not_detail, unreadCount), senderUserId});
			} else if (unreadCount > 1) {
				callback.onSuccess(new String[]{context.getString(R.string.and_notification_content_detail_count, String.valueOf(unreadCount), context.getString(R.string.msg_notification_encrypt_group_default, senderUserId)), conversation.title()});
			} else {
				callback.onSuccess(new String[]{context.getString(R.string.msg_notification_encrypt_group_default, senderUserId), conversation.title()});
			}
			return;
		}

		// Cleared only for types 906 and 907 and for the RobotMarkdownNoAvatarExText markdown
		// display. It affects only the non-group formatting at the end.
		boolean showSenderName = true;

        // Both strings stay empty for any content type not listed below. In the group path that
        // yields count-only text; in the other path it yields the sender default text.
        String startText = "";
        String content = "";
        if (msgContent.type() == 1) {
            // When MessageTypeHelper.hasRichText reports false, the text itself is not shown: a
            // count line, or the sender default text, is sent and the method returns.
            if (!MessageTypeHelper.hasRichText(lastMessage)) {
                if (isGroup) {
                    callback.onSuccess(new String[]{context.getString(R.string.notification_content_not_detail, unreadCount), senderUserId});
                } else {
                    if (unreadCount > 1) {
                        callback.onSuccess(new String[]{context.getString(R.string.and_notification_content_detail_count, String.valueOf(unreadCount), context.getString(R.string.msg_notification_group_default, senderUserId)), conversation.title()});
                    } else {
                        callback.onSuccess(new String[]{context.getString(R.string.msg_notification_group_default, senderUserId), conversation.title()});
                    }
                }

                return;
            }
            // The cast relies on type 1 content being a TextContent; any other class would throw
            // ClassCastException.
            MessageContent.TextContent textContent = (MessageContent.TextContent) msgContent;
            Map<Long, String> atOpenIds = lastMessage.atOpenIds();
            if (!TextUtils.isEmpty(textContent.text())) {
				content = StringUtils2.replaceAtMentions(textContent.text(), atOpenIds);
			}
        } else if (msgContent.type() == 203) {
            content = context.getString(R.string.lst_msg_tip_pic);
        } else if (msgContent.type() == 251 || msgContent.type() == 2) {
            // Uses the summary from IMInterface and falls back to the picture tip when the summary
            // is empty.
            content = IMInterface.getInstance().getContentSummary(msgContent);
            if (TextUtils.isEmpty(content)) {
                content = context.getString(R.string.lst_msg_tip_pic);
            }
        } else if (msgContent.type() == 102) {
            content = context.getString(R.string.lst_msg_tip_share);
        } else if (msgContent.type() == 252 || msgContent.type() == 204 || msgContent.type() == 3) {
            content = context.getString(R.string.lst_msg_tip_voice);
        } else if (msgContent.type() == 4 || msgContent.type() == 501 || msgContent.type() == 502 || msgContent.type() == 500) {
            content = context.getString(R.string.lst_msg_tip_file);
        } else if (msgContent.type() == 600) {
            content = context.getString(R.string.lst_msg_tip_namecard);
        } else if (msgContent.type() == 400) {
            content = context.getString(R.string.lst_msg_tip_mail);
        } else if (msgContent.type() == 700) {
            // Types 700 through 907 read a decoded object from MessageExtras. If that object is
            // missing or of another class, content and startText stay empty.
            Object obj = MessageExtras.getMessageObject(lastMessage);
            if (obj != null && obj instanceof AnnounceMessageDo) {
                AnnounceMessageDo announceMessageDo = (AnnounceMessageDo)obj;
                if (!TextUtils.isEmpty(announceMessageDo.text)) {
                    content = announceMessageDo.text;
                }
            }
        } else if (msgContent.type() == 900) {
            Object obj = MessageExtras.getMessageObject(lastMessage);
            if (obj instanceof RedPacketsMessageBodyDo) {
                RedPacketsMessageBodyDo messageDo = (RedPacketsMessageBodyDo)obj;
                startText = context.getString(R.string.rimet_enterprise_lucky_money);
                content = RedPacketInterface.getInstance().getCongratsText(messageDo.congrats, messageDo.type);
            }
        } else if(msgContent.type() == 908) {
            Object obj = MessageExtras.getMessageObject(lastMessage);
            if (obj instanceof RedPacketsMessageBodyDo) {
                RedPacketsMessageBodyDo messageDo = (RedPacketsMessageBodyDo)obj;
                startText = context.getString(R.string.dt_redenvelop_enterprise_new_conversation_content_title);
                content = RedPacketInterface.getInstance().getCongratsText(messageDo.congrats,  messageDo.type);
            }
        } else if (msgContent.type() == 902 || msgContent.type() == 901) {
            Object obj = MessageExtras.getMessageObject(lastMessage);
            if (obj instanceof RedPacketsMessageBodyDo) {
                RedPacketsMessageBodyDo messageDo = (RedPacketsMessageBodyDo)obj;
                startText = context.getString(R.string.rimet_lucky_money);
                content = RedPacketInterface.getInstance().getCongratsText(messageDo.congrats, messageDo.type);
            }
        } else if (msgContent.type() == 904) {
            Object obj = MessageExtras.getMessageObject(lastMessage);
            if (obj instanceof AlipayRedPacketsMessageBodyDo) {
                AlipayRedPacketsMessageBodyDo messageDo = (AlipayRedPacketsMessageBodyDo)obj;
                startText = context.getString(R.string.rimet_alipay_lucky_money);
                content = messageDo.title;
            }
        } else if (msgContent.type() == 906) {
            Object obj = MessageExtras.getMessageObject(lastMessage);
            if (obj instanceof LuckyTimeRedPacketsPlanDo) {
                LuckyTimeRedPacketsPlanDo remindDo = (LuckyTimeRedPacketsPlanDo)obj;
                startText = context.getString(R.string.dt_redenvelop_luckytime_conversation_content_title);
                // Content is built from the sender value and the time plan, and the "sender:"
                // prefix is turned off for this type.
                content = MessageConverter.convertTimePlan(senderUserId, remindDo.timePlan);
                showSenderName = false;
            }
        } else if (msgContent.type() == 907) {
            Object obj = MessageExtras.getMessageObject(lastMessage);
            if (obj instanceof LuckyTimeRedPacketsRemindDo) {
                LuckyTimeRedPacketsRemindDo remindDo = (LuckyTimeRedPacketsRemindDo)obj;
                startText = context.getString(R.string.dt_redenvelop_luckytime_conversation_content_title);
                content = remindDo.content;
                showSenderName = false;
            }
        } else if (msgContent.type() == 905) {
            Object object = MessageExtras.getMessageObject(lastMessage);
            if (object instanceof RedPacketsMessageBodyDo) {
                RedPacketsMessageBodyDo festivalRedPacketMessageBodyDo = (RedPacketsMessageBodyDo)object;
                // The default festival prefix is replaced by the bracketed package name when one
                // is present, e.g. packageName "Spring" gives startText "[Spring]".
                startText = context.getString(R.string.dt_session_list_festival_red_packet_prefix);
                if (!TextUtils.isEmpty(festivalRedPacketMessageBodyDo.packageName)) {
                    startText = "[" + festivalRedPacketMessageBodyDo.packageName + "]";
                }
                content = RedPacketInterface.getInstance().getCongratsText(festivalRedPacketMessageBodyDo.congrats, festivalRedPacketMessageBodyDo.type);
            }
        } else if (msgContent.type() == 254 || msgContent.type() == 206 || msgContent.type() == 202) {
            content = context.getString(R.string.dt_im_lst_msg_tip_common_video);
        } else if (msgContent.type() == 104) {
            content = context.getString(R.string.lst_msg_tip_gis);
        } else if (msgContent.type() == 253 || msgContent.type() == 205 || msgContent.type() == 103) {
            content = context.getString(R.string.lst_msg_tip_video);
        } else if (msgContent.type() == 1200 || msgContent.type() == 1400 || msgContent.type() == 1201) {
            // 处理富文本md消息
            if (msgContent instanceof MessageContent.RobotMarkdownContent) {
                MessageContent.RobotMarkdownContent markdownContent = (MessageContent.RobotMarkdownContent) msgContent;
                String title = null;
                // 得到md 消息title
                if (!TextUtils.isEmpty(markdownContent.title())) {
                    title = StringUtils2.replaceAtMentions(markdownContent.title(), lastMessage.atOpenIds());
                }

                // The markdown title is used only when it is non-empty after mention replacement
                // and the message supports markdown display. Otherwise content is reset to empty,
                // so the default text applies later.
                boolean isSupportedMarkdown = MsgDisplayType.isSupportedMarkdown(lastMessage);

                if (!TextUtils.isEmpty(title) && isSupportedMarkdown) {
                    content = title;
                    MsgDisplayType displayType = MessageExtras.getDisplayType(lastMessage);
                    // this display type is shown without the sender name
                    if (displayType == MsgDisplayType.RobotMarkdownNoAvatarExText) {
                        showSenderName = false;
                    }
                } else {
                    content = "";
                }
            }
        } else if (msgContent.type() == 1300) {
            if (msgContent instanceof MessageContent.MultiMessageContent) {
                MessageContent.MultiMessageContent multiMessageContent = (MessageContent.MultiMessageContent) msgContent;
                // Only the first contained message is examined, and its title is used only if it
                // is a LinkedContent with a non-empty title.
                if (multiMessageContent.size() > 0) {
                    MessageContent sourceContent = multiMessageContent.contents().get(0);
                    MessageContent.LinkedContent linkedContent = null;
                    if (sourceContent instanceof MessageContent.LinkedContent) {
                        linkedContent = (MessageContent.LinkedContent) sourceContent;
                    }
                    if (linkedContent != null) {
                        String result = linkedContent.title();
                        if (!TextUtils.isEmpty(result)) {
                            content = result;
                        }
                    }
                }
            }
        }

        // These flag-gated cases run after the type chain and can overwrite content set above. The
        // combined-message check is based on MessageUtils rather than the type number, so it can
        // replace content already derived for other types. startText is left unchanged.
        if (ImGrayUtil.isExtendedNotificationContentEnabled()) {
            if (msgContent.type() == 1500) {
                content = MessageSpanFormatter.InstanceHolder.INSTANCE.getStyleHelper().telText;
            } else if (msgContent.type() == 1205) {
                if (msgContent instanceof MessageContent.ReplyMessageContent) {
                    Map<Long, String> atOpenIds = lastMessage.atOpenIds();
                    String replyText = ((MessageContent.ReplyMessageContent) msgContent).getReplyText();
                    if (!TextUtils.isEmpty(replyText)) {
                        content = StringUtils2.replaceAtMentions(replyText, atOpenIds);
                    }
                }
            } else if (msgContent.type() == 3100) {
                content = MessagePreviewHelper.getPreviewText(lastMessage);
            } else if (MessageUtils.isCombineChatMessage(lastMessage) || MessageUtils.isCombineVideoMessage(lastMessage)) {
                content = MessageUtils.getCombinedMessageText(lastMessage);
                // A combined message with no extractable text still gets the style helper's
                // default text, so it never falls into the empty-content defaults.
                if (TextUtils.isEmpty(content)) {
                    content = MessageSpanFormatter.InstanceHolder.INSTANCE.getStyleHelper().combinedMessageDefaultText;
                }
            } else if(msgContent.type() == 1600) {
                if(msgContent instanceof MessageContent.DingCardContent) {
                    content = MessageUtils.getDingCardText(lastMessage, (MessageContent.DingCardContent) msgContent);
                }
            }
        }

        if (isGroup) {
            // async to get o2o third party message notification text.
            if (MessageUtils.isO2oThirdPartyMessage(lastMessage)) {
                // With the flag on, the result arrives asynchronously through
                // NotificationTextCallback, which captures startText and content as they are now.
                // With the flag off, only a log line is written and the callback is not called
                // here.
                if (ImGrayUtil.isO2oCoolAppEnabled()) {
                    DingtalkBaseConsts.NAME_SCHEME scheme = IMInterface.getInstance().getNameScheme(conversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY.NOTIFICATION);
                    ConversationNotifier.notifyScheme(conversation.conversationId(), ConversationUtils.getBizId(conversation), lastMessage.conversation().getPeerId(), scheme, new NotificationTextCallback(builder, senderUserId,
                            context, unreadCount, startText, content, callback));
                } else {
                    ImLogger.log("MessageNotificationTextBuilder", "o2o third msg notification not support");
                }
            } else {
                buildNotificationText(context, senderUserId, unreadCount, startText, content, callback);
            }
        } else {
            // Empty content uses the sender default text and ignores startText and showSenderName.
            if (TextUtils.isEmpty(content)) {
                if (unreadCount > 1) {
                    callback.onSuccess(new String[]{context.getString(R.string.and_notification_content_detail_count, String.valueOf(unreadCount), context.getString(R.string.msg_notification_group_default, senderUserId)), conversation.title()});
                } else {
                    callback.onSuccess(new String[]{context.getString(R.string.msg_notification_group_default, senderUserId), conversation.title()});
                }
            } else {
                if (unreadCount > 1) {
                    // Example: sender "Ann", content "hi", empty startText, prefix shown,
                    // unreadCount 2. The count format receives "2" and "Ann:hi", and the second
                    // element is the conversation title.
                    callback.onSuccess(new String[]{context.getString(R.string.and_notification_content_detail_count, String.valueOf(unreadCount), startText + (showSenderName ? senderUserId + ":" : "") + content), conversation.title()});
                } else {
                    callback.onSuccess(new String[]{startText + (showSenderName ? senderUserId + ":" : "") + content, conversation.title()});
                }
            }
        }
	}

}
