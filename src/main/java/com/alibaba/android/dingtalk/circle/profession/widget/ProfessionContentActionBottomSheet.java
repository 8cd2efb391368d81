/*
 * A bottom sheet that lists the action buttons carried by a ContentObject, which arrives
 * serialized in the fragment arguments. onCreate copies the buttons into a list, initContentView
 * inflates one item view per non-null button with its text and color, and getPeekHeight sizes the
 * sheet from the same list. Tapping any item or the cancel view dismisses the sheet.
 */
package com.alibaba.android.dingtalk.circle.profession.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentActionPointBtnObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources2;
import unnamed.ActivityUtils2;
import unnamed.CollectionUtils3;
import unnamed.ResourceUtils4;

public class ProfessionContentActionBottomSheet extends BaseProfessionCircleBottomSheet implements View.OnClickListener {

    /**
     * Both values are converted from dp once, when the class loads, using the application context.
     */
    private final static int itemHeight = ActivityUtils2.dp2px(ResourceUtils4.appContext, 56.0f);
    private final static int containerPadding = ActivityUtils2.dp2px(ResourceUtils4.appContext, 12.0f);
    private final List<ContentActionPointBtnObject> actionButtons = new ArrayList<>();
    private ContentObject content;

    @Override
    public final int getPeekHeight() {
        // One item height more than the button count, plus padding: three buttons give 4 × 56dp +
        // 12dp.
        int count = CollectionUtils3.isEmpty(actionButtons) ? 0 : actionButtons.size();
        return itemHeight * (1 + count) + containerPadding;
    }

    @Override
    public final int getLayoutId() {
        return AppResources2.layout.dialog_content_action_bottom_sheet_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        try {
            // A failed cast is caught and printed, leaving content null and the list empty.
            content = (ContentObject) args.getSerializable("extra_profession_circle_content_action_post");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any missing link in the chain leaves the list empty, so only the cancel view is wired
        // up.
        if (content == null
                || content.contentOperation == null
                || content.contentOperation.contentActionPoint == null
                || CollectionUtils3.isEmpty(content.contentOperation.contentActionPoint.contentActionPointBtns)) {
            return;
        }

        actionButtons.addAll(content.contentOperation.contentActionPoint.contentActionPointBtns);
    }

    @Override
    public final void initContentView(View rootView) {
        TextView cancel = (TextView) rootView.findViewById(AppResources2.id.tv_content_action_cancel);
        cancel.setOnClickListener(this);

        LinearLayout container = (LinearLayout) rootView.findViewById(AppResources2.id.ll_content_action_container);
        // With no buttons, the container keeps whatever its layout already holds.
        if (CollectionUtils3.isEmpty(actionButtons)) {
            return;
        }
        // Cleared before filling, so a second call does not add the items twice.
        container.removeAllViews();
        for (int i = 0; i < actionButtons.size(); i++) {
            ContentActionPointBtnObject btn = actionButtons.get(i);
            // Null entries get no item view.
            if (btn == null) {
                continue;
            }
            CircleBottomSheetItemView item = (CircleBottomSheetItemView) LayoutInflater.from(rootView.getContext()).inflate(AppResources2.layout.item_circle_action_bottom_sheet_layout, container, false);
            // The item gets its host activity, the content and its button through direct field
            // writes before it is added.
            item.activity = ActivityUtils2.getActivity(item.getContext());
            item.content = content;
            item.actionButton = btn;
            if (item.actionButton != null) {
                item.titleView.setText(item.actionButton.text);
                // 红色样式用于警示类操作
                if ("RED".equals(item.actionButton.actionSheetTextType)) {
                    item.titleView.setTextColor(ResourceUtils4.getColor(AppResources2.color.ui_common_red1_color));
                } else {
                    item.titleView.setTextColor(ResourceUtils4.getColor(AppResources2.color.ui_common_level1_base_color));
                }
            }
            // This handler only dismisses the sheet.
            item.setOnItemClickListener(itemView -> onItemClicked(itemView));
            container.addView(item);
        }
    }

    private void onItemClicked(View itemView) {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is registered with this listener.
        if (v.getId() == AppResources2.id.tv_content_action_cancel) {
            dismiss();
        }
    }
}
