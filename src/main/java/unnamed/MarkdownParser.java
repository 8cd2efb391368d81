package unnamed;

import com.alibaba.wukong.im.MessageContent;

/**
 * The markdown a robot's icon message (type 1204) shows.
 */
public final class MarkdownParser {

    private MarkdownParser() {
    }

    /** The content carries nothing beside its markdown, so the text shows as it is. */
    public static String formatText(MessageContent.RobotMarkdownIconExContent content, String text) {
        return text;
    }
}
