package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richtext.IAtCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.IImageCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ILayoutCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ILinkCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ITextCallback;

/**
 * What a rich text is parsed and shown for: the click context of its view and the view's callbacks
 * for text, mentions, links, images and layout.
 */
public class ParseContext2<D> {
    public final ClickContext<D> clickContext;
    public final ITextCallback textCallback;
    public final IAtCallback atCallback;
    public final ILinkCallback linkCallback;
    public final IImageCallback imageCallback;
    public final ILayoutCallback layoutCallback;

    public ParseContext2(ClickContext<D> clickContext, ITextCallback textCallback, IAtCallback atCallback,
            ILinkCallback linkCallback, IImageCallback imageCallback, ILayoutCallback layoutCallback) {
        this.clickContext = clickContext;
        this.textCallback = textCallback;
        this.atCallback = atCallback;
        this.linkCallback = linkCallback;
        this.imageCallback = imageCallback;
        this.layoutCallback = layoutCallback;
    }
}
