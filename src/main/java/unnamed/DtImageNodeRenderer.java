package unnamed;

import com.alibaba.android.dingtalkim.mdrender.format.DtImageFormat;
import com.alibaba.android.dingtalkim.mdrender.processor.DtImageRenderContext;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.commonmark.renderer.NodeRenderer;

final class DtImageNodeRenderer extends  uzv implements NodeRenderer {

    private DtImageRenderContext renderContext;

    public DtImageNodeRenderer(DtImageRenderContext renderContext){
        this.renderContext = renderContext;
    }

    @Override
    public Set<Class<? extends vap>> getNodeTypes() {
        return new HashSet<Class<? extends vap>>(Arrays.asList(
                vac.class, vag.class, vas.class, uzx.class, uzy.class, vae.class,
                vah.class, vay.class, vak.class, val.class, vao.class, var_.class,
                vaj.class, vad.class, vaw.class, vax.class, uzz.class, vai.class, vat.class, vaf.class));
    }

    @Override
    public void render(vap node) {
        // A null node is ignored. Otherwise the node dispatches back to the matching visit method.
        if (node != null){
            node.a(this);
        }
    }

    @Override
    public void visit(vaj node) {
        if (node != null){
            if (node.g instanceof  vax){
                applyImageFormat(node, ((vax) node.g).a);
            } else {
                applyImageFormat(node, null);
            }
        }
        super.visit(node);
    }

    /**
     * Nothing is stored unless the render context, its cacher and the node are all non-null.
     */
    private void applyImageFormat(vaj node, String segmentInfo) {
        if (renderContext != null && renderContext.getMdParseCacher() != null && node != null) {
            DtImageFormat dtImageFormat =  ImageFormatParser.parse(segmentInfo);
            renderContext.getMdParseCacher().putImageFormat(node, dtImageFormat);
        }
    }
}
