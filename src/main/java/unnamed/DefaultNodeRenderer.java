package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.mdrender.layout.LayoutNodeRendererContext;
import com.alibaba.android.dingtalkim.mdrender.layout.TextStyle;
import com.alibaba.android.dingtalkim.mdrender.view.LevelFrameLayout;
import com.alibaba.android.dingtalkim.mdrender.view.LevelImageFrameLayout;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lays a markdown document out in the context's root layout, one view a block: paragraphs, headings (larger, bold;
 * levels 3, 5 and 6 in the style's colours), list items (a bullet or their number), quotes and nested lists
 * (indented a level), code (monospace), rules and pictures. Inside a block, strong and emphasised text, inline code
 * and links are spans; a tap on a link goes to the context's link listener with the message's id, a tap on a
 * picture to its picture listener with all the message's pictures.
 */
public final class DefaultNodeRenderer implements NodeRenderer {

    private static final float[] HEADING_SIZES = {22f, 20f, 18f, 16f, 15f, 14f};

    private final LayoutNodeRendererContext context;
    private int level;
    private final List<String> imageUrls = new ArrayList<String>();

    public DefaultNodeRenderer(LayoutNodeRendererContext context) {
        this.context = context;
    }

    @Override
    public Set<Class<? extends Node>> getNodeTypes() {
        return new HashSet<Class<? extends Node>>(Arrays.asList(Document.class, Paragraph.class, Heading.class,
                BlockQuote.class, BulletList.class, OrderedList.class, FencedCodeBlock.class, IndentedCodeBlock.class,
                ThematicBreak.class, HtmlBlock.class));
    }

    @Override
    public void render(Node node) {
        if (node instanceof Document) {
            collectImages(node);
            renderChildren(node);
        } else if (node instanceof Heading) {
            TextView textView = addTextBlock(inlineText(node));
            int heading = Math.max(1, Math.min(6, ((Heading) node).getLevel()));
            textView.setTextSize(HEADING_SIZES[heading - 1]);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            if (heading == 3) {
                textView.setTextColor(context.getRenderStyle().colorProvider.getH3Color());
            } else if (heading == 5) {
                textView.setTextColor(context.getRenderStyle().colorProvider.getH5Color());
            } else if (heading == 6) {
                textView.setTextColor(context.getRenderStyle().colorProvider.getH6Color());
            }
        } else if (node instanceof Paragraph) {
            Image image = onlyImage(node);
            if (image != null) {
                addImage(image);
            } else {
                addTextBlock(inlineText(node));
            }
        } else if (node instanceof BlockQuote) {
            level++;
            renderChildren(node);
            level--;
        } else if (node instanceof BulletList || node instanceof OrderedList) {
            renderList(node);
        } else if (node instanceof FencedCodeBlock || node instanceof IndentedCodeBlock) {
            String code = node instanceof FencedCodeBlock ? ((FencedCodeBlock) node).getLiteral()
                    : ((IndentedCodeBlock) node).getLiteral();
            TextView textView = addTextBlock(trimEnd(code));
            textView.setTypeface(Typeface.MONOSPACE);
        } else if (node instanceof ThematicBreak) {
            context.getRootLayout().addView(MarkdownViewFactory.createLevelLineFrameLayout(rootContext()),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (node instanceof HtmlBlock) {
            addTextBlock(trimEnd(((HtmlBlock) node).getLiteral()));
        } else {
            renderChildren(node);
        }
    }

    private void renderChildren(Node node) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNext()) {
            context.render(child);
        }
    }

    /** Each item's first block starts with its bullet or number; the item's other blocks and sub lists follow indented. */
    private void renderList(Node list) {
        int number = list instanceof OrderedList ? startNumber((OrderedList) list) : 0;
        level++;
        for (Node item = list.getFirstChild(); item != null; item = item.getNext()) {
            if (!(item instanceof ListItem)) {
                continue;
            }
            String marker = list instanceof OrderedList ? (number++) + ". " : "\u2022 ";
            Node first = item.getFirstChild();
            if (first instanceof Paragraph) {
                SpannableStringBuilder text = new SpannableStringBuilder(marker).append(inlineText(first));
                addTextBlock(text);
                first = first.getNext();
            } else {
                addTextBlock(marker);
            }
            for (Node child = first; child != null; child = child.getNext()) {
                context.render(child);
            }
        }
        level--;
    }

