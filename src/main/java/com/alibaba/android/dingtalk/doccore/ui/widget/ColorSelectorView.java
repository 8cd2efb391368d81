/*
 * Colour picker panel that lays out a palette as rows of eight round swatches, with an optional
 * full-width deselection row on top. setColorSet rebuilds every child from an int array and tags
 * each swatch with its index. A click maps that tag back to the array, redraws every swatch with
 * the matching one marked, and reports the colour to the listener. setSelectedColor redraws the
 * same way but reports nothing, so it can sync the panel with outside state.
 */
package com.alibaba.android.dingtalk.doccore.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

import unnamed.ColorTintUtils;
import unnamed.DimenUtil;
import unnamed.DocStringResources;

public class ColorSelectorView extends LinearLayout implements View.OnClickListener {
    /**
     * Default palette of 32 entries, which fills four complete rows of eight.
     */
    private static final int[] PRESET_COLORS = new int[]{
            -16777216, -14277082, -10921639, -7566196,
            -4210753, -2500135, -1447447, -1,
            -23907, -17517, -76143, -885,
            -4789361, -7219713, -5388801, -2904584,
            -711891, -110051, -488171, -402412,
            -11287524, -13330695, -13805845, -9163310,
            -3206365, -2934001, -2921974, -2903546,
            -13066737, -16224806, -14862141, -11395921,};

    /**
     * colorViews and colors stay index-aligned: colorViews[i] shows colors[i] and carries i as its
     * tag.
     */
    private IconFontTextView[] colorViews;
    private int[] colors;

    private TextView deselectionView;
    private OnColorSelectListener colorListener;

    /**
     * Kept so that setColorSet, which clears all children, can put the deselection row back.
     */
    private boolean deselectionVisible;

    public ColorSelectorView(Context context) {
        super(context);
        init();
    }

