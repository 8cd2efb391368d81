package com.alibaba.android.teleconf.mozi.v3.conf.collaborative;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.CollaborativeInfo2;

/**
 * A shared document's tile in the speaker gallery: it shows the document's title.
 */
public class CollaborativeItemView extends TextView {

    public CollaborativeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the node's document; a node without one shows nothing. */
    public void setCollaborativeNode(CollaborativeInfo2 node) {
        setText(node.document == null ? null : node.document.getTitle());
    }
}
