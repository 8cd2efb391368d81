/*
 * Turns a parsed commonmark node tree into a LinearLayout of views. Builder holds the renderer
 * factories, and createRenderer fixes the dependencies shared by all messages: context, image
 * loader, list view and listeners. Each buildLayout call then makes a new root layout and a new
 * RendererContextImpl with that message's data. The context creates one renderer per factory into
 * its RenderQueue and renders the tree into the root. The default renderer factory is appended
 * after any factories taken from the builder.
 */
package com.alibaba.android.dingtalkim.mdrender.layout;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.idl.im.models.AuthMediaParam;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.commonmark.Extension;
import org.commonmark.renderer.NodeRenderer;

import unnamed.DefaultNodeRenderer;
import unnamed.MarkdownViewFactory;
import unnamed.MdRenderCacher;
import unnamed.RenderQueue;
import unnamed.RenderStyle;
import org.commonmark.node.Node;

public final class LayoutRender {

    /**
     * Markdown 渲染器
     */
    final List<LayoutNodeRendererFactory> rendererFactories;
    /**
     * The only constructor sets this to false.
     */
    final boolean useDefaultStyle;

    private Context context;
    private ImageMagician imageMagician;
    private ListView listView;

    private LayoutNodeRendererContext.LinkClickListener linkClickListener;
    private LayoutNodeRendererContext.ImageClickListener imageClickListener;
    private LayoutNodeRendererContext.TextTouchListener textTouchListener;

    /**
     * The builder's factory list is copied here, so factories added to the builder after this
     * point do not reach this renderer.
     */
    private LayoutRender(Builder builder, Context context, ImageMagician imageMagician, ListView listView, LayoutNodeRendererContext.LinkClickListener linkClickListener, LayoutNodeRendererContext.ImageClickListener imageClickListener, LayoutNodeRendererContext.TextTouchListener textTouchListener) {
        this.context = context;
        this.imageMagician = imageMagician;
        this.listView = listView;
        this.useDefaultStyle = false;
        this.linkClickListener = linkClickListener;
        this.imageClickListener = imageClickListener;
        this.textTouchListener = textTouchListener;

        // The capacity covers the builder's factories plus the default factory appended below.
        rendererFactories = new ArrayList<LayoutNodeRendererFactory>(builder.rendererFactories.size() + 1);
        rendererFactories.addAll(builder.rendererFactories);

        // The default renderer is added last.
        rendererFactories.add(new LayoutNodeRendererFactory() {
            @Override
            public NodeRenderer create(LayoutNodeRendererContext context) {
                // A new DefaultNodeRenderer is built for each context passed in, so no two
                // RendererContextImpl instances share one.
                return new DefaultNodeRenderer(context);
            }
        });
    }

    /**
     * 创建新的渲染上下文并将RichText渲染到根布局
     */
    private LinearLayout createRootLayout(Node richText, Context context, long attachedMessageId, Message message, RenderStyle renderStyle, Map<String, AuthMediaParam> authMediaParamMap, boolean left, MdRenderCacher mdRenderCacher, String asStr) {
        LinearLayout rootLayout = MarkdownViewFactory.createLinearLayout(context);
        // The context combines this renderer's shared fields with the per-call message data, and
        // its constructor fills the render queue, so it must exist before render is called.
        RendererContextImpl subContext = new RendererContextImpl(rootLayout, imageMagician, listView, attachedMessageId, message, linkClickListener, imageClickListener, renderStyle, left, authMediaParamMap, textTouchListener, mdRenderCacher, asStr);
        // If richText is null, render does nothing and the layout comes back holding only what the
        // factory created.
        subContext.render(richText);
        return subContext.getRootLayout();
    }

    /**
     * 根据RichText构建LinearLayout文本
     */
    public final LinearLayout buildLayout(Node richText, long attachedMessageId, Message message, Map<String, AuthMediaParam> authMediaParamMap, RenderStyle renderStyle, boolean left, MdRenderCacher mdRenderCacher, String asStr) {
        // The Context stored by createRenderer is used here, and asStr and mdRenderCacher reach
        // renderers through getText and getMdRenderCacher.
        LinearLayout root = createRootLayout(richText, this.context, attachedMessageId, message, renderStyle, authMediaParamMap, left, mdRenderCacher, asStr);
        return root;
    }

    /**
     * Extension for {@link LayoutRender}.
     */
    interface TextContentRendererExtension extends Extension {
        /**
         * An extension receives the builder so it can add factories, and these take effect only if
         * they are added before createRenderer copies the list.
         */
        void extend(LayoutRender.Builder rendererBuilder);
    }

    /**
     * Builder for configuring an {@link LayoutRender}.
     */
    public static final class Builder {
        /**
         * Package-visible so code in this package can add factories, and createRenderer copies
         * whatever it holds at that moment.
         */
        List<LayoutNodeRendererFactory> rendererFactories = new ArrayList<LayoutNodeRendererFactory>();
        private boolean locked = false;

