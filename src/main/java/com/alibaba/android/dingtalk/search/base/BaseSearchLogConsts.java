package com.alibaba.android.dingtalk.search.base;

/**
 * Codes the search logs carry.
 */
public class BaseSearchLogConsts {

    /** Where a search was entered from. */
    public enum SearchEntryCode {
        HP(1);

        private final int value;

        SearchEntryCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
