package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkim.mdrender.processor.DtImageRenderContext;

import org.commonmark.parser.PostProcessor;

public final class MarkdownPostProcessor implements PostProcessor {

    private final RenderContext renderContext;
    private uzq renderer;

    /**
     * With a null renderContext no renderer is created, and process() then returns the node
     * untouched.
     */
    public MarkdownPostProcessor(RenderContext renderContext) {
        this.renderContext = renderContext;
        if (this.renderContext != null){
            renderer = new uzq();
            // Image formats are stored into this processor's renderContext. The context comes from
            // the application holder on each call.
            renderer.a( new DtImageNodeRenderer(new DtImageRenderContext() {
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
    public vap process(vap node) {
        if (renderer != null){
            renderer.a(node);
        }
        return node;
    }
}
