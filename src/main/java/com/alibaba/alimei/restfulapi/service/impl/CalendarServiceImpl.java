/*
 * Builds calendar requests for one account and sends them either through the shared sync service
 * or straight through an HTTP proxy, returning the ticket that call produces. Item updates and
 * reply statuses go through syncUpdateItems, folder reads go through syncItems with a single
 * folder entry, and edit rights go through folderCanModify. Each of these looks up the sync
 * service from the account name and asynchronous flag held by BaseService. ICS parsing skips the
 * sync service: it builds a general data request with a validated access token and posts it to the
 * parse method. Results reach the caller's RpcCallback through the parser passed with each call.
 */
package com.alibaba.alimei.restfulapi.service.impl;

import com.alibaba.alimei.restfulapi.AlimeiResfulApi;
import com.alibaba.alimei.restfulapi.auth.AuthProvider;
import com.alibaba.alimei.restfulapi.data.calendar.Calendar;
import com.alibaba.alimei.restfulapi.parser.FolderCanModifyResponseParser;
import com.alibaba.alimei.restfulapi.parser.itemssync.SyncCalendarsResponseParser;
import com.alibaba.alimei.restfulapi.parser.itemsupdate.CalendarsUpdateParser;
import com.alibaba.alimei.restfulapi.request.ServiceRequest;
import com.alibaba.alimei.restfulapi.request.ServiceRequestsBuilder;
import com.alibaba.alimei.restfulapi.request.data.CalendarParseICSRequestData;
import com.alibaba.alimei.restfulapi.request.data.CalendarResponseData;
import com.alibaba.alimei.restfulapi.request.data.FolderCanModifyRequestData;
import com.alibaba.alimei.restfulapi.request.data.ItemsUpdateRequestData;
import com.alibaba.alimei.restfulapi.request.data.MMSUser;
import com.alibaba.alimei.restfulapi.request.data.SyncItemBaseRequestData;
import com.alibaba.alimei.restfulapi.request.data.SyncItemsRequestData;
import com.alibaba.alimei.restfulapi.response.data.CalendarParseICSResult;
import com.alibaba.alimei.restfulapi.response.data.FolderCanModifyResult;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncCalendarResult;
import com.alibaba.alimei.restfulapi.response.data.itemsupdate.CalendarsUpdateResult;
import com.alibaba.alimei.restfulapi.service.RpcCalendarService;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.service.RpcServiceTicket;
import com.alibaba.alimei.restfulapi.spi.OpenApiMethods;
import com.alibaba.alimei.restfulapi.spi.http.ServiceClientProxy;

import java.util.List;

public class CalendarServiceImpl extends BaseService implements RpcCalendarService {

    /**
     * Filter value sent by both folder syncs below; it is public, so code outside this class can
     * read it too.
     */
    public static final int FILTER_TWO_WEEK = 4;

    /**
     * Package-private, so instances are created from within this package; all three arguments go
     * to BaseService, which later supplies getAccountName and isAsynchronousService.
     */
    CalendarServiceImpl(AuthProvider authProvider, boolean asyncService, String accountName) {
        super(authProvider, asyncService, accountName);
    }

    @Override
    public RpcServiceTicket syncUpdateCalendar(List<Calendar> calendars, RpcCallback<CalendarsUpdateResult> rpcCallback) {
        ItemsUpdateRequestData itemsUpdateRequestData = new ItemsUpdateRequestData();
        itemsUpdateRequestData.setCalendars(calendars);
        return AlimeiResfulApi.getSyncService(getAccountName(),isAsynchronousService()).syncUpdateItems(itemsUpdateRequestData, new CalendarsUpdateParser(), rpcCallback);
    }

    @Override
    public RpcServiceTicket syncCalendar(String syncKey, RpcCallback<SyncCalendarResult> rpcCallback) {
        SyncItemsRequestData syncItemsRequestData = new SyncItemsRequestData();
        SyncItemBaseRequestData itemsBaseRequestData = new SyncItemBaseRequestData();
        // The main calendar sync always targets folder id "1" with folder type 8, so only syncKey
        // changes between calls; exactly one folder entry is added.
        itemsBaseRequestData.setFolderId("1");
        itemsBaseRequestData.setSyncKey(syncKey);
        itemsBaseRequestData.setFolderType(8);
        itemsBaseRequestData.setFilterType(FILTER_TWO_WEEK);
        syncItemsRequestData.addFolder(itemsBaseRequestData);
        return AlimeiResfulApi.getSyncService(getAccountName(), isAsynchronousService()).syncItems(syncItemsRequestData, new SyncCalendarsResponseParser(), rpcCallback);
    }

