package com.alibaba.android.dingtalk.circle.profession.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.ICircleViewHolderContext;

/**
 * Shows a post's text (its title, else its text) in a text view, cut to maxLines; expandable
 * posts grow on a tap.
 */
public class ProfessionCircleSummaryHandler {
    private final Activity activity;
    private final TextView textView;
    private final ICircleViewHolderContext context;
    public boolean expandable = true;
    public int maxLines = 6;

    public ProfessionCircleSummaryHandler(Activity activity, TextView textView, ICircleViewHolderContext context) {
        this.activity = activity;
        this.textView = textView;
        this.context = context;
    }

    public void setTextStyle(int textColorRes, float textSize, int linkColorRes, float linkSize, boolean bold) {
        textView.setTextColor(textView.getResources().getColor(textColorRes));
        textView.setTextSize(textSize);
        textView.setLinkTextColor(textView.getResources().getColor(linkColorRes));
        textView.getPaint().setFakeBoldText(bold);
    }

    public void bind(ContentObject post, boolean collapsed) {
        String text = null;
        if (post != null && post.contentDetail != null && post.contentDetail.richContent != null) {
            text = TextUtils.isEmpty(post.contentDetail.richContent.title)
                    ? post.contentDetail.richContent.text : post.contentDetail.richContent.title;
        }
        textView.setText(text == null ? "" : text);
        textView.setMaxLines(collapsed || !expandable ? maxLines : Integer.MAX_VALUE);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
