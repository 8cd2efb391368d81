package com.alibaba.android.dingtalkim.base;

/**
 * Constants of the chat module.
 */
public final class IMBaseConsts {

    private IMBaseConsts() {
    }

    /** Where the intelligent secretary was opened from. */
    public static final class IntelligentSecretaryFrom {
        /** Pulled down from the top of the chat list. */
        public static final int SESSION_PAGE_PULL_DOWN = 1;

        private IntelligentSecretaryFrom() {
        }
    }
}
