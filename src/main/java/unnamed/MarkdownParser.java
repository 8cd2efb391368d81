package unnamed;

import com.alibaba.wukong.im.MessageContent;

import org.commonmark.node.Node;
import org.commonmark.parser.Parser;

import java.util.Map;

/**
 * The markdown a robot's icon message (type 1204) shows; markdown parsed with its mentions shown by name, up to the
 * longest text a reply's quote holds.
 */
public final class MarkdownParser {

    private static final Parser PARSER = Parser.builder().build();

    private MarkdownParser() {
    }

    /** The content carries nothing beside its markdown, so the text shows as it is. */
    public static String formatText(MessageContent.RobotMarkdownIconExContent content, String text) {
        return text;
    }

    /** The longest markdown a reply's quote holds, in characters: the reply limit (ReplyLimits). */
    public static int maxTextLength() {
        return ReplyLimits.getMaxLength();
    }

    /** The markdown parsed, each "@uid" of its mentions shown as "@" and the person's name. */
    public static Node parse(String text, Map<Long, String> atOpenIds) {
        String shown = StringUtils2.replaceAtMentions(text, atOpenIds);
        return PARSER.parse(shown == null ? "" : shown);
    }
}
