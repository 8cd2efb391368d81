/*
 * Adds two rows to the sheet insert panel: insert table and horizontal line. initView shows both
 * rows and makes a tap report "insertTable" or "hr" with an empty value. render then shows or
 * hides each row from the descriptor properties under those same keys. Both overrides call the
 * superclass first, so its setup and rendering run before these two rows are touched.
 */
package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;

import java.util.HashMap;

import unnamed.DocStringResources;
import unnamed.ToolPropertyUtils;

public class DocInsertPropertyPanel extends SheetInsertPropertyPanel {
    private RelativeLayout insertSheetLayout;
    private RelativeLayout insertHorizontalLineLayout;

    public DocInsertPropertyPanel(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        this.insertSheetLayout = (RelativeLayout) findViewById(DocStringResources.id.insert_sheet_rl);
        // Both rows start visible whatever the properties say; only a later render with properties
        // can hide them.
        this.insertSheetLayout.setVisibility(View.VISIBLE);
        this.insertSheetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DocInsertPropertyPanel.this.notifyPropertyChanged("insertTable", "");
            }
        });
        this.insertHorizontalLineLayout = (RelativeLayout) findViewById(DocStringResources.id.insert_horizontal_line_rl);
        this.insertHorizontalLineLayout.setVisibility(View.VISIBLE);
        this.insertHorizontalLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DocInsertPropertyPanel.this.notifyPropertyChanged("hr", "");
            }
        });
    }

    @Override
    public void render(AbstractToolDescriptor toolDescriptor) {
        super.render(toolDescriptor);
        // With no descriptor or no properties, the superclass still renders, but these two rows
        // keep their current visibility.
        if (toolDescriptor != null && toolDescriptor.getProperties() != null) {
            HashMap<String, Object> data = toolDescriptor.getProperties();
            // The visibility keys are the same names sent on click, so one key both names the
            // action and controls its row.
            int tableVisibility = ToolPropertyUtils.getVisibility("insertTable", data);
            int lineVisibility = ToolPropertyUtils.getVisibility("hr", data);
            updateItemVisibility(this.insertSheetLayout, tableVisibility);
            updateItemVisibility(this.insertHorizontalLineLayout, lineVisibility);
        }
    }
}
