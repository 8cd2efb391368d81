package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.ToolPropertyScrollPanel;

import java.util.HashMap;

import unnamed.DocStringResources;
import unnamed.ToolPropertyUtils;

/**
 * The insert panel of a sheet: its one item inserts an image ("insertImage"). The document's
 * insert panels add their items to the same layout, where they start hidden.
 */
public class SheetInsertPropertyPanel extends ToolPropertyScrollPanel {
    protected RelativeLayout insertImageLayout;

    public SheetInsertPropertyPanel(Context context) {
        super(context);
        initView(context);
    }

    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(DocStringResources.layout.doc_editor_insert_panel_layout, this);
        this.insertImageLayout = (RelativeLayout) findViewById(DocStringResources.id.insert_image_rl);
        this.insertImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SheetInsertPropertyPanel.this.notifyPropertyChanged("insertImage", "");
            }
        });
    }

    @Override
    public void render(AbstractToolDescriptor toolDescriptor) {
        if (toolDescriptor != null && toolDescriptor.getProperties() != null) {
            HashMap<String, Object> data = toolDescriptor.getProperties();
            updateItemVisibility(this.insertImageLayout, ToolPropertyUtils.getVisibility("insertImage", data));
        }
    }

    /** Shows or hides an item; a visibility the editor did not report leaves it as it is. */
    protected final void updateItemVisibility(View item, int visibility) {
        if (item != null && visibility != ToolPropertyUtils.VISIBILITY_UNKNOWN) {
            item.setVisibility(visibility);
        }
    }
}
