package com.alibaba.dingtalk.flashminutes.engine.export;

/** Where an export of a minutes record to a document stands. */
public enum FlashMinutesExportState { Default, Exporting, ExportSuccess, ExportFail }
