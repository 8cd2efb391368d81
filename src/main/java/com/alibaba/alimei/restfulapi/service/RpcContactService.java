package com.alibaba.alimei.restfulapi.service;

import com.alibaba.alimei.restfulapi.data.contact.CompanyContact;
import com.alibaba.alimei.restfulapi.data.contact.ContactItem;
import com.alibaba.alimei.restfulapi.data.contact.DepartmentGroup;
import com.alibaba.alimei.restfulapi.data.contact.UserSelfContact;
import com.alibaba.alimei.restfulapi.response.data.SearchContactResult;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncBlackContactResult;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncContactResult;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncRecentedContactResult;
import com.alibaba.alimei.restfulapi.response.data.itemsupdate.ContactsUpdateResult;

import java.util.List;

/**
 * An account's contacts on the mail server, the company's directory and the account's own card.
 */
public interface RpcContactService {

    RpcServiceTicket syncUpdateContacts(List<ContactItem> contacts, RpcCallback<ContactsUpdateResult> callback);

    RpcServiceTicket syncContacts(String syncKey, int windowSize, RpcCallback<SyncContactResult> callback);

    RpcServiceTicket syncBlackContact(String syncKey, int windowSize, RpcCallback<SyncBlackContactResult> callback);

    RpcServiceTicket syncRecentedContact(String syncKey, int windowSize, RpcCallback<SyncRecentedContactResult> callback);

    RpcServiceTicket syncUserSelfContact(RpcCallback<UserSelfContact> callback);

    RpcServiceTicket getDepartmentChildren(String type, int page, int size, RpcCallback<DepartmentGroup> callback);

    RpcServiceTicket getCompanyInfo(String email, RpcCallback<CompanyContact> callback);

    RpcServiceTicket searchContacts(String keyword, int length, int offset, RpcCallback<SearchContactResult> callback);

    RpcServiceTicket updateSelfInfo(String mailDisplayName, String signature, RpcCallback<RpcCallback.Void> callback);
}
