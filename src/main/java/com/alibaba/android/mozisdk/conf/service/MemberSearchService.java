package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.List;

/** Searches the members of a conference. */
public interface MemberSearchService extends ApiService {
    /** The members of the conference the server finds for searchText. */
    void searchMembers(String searchText, DDCallback<List<ConfMember>> callback);
}
