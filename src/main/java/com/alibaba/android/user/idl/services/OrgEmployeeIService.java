package com.alibaba.android.user.idl.services;

import com.selrovel.idl.client.RequestHandler;

import java.util.List;

/**
 * The organisation's employees on the server: the users behind the staff ids an organisation gives
 * its people.
 */
public interface OrgEmployeeIService {
    void getUidsByStaffIds(String corpId, List<String> staffIds, RequestHandler<List<Long>> handler);
}
