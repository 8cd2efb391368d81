package com.alibaba.android.dingtalkim.views;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.models.MessageSelectMenuContract;

import unnamed.AppResources5;

/**
 * The bar under a chat's messages while choosing messages to hand on (type 1): it tells how many are chosen, greyed while none is.
 */
public class MessagePickMenuView extends LinearLayout implements MessageSelectMenuContract.View {
    private final TextView countView;
    private MessageSelectMenuContract.Presenter presenter;

    public MessagePickMenuView(Activity activity) {
        super(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        countView = new TextView(activity);
        addView(countView);
        reset();
    }

    @Override
    public void setPresenter(MessageSelectMenuContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setViewEnabled(boolean enabled) {
        setEnabled(enabled);
        countView.setEnabled(enabled);
        refresh();
    }

    @Override
    public boolean canBack2Normal() {
        return true;
    }

    @Override
    public void refresh() {
        int count = presenter == null ? 0 : presenter.getSelectedCount();
        countView.setText(getResources().getString(AppResources5.StringRes.chat_msg_selected_count, count));
    }

    @Override
    public void reset() {
        setEnabled(false);
        countView.setEnabled(false);
        countView.setText(getResources().getString(AppResources5.StringRes.chat_msg_selected_count, 0));
    }
}
