package com.alibaba.android.mozisdk.conf.service;

/** Searches the members of a conference. */
public interface MemberSearchService {

}
