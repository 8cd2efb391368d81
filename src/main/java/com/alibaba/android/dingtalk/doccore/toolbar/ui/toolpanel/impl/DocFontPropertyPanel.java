package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.ToolPropertyScrollPanel;
import com.alibaba.android.dingtalk.doccore.ui.widget.AmountView;
import com.alibaba.android.dingtalk.doccore.ui.widget.ColorSelectorView;
import com.alibaba.android.dingtalk.doccore.ui.widget.ToolPanelColorItem;
import com.alibaba.android.dingtalk.doccore.util.ButtonGroup;

import java.util.HashMap;

import unnamed.ColorUtils;
import unnamed.DocStringResources;
import unnamed.PanelButtonValues;
import unnamed.ResourceUtils4;
import unnamed.ToolStateUtils;

/**
 * Full font panel with style toggles, heading, text and highlight color, font size and clear
 * style. Unlike AnnounceFontPropertyPanel, render also applies a ToolStateUtils state to every
 * control.
 */
public class DocFontPropertyPanel extends ToolPropertyScrollPanel implements View.OnClickListener {
    private ButtonGroup headingGroup;
    private TextView boldView;
    private TextView italicView;
    private TextView strikeView;
    private TextView underlineView;
    private View clearView;
    private AmountView fontSizeAmount;
    private ToolPanelColorItem textColorItem;
    private ToolPanelColorItem bgColorItem;

