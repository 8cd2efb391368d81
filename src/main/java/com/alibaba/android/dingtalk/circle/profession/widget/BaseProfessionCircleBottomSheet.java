package com.alibaba.android.dingtalk.circle.profession.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

/**
 * A circle page's bottom sheet: its subclass names the layout, binds its views and says how high
 * the sheet first shows.
 */
public abstract class BaseProfessionCircleBottomSheet extends BottomSheetDialogFragment {

    public abstract int getLayoutId();

    public abstract void initContentView(View rootView);

    public abstract int getPeekHeight();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View rootView = View.inflate(getContext(), getLayoutId(), null);
        dialog.setContentView(rootView);
        initContentView(rootView);
        BottomSheetBehavior.from((View) rootView.getParent()).setPeekHeight(getPeekHeight());
        return dialog;
    }
}
