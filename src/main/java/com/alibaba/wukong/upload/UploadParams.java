package com.alibaba.wukong.upload;

/**
 * What to upload: the file and the business it is for.
 */
public class UploadParams {
    public String bizType;
    public String filePath;
}
