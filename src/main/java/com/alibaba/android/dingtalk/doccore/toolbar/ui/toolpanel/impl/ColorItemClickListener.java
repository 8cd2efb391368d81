/*
 * Handles a tap on one color swatch in the rich-text color popup. It clears the selection on every
 * swatch the panel holds and selects the tapped one. It then parses the swatch's tag as a color,
 * pushes that color to the toolbar icon, and reports it to the panel's listeners under "color".
 */
package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl;

import android.graphics.Color;
import android.view.View;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

import unnamed.AppLogger;
import unnamed.TrackerManager;

final class ColorItemClickListener implements View.OnClickListener {
    final int colorIndex;
    final DocRichTextColorPropertyPanel panel;

    ColorItemClickListener(DocRichTextColorPropertyPanel docRichTextColorPropertyPanel, int i) {
        this.panel = docRichTextColorPropertyPanel;
        this.colorIndex = i;
    }

    @Override
    public final void onClick(View view) {
        // The tracked control name puts "1" after the index, so index 2 gives
        // "richtext_click_changecolor_21".
        TrackerManager.getInstance().ctrlClicked("richtext_click_changecolor_" + this.colorIndex + "1");
        for (int i = 0; i < this.panel.colorViews.size(); i++) {
            IconFontTextView iconFontTextView = this.panel.colorViews.get(i);
            if (iconFontTextView != null) {
                iconFontTextView.setSelected(false);
            }
        }
        // The loop above has just cleared this swatch too, so the toggle turns it on.
        view.setSelected(!view.isSelected());
        try {
            // A tag that does not parse as a color throws here; the catch logs it and skips the
            // notification, so listeners only hear colors that parsed.
            this.panel.applyIconFontColor(Color.parseColor(String.valueOf(view.getTag())));
            this.panel.notifyPropertyChanged("color", String.valueOf(view.getTag()));
        } catch (Exception e) {
            AppLogger.error(this.panel.TAG, e.getMessage());
        }
    }
}
