/*
 * Collects markdown helpers used around chat messages. getMarkdownText picks a message's markdown
 * source by content type and lets the content model's mdNew replace it. parseMarkdown turns text
 * into a commonmark tree and switches to a fallback parser if the parser throws.
 * dismissLoadingDialog is shared with the MarkdownUtils$1 callbacks, which close the activity's
 * loading dialog through it.
 */
package unnamed;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.base.model.MarkdownBaseDo;
import com.alibaba.android.dingtalkim.base.model.MiniAppDo;
import com.alibaba.android.dingtalkim.chat.sysmsgcombine.ISystemMessageCombinePlugin;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.commonmark.node.Node;
import org.commonmark.parser.Parser;

public final class MarkdownUtils {

    // 提取Markdown格式图片中的URL：![xxx](aaa)
    public static String extractImageUrl(String markdown) {
        if (TextUtils.isEmpty(markdown)) {
            return null;
        }
        try {
            // The non-greedy groups take the first image and end the URL at the first ')'; for
            // example, "![a](u1) x ![b](u2)" gives "u1". Because '.' does not match line breaks,
            // alt text or a URL split across lines is not matched.
            Matcher m = Pattern.compile("!\\[.*?\\]\\((.*?)\\)").matcher(markdown);
            if (m.find()) {
                return m.group(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Markdown解析，解析失败时使用降级解析
    public static Node parseMarkdown(Parser parser, String tag, long subId, String markdown) {
        // A null parser, empty tag or empty text returns null without parsing or logging.
        if (parser == null || TextUtils.isEmpty(tag) || TextUtils.isEmpty(markdown)) {
            return null;
        }
        Node richText = null;
        try {
            StringUtils2.concat("text:", markdown);
            long startTime = System.currentTimeMillis();

            richText = parser.parse(markdown);

            long consume = System.currentTimeMillis() - startTime;
            StringUtils2.concat("text:", markdown, "\n consumes:", String.valueOf(consume));
        } catch (Throwable e) {
            e.printStackTrace();

            AppLogger.log("Markdown-Parse", null,
                    StringUtils2.concat(" error,text", String.valueOf(subId), ",error:", e.toString()));

            // fallback markdown
            richText = FallbackMarkdownParser.parse(markdown);
        }
        return richText;
    }

    // 取markdown文本
    public static String getMarkdownText(Message msg) {
        String text = null;
        if (msg == null || msg.messageContent() == null) {
            return text;
        }

        MessageContent messageContent = msg.messageContent();
        // Types 1200, 1201, 1202 and 1400 are cast without an instanceof check, so those types
        // must carry the matching content class. Types 1204 and 1205 check the class first and
        // leave text null otherwise.
        if (messageContent.type() == 1200) {
            text = ((MessageContent.RobotMarkdownContent) messageContent).text();
        } else if(messageContent.type() == 1201){
            MessageContent.RobotMarkdownExContent exContent = (MessageContent.RobotMarkdownExContent) msg.messageContent();
            text = exContent.text();
        }else if (messageContent.type() == 1202) {
            MessageContent.RobotMarkdownIconContent rmic = (MessageContent.RobotMarkdownIconContent) msg.messageContent();
            text = rmic.text();
        } else if (messageContent.type() == 1204) {
            if (messageContent instanceof MessageContent.RobotMarkdownIconExContent) {
                MessageContent.RobotMarkdownIconExContent exContent = (MessageContent.RobotMarkdownIconExContent) msg.messageContent();
                text = MarkdownParser.formatText(exContent, exContent.text());
            }
        } else if (messageContent.type() == 1400) {
            MessageContent.RobotMarkdownContent rsc = (MessageContent.RobotMarkdownContent) msg.messageContent();
            text = rsc.text();
        } else if (messageContent.type() == 1205) {
            // 如果是markdown回复消息，取出里面的markdown消息内容
            if (messageContent instanceof MessageContent.ReplyMessageContent) {
                MessageContent.ReplyMessageContent replyMCt = (MessageContent.ReplyMessageContent) messageContent;
                MessageContent.RobotMarkdownContent rmc = replyMCt.getCompatibleMessage();
                if (rmc != null) {
                    text = rmc.text();
                }
            }
        } else if (messageContent.type() == 1203) {
            MiniAppDo md = MessageUtils.getMiniApp(msg);
            if (md != null) {
                text = md.markdown;
            }
        } else if (messageContent.type() == 1212) {
            CombinedSystemMessage m = CombineMessageUtils.getCombinedMessage(msg);
            // Unlike the other branches, a missing or mismatched combined message returns at once
            // and skips the mdNew override below.
            if (m == null) {
                return null;
            }
            if (m.getType() != 1212) {
                return null;
            }
            ISystemMessageCombinePlugin p = (ISystemMessageCombinePlugin) m.plugin;
            if (p != null) {
                // The plugin renders all combined items into styled text, and only its plain
                // string is kept.
                SpannableString s = p.getDisplayString(m.getAllItems());
                if (s != null) {
                    text = s.toString();
                }
            }
        }

        // mdVersion不超过4且有mdNew时，优先用mdNew显示
        Object obj = MessageExtras.getContentModel(msg);
        if (obj instanceof MarkdownBaseDo) {
            MarkdownBaseDo mk = (MarkdownBaseDo) obj;
            // For example, mdVersion 3 with mdNew "x" returns "x" whatever the content type gave,
            // while mdVersion 5 keeps the type-derived text; a content model that is not a
            // MarkdownBaseDo also keeps it.
            if (mk.mdVersion <= 4 && !TextUtils.isEmpty(mk.mdNew)) {

                // Icon-ex content still goes through MarkdownParser.formatText, now with mdNew as
                // the source text.
                if (messageContent.type() == 1204
                        && messageContent instanceof MessageContent.RobotMarkdownIconExContent) {
                    text = MarkdownParser.formatText((MessageContent.RobotMarkdownIconExContent) msg.messageContent(), mk.mdNew);
                } else {
                    text = mk.mdNew;
                }
            }
        }
        return text;
    }

    public static String maskChineseChars(String text) {
        if (text == null)
            return null;

        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            // U+4E00 to U+9FA5 is the main CJK Unified Ideographs range. Each such char becomes
            // one 'a', so the length is kept; for example, "你好ab" becomes "aaab". Other chars,
            // including ideographs outside this range, are copied.
            if ('\u4e00' <= c && c <= '\u9fa5') {
                builder.append("a");
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    // 关闭页面上的加载框
    static void dismissLoadingDialog(Activity activity) {
        // Only a DingtalkBaseActivity has a loading dialog to close; null and other activities are
        // ignored.
        if (activity != null && activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).dismissLoadingDialog();
        }
    }

}
