package unnamed;

import org.commonmark.node.Node;

/**
 * A markdown document rendered for the chat (MarkdownRenderer): the document, its pictures' formats noted in the
 * render context, as the markdown layout (LayoutRender) lays it out.
 */
public final class RichText {

    public final Node document;

    public RichText(Node document) {
        this.document = document;
    }
}
