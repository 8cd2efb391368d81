package com.alibaba.alimei.restfulapi.response.data;

import java.util.Map;

/**
 * For each calendar folder asked about, whether the account may change it.
 */
public class FolderCanModifyResult {

    public Map<String, Boolean> canModify;
}
