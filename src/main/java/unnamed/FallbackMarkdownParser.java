package unnamed;

import org.commonmark.node.Document;
import org.commonmark.node.Node;
import org.commonmark.node.Paragraph;
import org.commonmark.node.SoftLineBreak;
import org.commonmark.node.Text;

/**
 * Where the markdown parser fails: the markdown shown as it is, one paragraph with its lines.
 */
public final class FallbackMarkdownParser {

    private FallbackMarkdownParser() {
    }

    public static Node parse(String markdown) {
        Document document = new Document();
        Paragraph paragraph = new Paragraph();
        String[] lines = markdown == null ? new String[0] : markdown.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                paragraph.appendChild(new SoftLineBreak());
            }
            paragraph.appendChild(new Text(lines[i]));
        }
        document.appendChild(paragraph);
        return document;
    }

    /** A parsed document rendered as it is, without the renderer's picture formats. */
    public static RichText render(Node document) {
        return new RichText(document);
    }
}
