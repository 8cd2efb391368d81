package com.alibaba.alimei.cmail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.alimei.sdk.model.AttachmentModel;

import java.util.List;

import unnamed.ActivityUtils2;

/** The attachments of a mail being written, one name each, side by side. */
public class AttachmentHorizontalListPanel extends HorizontalScrollView {

    private final LinearLayout row;

    public AttachmentHorizontalListPanel(Context context) {
        this(context, null);
    }

    public AttachmentHorizontalListPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAttachments(List<AttachmentModel> attachments) {
        row.removeAllViews();
        int padding = ActivityUtils2.dp2px(getContext(), 8);
        for (AttachmentModel attachment : attachments) {
            TextView name = new TextView(getContext());
            name.setPadding(padding, padding, padding, padding);
            name.setText(attachment.name);
            row.addView(name);
        }
    }

    /** How many attachments the panel shows. */
    public int getAttachmentCount() {
        return row.getChildCount();
    }
}
