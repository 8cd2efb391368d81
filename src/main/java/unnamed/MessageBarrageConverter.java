/*
 * Turns IM Message objects into BarrageMessage entries for the live room's message stream, keeping
 * the source order. convertMessages filters by conversation. convertMessage then drops recalled
 * messages, and system messages that come from another conversation or lack tag 600. It sets the
 * display text by content type: text gets at-mention formatting, and other types get a localized
 * placeholder.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.im.model.BarrageMessage;
import com.alibaba.android.dingtalkim.base.model.LiveRecordDo;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MessageBarrageConverter {
    /**
     * Returns null for a null or empty source, but an empty list when every message is filtered
     * out. A message is kept if its conversation id equals conversationId or appears in the
     * compatible list.
     */
    public static List<BarrageMessage> convertMessages(String conversationId, List<String> conversationIdCompatibleForLiveVideo, List<Message> source) {
        if (source == null || source.isEmpty()) {
            return null;
        }

        List<BarrageMessage> result = new ArrayList<>(source.size());
        for (Message msg : source) {
            if (msg == null || msg.conversation() == null) {
                continue;
            }

            String cid = msg.conversation().conversationId();
            // Example: with conversationId "A" and a compatible list ["B"], messages from A and B
            // pass and C is skipped. With a null list, only A passes.
            if (!TextUtils.equals(conversationId, cid) && (conversationIdCompatibleForLiveVideo == null || !conversationIdCompatibleForLiveVideo.contains(cid))) {
                continue;
            }

            // The primary conversationId is passed, not the message's own id. A system message
            // from a compatible conversation is therefore rejected in convertMessage.
            BarrageMessage bm = convertMessage(conversationId, msg);
            if (bm != null) {
                result.add(bm);
            }
        }

        return result;
    }

    private static BarrageMessage convertMessage(String conversationId, Message msg) {
        if (msg == null || msg.messageContent() == null || msg.conversation() == null) {
            return null;
        }

        // Any recallStatus other than 1 lets the message through.
        if (msg.recallStatus() == 1) {
            // 撤回消息不进入直播间消息流
            return null;
        }

        String cid = msg.conversation().conversationId();
        // Non-system messages skip both the conversation check and the tag check.
        if (msg.creatorType() == Message.CreatorType.SYSTEM) {
            if (!TextUtils.equals(conversationId, cid)) {
                // 系统消息不能误插入到其他会话
                return null;
            }
            if (msg.tag() != 600L) {
                // 只展示标签为600的系统消息
                return null;
            }
        }

        BarrageMessage barrageMsg = new BarrageMessage();
        barrageMsg.message = msg;
        barrageMsg.timestamp = msg.createdAt();
        // The application context resolves every localized placeholder below.
        Context context = AppContextHolder3.getInstance().getContext();
        int msgType = msg.messageContent().type();
        String text = null;
        // Several content type codes share one placeholder. For example, 3 and 252 both map to the
        // voice text.
        switch (msgType) {
            case 1:
                // Relies on type 1 content being a MessageContent.TextContent. The raw text is
                // then rewritten with the message's at-mention ids.
                String result = ((MessageContent.TextContent) msg.messageContent()).text();
                text = StringHelper.formatWithAtIds(result, msg.atOpenIds());
                break;
            case 2:
            case 251: {
                MessageContent.ImageContent content = (MessageContent.ImageContent) msg.messageContent();
                Map<String, String> map = content.getExtension();
                // Image content whose extension has "e_id" is treated as an emotion. A "p_id" of
                // exactly "-10" selects the bracketed praise text, and any other value selects the
                // emotion placeholder.
                if (map != null && map.get("e_id") != null) {
                    boolean isPraise = TextUtils.equals(map.get("p_id"), "-10");
                    if (isPraise) {
                        text = StringHelper.concat(new String[]{"[", context.getString(R.string.dt_chat_quick_message_praise), "]"});
                    } else {
                        text = context.getString(R.string.dt_lst_msg_tip_emotion);
                    }
                } else {
                    text = context.getString(R.string.and_lst_msg_tip_pic);
                }
                break;
            }
            case 3:
            case 252:
                text = context.getString(R.string.and_lst_msg_tip_voice);
                break;
            case 4:
            case 205:
            case 206:
            case 500:
            case 501:
            case 502:
                text = context.getString(R.string.and_lst_msg_tip_file);
                break;
            case 101:
            case 201:
                text = context.getString(R.string.and_lst_msg_tip_pub);
                break;
            case 102:
                text = context.getString(R.string.dt_im_quote_link);
                break;
            case 103:
            case 253:
                text = context.getString(R.string.and_lst_msg_tip_video);
                break;
            case 104:
                text = context.getString(R.string.and_lst_msg_tip_gis);
                break;
            case 202:
            case 254:
                text = context.getString(R.string.dt_im_lst_msg_tip_common_video);
                break;
            case 203:
                text = StringHelper.concat(new String[]{"[", context.getString(R.string.dt_cspace_entrypt_file_type_image), "]"});
                break;
            case 204:
                text = StringHelper.concat(new String[]{"[", context.getString(R.string.dt_cspace_entrypt_file_type_amr), "]"});
                break;
            case 300:
            case 301:
                // Produces "[OA" directly followed by the common-message string and "]", with no
                // space in between.
                text = StringHelper.concat(new String[]{"[OA", context.getString(R.string.dt_common_message), "]"});
                break;
            case 400:
                text = context.getString(R.string.and_lst_msg_tip_mail);
                break;
            case 600:
                text = context.getString(R.string.and_lst_msg_tip_namecard);
                break;
            case 700:
                text = context.getString(R.string.and_lst_msg_tip_group_announce);
                break;
            case 900:
            case 901:
            case 902:
            case 904:
            case 905:
            case 908:
                text = context.getString(R.string.and_lst_msg_tip_lucky_money);
                break;
            case 906:
            case 907:
                text = context.getString(R.string.dt_redenvelop_luckytime_conversation_content_title);
                break;
            case 1200:
                text = context.getString(R.string.dt_message_merge_robot_content);
                break;
            case 1500:
                text = context.getString(R.string.dt_attachment_type_chat_record);
                break;
            case 1600:
                text = context.getString(R.string.and_lst_msg_tip_ding);
                break;
            case 2400:
                text = context.getString(R.string.dt_im_lst_msg_live_card_record);
                // Starts from the record placeholder and appends the title with no separator, but
                // only when MessageExtras yields a LiveRecordDo with a non-empty title.
                Object liveRecord = MessageExtras.get(msg, LiveRecordDo.class);
                if (liveRecord instanceof LiveRecordDo) {
                    final LiveRecordDo liveRecordDo = (LiveRecordDo) liveRecord;
                    if (!TextUtils.isEmpty(liveRecordDo.title)) {
                        text = StringHelper.concat(new String[]{text, liveRecordDo.title});
                    }
                }
                break;
            default:
                // Unlisted types get the error placeholder instead of being dropped. Every message
                // that passes the filters therefore yields a BarrageMessage.
                text = context.getString(R.string.dt_lst_msg_tip_error);
                break;
        }

        barrageMsg.liveContent = text;

        return barrageMsg;
    }
}
