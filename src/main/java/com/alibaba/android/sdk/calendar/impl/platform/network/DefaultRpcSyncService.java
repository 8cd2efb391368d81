/*
 * Carries out the SDK's RPC sync calls in three steps. It converts SDK models into network request
 * models, sends them through DataSourceProvider, and turns the asynchronous result back into
 * CalsdkRpcCallback calls. Each request is timed from just before it is sent until its result
 * arrives. The outcome goes to OfflinePerformanceStatics with an init cost of 0 and the offline
 * tag. Input that fails the checks ends the call at once with a default CalsdkError, and no
 * request is sent. The callback may be null on every path, in which case results are only logged
 * and measured.
 */
package com.alibaba.android.sdk.calendar.impl.platform.network;

import com.alibaba.android.sdk.calendar.auto.CalsdkError;
import com.alibaba.android.sdk.calendar.auto.CalsdkErrorDomain;
import com.alibaba.android.sdk.calendar.auto.CalsdkOperateModel;
import com.alibaba.android.sdk.calendar.auto.CalsdkRpcCallback;
import com.alibaba.android.sdk.calendar.auto.CalsdkRpcSyncService;
import com.alibaba.android.sdk.calendar.auto.CalsdkSyncEventModel;
import com.alibaba.android.sdk.calendar.auto.CalsdkUniqueKeyModel;
import com.alibaba.android.sdk.calendar.impl.data.center.DataSourceProvider;
import com.alibaba.android.sdk.calendar.impl.platform.monitor.OfflinePerformanceStatics;
import com.alibaba.android.sdk.calendar.impl.platform.network.model.EventModel;
import com.alibaba.android.sdk.calendar.impl.platform.network.model.EventOperationModel;
import com.alibaba.android.sdk.calendar.impl.platform.network.model.EventSyncRequestModel;
import com.alibaba.android.sdk.calendar.impl.platform.network.model.EventSyncResponseModel;
import com.alibaba.android.sdk.calendar.impl.platform.network.model.convert.ConvertUtils;
import com.alibaba.android.sdk.calendar.impl.util.TraceUtils;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;

import unnamed.ActivityUtils2;
import unnamed.CollectionUtils2;
import unnamed.ColorLogger;
import unnamed.FastJsonUtils;

public class DefaultRpcSyncService implements CalsdkRpcSyncService {

