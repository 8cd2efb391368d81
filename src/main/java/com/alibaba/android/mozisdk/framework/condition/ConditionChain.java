package com.alibaba.android.mozisdk.framework.condition;

public final class ConditionChain {

    /**
     * When conditionSatisfied is false, error may be null, so callers should not rely on it to
     * detect failure.
     */
    public interface ConditionObserver {

        /**
         * @param conditionSatisfied
         * true - when all conditions were satisfied
         * false - when any condition was not satisfied or error occurs
         * @param error nullable
         */
        void onConditionChange(boolean conditionSatisfied, String error);
    }
}
