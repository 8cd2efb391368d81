package com.alibaba.lightapp.runtime.miniapp.model;

/**
 * A file of the device that a mini app's page refers to by a local resource id: the id, the file's path
 * and its kind.
 */
public class LocalResModel {
    public String resId;
    public String filePath;
    public String fileType;
}
