package com.alibaba.android.dingtalkbase.offline.model;

/**
 * An offline task, run for a light app while it is not open.
 */
public class OfflineTaskInfo {
    public enum TaskStatus {
        WAIT(0), SUCCESS(1), FAIL(2);

        private final int status;

        TaskStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
