/*
 * Provides the document font panel. It holds bold, italic, strikethrough and underline toggles, a
 * heading ButtonGroup, text and background colour swatches that open ColorSelectorView sub-panels,
 * a font-size stepper and a clear-style row. Each user action goes out through
 * notifyPropertyChanged under a fixed key such as bold, sz or clearStyle. render runs the other
 * way: it copies the descriptor's values into the views, then asks ToolStateUtils for a state per
 * key and applies it with updateViewState to every control, including each heading button.
 */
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

public class DocFontPropertyPanel extends ToolPropertyScrollPanel implements View.OnClickListener {
    private ButtonGroup headingGroup;
    private TextView boldView;
    private TextView italicView;
    private TextView strikeView;
    private TextView underlineView;
    private View clearView;
    /**
     * Changes are sent as a Float under sz, while render applies only an Integer for the same key.
     */
    private AmountView fontSizeAmount;
    private ToolPanelColorItem textColorItem;
    private ToolPanelColorItem bgColorItem;

    public DocFontPropertyPanel(Context context) {
        super(context);
        // Every view is looked up right after inflation, so the layout must contain each of these
        // ids or the listener setup fails on null.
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
        // The listener only forwards the group's key and value, so this class keeps no heading
        // state of its own.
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
        // The stepper reports each new amount at once under sz; this class adds no batching or
        // delay.
        this.fontSizeAmount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            public final void onAmountChanged(float f) {
                DocFontPropertyPanel.this.notifyPropertyChanged("sz", Float.valueOf(f));
            }
        });
        this.clearView = findViewById(DocStringResources.id.font_panel_clear_rl);
        // The clear row shares the panel's click listener, so onClick handles it along with the
        // toggles and colour items.
        this.clearView.setOnClickListener(this);
    }

    /**
     * Dispatches on view identity because this one listener serves the four toggles, both colour
     * items and the clear row.
     */
    public void onClick(View view) {
        if (view == this.boldView) {
            // The view's selected flag is flipped first and then reported, so it is the only
            // record of the toggle until render overwrites it. For example, tapping italic while
            // unselected sends italic=true, and a second tap sends false.
            boolean selected = !this.boldView.isSelected();
            this.boldView.setSelected(selected);
            notifyPropertyChanged("bold", Boolean.valueOf(selected));
        } else if (view == this.italicView) {
            boolean selected = !this.italicView.isSelected();
            this.italicView.setSelected(selected);
            notifyPropertyChanged("italic", Boolean.valueOf(selected));
        } else if (view == this.strikeView) {
            boolean selected = !this.strikeView.isSelected();
            this.strikeView.setSelected(selected);
            notifyPropertyChanged("strikethrough", Boolean.valueOf(selected));
        } else if (view == this.underlineView) {
            boolean selected = !this.underlineView.isSelected();
            this.underlineView.setSelected(selected);
            notifyPropertyChanged("underline", Boolean.valueOf(selected));
        } else if (view == this.textColorItem) {
            // A new selector is created on each tap and seeded with the swatch's current colour.
            ColorSelectorView colorSelectorView = new ColorSelectorView(getContext());
            colorSelectorView.setSelectedColor(this.textColorItem.getColor());
            colorSelectorView.setOnColorSelectListener(new ColorSelectorView.OnColorSelectListener() {
                public final void onColorSelected(int i) {
                    // The swatch is updated before notifying, and ColorUtils converts the int
                    // colour to the string sent as the value.
                    DocFontPropertyPanel.this.textColorItem.setColor(i);
                    DocFontPropertyPanel.this.notifyPropertyChanged("color", ColorUtils.toColorString(i));
                }
            });
            showSubPanel(colorSelectorView, getResources().getString(DocStringResources.string.dt_doc_font_color));
        } else if (view == this.bgColorItem) {
            ColorSelectorView colorSelectorView = new ColorSelectorView(getContext());
            // The background selector alone enables the deselection option.
            colorSelectorView.setDeselectionVisible(true);
            colorSelectorView.setSelectedColor(this.bgColorItem.getColor());
            colorSelectorView.setOnColorSelectListener(new ColorSelectorView.OnColorSelectListener() {
                public final void onColorSelected(int i) {
                    DocFontPropertyPanel.this.bgColorItem.setColor(i);
                    DocFontPropertyPanel.this.notifyPropertyChanged("highlight", ColorUtils.toColorString(i));
                }
            });
            showSubPanel(colorSelectorView, getResources().getString(DocStringResources.string.dt_doc_bg_color));
        } else if (view == this.clearView) {
            // Clear style carries no value of its own, so a fixed true is sent.
            notifyPropertyChanged("clearStyle", true);
        }
    }

    public void render(AbstractToolDescriptor abstractToolDescriptor) {
        // A null descriptor or a null property map leaves all views and their states unchanged.
        if (abstractToolDescriptor != null && abstractToolDescriptor.getProperties() != null) {
            HashMap<String, Object> properties = abstractToolDescriptor.getProperties();
            Object bold = properties.get("bold");
            // Only Boolean values are applied to the toggles; a missing key or another type keeps
            // the current selection.
            if (bold instanceof Boolean) {
                this.boldView.setSelected(((Boolean) bold).booleanValue());
            }
            Object italic = properties.get("italic");
            if (italic instanceof Boolean) {
                this.italicView.setSelected(((Boolean) italic).booleanValue());
            }
            Object strikethrough = properties.get("strikethrough");
            if (strikethrough instanceof Boolean) {
                this.strikeView.setSelected(((Boolean) strikethrough).booleanValue());
            }
            Object underline = properties.get("underline");
            if (underline instanceof Boolean) {
                this.underlineView.setSelected(((Boolean) underline).booleanValue());
            }
            this.headingGroup.select(properties.get("heading"));
            Object color = properties.get("color");
            // Only a String updates the swatch, and the default swatch colour resource is handed
            // to ColorUtils.parseColor as its fallback.
            if (color instanceof String) {
                this.textColorItem.setColor(ColorUtils.parseColor((String) color, ResourceUtils4.getColor(DocStringResources.color.doc_panel_color_item_default_color)));
            }
            Object highlight = properties.get("highlight");
            if (highlight instanceof String) {
                this.bgColorItem.setColor(ColorUtils.parseColor((String) highlight, ResourceUtils4.getColor(DocStringResources.color.doc_panel_color_item_default_color)));
            }
            Object fontSize = properties.get("sz");
            // Only an Integer is applied. A Float, such as the one this panel itself sends for sz,
            // or a missing key leaves the stepper at its current amount. For example, sz=14 sets
            // the amount to 14, while 14.0f is ignored.
            if (fontSize instanceof Integer) {
                this.fontSizeAmount.setAmount(((Integer) fontSize).intValue());
            }
            // States are fetched after the values are applied, so each control first shows its
            // value and then takes the state for its key. All heading buttons share the single
            // heading state.
            int boldState = ToolStateUtils.getState("bold", properties);
            int italicState = ToolStateUtils.getState("italic", properties);
            int strikethroughState = ToolStateUtils.getState("strikethrough", properties);
            int underlineState = ToolStateUtils.getState("underline", properties);
            int colorState = ToolStateUtils.getState("color", properties);
            int highlightState = ToolStateUtils.getState("highlight", properties);
            int fontSizeState = ToolStateUtils.getState("sz", properties);
            int headingState = ToolStateUtils.getState("heading", properties);
            updateViewState(this.boldView, boldState);
            updateViewState(this.italicView, italicState);
            updateViewState(this.strikeView, strikethroughState);
            updateViewState(this.underlineView, underlineState);
            updateViewState(this.textColorItem, colorState);
            updateViewState(this.bgColorItem, highlightState);
            updateViewState(this.fontSizeAmount, fontSizeState);
            if (this.headingGroup.buttons != null) {
                for (int i = 0; i < this.headingGroup.buttons.size(); i++) {
                    updateViewState(this.headingGroup.buttons.get(i), headingState);
                }
            }
        }
    }
}
