package com.alibaba.dingtalk.cspace.idl.model;

import java.util.List;

/** Result of moving or copying dentries: those transferred and their total size. */
public class CSpaceTransferResultModel {
    public List<CSpaceDentryModel> transferredItems;
    public long totalSize;
}
