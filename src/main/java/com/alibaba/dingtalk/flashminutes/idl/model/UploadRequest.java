package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: upload request.
 */
public class UploadRequest {
}
