package com.alibaba.doraemon.impl.statistics.unify;

/** Names of the steps and errors of the full-flow statistics. */
public class StepNames {

    /** Errors a flow ends with, each with its code. */
    public enum CustomError {
        FETCH_PHOTO_OBJECTS("fetch_photo_objects_error");

        private final String errorCode;

        CustomError(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorCode() {
            return errorCode;
        }
    }
}
