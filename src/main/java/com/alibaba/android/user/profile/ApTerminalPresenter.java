package com.alibaba.android.user.profile;

/** Loads the terminals (devices) a person uses in an org, shown on their profile. */
public interface ApTerminalPresenter {
    void loadTerminal(long orgId, long uid);
}
