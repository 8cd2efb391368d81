package unnamed;

import org.commonmark.node.Node;
import org.commonmark.parser.Parser;

import java.util.HashMap;
import java.util.Map;

/** The markdown of the messages a chat shows, parsed once per message (by its id) and kept while the chat lives. */
public final class MdRenderCacher {

    private final Parser parser = Parser.builder().build();
    private final Map<Long, Node> documents = new HashMap<Long, Node>();

    /** The message's markdown, parsed. */
    public Node getDocument(long messageId, String markdown) {
        Node document = documents.get(messageId);
        if (document == null) {
            document = parser.parse(markdown == null ? "" : markdown);
            documents.put(messageId, document);
        }
        return document;
    }
}
