/*
 * Builds contact requests for one account and sends them either through the shared sync service or
 * through a new ServiceClientProxy bound to a specific open-API method. Sync calls put one folder
 * entry into a SyncItemsRequestData, with the folder type telling the requests apart, and choose a
 * matching response parser. Direct calls serialize their request data to JSON, pair it with a
 * validated access token through ServiceRequestsBuilder, and issue a GET or a POST. Company
 * details use a nested parser that pulls one member out of the JSON reply. Each method returns the
 * ticket from the underlying call and delivers results to the caller's RpcCallback.
 */
package com.alibaba.alimei.restfulapi.service.impl;

import android.text.TextUtils;

import com.alibaba.alimei.restfulapi.AlimeiResfulApi;
import com.alibaba.alimei.restfulapi.auth.AuthProvider;
import com.alibaba.alimei.restfulapi.data.contact.CompanyContact;
import com.alibaba.alimei.restfulapi.data.contact.ContactItem;
import com.alibaba.alimei.restfulapi.data.contact.DepartmentGroup;
import com.alibaba.alimei.restfulapi.data.contact.UserSelfContact;
import com.alibaba.alimei.restfulapi.parser.TextHttpResponseParser;
import com.alibaba.alimei.restfulapi.parser.itemssync.SyncBlackContactResponseParser;
import com.alibaba.alimei.restfulapi.parser.itemssync.SyncContactsResponseParser;
import com.alibaba.alimei.restfulapi.parser.itemssync.SyncMyselfContactResponseParser;
import com.alibaba.alimei.restfulapi.parser.itemssync.SyncRecentedContactResponseParser;
import com.alibaba.alimei.restfulapi.parser.itemsupdate.ContactsUpdateParser;
import com.alibaba.alimei.restfulapi.request.ServiceRequest;
import com.alibaba.alimei.restfulapi.request.ServiceRequestsBuilder;
import com.alibaba.alimei.restfulapi.request.data.DepartmentGroupRequestData;
import com.alibaba.alimei.restfulapi.request.data.ItemsUpdateRequestData;
import com.alibaba.alimei.restfulapi.request.data.PersonalInfo;
import com.alibaba.alimei.restfulapi.request.data.SearchRequestData;
import com.alibaba.alimei.restfulapi.request.data.SyncItemBaseRequestData;
import com.alibaba.alimei.restfulapi.request.data.SyncItemsRequestData;
import com.alibaba.alimei.restfulapi.response.data.SearchContactResult;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncBlackContactResult;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncContactResult;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncRecentedContactResult;
import com.alibaba.alimei.restfulapi.response.data.itemsupdate.ContactsUpdateResult;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.service.RpcContactService;
import com.alibaba.alimei.restfulapi.service.RpcServiceTicket;
import com.alibaba.alimei.restfulapi.spi.OpenApiMethods;
import com.alibaba.alimei.restfulapi.spi.http.ServiceClientProxy;
import com.google.gson.JsonElement;

import java.util.List;

public class ContactServiceImpl extends BaseService implements RpcContactService {

    /**
     * Name of the top-level member that CompanyContactHttpResponseParser reads from the reply
     * object.
     */
    private static final String KEY_companyContact = "companyContact";
    private static final String JSON_FORMAT_EMAIL = "{\"email\":\"%s\"}";

    /**
     * Turns a reply body into a CompanyContact by reading only the companyContact member; one
     * shared instance is exposed through the static field, and the private constructor prevents
     * any other code from creating more.
     */
    static class CompanyContactHttpResponseParser extends TextHttpResponseParser<CompanyContact> {

        public static CompanyContactHttpResponseParser parser = new CompanyContactHttpResponseParser();

        private CompanyContactHttpResponseParser() {

        }

        @Override
        protected CompanyContact onHandleResponseData(JsonElement jsonElement) {
            CompanyContact companyContact = null;
            if (jsonElement != null) {
                JsonElement companyContactElement = jsonElement.getAsJsonObject().get(KEY_companyContact);
                if (companyContactElement != null) {
                    companyContact = gsonInstance().fromJson(companyContactElement, CompanyContact.class);
                }
            }
            return companyContact;
        }

    }

