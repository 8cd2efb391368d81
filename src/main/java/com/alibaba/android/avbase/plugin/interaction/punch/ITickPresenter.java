package com.alibaba.android.avbase.plugin.interaction.punch;

/**
 * A presenter that ticks while a punch (check-in) runs; its view is told through
 * {@link ITickCallback}.
 */
public interface ITickPresenter {

    /** The view of a ticking punch. */
    interface ITickCallback {
    }
}
