/*
 * Places the tip dialog's pointer under the selected grid cell once the grid has been laid out,
 * and chooses which dismiss button shows. It reads the grid's measured height, the item count and
 * selectedIndex from the dialog. It assumes four columns spanning the screen width and writes
 * margins into the layout params of views in the dialog's content.
 */
package com.alibaba.android.oa.view;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ActivityUtils;
import unnamed.AppResources;

final class TipLayoutRunnable implements Runnable {
    TipLayoutRunnable(FirstCreateTeamTipDialog dialog, GridView gridView, View itemView) {
        this.dialog = dialog;
        this.gridView = gridView;
        this.itemView = itemView;
    }

    public final void run() {
        TextView tipImage = null;
        RelativeLayout tipLayout = null;
        final int margin_top = this.gridView.getMeasuredHeight();
        int rowCount;
        // Rounds up to whole rows of four, so 10 items give 3 rows.
        if(this.dialog.items.size() % 4 != 0) {
            rowCount = this.dialog.items.size() / 4 + 1;
        } else {
            rowCount = this.dialog.items.size() / 4;
        }

        // Rows are taken as equal height, so row i ends at itemHeight × (i + 1).
        int itemHeight = margin_top / rowCount;
        // row becomes the selected row's index plus one, so the tip starts at that row's bottom
        // edge. Take a grid height of 400 with 8 items, giving 2 rows of 200. selectedIndex 5
        // gives row 2 and topMargin 400, while selectedIndex 2 gives row 1 and topMargin 200.
        int row = dialog.selectedIndex / 4;
        if(dialog.selectedIndex < 4) {
            row = 1;
        } else if(dialog.selectedIndex >= 4) {
            row += 1;
        }

        int topMargin = itemHeight * row;
        RelativeLayout bottomTipLayout = (RelativeLayout) this.itemView.findViewById(AppResources.id.bottom_tip_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomTipLayout.getLayoutParams();
        params.topMargin = topMargin;
        bottomTipLayout.setLayoutParams(params);
        // Each column is a quarter of the screen width, and the pointer sits at the column's
        // center. For example, width 1080 with selectedIndex 5 gives column 1 and leftMargin 270 +
        // 135 = 405.
        int columnWidth = ActivityUtils.getScreenWidth(this.dialog.context);
        columnWidth /= 4;
        int column = this.dialog.selectedIndex % 4;
        int leftMargin = columnWidth * column + columnWidth / 2;
        tipImage = (TextView) itemView.findViewById(AppResources.id.tip_image);
        RelativeLayout.LayoutParams tipImageParams = (RelativeLayout.LayoutParams)tipImage.getLayoutParams();
        tipImageParams.leftMargin = leftMargin;
        tipImage.setLayoutParams(tipImageParams);
        TextView knowTextInFooterBtn = (TextView) itemView.findViewById(AppResources.id.know_text);
        TextView knowTextInHeaderBtn = (TextView) itemView.findViewById(AppResources.id.know_text_in_header);
        tipLayout = (RelativeLayout) itemView.findViewById(AppResources.id.tip_layout);
        params = (RelativeLayout.LayoutParams) tipLayout.getLayoutParams();
        // little space below the tip layout: show the button in the header instead of the footer one
        if(params.bottomMargin <= ActivityUtils.dp2px(dialog.context, 280.0F - 160.0F)) {
            knowTextInHeaderBtn.setVisibility(View.VISIBLE);
            knowTextInFooterBtn.setVisibility(View.GONE);
        } else {
            knowTextInHeaderBtn.setVisibility(View.GONE);
            knowTextInFooterBtn.setVisibility(View.VISIBLE);
        }
    }

    final View itemView;
    final GridView gridView;
    final FirstCreateTeamTipDialog dialog;
}
