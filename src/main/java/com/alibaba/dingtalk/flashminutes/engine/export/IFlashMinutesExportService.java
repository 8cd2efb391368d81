package com.alibaba.dingtalk.flashminutes.engine.export;

/** Exports a minutes record to a document. */
public interface IFlashMinutesExportService {
    interface OnExportStateChangeListener {
        void onStateChanged(FlashMinutesExportState newState, String errorMessage);
    }

    FlashMinutesExportState getExportState();

    /** The document's address once the export succeeded. */
    String getExportDocUrl();

    void export();

    void addExportStateChangeListener(OnExportStateChangeListener listener);

    void clearExportStateChangeListener();
}
