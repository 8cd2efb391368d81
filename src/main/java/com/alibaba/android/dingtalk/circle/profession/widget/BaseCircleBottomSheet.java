package com.alibaba.android.dingtalk.circle.profession.widget;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A bottom sheet of the feed page: a message and one button that closes it after its action. */
abstract class BaseCircleBottomSheet extends BottomSheetDialogFragment {
    abstract int getMessage();

    abstract int getButton();

    void onButtonClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(inflater.getContext());
        message.setText(getMessage());
        root.addView(message);
        Button button = new Button(inflater.getContext());
        button.setText(getButton());
        button.setOnClickListener(v -> {
            onButtonClick(v);
            dismissAllowingStateLoss();
        });
        root.addView(button);
        return root;
    }
}
