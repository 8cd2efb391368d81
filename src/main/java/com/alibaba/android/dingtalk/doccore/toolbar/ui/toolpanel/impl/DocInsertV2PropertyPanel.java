/*
 * Variant of the doc insert panel whose image row reports "insertImageV2" with true and is
 * retitled to the image-or-video text; all other behavior comes from the parent.
 */
package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import unnamed.DocStringResources;

public class DocInsertV2PropertyPanel extends DocInsertPropertyPanel {
    public DocInsertV2PropertyPanel(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context) {
        super.initView(context);
        // This is set after super.initView, so it replaces any click listener the parent put on
        // this row.
        this.insertImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DocInsertV2PropertyPanel.this.notifyPropertyChanged("insertImageV2", (Object) true);
            }
        });
        ((TextView) findViewById(DocStringResources.id.doc_insert_pic_title)).setText(DocStringResources.string.dt_doc_insert_image_or_video);
    }
}
