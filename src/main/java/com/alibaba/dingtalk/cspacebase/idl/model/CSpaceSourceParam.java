package com.alibaba.dingtalk.cspacebase.idl.model;

import java.io.Serializable;

/**
 * Where a space file was opened from (scene, source id, operation).
 */
public class CSpaceSourceParam implements Serializable {
    public String scene;
    public String sid;
    public String operate;
}
