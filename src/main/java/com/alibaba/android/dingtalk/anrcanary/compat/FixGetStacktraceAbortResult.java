/*
 * Result codes for the native call that disables JIT around stack-trace capture. The sign of each
 * code encodes the outcome: negative codes are success, positive codes are failure, and zero is
 * neither. Callers classify a result through isSuccess and isFail instead of listing constants.
 */
package com.alibaba.android.dingtalk.anrcanary.compat;

/**
 *
 * 禁止 JIT 返回类型
 *
 */
public final class FixGetStacktraceAbortResult {

    /**
     * 禁止 JIT 返回类型
     */
    public static enum Type {
        /**
         * 重复调用
         */
        REPEAT(0),

        /**
         * 保护模式
         */
        FALLBACK(1),

        /**
         * 动态加载对应的so文件失败
         */
        LOAD_FAIL(2),

        /**
         * 禁止使用 JIT 失败
         */
        EXE_FAIL(3),

        /**
         * 打开当前so文件失败
         */
        OPEN_LIB_FAIL(4),

        /**
         * 查找函数符号失败
         */
        FIND_SYM_FAIL(5),

        /**
         * 未知异常
         */
        UNKNOWN(6),

        /**
         * 保护模式,标记进入失败
         */
        MARK_FALLBACK_FAIL(7),

        /**
         * 保护模式,自动复位失败
         */
        CLEAR_FALLBACK_MARK_FAIL(8),

        /**
         * 修复成功
         */
        SUCCESS(-1),

        /**
         * 无需修复底包
         */
        NEED_NOT_FIX(-2);

        /**
         * Also exposed through getErrorCode. SUCCESS and NEED_NOT_FIX use negative values so they
         * never collide with the failure codes, which start at 1.
         */
        private final int mErrorCode;

        private Type(int code) {
            this.mErrorCode = code;
        }

        /**
         * 判断是否成功的结果
         */
        public boolean isSuccess() {
            // True only for SUCCESS (-1) and NEED_NOT_FIX (-2).
            return mErrorCode < 0;
        }

        /**
         * 判断是否失败的结果
         */
        public boolean isFail() {
            // True for codes 1 to 8. REPEAT (0) makes both this and isSuccess return false, so a
            // repeated call is counted as neither outcome.
            return mErrorCode > 0;
        }

        public int getErrorCode() {
            return mErrorCode;
        }

    }


    @Override
    public final String toString() {
        return "FixGetStacktraceAbortResult{" +
                "mType=" + null +
                ", mMessage='" + null + '\'' +
                ", mThrowable=" + null +
                '}';
    }
}