    @Override
    public void syncEvent(final ArrayList<CalsdkSyncEventModel> eventList, final ArrayList<CalsdkOperateModel> operateList, final String uuid, final boolean isFullData, final CalsdkRpcCallback callback) {
        // Both lists need at least one entry. If either is null or empty, the callback fails with
        // a default error and nothing is sent.
        if (CollectionUtils2.isEmpty(eventList) || CollectionUtils2.isEmpty(operateList)) {
            ColorLogger.log("[DefaultRpcSyncService] SyncEvent eventList=null or operateList=null");

            if (callback != null) {
                callback.onFailure(new CalsdkError());
            }

            return;
        }

        TraceUtils.trace("[DefaultRpcSyncService] SyncEvent eventList.size=", String.valueOf(eventList.size()), ", isFullData=" + isFullData);
        EventSyncRequestModel syncRequestModel = new EventSyncRequestModel();
        syncRequestModel.events = new ArrayList<>();
        // Events that the converter returns as null are dropped, so the request can hold fewer
        // events than eventList.
        for (CalsdkSyncEventModel eventModel : eventList) {
            TraceUtils.trace("[DefaultRpcSyncService] SyncEvent " + eventModel);
            EventModel model = ConvertUtils.convertEventModel(eventModel);
            if (model != null) {
                syncRequestModel.events.add(model);
            }
        }

        TraceUtils.trace("[DefaultRpcSyncService] SyncEvent operateList.size=", String.valueOf(operateList.size()));
        syncRequestModel.operationProcess = new ArrayList<>();
        // Operations are filtered the same way, and both lists keep their order.
        for (CalsdkOperateModel operateModel : operateList) {
            TraceUtils.trace("[DefaultRpcSyncService] SyncEvent " + operateModel);
            EventOperationModel model = ConvertUtils.convertOperateModel(operateModel);
            if (model != null) {
                syncRequestModel.operationProcess.add(model);
            }
        }

        syncRequestModel.uuid = uuid;
        // Requests built here always set offline to true; fullEvent simply passes isFullData
        // through.
        syncRequestModel.offline = true;
        syncRequestModel.fullEvent = isFullData;

        // Checked again after conversion. If every event or every operation was dropped, the call
        // fails as it does with empty input, for example when three events all convert to null,
        // and no request is sent.
        if (CollectionUtils2.isEmpty(syncRequestModel.events) || CollectionUtils2.isEmpty(syncRequestModel.operationProcess)) {
            ColorLogger.log("[DefaultRpcSyncService] SyncEvent eventList.isEmpty. or operationProcess.isEmpty.");
            if (callback != null) {
                callback.onFailure(new CalsdkError());
            }
            return;
        }

        TraceUtils.trace("[DefaultRpcSyncService] SyncEvent  ", syncRequestModel.toString());
        // startTime is taken only after validation, so cost_time covers the time from sending the
        // request to receiving its result.
        final long startTime = ActivityUtils2.now();
        DataSourceProvider.getInstance().syncEvent(syncRequestModel, new Callback<EventSyncResponseModel>() {
            @Override
            public void onSuccess(EventSyncResponseModel eventSyncResponseModel) {
                TraceUtils.trace("[DefaultRpcSyncService] SyncEvent onSuccess ", eventSyncResponseModel == null ? "null" : eventSyncResponseModel.toString());

                // The response model is serialized to a JSON string, and that string is what the
                // callback receives.
                String syncResponse = FastJsonUtils.toJsonString(eventSyncResponseModel);

                TraceUtils.trace("[DefaultRpcSyncService] SyncEvent onSuccess syncResponse=", syncResponse);
                // Reports sync_event with initCostTime 0 and isOnline false, so the call is tagged
                // offline.
                OfflinePerformanceStatics.commitSuccess("sync_event", 0, (ActivityUtils2.now() - startTime), false);

                if (callback != null) {
                    callback.onSuccess(syncResponse);
                }
            }

            @Override
            public void onException(String code, String reason) {
                ColorLogger.log("[DefaultRpcSyncService] SyncEvent onException code=" + code + ", reason=" + reason, code, "");
                // The server code and reason go into both the failure metric and a server-domain
                // CalsdkError, so callers see the same code that the monitor records.
                OfflinePerformanceStatics.commitFail("sync_event", 0, (ActivityUtils2.now() - startTime), false, code, reason);

                if (callback != null) {
                    callback.onFailure(new CalsdkError(CalsdkErrorDomain.CALSDK_ERROR_DOMAIN_SERVER, code, reason));
                }
            }

            // Progress updates are ignored; only the final success or exception reaches the
            // callback.
            @Override
            public void onProgress(EventSyncResponseModel eventSyncResponseModel, int i) {

            }
        });
    }

    @Override
    public void syncUniqueEvents(final CalsdkUniqueKeyModel uniqueKeyModel, final CalsdkRpcCallback callback) {
        // A null key model fails at once with a default error, and no request is made.
        if (uniqueKeyModel == null) {
            ColorLogger.log("[DefaultRpcSyncService] SyncUniqueEvents uniqueKeyModel=null");

            if (callback != null) {
                callback.onFailure(new CalsdkError());
            }

            return;
        }

        TraceUtils.trace("[DefaultRpcSyncService] SyncUniqueEvents uniqueKeyModel=", uniqueKeyModel.toString());

        final long startTime = ActivityUtils2.now();
        // The key model is converted before it is sent. Success carries no payload, so the
        // callback receives null.
        DataSourceProvider.getInstance().syncUniqueEvents(ConvertUtils.convertUniqueKeyModel(uniqueKeyModel), new Callback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                TraceUtils.trace("[DefaultRpcSyncService] SyncUniqueEvents onSuccess。");

                OfflinePerformanceStatics.commitSuccess("sync_unique_events", 0, (ActivityUtils2.now() - startTime), false);

                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onException(String code, String reason) {
                ColorLogger.log("[DefaultRpcSyncService] SyncUniqueEvents onException code=" + code + ", reason=" + reason, code, "");

                OfflinePerformanceStatics.commitFail("sync_unique_events", 0, (ActivityUtils2.now() - startTime), false, code, reason);

                if (callback != null) {
                    callback.onFailure(new CalsdkError(CalsdkErrorDomain.CALSDK_ERROR_DOMAIN_SERVER, code, reason));
                }
            }

            @Override
            public void onProgress(Void aVoid, int i) {

            }
        });
    }
}
