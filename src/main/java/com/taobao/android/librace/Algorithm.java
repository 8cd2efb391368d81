package com.taobao.android.librace;

public final class Algorithm {

    /**
     * Callback delivering a result per algorithm business ID.
     */
    public interface OnAlgDetectListener {
        /**
         * 算法检测结果获取接口
         * @param type_id 算法业务ID
         * @param result 算法结果
         * @return 事件处理结果
         */
        public abstract int onAlgDetectFinish(int type_id, Object result);
    }
}
