package com.alibaba.dingtalk.cspace.idl.model;

/** The data of a space RPC result: the dentries, spaces or transfer it concerns. */
public class CSpaceResultDataModel {
    public CSpaceDentryListModel dentryModel;
    public CSpaceSpaceListModel spaceModel;
    public CSpaceTransferResultModel transferModel;
}
