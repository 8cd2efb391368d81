package unnamed;

import org.commonmark.node.Node;

/**
 * Renders a parsed markdown document for the chat: its pictures' formats go into the render context (through
 * MarkdownPostProcessor), and the document becomes a RichText.
 */
public final class MarkdownRenderer {

    private final MarkdownPostProcessor postProcessor;

    private MarkdownRenderer(RenderContext context) {
        this.postProcessor = new MarkdownPostProcessor(context);
    }

    public static MarkdownRenderer from(RenderContext context) {
        return new MarkdownRenderer(context);
    }

    public RichText render(Node document) {
        return new RichText(postProcessor.process(document));
    }
}
