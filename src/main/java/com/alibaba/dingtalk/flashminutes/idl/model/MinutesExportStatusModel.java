package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes export status model.
 */
public class MinutesExportStatusModel {
}