    /**
     * Package-private; arguments pass straight to BaseService, which holds the account name and
     * asynchronous flag used by every call below.
     */
    ContactServiceImpl(AuthProvider authProvider, boolean asyncService, String accountName) {
        super(authProvider, asyncService, accountName);
    }

    @Override
    public RpcServiceTicket syncUpdateContacts(List<ContactItem> contacts, RpcCallback<ContactsUpdateResult> rpcCallback) {
        ItemsUpdateRequestData itemsUpdateRequestData = new ItemsUpdateRequestData();
        itemsUpdateRequestData.setContacts(contacts);
        return AlimeiResfulApi.getSyncService(getAccountName(), isAsynchronousService()).syncUpdateItems(itemsUpdateRequestData, new ContactsUpdateParser(), rpcCallback);
    }

    @Override
    public RpcServiceTicket syncContacts(String syncKey, int windowSize, RpcCallback<SyncContactResult> rpcCallback) {
        // The contact, blacklist and recent-contact syncs differ only in folder type (14, 16 and
        // 15) and parser. Each sends one folder entry carrying the caller's sync key and window
        // size, and sets no folder id.
        SyncItemsRequestData syncItemRequestData = new SyncItemsRequestData();
        SyncItemBaseRequestData itemBaseRequestData = new SyncItemBaseRequestData();
        itemBaseRequestData.setSyncKey(syncKey);
        itemBaseRequestData.setFolderType(14);
        itemBaseRequestData.setWindowSize(windowSize);
        syncItemRequestData.addFolder(itemBaseRequestData);
        return AlimeiResfulApi.getSyncService(getAccountName(), isAsynchronousService()).syncItems(syncItemRequestData, new SyncContactsResponseParser(), rpcCallback);
    }

    @Override
    public RpcServiceTicket syncBlackContact(String syncKey, int windowSize, RpcCallback<SyncBlackContactResult> rpcCallback) {
        SyncItemsRequestData syncItemRequestData = new SyncItemsRequestData();
        SyncItemBaseRequestData itemBaseRequestData = new SyncItemBaseRequestData();
        itemBaseRequestData.setSyncKey(syncKey);
        itemBaseRequestData.setFolderType(16);
        itemBaseRequestData.setWindowSize(windowSize);
        syncItemRequestData.addFolder(itemBaseRequestData);
        return AlimeiResfulApi.getSyncService(getAccountName(), isAsynchronousService()).syncItems(syncItemRequestData, new SyncBlackContactResponseParser(), rpcCallback);
    }

    @Override
    public RpcServiceTicket syncRecentedContact(String syncKey, int windowSize, RpcCallback<SyncRecentedContactResult> rpcCallback) {
        SyncItemsRequestData syncItemRequestData = new SyncItemsRequestData();
        SyncItemBaseRequestData itemBaseRequestData = new SyncItemBaseRequestData();
        itemBaseRequestData.setSyncKey(syncKey);
        itemBaseRequestData.setFolderType(15);
        itemBaseRequestData.setWindowSize(windowSize);
        syncItemRequestData.addFolder(itemBaseRequestData);
        return AlimeiResfulApi.getSyncService(getAccountName(), isAsynchronousService()).syncItems(syncItemRequestData, new SyncRecentedContactResponseParser(), rpcCallback);
    }

    @Override
    public RpcServiceTicket syncUserSelfContact(RpcCallback<UserSelfContact> rpcCallback) {
        SyncItemsRequestData syncItemRequestData = new SyncItemsRequestData();
        SyncItemBaseRequestData itemBaseRequestData = new SyncItemBaseRequestData();
        // The user's own contact is always requested with sync key "0" and window size 1, so no
        // earlier sync key is needed; folder type 17 and SyncMyselfContactResponseParser produce a
        // UserSelfContact.
        itemBaseRequestData.setSyncKey("0");
        itemBaseRequestData.setFolderType(17);
        itemBaseRequestData.setWindowSize(1);
        syncItemRequestData.addFolder(itemBaseRequestData);
        return AlimeiResfulApi.getSyncService(getAccountName(), isAsynchronousService()).syncItems(syncItemRequestData, new SyncMyselfContactResponseParser(), rpcCallback);
    }