    public ColorSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int v = getResources().getDimensionPixelSize(DocStringResources.dimen.panel_cell_item_vertical_padding);
        setPadding(0, v, 0, v);
        setOrientation(LinearLayout.VERTICAL);
        setColorSet(PRESET_COLORS);
    }

    /**
     * Passing true adds the row at the top right away if it is missing, and repeated true calls do
     * not add a second one. Passing false removes the row and drops the reference.
     */
    public void setDeselectionVisible(boolean visible) {
        deselectionVisible = visible;
        if (deselectionVisible) {
            if (deselectionView == null) {
                deselectionView = createDeselectionView();
            }
        } else if (deselectionView != null) {
            removeView(deselectionView);
            deselectionView = null;
        }
    }

    public void setColorSet(int[] colors) {
        // A null or empty array is ignored, leaving the previous palette and views in place.
        if (colors == null || colors.length <= 0) {
            return;
        }

        this.colors = colors;

        if (this.colors == null || this.colors.length <= 0) {
            return;
        }

        // This clears everything, including any deselection row, which is recreated just below
        // when it should be visible.
        removeAllViews();

        if (deselectionVisible) {
            deselectionView = createDeselectionView();
        }

        colorViews = new IconFontTextView[this.colors.length];
        int curRow = -1;
        LinearLayout rowLayout = null;
        // Swatches are laid out eight per row.
        for (int i = 0; i < colorViews.length; i++) {
            // Integer division picks the row: indices 0–7 go to row 0, 8–15 to row 1, and so on. A
            // new row layout is created whenever the row number changes.
            int row = i / 8;
            if (curRow != row) {
                curRow = row;
                rowLayout = new LinearLayout(getContext());
                // A weight sum of 8 with weight 1 per swatch keeps each swatch one eighth wide. A
                // short last row, such as the 2 leftover swatches of a 10-colour set, leaves empty
                // space instead of stretching.
                rowLayout.setWeightSum(8);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                rowLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), DocStringResources.drawable.tool_panel_vertical_divider));
                rowLayout.setBackgroundResource(DocStringResources.drawable.doc_panel_cell_item_bg);
                LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowLp.leftMargin = getResources().getDimensionPixelSize(DocStringResources.dimen.panel_cell_item_horizontal_padding);
                rowLp.rightMargin = getResources().getDimensionPixelSize(DocStringResources.dimen.panel_cell_item_horizontal_padding);
                rowLp.topMargin = getResources().getDimensionPixelSize(DocStringResources.dimen.panel_cell_item_vertical_padding);
                addView(rowLayout, rowLp);
            }

            colorViews[i] = new IconFontTextView(getContext());
            colorViews[i].setText(DocStringResources.string.icon_round_fill);
            colorViews[i].setOnClickListener(this);
            colorViews[i].setBackgroundResource(DocStringResources.drawable.doc_color_bg_selector);
            colorViews[i].setTag(i);
            // Each swatch starts unmarked, and setSelectedColor marks one afterwards.
            ColorTintUtils.updateState(colorViews[i], this.colors[i], false);
            int padding = DimenUtil.dipToPx(getContext(), 10);
            colorViews[i].setPadding(padding, padding, padding, padding);
            colorViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            colorViews[i].setGravity(Gravity.CENTER);
            colorViews[i].setOnClickListener(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 1f;
            rowLayout.addView(colorViews[i], lp);
        }

    }

    public void setSelectedColor(int color) {
        if (colorViews != null) {
            for (int i = 0; i < colorViews.length; i++) {
                // Swatches are matched by value. If a colour appears twice in the set, both
                // swatches are marked, and a colour not in the set clears every mark.
                ColorTintUtils.updateState(colorViews[i], colors[i], color == colors[i]);
            }
        }
    }

    private void applySelectedColor(int color) {
        if (colorViews != null) {
            for (int i = 0; i < colorViews.length; i++) {
                ColorTintUtils.updateState(colorViews[i], colors[i], color == colors[i]);
            }

            // The listener is told only when colorViews exists, which requires an earlier
            // non-empty setColorSet. init always makes that call with the preset palette.
            if (colorListener != null) {
                colorListener.onColorSelected(color);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object indexKey = v.getTag();
        if (indexKey instanceof Integer) {
            int index = (Integer) indexKey;
            // The bounds check ignores any tag that falls outside the current colors array.
            if (index >= 0 && index < colors.length) {
                applySelectedColor(colors[index]);
            }
        }
    }

    public void setOnColorSelectListener(OnColorSelectListener listener) {
        colorListener = listener;
    }

    private TextView createDeselectionView() {
        final TextView deselectionView = new TextView(getContext());
        deselectionView.setGravity(Gravity.CENTER);
        deselectionView.setText(DocStringResources.string.dt_doc_deselection_color);
        deselectionView.setBackgroundResource(DocStringResources.drawable.doc_panel_cell_item_bg_selector);
        deselectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports Color.TRANSPARENT, which also clears the mark on every swatch unless the
                // palette contains that same value.
                applySelectedColor(Color.TRANSPARENT);
            }
        });

        int padding = DimenUtil.dipToPx(getContext(), 6);
        deselectionView.setPadding(0, padding, 0, padding);

        LinearLayout.LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(DocStringResources.dimen.panel_cell_item_height));
        lp2.leftMargin = getResources().getDimensionPixelSize(DocStringResources.dimen.panel_cell_item_horizontal_padding);
        lp2.rightMargin = getResources().getDimensionPixelSize(DocStringResources.dimen.panel_cell_item_horizontal_padding);
        lp2.topMargin = getResources().getDimensionPixelSize(DocStringResources.dimen.panel_cell_item_vertical_padding);
        // Index 0 puts this row above all swatch rows, no matter when it is created.
        addView(deselectionView, 0, lp2);

        return deselectionView;
    }

    public interface OnColorSelectListener {
        public void onColorSelected(int newColor);
    }
}