    @Override
    public RpcServiceTicket syncSharedCalendar(String syncKey, String folderId, String bosAcl, RpcCallback<SyncCalendarResult> rpcCallback) {
        SyncItemsRequestData syncItemsRequestData = new SyncItemsRequestData();
        SyncItemBaseRequestData itemsBaseRequestData = new SyncItemBaseRequestData();
        // Unlike syncCalendar, the folder id comes from the caller and the ACL string is attached
        // to the folder entry; it uses folder type 13, the same filter and the same response
        // parser.
        itemsBaseRequestData.setFolderId(folderId);
        itemsBaseRequestData.setSyncKey(syncKey);
        itemsBaseRequestData.setFolderAcl(bosAcl);
        itemsBaseRequestData.setFolderType(13);
        itemsBaseRequestData.setFilterType(FILTER_TWO_WEEK);
        syncItemsRequestData.addFolder(itemsBaseRequestData);
        return AlimeiResfulApi.getSyncService(getAccountName(), isAsynchronousService()).syncItems(syncItemsRequestData, new SyncCalendarsResponseParser(), rpcCallback);
    }

    @Override
    public RpcServiceTicket folderCanModify(List<String> folderIds, RpcCallback<FolderCanModifyResult> rpcCallback) {
        // The id list goes into the request data constructor as given; this method does no check
        // for an empty or null list.
        FolderCanModifyRequestData requestData = new FolderCanModifyRequestData(folderIds);
        return AlimeiResfulApi.getSyncService(getAccountName(), isAsynchronousService()).folderCanModify(requestData, new FolderCanModifyResponseParser(), rpcCallback);
    }

    @Override
    public RpcServiceTicket uploadCalendarStatus(String mailid, String itemId, int status, RpcCallback<SyncCalendarResult> rpcCallback) {
        CalendarResponseData calendarResponseData = new CalendarResponseData();
        calendarResponseData.setMailId(mailid);
        // Every reply sent by this method asks for notification.
        calendarResponseData.setShouldNotify(true);
        // Maps the numeric status to a reply word: 1 gives ACCEPTED, 2 gives DECLINED and 4 gives
        // TENTATIVE; any other value, such as 3, matches no case and leaves the status unset on
        // the response data.
        switch (status) {
            case 1:
                calendarResponseData.setStatus("ACCEPTED");
                break;
            case 2:
                calendarResponseData.setStatus("DECLINED");
                break;
            case 4:
                calendarResponseData.setStatus("TENTATIVE");
                break;
        }
        ItemsUpdateRequestData itemsUpdateRequestData = new ItemsUpdateRequestData();
        Calendar calendar = new Calendar();
        // A single calendar item carries action 7, the item id and the response; the reply is
        // parsed with SyncCalendarsResponseParser, which is why the callback type is
        // SyncCalendarResult rather than an update result.
        calendar.setAction(7);
        calendar.setItemId(itemId);
        calendar.setResponse(calendarResponseData);
        itemsUpdateRequestData.addCalendar(calendar);
        return AlimeiResfulApi.getSyncService(getAccountName(), isAsynchronousService()).syncUpdateItems(itemsUpdateRequestData, new SyncCalendarsResponseParser(), rpcCallback);
    }

    @Override
    public RpcServiceTicket parseICSContent(String text, RpcCallback<CalendarParseICSResult> rpcCallback) {
        // The ICS text is wrapped with a fixed MMSUser, and the request data is serialized with
        // toString to form the body.
        CalendarParseICSRequestData requestData = new CalendarParseICSRequestData(text,new MMSUser("alimail_mt_calendar",""));
        // The access token is fetched and checked here, before the proxy exists, so token checks
        // happen while the request is built.
        ServiceRequest serviceRequest = ServiceRequestsBuilder.buildGeneralDataServiceRequest(getAccountName(), getAccessTokenAndCheckValid(), requestData.toString());
        // The proxy is bound to the parse-ICS method and posts directly, bypassing the sync
        // service that the other methods use.
        ServiceClientProxy serviceClient = new ServiceClientProxy(getAccountName(), isAsynchronousService(), OpenApiMethods.METHOD_CALENDAR_PARSE_ICS, true);
        return serviceClient.doPost(serviceRequest, rpcCallback);
    }
}
