/*
 * Modal list popup with a fixed 216 dp width and a header prompt view. Its height is recomputed
 * from the item count each time an adapter is set. show then enables the list's vertical
 * scrollbar, disables fast scroll and applies a custom divider.
 */
package com.alibaba.android.dingtalk.smartwork.entrance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import unnamed.ActivityUtils2;
import unnamed.AppResources3;
import unnamed.ResourceUtils4;

public class AttendanceOrgListPopupWindow extends ListPopupWindow {

    private Context context;

    private int maxHeight;
    private int footerHeight;
    private int itemHeight;
    private int dividerHeight;
    private int extraHeight;

    public AttendanceOrgListPopupWindow(Context context) {
        this(context, null);
    }

    public AttendanceOrgListPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttendanceOrgListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, AppResources3.attr.listPopupWindowStyle, AppResources3.style.DtTheme_Widget_ListPopupWindow);

        this.context = context;

        // Sizes are converted from dp once here, so they follow the density of the context that
        // was passed in.
        maxHeight = ActivityUtils2.dp2px(context, 336);
        footerHeight = ActivityUtils2.dp2px(context, 46);
        itemHeight = ActivityUtils2.dp2px(context, 52);
        dividerHeight = ActivityUtils2.dp2px(context, 0.5f);
        extraHeight = ActivityUtils2.dp2px(context, 25.5f);

        setContentWidth(ActivityUtils2.dp2px(context, 216));
        View promptView =  LayoutInflater.from(context).inflate(AppResources3.layout.item_attendance_org_header, null);
        setPromptView(promptView);
        setModal(true);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        int itemsHeight = 0;
        if (adapter != null) {
            // A null adapter counts as zero items, which gives min(336, 46) + 25.5 = 71.5 dp.
            itemsHeight = adapter.getCount() * (itemHeight + dividerHeight);
        }
        // Example before pixel rounding: 3 items give 3 × 52.5 + 46 = 203.5, under the 336 cap,
        // plus 25.5 = 229 dp. 10 items give 571, which is capped to 336, plus 25.5 = 361.5 dp.
        setHeight(Math.min(maxHeight, itemsHeight + footerHeight) + extraHeight);
    }

    @Override
    public void show() {
        super.show();

        // The list view is read after super.show() because ListPopupWindow builds its list during
        // show.
        ListView listView = getListView();
        if (listView != null) {
            listView.setVerticalScrollBarEnabled(true);
            listView.setFastScrollEnabled(false);
            listView.setDivider(ResourceUtils4.getDrawable(AppResources3.drawable.attendance_org_list_popwindow_divider));
        }
    }

}
