package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richtext.IAtCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.IImageCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ILayoutCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ILinkCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ITextCallback;

/**
 * The rich text view's name for the parse environment (ParseContext2): what a click is about and the
 * callbacks of texts, mentions, links, pictures and layout.
 */
public class ParseContext<D> extends ParseContext2<D> {
    public ParseContext(ClickContext<D> clickContext, ITextCallback textCallback, IAtCallback atCallback,
            ILinkCallback linkCallback, IImageCallback imageCallback, ILayoutCallback layoutCallback) {
        super(clickContext, textCallback, atCallback, linkCallback, imageCallback, layoutCallback);
    }
}