    private static int startNumber(OrderedList list) {
        Integer start = list.getMarkerStartNumber();
        return start == null ? 1 : start;
    }

    private Context rootContext() {
        return context.getRootLayout().getContext();
    }

    private TextStyle textStyle() {
        return context.getRenderStyle().textStyle;
    }

    private TextView addTextBlock(CharSequence text) {
        LevelFrameLayout block = MarkdownViewFactory.createLevelFrameLayout(rootContext(), textStyle(),
                context.getRenderStyle().colorProvider);
        block.setLevel(level);
        TextView textView = block.getTextView();
        textView.setText(text);
        context.getRootLayout().addView(block, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private void addImage(final Image image) {
        LevelImageFrameLayout block = MarkdownViewFactory.createLevelImageFrameLayout(rootContext());
        block.setUrl(image.getDestination());
        block.getImageView().setImageDrawable(MarkdownViewFactory.defaultImageDrawable);
        block.getImageView().setMinimumHeight(MarkdownViewFactory.imageMargin * 4);
        block.getImageView().setMinimumWidth(MarkdownViewFactory.halfScreenWidth / 2);
        if (context.getImageMagician() != null) {
            context.getImageMagician().setImageDrawable(block.getImageView(), image.getDestination(), null);
        }
        block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutNodeRendererContext.ImageClickListener listener = context.getImageClickListener();
                if (listener != null) {
                    listener.onImageClickListener(v, context.getDisplayAuthMessage(), new ArrayList<String>(imageUrls),
                            image.getDestination(), context.getAuthMediaParamMap());
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = MarkdownViewFactory.imageMargin;
        params.bottomMargin = MarkdownViewFactory.imageMargin;
        context.getRootLayout().addView(block, params);
    }

    private void collectImages(Node node) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNext()) {
            if (child instanceof Image && !TextUtils.isEmpty(((Image) child).getDestination())) {
                imageUrls.add(((Image) child).getDestination());
            }
            collectImages(child);
        }
    }

    /** The paragraph's one picture, when it holds nothing else. */
    private static Image onlyImage(Node paragraph) {
        Node first = paragraph.getFirstChild();
        return first instanceof Image && first.getNext() == null ? (Image) first : null;
    }

    /** The block's inline content as styled text. */
    private CharSequence inlineText(Node block) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendInlines(block, text);
        return text;
    }

    private void appendInlines(Node parent, SpannableStringBuilder text) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNext()) {
            int start = text.length();
            if (node instanceof Text) {
                text.append(((Text) node).getLiteral());
            } else if (node instanceof Code) {
                text.append(((Code) node).getLiteral());
                text.setSpan(new TypefaceSpan("monospace"), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (node instanceof SoftLineBreak) {
                text.append(context.stripNewlines() ? " " : "\n");
            } else if (node instanceof HardLineBreak) {
                text.append("\n");
            } else if (node instanceof HtmlInline) {
                text.append(((HtmlInline) node).getLiteral());
            } else if (node instanceof StrongEmphasis) {
                appendInlines(node, text);
                text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (node instanceof Emphasis) {
                appendInlines(node, text);
                text.setSpan(new StyleSpan(Typeface.ITALIC), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (node instanceof Link) {
                appendInlines(node, text);
                text.setSpan(new LinkClick(((Link) node).getDestination()), start, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (node instanceof Image) {
                // a picture inside a line of text shows its words
                appendInlines(node, text);
            } else {
                appendInlines(node, text);
            }
        }
    }

    private static String trimEnd(String text) {
        if (text == null) {
            return "";
        }
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '\n') {
            end--;
        }
        return text.substring(0, end);
    }

    /** A link of the markdown: a tap tells the context's link listener. */
    final class LinkClick extends ClickableSpan {
        final String url;

        LinkClick(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            LayoutNodeRendererContext.LinkClickListener listener = context.getLinkClickListener();
            if (listener != null) {
                listener.onUrlClickedListener(context.getAttachedMessageId(), url);
            }
        }
    }
}
