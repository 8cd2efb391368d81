/*
 * Provides the text-formatting panel for announcements. It reuses the document font layout but
 * hides the font-size stepper and the clear-style row. Bold, italic, strikethrough and underline
 * are toggles whose new selected state is sent as a Boolean, and heading choices go through a
 * ButtonGroup. Text and background colour each open a ColorSelectorView sub-panel, and a pick
 * there updates the swatch and is sent as a colour string. render copies the descriptor's current
 * values back into these views but, unlike the document font panel, applies no per-key states from
 * ToolStateUtils.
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

public class AnnounceFontPropertyPanel extends ToolPropertyScrollPanel implements View.OnClickListener {
    private AmountView fontSizeAmount;
    private ToolPanelColorItem textColorItem;
    private ToolPanelColorItem bgColorItem;
    private ButtonGroup headingGroup;
    private View clearView;
    private TextView boldView;
    private TextView italicView;
    private TextView strikeView;
    private TextView underlineView;

    /**
     * Every view is looked up right after inflation, so the layout must contain each of these ids
     * or the following calls fail on null.
     */
    public AnnounceFontPropertyPanel(Context context) {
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
        // The heading group reports its own key and the picked value. The anonymous listener only
        // forwards them, so this class keeps no heading state.
        this.headingGroup = new ButtonGroup("heading", PanelButtonValues.HEADING_VALUES);
        this.headingGroup.addButton(findViewById(DocStringResources.id.font_panel_title1_tv));
        this.headingGroup.addButton(findViewById(DocStringResources.id.font_panel_title2_tv));
        this.headingGroup.addButton(findViewById(DocStringResources.id.font_panel_title3_tv));
        this.headingGroup.addButton(findViewById(DocStringResources.id.font_panel_title4_tv));
        this.headingGroup.addButton(findViewById(DocStringResources.id.font_panel_text_tv));
        this.headingGroup.selectListener = new ButtonGroup.OnButtonSelectListener() {
            public final void onButtonSelected(String str, Object obj) {
                AnnounceFontPropertyPanel.this.notifyPropertyChanged(str, obj);
            }
        };
        // Both colour items use this panel as their click listener, and onClick opens a selector
        // sub-panel for the item that was tapped.
        this.textColorItem = (ToolPanelColorItem) findViewById(DocStringResources.id.font_panel_text_color);
        this.textColorItem.setOnClickListener(this);
        this.textColorItem.setTitle(DocStringResources.string.dt_doc_font_color);
        this.textColorItem.setTitleIcon(DocStringResources.string.icon_wd_fontcolor);
        this.bgColorItem = (ToolPanelColorItem) findViewById(DocStringResources.id.font_panel_bg_color);
        this.bgColorItem.setOnClickListener(this);
        this.bgColorItem.setTitle(DocStringResources.string.dt_doc_bg_color);
        this.bgColorItem.setTitleIcon(DocStringResources.string.icon_wd_backgroundco);
        // font size and clear style are hidden (View.GONE) in this panel
        this.fontSizeAmount = (AmountView) findViewById(DocStringResources.id.font_panel_text_size_amount);
        this.fontSizeAmount.setVisibility(View.GONE);
        this.clearView = findViewById(DocStringResources.id.font_panel_clear_rl);
        this.clearView.setVisibility(View.GONE);
    }

    /**
     * Dispatches on view identity because this one listener serves the four toggles and both
     * colour items.
     */
    public void onClick(View view) {
        // Each toggle flips the view's own selected flag first and then reports the new value.
        // Until render overwrites it, that flag is the only record of the toggle's state. For
        // example, tapping bold while unselected selects it and sends bold=true, and tapping again
        // sends false.
        if (view == this.boldView) {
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
            // A fresh selector is built on each tap and seeded with the swatch's current colour,
            // so the existing choice shows as selected.
            ColorSelectorView colorSelectorView = new ColorSelectorView(getContext());
            colorSelectorView.setSelectedColor(this.textColorItem.getColor());
            colorSelectorView.setOnColorSelectListener(new ColorSelectorView.OnColorSelectListener() {
                public final void onColorSelected(int i) {
                    // The swatch is updated locally before notifying, and ColorUtils turns the int
                    // colour into the string sent as the property value.
                    AnnounceFontPropertyPanel.this.textColorItem.setColor(i);
                    AnnounceFontPropertyPanel.this.notifyPropertyChanged("color", ColorUtils.toColorString(i));
                }
            });
            showSubPanel(colorSelectorView, getResources().getString(DocStringResources.string.dt_doc_font_color));
        } else if (view == this.bgColorItem) {
            ColorSelectorView colorSelectorView = new ColorSelectorView(getContext());
            // Unlike the text-colour selector, the background selector also enables its
            // deselection option.
            colorSelectorView.setDeselectionVisible(true);
            colorSelectorView.setSelectedColor(this.bgColorItem.getColor());
            colorSelectorView.setOnColorSelectListener(new ColorSelectorView.OnColorSelectListener() {
                public final void onColorSelected(int i) {
                    AnnounceFontPropertyPanel.this.bgColorItem.setColor(i);
                    AnnounceFontPropertyPanel.this.notifyPropertyChanged("highlight", ColorUtils.toColorString(i));
                }
            });
            showSubPanel(colorSelectorView, getResources().getString(DocStringResources.string.dt_doc_bg_color));
        } else if (view == this.clearView) {
            notifyPropertyChanged("clearStyle", true);
        }
    }

    public void render(AbstractToolDescriptor abstractToolDescriptor) {
        // A null descriptor or a null property map leaves every view as it was.
        if (abstractToolDescriptor != null && abstractToolDescriptor.getProperties() != null) {
            HashMap<String, Object> properties = abstractToolDescriptor.getProperties();
            Object bold = properties.get("bold");
            // Only Boolean values are applied. A missing key or a value of another type leaves the
            // toggle unchanged, so its selection from an earlier render or tap remains.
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
            // Passed as stored, so a missing heading key hands the group null.
            this.headingGroup.select(properties.get("heading"));
            Object color = properties.get("color");
            // Only a String value updates the swatch; any other type leaves it alone.
            if (color instanceof String) {
                // The panel's default swatch colour resource is passed to ColorUtils.parseColor as
                // its fallback.
                this.textColorItem.setColor(ColorUtils.parseColor((String) color, ResourceUtils4.getColor(DocStringResources.color.doc_panel_color_item_default_color)));
            }
            Object highlight = properties.get("highlight");
            if (highlight instanceof String) {
                // Follows the same rule as the text colour: only a String is applied, with the
                // default swatch colour as the fallback.
                this.bgColorItem.setColor(ColorUtils.parseColor((String) highlight, ResourceUtils4.getColor(DocStringResources.color.doc_panel_color_item_default_color)));
            }
        }
    }
}
