/*
 * Sends a reply that quotes a markdown message. handleReply checks the reply info, rewrites the
 * typed text into a quote block and enforces the parser's length limit. It then merges mention
 * lists, builds a robot markdown message and wraps it in a reply message through the IM builder
 * service. The reply gets the caller's local extensions, a subclass hook and an optional
 * pre-rendered cache entry, and is then sent and tracked. Subclasses can override onReplyCreated,
 * buildReplyMessage and buildReplyParams.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo;
import com.alibaba.android.dingtalkim.imtools.reply.ReplyHandler;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageResponseParams;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import java.util.HashMap;
import java.util.Map;

/**
 * markdown消息引用逻辑
 */
public class MarkdownReplyHandler implements ReplyHandler {

    /**
     * Read by both handleReply and getQuoteMDText; the passed-in info is used as given.
     */
    private final MarkdownReplyInfo replyInfo;

    public MarkdownReplyHandler(MarkdownReplyInfo replyInfo) {
        this.replyInfo = replyInfo;
    }

    @Override
    public boolean handleReply(RenderContext context, ChatMessageSender sender, MessageBuilderParam builderParam, HashMap<String, String> extraParams) {
        // 如果是Markdown信息流,进行Markdown引用
        if (replyInfo == null || !replyInfo.isValid() || replyInfo.sourceMessage == null
                || replyInfo.sourceMessage.conversation() == null || sender == null || TextUtils.isEmpty(builderParam.text)) {
            // Invalid or incomplete input returns true without building or sending anything; false
            // comes back only when a reply was attempted and could not be built.
            return true;
        }

        // builderParam.text is rewritten in place, so both the quote text and buildReplyParams,
        // which copies builderParam.text, see the replaced mentions.
        builderParam.text = StringUtils2.replaceAtMentions(builderParam.text, builderParam.atOpenIds);
        String text = getQuoteMDText(builderParam.text);

        // 引用文本过长时提示并终止
        if (text.length() >= MarkdownParser.maxTextLength()) {
            // When the quote is too long, nothing is built or sent and the caller sees false.
            ActivityUtils2.showToast(R.string.dt_im_reply_text_too_long);
            return false;
        }

        // 处理@人逻辑
        builderParam.atOpenIds = processAtLogic(builderParam.atOpenIds, replyInfo);

        // 构造引用信息
        Map<String, String> extensions = buildMarkdownParams(replyInfo.sourceMessage);

        // 构造Markdown消息
        Message markdownMsg = sender.buildRobotMarkdownMessage(builderParam, text, extensions, replyInfo.buildOption);
        if (markdownMsg == null) {
            AppLogger.log("im", null, "[MarkdownReplyHandler] buildRobotMarkdownMessage null");
            return false;
        }

        // 生成真正的引用消息
        Message replyMsg = buildReplyMessage(replyInfo, markdownMsg, builderParam);

        if (replyMsg == null) {
            AppLogger.log("im", null, "[MarkdownReplyHandler] buildReplyMessage null");
            return false;
        }
        // Entries with an empty key are skipped; null values are still written.
        if (extraParams != null) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    replyMsg.updateLocalExtension(entry.getKey(), entry.getValue());
                }
            }
        }

        // Runs after the extensions are set and before rendering and sending, so a subclass sees
        // the reply in its final form.
        onReplyCreated(replyMsg);

        // 解析生成markdown
        if (context != null && replyMsg != null && !TextUtils.isEmpty(text)) {
            RichText markdownText = null;
            try {
                // Any failure in the main renderer falls back to FallbackMarkdownParser over a
                // fresh parse of the same text; a failure there is not caught.
                markdownText = MarkdownRenderer.from(context).render(MarkdownParser.parse(text, replyMsg.atOpenIds()));
            } catch (Throwable e) {
                e.printStackTrace();
                AppLogger.log("Markdown-Parse", null, "[MarkdownReplyHandler] onMessageGenerated error,text" + replyMsg.messageId() + ",error:" + e.toString());
                markdownText = FallbackMarkdownParser.render(MarkdownParser.parse(text, replyMsg.atOpenIds()));
            }
            if (markdownText != null) {
                // Cached under the reply's local message id.
                context.renderCache.put(replyMsg.messageId(), markdownText);
                IMEngine.getIMService(MessageBuilder.class);
                Map<String, String> params = new HashMap<>();
                params.put("message_id_before_send", String.valueOf(replyMsg.messageId()));
            }
        }
        // 发送引用消息
        sender.sendMessage(replyMsg, false);
        TrackerManager.getInstance().ctrlClicked("chat_quote_send");
        // This second event fires only when the reply carries a non-empty partialRefInfo
        // extension.
        if (!TextUtils.isEmpty(replyMsg.extension("partialRefInfo"))) {
            TrackerManager.getInstance().ctrlClicked("chat_partial_quote_send");
        }
        return true;
    }

    public void onReplyCreated(Message reply) {
    }

    /**
     * Always includes md_ver "1". With a source message it also adds the message's conversation
     * id, or an empty string when it has no conversation, and its message id as decimal text.
     */
    public static Map<String, String> buildMarkdownParams(Message md) {
        Map<String, String> extensions = new HashMap<>();

        extensions.put("md_ver", "1");
        if (md != null) {
            extensions.put("md_original_cid", md.conversation() != null ? md.conversation().conversationId() : "");
            extensions.put("md_original_mid", String.valueOf(md.messageId()));
        }

        return extensions;
    }

    /**
     * An existing mention map is changed in place by putAll, so the caller's map grows; a new map
     * is created only when the input is null. A non-empty map that already holds key 10 is
     * returned unchanged.
     */
    private Map<Long, String> processAtLogic(Map<Long, String> atOpenIds, MarkdownReplyInfo replyInfo) {
        Map<Long, String> extendedAtList = atOpenIds;
        // @列表为空或不含键10时，追加引用信息里的@列表
        if ((extendedAtList == null || extendedAtList.isEmpty() || !extendedAtList.containsKey(10L))) {
            if (replyInfo != null && replyInfo.senderAtOpenIds != null && !replyInfo.senderAtOpenIds.isEmpty()) {
                if (extendedAtList == null) {
                    extendedAtList = new HashMap<>();
                }
                extendedAtList.putAll(replyInfo.senderAtOpenIds);
            }
        }
        return extendedAtList;
    }

    /**
     * Example: title T and text "a\n\nb" give "T\n\n---------------\n#### a\n#### b", because each
     * run of CR/LF characters becomes one newline followed by a heading marker.
     */
    private String getQuoteMDText(String text) {
        MarkdownReplyInfo markdownReplyInfo = replyInfo;
        DDStringBuilder mdText = DDStringBuilderProxy.getDDStringBuilder();
        mdText.append(markdownReplyInfo.quoteTitle).append("\n").append("\n");
        mdText.append("---------------").append("\n");
        // 替换消息后多行换行问题
        text = text.replaceAll("(\\r|\\n)*(\\r|\\n)", StringUtils2.concat("\n", "#### "));
        // Text that began with a newline already got "\n#### " from the replacement, so the marker
        // is not added a second time.
        if (!text.startsWith("\n")) {
            mdText.append("#### ");
        }
        mdText.append(text);
        text = mdText.toString();
        return text;
    }

    /**
     * Returns null only when reply info is missing; otherwise the builder's result is tagged with
     * the partial-reference info and returned.
     */
    protected Message buildReplyMessage(MarkdownReplyInfo markdownReplyInfo, Message markdownMsg, MessageBuilderParam builderParam) {
        if (markdownReplyInfo == null) {
            return null;
        }
        Message replyMsg = IMEngine.getIMService(MessageBuilder.class).buildReplyMessage(buildReplyParams(markdownReplyInfo, markdownMsg, builderParam));
        PartialReplyManager.setPartialRefInfo(replyMsg, markdownReplyInfo.partialRefInfo);

        return replyMsg;
    }

    protected MessageResponseParams buildReplyParams(MarkdownReplyInfo markdownReplyInfo, Message markdownMsg, MessageBuilderParam builderParam) {
        MessageResponseParams responseParams = new MessageResponseParams();
        responseParams.mSourceSenderNick = markdownReplyInfo.senderNick;
        responseParams.mReplyText = builderParam.text;
        responseParams.mAtOpenIds = builderParam.atOpenIds;
        responseParams.mAtCustomRoleIds = builderParam.atCustomRoleIds;
        // sourceMessage is used without a null check; handleReply guarantees it is set, and other
        // callers must do the same.
        responseParams.mSourceMid = markdownReplyInfo.sourceMessage.messageId();
        responseParams.mSourceSenderId = markdownReplyInfo.sourceMessage.senderId();
        if (markdownMsg != null) {
            // markdownMsg must carry RobotMarkdownContent, because this cast fails for any other
            // content type.
            responseParams.mCompatMessageContent = (MessageContent.RobotMarkdownContent) markdownMsg.messageContent();
        }
        responseParams.mSourceMessage = markdownReplyInfo.sourceMessage;

        return responseParams;
    }

}
