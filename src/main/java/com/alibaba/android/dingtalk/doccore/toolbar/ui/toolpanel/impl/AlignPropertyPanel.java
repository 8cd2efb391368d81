/*
 * Builds the paragraph panel from one layout: a ButtonGroup for horizontal alignment, two indent
 * buttons, and a cancelable ButtonGroup for the two list styles. User actions flow out through
 * notifyPropertyChanged, either with the key and value a group reports or with a fixed true for an
 * indent button. render goes the other way: it selects the group buttons matching the descriptor's
 * properties and applies the per-key states from ToolStateUtils to each button.
 */
package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.ToolPropertyScrollPanel;
import com.alibaba.android.dingtalk.doccore.util.ButtonGroup;

import java.util.HashMap;

import unnamed.DocStringResources;
import unnamed.PanelButtonValues;
import unnamed.ToolStateUtils;

public class AlignPropertyPanel extends ToolPropertyScrollPanel implements ButtonGroup.OnButtonCancelListener, ButtonGroup.OnButtonSelectListener {
    private ButtonGroup alignGroup;
    private View indentLeftView;
    private View indentRightView;
    private ButtonGroup listGroup;

    public AlignPropertyPanel(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(DocStringResources.layout.doc_editor_align_panel_layout, this);
        // The group is keyed by hAlign, with its candidate values taken from PanelButtonValues.
        // Its selection callback, which is this panel, reports under that key.
        this.alignGroup = new ButtonGroup("hAlign", PanelButtonValues.ALIGN_VALUES);
        this.alignGroup.addButton(findViewById(DocStringResources.id.align_panel_align_left_tv));
        this.alignGroup.addButton(findViewById(DocStringResources.id.align_panel_align_middle_tv));
        this.alignGroup.addButton(findViewById(DocStringResources.id.align_panel_align_right_tv));
        this.alignGroup.addButton(findViewById(DocStringResources.id.align_panel_align_both_end_tv));
        this.alignGroup.selectListener = this;
        this.indentLeftView = findViewById(DocStringResources.id.align_panel_indent_left_tv);
        // Indent is an action rather than a stored value. Each tap sends true under its own key,
        // and render never selects these views.
        this.indentLeftView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AlignPropertyPanel.this.notifyPropertyChanged("indent-left", true);
            }
        });
        this.indentRightView = findViewById(DocStringResources.id.align_panel_indent_right_tv);
        this.indentRightView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AlignPropertyPanel.this.notifyPropertyChanged("indent-right", true);
            }
        });
        this.listGroup = new ButtonGroup("list", PanelButtonValues.LIST_VALUES);
        // Cancelable lets the active list style be turned off. That change arrives through
        // onButtonCanceled rather than onButtonSelected.
        this.listGroup.cancelable = true;
        this.listGroup.addButton(findViewById(DocStringResources.id.align_panel_ulist_tv));
        this.listGroup.addButton(findViewById(DocStringResources.id.align_panel_olist_tv));
        this.listGroup.selectListener = this;
        this.listGroup.cancelListener = this;
    }

    public void render(AbstractToolDescriptor abstractToolDescriptor) {
        if (abstractToolDescriptor != null && abstractToolDescriptor.getProperties() != null) {
            HashMap<String, Object> properties = abstractToolDescriptor.getProperties();
            // Values are passed as stored, so a missing key hands the group null.
            this.alignGroup.select(properties.get("hAlign"));
            this.listGroup.select(properties.get("list"));
            // Each state is read once per key and then applied to every button tied to that key.
            int alignState = ToolStateUtils.getState("hAlign", properties);
            int listState = ToolStateUtils.getState("list", properties);
            if (this.alignGroup.buttons != null) {
                for (int i = 0; i < this.alignGroup.buttons.size(); i++) {
                    updateViewState(this.alignGroup.buttons.get(i), alignState);
                }
            }
            // indent buttons follow the alignment state
            updateViewState(this.indentLeftView, alignState);
            updateViewState(this.indentRightView, alignState);
            if (this.listGroup.buttons != null) {
                for (int i = 0; i < this.listGroup.buttons.size(); i++) {
                    updateViewState(this.listGroup.buttons.get(i), listState);
                }
            }
        }
    }

    /**
     * Forwards whatever key and value the group reports, without translating them.
     */
    public void onButtonSelected(String str, Object obj) {
        notifyPropertyChanged(str, obj);
    }

    /**
     * A cancelled list button goes out through the same notifyPropertyChanged path as a selection,
     * carrying whatever value the group passes for the cancel.
     */
    public void onButtonCanceled(String str, Object obj) {
        notifyPropertyChanged(str, obj);
    }
}
