package com.alibaba.android.dingtalkim.mdrender.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.MarkdownViewFactory;
import unnamed.ResourceUtils4;

/** A markdown message's rule between blocks: one line of the border colour. */
public class LevelLineFrameLayout extends FrameLayout {

    public LevelLineFrameLayout(Context context) {
        super(context);
        View line = new View(context);
        line.setBackgroundColor(ResourceUtils4.getColor(MarkdownViewFactory.borderColor));
        int gap = MarkdownViewFactory.textTopPadding;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, gap / 3));
        params.topMargin = gap;
        params.bottomMargin = gap;
        addView(line, params);
    }
}
