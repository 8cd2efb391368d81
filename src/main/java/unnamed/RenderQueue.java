package unnamed;

import org.commonmark.node.Node;
import org.commonmark.renderer.NodeRenderer;

import java.util.HashMap;
import java.util.Map;

/**
 * The node renderers of one markdown layout, by the node types they render: a renderer added later takes a type
 * over from one added before. A node no renderer takes has its children rendered.
 */
public final class RenderQueue {

    private final Map<Class<? extends Node>, NodeRenderer> renderers = new HashMap<Class<? extends Node>, NodeRenderer>();

    public void add(NodeRenderer renderer) {
        for (Class<? extends Node> type : renderer.getNodeTypes()) {
            renderers.put(type, renderer);
        }
    }

    public void render(Node node) {
        NodeRenderer renderer = renderers.get(node.getClass());
        if (renderer != null) {
            renderer.render(node);
            return;
        }
        for (Node child = node.getFirstChild(); child != null; child = child.getNext()) {
            render(child);
        }
    }
}