        public Builder() {
        }

        /**
         * Each call yields an independent LayoutRender with its own copy of the current factories
         * plus the default one.
         */
        public final LayoutRender createRenderer(Context context, ImageMagician imageMagician, ListView listView, LayoutNodeRendererContext.LinkClickListener linkClickListener, LayoutNodeRendererContext.ImageClickListener imageClickListener, LayoutNodeRendererContext.TextTouchListener textTouchListener) {
            return new LayoutRender(this, context, imageMagician, listView, linkClickListener, imageClickListener, textTouchListener);
        }
    }

    /**
     * This is a non-static inner class because its constructor reads the enclosing LayoutRender's
     * rendererFactories.
     */
    final class RendererContextImpl implements LayoutNodeRendererContext {
        private final LinearLayout rootLayout;
        private final ImageMagician imageMagician;
        private final ListView listView;
        /**
         * Filled once in the constructor, and render hands each non-null node to it.
         */
        private final RenderQueue renderQueue = new RenderQueue();
        private final long attachedMessageId;
        private final Message displayAuthMessage;
        private final Map<String, AuthMediaParam> authMediaParamMap;

        private final LayoutNodeRendererContext.LinkClickListener linkClickListener;
        private final LayoutNodeRendererContext.ImageClickListener imageClickListener;
        private final LayoutNodeRendererContext.TextTouchListener textTouchListener;

        private final RenderStyle renderStyle;
        private final boolean left;
        private final MdRenderCacher mdRenderCacher;
        private final String text;

        private RendererContextImpl(LinearLayout rootLayout, ImageMagician imageMagician, ListView listView, long attachedMessageId, Message displayAuthMessage, LayoutNodeRendererContext.LinkClickListener linkClickListener, LayoutNodeRendererContext.ImageClickListener imageClickListener, RenderStyle renderStyle, boolean left, Map<String, AuthMediaParam> authMediaParamMap, LayoutNodeRendererContext.TextTouchListener textTouchListener, MdRenderCacher mdRenderCacher, String text) {
            this.rootLayout = rootLayout;
            this.imageMagician = imageMagician;
            this.listView = listView;
            this.attachedMessageId = attachedMessageId;
            this.displayAuthMessage = displayAuthMessage;
            this.authMediaParamMap = authMediaParamMap;
            this.linkClickListener = linkClickListener;

            // Renderers are added to the queue in reverse order of the factory list.
            for (int i = rendererFactories.size() - 1; i >= 0; i--) {
                LayoutNodeRendererFactory nodeRendererFactory = rendererFactories.get(i);
                // Factories run before the fields assigned below the loop are set, so a renderer
                // must not read the image or touch listener, render style, isLeft, the cacher or
                // the text from its own constructor. At this point they are still null or false.
                NodeRenderer nodeRenderer = nodeRendererFactory.create(this);
                // With factories [A, B, default], the queue receives default first, then B, then
                // A.
                renderQueue.add(nodeRenderer);
            }

            this.imageClickListener = imageClickListener;
            this.textTouchListener = textTouchListener;
            // A null style becomes RenderStyle.normal, so getRenderStyle never returns null.
            this.renderStyle = renderStyle == null ? RenderStyle.normal : renderStyle;
            this.left = left;
            this.mdRenderCacher = mdRenderCacher;
            this.text = text;
        }

        @Override
        public LinearLayout getRootLayout() {
            return this.rootLayout;
        }

        @Override
        public void render(Node node) {
            // A null node is dropped here, so renderers can pass an absent child without checking
            // it first.
            if (node != null) {
                renderQueue.render(node);
            }
        }

        @Override
        public ListView getListView() {
            return listView;
        }

        @Override
        public boolean stripNewlines() {
            // Renderers are always told to keep newlines.
            return false;
        }

        @Override
        public ImageMagician getImageMagician() {
            return imageMagician;
        }

        @Override
        public long getAttachedMessageId() {
            return attachedMessageId;
        }

        @Override
        public LinkClickListener getLinkClickListener() {
            return linkClickListener;
        }

        @Override
        public ImageClickListener getImageClickListener() {
            return imageClickListener;
        }

        @Override
        public RenderStyle getRenderStyle() {
            return renderStyle;
        }

        @Override
        public TextTouchListener getTextViewOnTouchListener() {
            return textTouchListener;
        }

        @Override
        public MdRenderCacher getMdRenderCacher() {
            return mdRenderCacher;
        }

        @Override
        public boolean isLeft() {
            return left;
        }

        @Override
        public Map<String, AuthMediaParam> getAuthMediaParamMap() {
            return authMediaParamMap;
        }

        @Override
        public Message getDisplayAuthMessage() {
            return displayAuthMessage;
        }

        @Override
        public String getText() {
            return text;
        }
    }
}
