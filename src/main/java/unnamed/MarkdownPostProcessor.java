/*
 * Acts as a commonmark PostProcessor that, after parsing, runs a DtImageNodeRenderer over the tree
 * so image formats land in the given RenderContext. With a null RenderContext no renderer is
 * built, and process returns the node untouched.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkim.mdrender.processor.DtImageRenderContext;

import org.commonmark.internal.renderer.NodeRendererMap;
import org.commonmark.node.Node;
import org.commonmark.parser.PostProcessor;

public final class MarkdownPostProcessor implements PostProcessor {

    private final RenderContext renderContext;
    private NodeRendererMap renderer;

    public MarkdownPostProcessor(RenderContext renderContext) {
        this.renderContext = renderContext;
        if (this.renderContext != null){
            renderer = new NodeRendererMap();
            // The image renderer gets the application Context and this processor's RenderContext
            // as its cache.
            renderer.add( new DtImageNodeRenderer(new DtImageRenderContext() {
                @Override
                public Context getContext() {
                    return AppContextHolder3.getInstance().getContext();
                }

                @Override
                public RenderContext getMdParseCacher() {
                    return MarkdownPostProcessor.this.renderContext;
                }
            }) );
        }

    }

    @Override
    public Node process(Node node) {
        if (renderer != null){
            renderer.render(node);
        }
        // The same node is returned; only the cache is changed.
        return node;
    }
}
