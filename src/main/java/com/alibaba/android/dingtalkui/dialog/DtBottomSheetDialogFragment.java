package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of items that rises from the bottom of the screen; a tap on a clickable item tells the
 * listener its position and closes the sheet.
 */
public class DtBottomSheetDialogFragment extends DialogFragment {

    private final List<DtActionSheetItemBuilder> items = new ArrayList<>();
    private DialogInterface.OnClickListener listener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            DtActionSheetItemBuilder item = items.get(i);
            TextView view = new TextView(inflater.getContext());
            view.setText(item.getContentText());
            if (item.getStyle() != null) {
                view.setTextColor(item.getStyle().getTextColor());
            }
            if (item.isClickable()) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(getDialog(), position);
                        }
                        if (isAdded()) {
                            dismissAllowingStateLoss();
                        }
                    }
                });
            }
            root.addView(view);
        }
        return root;
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final DtBottomSheetDialogFragment fragment = new DtBottomSheetDialogFragment();

        public Builder(Context context, FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setItems(List<DtActionSheetItemBuilder> items, DialogInterface.OnClickListener listener) {
            fragment.items.clear();
            if (items != null) {
                fragment.items.addAll(items);
            }
            fragment.listener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            fragment.setCancelable(cancelable);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            fragment.cancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            fragment.dismissListener = listener;
            return this;
        }

        public DialogFragment show() {
            fragment.show(fragmentManager, "DtBottomSheetDialogFragment");
            return fragment;
        }
    }
}
