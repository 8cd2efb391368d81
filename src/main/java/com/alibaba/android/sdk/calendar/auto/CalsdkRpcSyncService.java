package com.alibaba.android.sdk.calendar.auto;

import java.util.ArrayList;

/**
 * The server calls the calendar SDK makes: sending the events changed on the device, and asking for one event again.
 */
public interface CalsdkRpcSyncService {

    void syncEvent(ArrayList<CalsdkSyncEventModel> eventList, ArrayList<CalsdkOperateModel> operateList, String uuid, boolean isFullData, CalsdkRpcCallback callback);

    void syncUniqueEvents(CalsdkUniqueKeyModel uniqueKeyModel, CalsdkRpcCallback callback);
}
