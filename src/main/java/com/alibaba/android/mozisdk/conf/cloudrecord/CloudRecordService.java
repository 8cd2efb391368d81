package com.alibaba.android.mozisdk.conf.cloudrecord;

/** The conference's cloud recording: start, stop and its state as told to listeners. */
public interface CloudRecordService extends com.alibaba.android.mozisdk.conf.service.ApiService {
    void startCloudRecord();

    void stopCloudRecord();

    void registerOnCloudRecordStatusChangeListener(OnCloudRecordStatusChangeListener listener);

    void unregisterOnCloudRecordStatusChangeListener(OnCloudRecordStatusChangeListener listener);

    RecordStatus getRecordStatus();

    enum CloudRecordState {
        Stopped, Starting, Recording, Stopping, Aborted
    }

    /** A state of the recording, with who recorded and why it was cut off, where known. */
    final class RecordStatus {
        public final CloudRecordState state;
        public final String operatorUid;
        public final String operatorName;
        public final String stopReason;

        public RecordStatus(CloudRecordState state) {
            this(state, null, null, null);
        }

        public RecordStatus(CloudRecordState state, String operatorUid, String operatorName, String stopReason) {
            this.state = state;
            this.operatorUid = operatorUid;
            this.operatorName = operatorName;
            this.stopReason = stopReason;
        }
    }

    interface OnCloudRecordStatusChangeListener {
        void onCloudRecordStatusChange(RecordStatus oldStatus, RecordStatus newStatus);
    }
}
