/*
 * Walks a commonmark tree and, for each Image node, parses the text of its first child with
 * ImageFormatParser. The resulting DtImageFormat is stored in the render context's cache, keyed by
 * that node. As a NodeRenderer it claims the listed node types, and render starts the
 * AbstractVisitor traversal, so nodes other than images only pass the walk on to their children.
 */
package unnamed;

import com.alibaba.android.dingtalkim.mdrender.format.DtImageFormat;
import com.alibaba.android.dingtalkim.mdrender.processor.DtImageRenderContext;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.commonmark.node.AbstractVisitor;
import org.commonmark.node.BlockQuote;
import org.commonmark.node.BulletList;
import org.commonmark.node.Code;
import org.commonmark.node.Document;
import org.commonmark.node.Emphasis;
import org.commonmark.node.FencedCodeBlock;
import org.commonmark.node.HardLineBreak;
import org.commonmark.node.Heading;
import org.commonmark.node.HtmlBlock;
import org.commonmark.node.HtmlInline;
import org.commonmark.node.Image;
import org.commonmark.node.IndentedCodeBlock;
import org.commonmark.node.Link;
import org.commonmark.node.ListItem;
import org.commonmark.node.Node;
import org.commonmark.node.OrderedList;
import org.commonmark.node.Paragraph;
import org.commonmark.node.SoftLineBreak;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;
import org.commonmark.node.ThematicBreak;
import org.commonmark.renderer.NodeRenderer;

final class DtImageNodeRenderer extends  AbstractVisitor implements NodeRenderer {

    private DtImageRenderContext renderContext;

    public DtImageNodeRenderer(DtImageRenderContext renderContext){
        this.renderContext = renderContext;
    }

    @Override
    public Set<Class<? extends Node>> getNodeTypes() {
        // A new set is built on every call; this list decides which node types a NodeRendererMap
        // routes to this renderer.
        return new HashSet<Class<? extends Node>>(Arrays.asList(
                Document.class, Heading.class, Paragraph.class, BlockQuote.class, BulletList.class, FencedCodeBlock.class,
                HtmlBlock.class, ThematicBreak.class, IndentedCodeBlock.class, Link.class, ListItem.class, OrderedList.class,
                Image.class, Emphasis.class, StrongEmphasis.class, Text.class, Code.class, HtmlInline.class, SoftLineBreak.class, HardLineBreak.class));
    }

    @Override
    public void render(Node node) {
        if (node != null){
            // accept dispatches to the matching visit method, and AbstractVisitor's defaults
            // descend into children, so images anywhere under the root are reached.
            node.accept(this);
        }
    }

    @Override
    public void visit(Image node) {
        if (node != null){
            // For ![abc](url) the first child is a Text with literal abc; an image with no Text
            // first child is parsed from null.
            if (node.getFirstChild() instanceof  Text){
                applyImageFormat(node, ((Text) node.getFirstChild()).getLiteral());
            } else {
                applyImageFormat(node, null);
            }
        }
        // Children are still visited after the format is stored.
        super.visit(node);
    }

    private void applyImageFormat(Image node, String segmentInfo) {
        // Without a context or a cache the parse is skipped entirely.
        if (renderContext != null && renderContext.getMdParseCacher() != null && node != null) {
            DtImageFormat dtImageFormat =  ImageFormatParser.parse(segmentInfo);
            renderContext.getMdParseCacher().putImageFormat(node, dtImageFormat);
        }
    }
}