    @Override
    public RpcServiceTicket getDepartmentChildren(String type, int page, int size, RpcCallback<DepartmentGroup> rpcCallback) {
        // The type, page and size values are serialized to JSON and sent as a GET to the
        // department method.
        DepartmentGroupRequestData departmentGroupRequestData = new DepartmentGroupRequestData(type, page, size);
        ServiceClientProxy serviceClient = new ServiceClientProxy(getAccountName(), isAsynchronousService(), OpenApiMethods.METHOD_DEPARTMENT, true);
        ServiceRequest serviceRequest = ServiceRequestsBuilder.buildGeneralDataServiceRequest(getAccountName(), getAccessTokenAndCheckValid(), departmentGroupRequestData.toJson());
        return serviceClient.doGet(serviceRequest, rpcCallback);
    }

    @Override
    public RpcServiceTicket getCompanyInfo(String email, RpcCallback<CompanyContact> rpcCallback) {
        ServiceClientProxy serviceClient = new ServiceClientProxy(getAccountName(), isAsynchronousService(), OpenApiMethods.METHOD_CONTACT_DETAIL, true);
        // Replaces the proxy's response parsing, so the callback receives the CompanyContact
        // pulled from the reply, or null when that member is missing.
        serviceClient.setHttpResponseParser(CompanyContactHttpResponseParser.parser);
        String requestData = String.format(JSON_FORMAT_EMAIL, email);
        ServiceRequest serviceRequest = ServiceRequestsBuilder.buildGeneralDataServiceRequest(getAccountName(), getAccessTokenAndCheckValid(), requestData);
        return serviceClient.doGet(serviceRequest,rpcCallback);
    }

    @Override
    public RpcServiceTicket searchContacts(String keyword, int length, int offset, RpcCallback<SearchContactResult> rpcCallback) {
        // The search request is created with the argument 3; keyword, length and offset are set on
        // it, then it is serialized to JSON and sent as a GET to the search method.
        SearchRequestData searchRequestData = new SearchRequestData(3);
        searchRequestData.setLength(length);
        searchRequestData.setOffset(offset);
        searchRequestData.setKeyword(keyword);
        String requestData = searchRequestData.toJson();
        ServiceClientProxy serviceClient = new ServiceClientProxy(getAccountName(), isAsynchronousService(), OpenApiMethods.METHOD_SEARCH, true);
        ServiceRequest serviceRequest = ServiceRequestsBuilder.buildGeneralDataServiceRequest(getAccountName(), getAccessTokenAndCheckValid(), requestData);
        return serviceClient.doGet(serviceRequest, rpcCallback);
    }

    @Override
    public RpcServiceTicket updateSelfInfo(String mailDisplayName, String signature, RpcCallback<RpcCallback.Void> rpcCallback) {
        // Rejects the call only when both values are empty (null or zero length under
        // TextUtils.isEmpty). For example, a null name with the signature "hi" passes, and both
        // values go into PersonalInfo. The exception is thrown before any request or ticket
        // exists.
        if(TextUtils.isEmpty(mailDisplayName) && TextUtils.isEmpty(signature)) {
            throw new IllegalArgumentException("updateSelfInfo mailDisplayName不能为空");
        }
        PersonalInfo personalInfo = new PersonalInfo(mailDisplayName, signature);
        // The token is checked while the request is built, and the JSON is posted to the
        // personal-info method.
        String requestData = personalInfo.toJson();
        ServiceRequest serviceRequest = ServiceRequestsBuilder.buildGeneralDataServiceRequest(getAccountName(), getAccessTokenAndCheckValid(), requestData);
        ServiceClientProxy serviceClient = new ServiceClientProxy(getAccountName(), isAsynchronousService(), OpenApiMethods.METHOD_USER_PERSONALINFO, true);
        return serviceClient.doPost(serviceRequest, rpcCallback);
    }

}
