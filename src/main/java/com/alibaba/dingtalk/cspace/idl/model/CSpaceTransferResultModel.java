package com.alibaba.dingtalk.cspace.idl.model;

import java.util.List;

/** Result of moving or copying dentries: those transferred and their total size. */
public class CSpaceTransferResultModel {
    public List<CSpaceDentryModel> transferredItems;
    public long totalSize;

    /** The id of a transfer the server goes on with after answering (an asynchronous one); none when it is done. */
    public String transferId;
}
