package com.alibaba.dingtalk.cspace.idl.model;

import java.util.List;

/** Extra data of dentries (their edit locks), as the server sends it. */
public class CSpaceResultDentryExtModel {
    public List<CSpaceDentryLockModel> lockDataList;
}
