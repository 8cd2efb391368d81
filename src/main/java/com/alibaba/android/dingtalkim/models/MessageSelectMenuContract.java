package com.alibaba.android.dingtalkim.models;

/**
 * The bar a chat shows under its messages while several are chosen, and its presenter.
 */
public interface MessageSelectMenuContract {
    interface View {
        void setPresenter(Presenter presenter);

        /** Whether the bar's actions can be used (something is chosen). */
        void setViewEnabled(boolean enabled);

        /** Whether back may leave the multi-select. */
        boolean canBack2Normal();

        /** Shows the presenter's state again. */
        void refresh();

        /** Back to how it was before the multi-select. */
        void reset();
    }

    interface Presenter {
        /** Readies the presenter the first time; true when it did so (the view then refreshes). */
        boolean tryInit();

        /** How many messages are chosen. */
        int getSelectedCount();
    }
}