    public DocFontPropertyPanel(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(DocStringResources.layout.doc_editor_font_panel_layout, this);
        this.boldView = (TextView) findViewById(DocStringResources.id.font_panel_bold_tv);
        this.boldView.setOnClickListener(this);
        this.italicView = (TextView) findViewById(DocStringResources.id.font_panel_italic_tv);
        this.italicView.setOnClickListener(this);
        this.strikeView = (TextView) findViewById(DocStringResources.id.font_panel_strickout_tv);
        this.strikeView.setOnClickListener(this);
        this.underlineView = (TextView) findViewById(DocStringResources.id.font_panel_underline_tv);
        this.underlineView.setOnClickListener(this);
        this.headingGroup = new ButtonGroup("heading", PanelButtonValues.HEADING_VALUES);
        this.headingGroup.addButton(findViewById(DocStringResources.id.font_panel_title1_tv));
        this.headingGroup.addButton(findViewById(DocStringResources.id.font_panel_title2_tv));
        this.headingGroup.addButton(findViewById(DocStringResources.id.font_panel_title3_tv));
        this.headingGroup.addButton(findViewById(DocStringResources.id.font_panel_title4_tv));
        this.headingGroup.addButton(findViewById(DocStringResources.id.font_panel_text_tv));
        this.headingGroup.selectListener = new ButtonGroup.OnButtonSelectListener() {
            public final void onButtonSelected(String str, Object obj) {
                DocFontPropertyPanel.this.notifyPropertyChanged(str, obj);
            }
        };
        this.textColorItem = (ToolPanelColorItem) findViewById(DocStringResources.id.font_panel_text_color);
        this.textColorItem.setOnClickListener(this);
        this.textColorItem.setTitle(DocStringResources.string.dt_doc_font_color);
        this.textColorItem.setTitleIcon(DocStringResources.string.icon_wd_fontcolor);
        this.bgColorItem = (ToolPanelColorItem) findViewById(DocStringResources.id.font_panel_bg_color);
        this.bgColorItem.setOnClickListener(this);
        this.bgColorItem.setTitle(DocStringResources.string.dt_doc_bg_color);
        this.bgColorItem.setTitleIcon(DocStringResources.string.icon_wd_backgroundco);
        this.fontSizeAmount = (AmountView) findViewById(DocStringResources.id.font_panel_text_size_amount);
        // The size is reported as a Float under "sz". render applies "sz" only when it is an
        // Integer, so any other number type leaves the amount as it is.
        this.fontSizeAmount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            public final void onAmountChanged(float f) {
                DocFontPropertyPanel.this.notifyPropertyChanged("sz", Float.valueOf(f));
            }
        });
        this.clearView = findViewById(DocStringResources.id.font_panel_clear_rl);
        // Clear style is wired in this panel and sends a fixed true as a one-shot action.
        this.clearView.setOnClickListener(this);
    }

    public void onClick(View view) {
        if (view == this.boldView) {
            // The view's selected flag holds the current value. It is flipped first and then
            // reported, so the value sent is the new state.
            boolean z = !this.boldView.isSelected();
            this.boldView.setSelected(z);
            notifyPropertyChanged("bold", Boolean.valueOf(z));
        } else if (view == this.italicView) {
            boolean z2 = !this.italicView.isSelected();
            this.italicView.setSelected(z2);
            notifyPropertyChanged("italic", Boolean.valueOf(z2));
        } else if (view == this.strikeView) {
            boolean z3 = !this.strikeView.isSelected();
            this.strikeView.setSelected(z3);
            notifyPropertyChanged("strikethrough", Boolean.valueOf(z3));
        } else if (view == this.underlineView) {
            boolean z4 = !this.underlineView.isSelected();
            this.underlineView.setSelected(z4);
            notifyPropertyChanged("underline", Boolean.valueOf(z4));
        } else if (view == this.textColorItem) {
            // A new selector is created per click and seeded with the current color. The item is
            // set before notifying so the swatch updates at once.
            ColorSelectorView colorSelectorView = new ColorSelectorView(getContext());
            colorSelectorView.setSelectedColor(this.textColorItem.getColor());
            colorSelectorView.setOnColorSelectListener(new ColorSelectorView.OnColorSelectListener() {
                public final void onColorSelected(int i) {
                    DocFontPropertyPanel.this.textColorItem.setColor(i);
                    // Colors are sent as strings from ColorUtils.toColorString, the form render
                    // parses back.
                    DocFontPropertyPanel.this.notifyPropertyChanged("color", ColorUtils.toColorString(i));
                }
            });
            showSubPanel(colorSelectorView, getResources().getString(DocStringResources.string.dt_doc_font_color));
        } else if (view == this.bgColorItem) {
            ColorSelectorView colorSelectorView2 = new ColorSelectorView(getContext());
            // Only the highlight picker offers deselection.
            colorSelectorView2.setDeselectionVisible(true);
            colorSelectorView2.setSelectedColor(this.bgColorItem.getColor());
            colorSelectorView2.setOnColorSelectListener(new ColorSelectorView.OnColorSelectListener() {
                public final void onColorSelected(int i) {
                    DocFontPropertyPanel.this.bgColorItem.setColor(i);
                    DocFontPropertyPanel.this.notifyPropertyChanged("highlight", ColorUtils.toColorString(i));
                }
            });
            showSubPanel(colorSelectorView2, getResources().getString(DocStringResources.string.dt_doc_bg_color));
        } else if (view == this.clearView) {
            notifyPropertyChanged("clearStyle", true);
        }
    }

    /**
     * Null descriptors or properties leave the panel as it is. Values are applied first and then
     * each control's state, and a value of an unexpected type is skipped.
     */
    public void render(AbstractToolDescriptor abstractToolDescriptor) {
        if (abstractToolDescriptor != null && abstractToolDescriptor.getProperties() != null) {
            HashMap<String, Object> f = abstractToolDescriptor.getProperties();
            Object obj = f.get("bold");
            if (obj instanceof Boolean) {
                this.boldView.setSelected(((Boolean) obj).booleanValue());
            }
            Object obj2 = f.get("italic");
            if (obj2 instanceof Boolean) {
                this.italicView.setSelected(((Boolean) obj2).booleanValue());
            }
            Object obj3 = f.get("strikethrough");
            if (obj3 instanceof Boolean) {
                this.strikeView.setSelected(((Boolean) obj3).booleanValue());
            }
            Object obj4 = f.get("underline");
            if (obj4 instanceof Boolean) {
                this.underlineView.setSelected(((Boolean) obj4).booleanValue());
            }
            this.headingGroup.select(f.get("heading"));
            Object obj5 = f.get("color");
            if (obj5 instanceof String) {
                this.textColorItem.setColor(ColorUtils.parseColor((String) obj5, ResourceUtils4.getColor(DocStringResources.color.doc_panel_color_item_default_color)));
            }
            Object obj6 = f.get("highlight");
            if (obj6 instanceof String) {
                this.bgColorItem.setColor(ColorUtils.parseColor((String) obj6, ResourceUtils4.getColor(DocStringResources.color.doc_panel_color_item_default_color)));
            }
            Object obj7 = f.get("sz");
            if (obj7 instanceof Integer) {
                this.fontSizeAmount.setAmount(((Integer) obj7).intValue());
            }
            // Each control takes the state of its own property key. Every heading button shares
            // the state of "heading". The meaning of the int comes from ToolStateUtils and is
            // applied by updateViewState.
            int a2 = ToolStateUtils.getState("bold", f);
            int a3 = ToolStateUtils.getState("italic", f);
            int a4 = ToolStateUtils.getState("strikethrough", f);
            int a5 = ToolStateUtils.getState("underline", f);
            int a6 = ToolStateUtils.getState("color", f);
            int a7 = ToolStateUtils.getState("highlight", f);
            int a8 = ToolStateUtils.getState("sz", f);
            int a9 = ToolStateUtils.getState("heading", f);
            updateViewState(this.boldView, a2);
            updateViewState(this.italicView, a3);
            updateViewState(this.strikeView, a4);
            updateViewState(this.underlineView, a5);
            updateViewState(this.textColorItem, a6);
            updateViewState(this.bgColorItem, a7);
            updateViewState(this.fontSizeAmount, a8);
            if (this.headingGroup.buttons != null) {
                for (int i = 0; i < this.headingGroup.buttons.size(); i++) {
                    updateViewState(this.headingGroup.buttons.get(i), a9);
                }
            }
        }
    }
}
