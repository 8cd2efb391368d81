// Stands in for the minutes server (the program's meeting-minutes services). It runs in process behind
// the long-connection server stand-in: the IDL calls that ServiceLocator3 sends as "/r/<Service>/<method>"
// for PortalMinutesI, PortalMinutesIService, MinutesAppI, FlashMinutesI and MinutesEamIService are
// answered from the records it keeps in memory. A recording created is listed for its creator; a record
// a member is given a permission on is listed as shared with that member; only the creator may rename or
// delete a record. A recording is driven by the token its creation hands out: pre-start opens a record
// segment, uploads append audio fragments to it (in order, numbered from 0 in each segment), a heartbeat
// keeps it alive, end-record pauses it and end-minutes ends it for good; an ended recording refuses all of
// them ("14000010").
// The time a segment is open adds to the record's duration. The server recognizes no words (no speech
// engine): a segment that got audio is one paragraph of the record, its start and end in the record and
// no text; the paragraphs stay after the recording ends. Nor does it translate (no translation engine):
// a record's paragraphs and keywords are answered as they are, in the language asked for.
// Methods it does not serve are answered 404.
package com.alibaba.dingtalk.flashminutes.server;

import com.alibaba.android.user.server.UserServer;
import com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.DeleteMinutesTaskRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.FlashTaskDetailV2;
import com.alibaba.dingtalk.flashminutes.idl.model.FlashUserInfo;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesCommonResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesEamPermissionModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesEamUserModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLastModifiedResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesListRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesListResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.PreResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.ReConnectRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.ReConnectResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.UploadRequest;
import com.alibaba.dingtalk.flashminutes.idl.service.FlashMinutesAppI;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesShareListRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesShareListResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesTaskDetail;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesUpdateRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.QueryBizMinutesRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.QueryBizMinutesResponseV2;
import com.alibaba.dingtalk.flashminutes.idl.model.QueryUidMinutesResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesDetailRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesDetailResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphTranslateRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesKeyWordModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesKeyWordsTranslateRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesKeyWordsTranslateResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.StableResult;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesResUserResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesPermissionPanelResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesCreateFeedbackRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesCreateFeedbackResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.service.FlashMinutesI;
import com.alibaba.dingtalk.flashminutes.idl.service.MinutesAppI;
import com.alibaba.dingtalk.flashminutes.idl.service.MinutesEamIService;
import com.alibaba.dingtalk.flashminutes.idl.service.PortalMinutesI;
import com.alibaba.dingtalk.flashminutes.idl.service.PortalMinutesIService;
import com.alibaba.wukong.auth.AuthService;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.server.LwpServer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class MinutesServer {
    private static final MinutesServer INSTANCE = new MinutesServer();

    private static final class Record {
        final MinutesTaskDetail detail = new MinutesTaskDetail();
        String businessOrder;
        String token;
        Long recordId;
        final Set<Long> members = new HashSet<Long>();
        /** Asks for access: who asked (memberId), of whom (operatorUid), for which policy. */
        final List<MinutesEamPermissionModel> applications = new ArrayList<MinutesEamPermissionModel>();
        /** The feedback scores given, in order. */
        final List<Integer> scores = new ArrayList<Integer>();
        /** The audio fragments received, in order. */
        final List<String> audio = new ArrayList<String>();
        /** The paragraphs, in order; the one of the open segment until it closes. */
        final List<StableResult> paragraphs = new ArrayList<StableResult>();
        StableResult paragraph;
        /** When the open segment opened, and the audio fragments it got (numbered from 0 in each segment). */
        long openedAt;
        int fragments;
    }

    private final List<Record> records = new ArrayList<Record>();
    private long nextTaskId = 1;
    private long nextRecordId = 1;
    /** Status of a record: recording, paused, ended. */
    private static final int RECORDING = 1;
    private static final int PAUSED = 2;
    private static final int ENDED = 4;

    public static MinutesServer get() {
        return INSTANCE;
    }

    /** Plugs the minutes services into the long-connection server. */
    public static void plugIn(LwpServer server) {
        for (Class<?> service : new Class<?>[]{PortalMinutesI.class, PortalMinutesIService.class, MinutesAppI.class, FlashMinutesAppI.class,
                FlashMinutesI.class, MinutesEamIService.class}) {
            serve(server, service);
        }
    }

    private static void serve(LwpServer server, final Class<?> service) {
        server.register("/r/" + service.getSimpleName() + "/", new LwpServer.Handler() {
            @Override
            public Response handle(Request request) {
                String name = request.url().substring(request.url().lastIndexOf('/') + 1);
                for (Method method : MinutesServer.class.getMethods()) {
                    if (method.getName().equals(name) && method.getDeclaringClass() == MinutesServer.class) {
                        return UserServer.call(request, method, INSTANCE);
                    }
                }
                return Response.response(request, Constants.Status.NOT_FOUND).build();
            }
        });
    }

    private static long me() {
        return AuthService.getInstance().getOpenId();
    }

    private Record find(Long taskId, String uuid) {
        for (Record r : records) {
            if ((taskId != null && taskId.equals(r.detail.taskId)) || (uuid != null && uuid.equals(r.detail.uuid))) {
                return r;
            }
        }
        return null;
    }

    /** Newest first: the ones the signed-in person created, or those shared with them. */
    private List<MinutesTaskDetail> visible(boolean shared) {
        List<MinutesTaskDetail> list = new ArrayList<MinutesTaskDetail>();
        long me = me();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            boolean mine = r.detail.creator.uid == me;
            if (shared ? !mine && r.members.contains(me) : mine) {
                list.add(r.detail);
            }
        }
        return list;
    }

    public synchronized void createFlashMinutes(CreateFlashMinutesRequest request, RequestHandler<CreateFlashMinutesResponse> handler) {
        if (request == null || request.businessType == null || request.businessOrder == null) {
            handler.caught(new ResultError("400", "business type and order are required"), null);
            return;
        }
        Record r = new Record();
        r.detail.taskId = nextTaskId++;
        r.detail.uuid = UUID.randomUUID().toString();
        r.detail.bizType = request.businessType;
        r.detail.bizId = request.businessOrder;
        r.detail.title = request.title;
        r.detail.status = PAUSED;
        r.detail.gmtCreate = System.currentTimeMillis();
        r.detail.duration = 0L;
        r.detail.creator = new MinutesEamUserModel();
        r.detail.creator.uid = me();
        r.businessOrder = request.businessOrder;
        r.token = UUID.randomUUID().toString();
        records.add(r);
        CreateFlashMinutesResponse response = new CreateFlashMinutesResponse();
        response.taskId = r.detail.taskId;
        response.token = r.token;
        handler.onSuccess(response);
    }

    public synchronized void minutesList(MinutesListRequest request, RequestHandler<MinutesListResponse> handler) {
        List<MinutesTaskDetail> all = visible(false);
        int from = Math.min(request == null || request.offset == null ? 0 : request.offset, all.size());
        int size = request == null || request.pageSize == null ? 20 : request.pageSize;
        MinutesListResponse response = new MinutesListResponse();
        response.itemList = new ArrayList<MinutesTaskDetail>(all.subList(from, Math.min(from + size, all.size())));
        response.offset = (long) (from + response.itemList.size());
        handler.onSuccess(response);
    }

    public synchronized void minutesShareList(MinutesShareListRequestModel request, RequestHandler<MinutesShareListResponseModel> handler) {
        List<MinutesTaskDetail> all = visible(true);
        int from;
        try {
            from = Math.min(request == null || request.offset == null ? 0 : Integer.parseInt(request.offset), all.size());
        } catch (NumberFormatException e) {
            handler.caught(new ResultError("400", "bad scroll id"), null);
            return;
        }
        int size = request == null || request.pageSize == null ? 20 : request.pageSize;
        int to = Math.min(from + size, all.size());
        MinutesShareListResponseModel response = new MinutesShareListResponseModel();
        response.itemList = new ArrayList<MinutesTaskDetail>(all.subList(from, to));
        response.scrollId = String.valueOf(to);
        response.hasMore = to < all.size();
        handler.onSuccess(response);
    }

    public synchronized void minutesUpdate(MinutesUpdateRequestModel request, RequestHandler<MinutesLastModifiedResponseModel> handler) {
        MinutesLastModifiedResponseModel response = new MinutesLastModifiedResponseModel();
        Record r = request == null ? null : find(request.taskId, request.uuid);
        if (r == null) {
            response.statusCode = 404;
            response.message = "minutes not found";
        } else if (r.detail.creator.uid != me()) {
            response.statusCode = 403;
            response.message = "only the creator may rename";
        } else {
            r.detail.title = request.title;
            response.statusCode = 200;
            response.lastModified = System.currentTimeMillis();
        }
        handler.onSuccess(response);
    }

    public synchronized void queryBizMinutesV2(QueryBizMinutesRequest request, RequestHandler<QueryBizMinutesResponseV2> handler) {
        QueryBizMinutesResponseV2 response = new QueryBizMinutesResponseV2();
        response.details = new ArrayList<FlashTaskDetailV2>();
        for (Record r : records) {
            if (request.businessType != null && request.businessType.equals(r.detail.bizType)
                    && request.businessOrder != null && request.businessOrder.equals(r.businessOrder)) {
                FlashTaskDetailV2 d = new FlashTaskDetailV2();
                d.taskId = r.detail.taskId;
                d.title = r.detail.title;
                d.status = r.detail.status;
                d.clientType = 5;
                d.businessType = r.detail.bizType;
                d.businessOrder = r.businessOrder;
                d.gmtCreate = r.detail.gmtCreate;
                d.duration = r.detail.duration;
                d.flashUserInfo = new FlashUserInfo();
                d.flashUserInfo.uid = r.detail.creator.uid;
                response.details.add(d);
            }
        }
        response.statusCode = 200;
        handler.onSuccess(response);
    }

    public synchronized void addPermission(MinutesEamPermissionModel request, RequestHandler<MinutesCommonResponseModel> handler) {
        MinutesCommonResponseModel response = new MinutesCommonResponseModel();
        Record r = request == null ? null : find(request.taskId, null);
        if (r == null) {
            response.statusCode = 404;
            response.message = "minutes not found";
        } else if (r.detail.creator.uid != me() && !r.members.contains(me())) {
            response.statusCode = 403;
            response.message = "no permission on this minutes";
        } else {
            r.members.add(request.memberId);
            response.statusCode = 200;
        }
        handler.onSuccess(response);
    }

    public synchronized void deleteTask(DeleteMinutesTaskRequest request, RequestHandler<Void> handler) {
        Record r = request == null ? null : find(request.taskId, request.uuid);
        if (r == null) {
            handler.caught(new ResultError("404", "minutes not found"), null);
        } else if (r.detail.creator.uid != me()) {
            handler.caught(new ResultError("403", "only the creator may delete"), null);
        } else {
            records.remove(r);
            handler.onSuccess(null);
        }
    }

    /** A record's detail: in full for its creator and those it is shared with, else 403; 404 when gone. */
    public synchronized void minutesDetail(MinutesDetailRequestModel request, RequestHandler<MinutesDetailResponseModel> handler) {
        MinutesDetailResponseModel response = new MinutesDetailResponseModel();
        Record r = request == null ? null : find(request.taskId, request.uuid);
        if (r == null) {
            response.statusCode = 404;
            response.message = "minutes not found";
        } else {
            long me = me();
            response.statusCode = r.detail.creator.uid == me || r.members.contains(me) ? 200 : 403;
            response.isSameOrg = true;
            response.mediaType = "audio";
            if (response.statusCode == 200) {
                response.data = r.detail;
            } else {
                response.data = new MinutesTaskDetail();
                response.data.uuid = r.detail.uuid;
                response.data.taskId = r.detail.taskId;
                response.data.bizType = r.detail.bizType;
                response.data.creator = r.detail.creator;
            }
        }
        handler.onSuccess(response);
    }

    /**
     * A page of a record's paragraphs, for its creator and those it is shared with (else 403; 404 when
     * gone): those that end after startTime (all for none or 0), at most pageSize.
     */
    private MinutesParagraphResponseModel paragraphs(Long taskId, Long startTime, Integer pageSize, String lang) {
        MinutesParagraphResponseModel response = new MinutesParagraphResponseModel();
        Record r = find(taskId, null);
        if (r == null) {
            response.statusCode = 404;
            response.message = "minutes not found";
        } else if (r.detail.creator.uid != me() && !r.members.contains(me())) {
            response.statusCode = 403;
            response.message = "no access";
        } else {
            response.statusCode = 200;
            response.lang = lang;
            response.itemList = new ArrayList<StableResult>();
            for (StableResult p : r.paragraphs) {
                if ((startTime == null || startTime <= 0 || p.getEndTime() > startTime)
                        && (pageSize == null || response.itemList.size() < pageSize)) {
                    response.itemList.add(p);
                }
            }
        }
        return response;
    }

    public synchronized void minutesParagraphList(MinutesParagraphRequestModel request, RequestHandler<MinutesParagraphResponseModel> handler) {
        handler.onSuccess(request == null ? paragraphs(null, null, null, null)
                : paragraphs(request.taskId, request.startTime, request.pageSize, null));
    }

    /** The paragraphs in the language asked for (as they are: nothing is translated). */
    public synchronized void minutesParagraphTranslateList(MinutesParagraphTranslateRequestModel request, RequestHandler<MinutesParagraphResponseModel> handler) {
        handler.onSuccess(request == null ? paragraphs(null, null, null, null)
                : paragraphs(request.taskId, request.startTime, request.pageSize, request.targetLang));
    }

    /** A record's keywords, each with its translation (the word itself: nothing is translated). */
    public synchronized void minutesKeyWordsTranslate(MinutesKeyWordsTranslateRequestModel request, RequestHandler<MinutesKeyWordsTranslateResponseModel> handler) {
        MinutesKeyWordsTranslateResponseModel response = new MinutesKeyWordsTranslateResponseModel();
        Long taskId = request == null ? null : request.taskId;
        // Answered as the record's paragraphs would be (404, 403), with none of them.
        MinutesParagraphResponseModel access = paragraphs(taskId, null, 0, null);
        response.statusCode = access.statusCode;
        response.message = access.message;
        if (access.statusCode == 200) {
            response.keywords = new ArrayList<MinutesKeyWordModel>();
            List<String> words = find(taskId, null).detail.keywords;
            for (String word : words == null ? new ArrayList<String>() : words) {
                MinutesKeyWordModel keyword = new MinutesKeyWordModel();
                keyword.originalWord = word;
                keyword.translatedWord = word;
                response.keywords.add(keyword);
            }
        }
        handler.onSuccess(response);
    }

    /** The share panel: the creator sees who the record is shared with; others get 403. */
    public synchronized void permissionPanel(MinutesEamPermissionModel request, RequestHandler<MinutesPermissionPanelResponseModel> handler) {
        MinutesPermissionPanelResponseModel response = new MinutesPermissionPanelResponseModel();
        Record r = request == null ? null : find(request.taskId, null);
        if (r == null) {
            response.statusCode = 404;
            response.message = "minutes not found";
        } else if (r.detail.creator.uid != me()) {
            response.statusCode = 403;
            response.message = "only the creator may share";
        } else {
            response.statusCode = 200;
            response.data = new ArrayList<Long>(r.members);
        }
        handler.onSuccess(response);
    }

    /** Keeps a person's ask for access to a record, for its admin to grant. */
    public synchronized void applyPermission(MinutesEamPermissionModel request, RequestHandler<MinutesCommonResponseModel> handler) {
        MinutesCommonResponseModel response = new MinutesCommonResponseModel();
        Record r = request == null ? null : find(request.taskId, null);
        if (r == null) {
            response.statusCode = 404;
            response.message = "minutes not found";
        } else {
            r.applications.add(request);
            response.statusCode = 200;
        }
        handler.onSuccess(response);
    }

    /** Who administers a record: its creator. */
    public synchronized void resourceAdmin(MinutesEamPermissionModel request, RequestHandler<MinutesResUserResponseModel> handler) {
        MinutesResUserResponseModel response = new MinutesResUserResponseModel();
        Record r = request == null ? null : find(request.taskId, null);
        if (r == null) {
            response.statusCode = 404;
            response.message = "minutes not found";
        } else {
            MinutesEamUserModel admin = new MinutesEamUserModel();
            admin.uid = r.detail.creator.uid;
            admin.memberId = r.detail.creator.uid;
            admin.name = r.detail.creator.name;
            response.statusCode = 200;
            response.data = new ArrayList<MinutesEamUserModel>();
            response.data.add(admin);
        }
        handler.onSuccess(response);
    }

    /** Keeps a score of a record the person can see. */
    public synchronized void createFeedback(MinutesCreateFeedbackRequestModel request, RequestHandler<MinutesCreateFeedbackResponseModel> handler) {
        MinutesCreateFeedbackResponseModel response = new MinutesCreateFeedbackResponseModel();
        Record r = request == null ? null : find(request.taskId, null);
        if (r == null || (r.detail.creator.uid != me() && !r.members.contains(me()))) {
            response.statusCode = 404;
            response.message = "minutes not found";
        } else {
            r.scores.add(request.score);
            response.statusCode = 200;
        }
        handler.onSuccess(response);
    }

    /** Deletes minutes for their creator; the answer's status says 200, 401 (not the creator) or 404. */
    public synchronized void minutesDelete(MinutesDetailRequestModel request, RequestHandler<MinutesCommonResponseModel> handler) {
        MinutesCommonResponseModel response = new MinutesCommonResponseModel();
        Record r = request == null ? null : find(request.taskId, request.uuid);
        if (r == null) {
            response.statusCode = 404;
            response.message = "minutes not found";
        } else if (r.detail.creator.uid != me()) {
            response.statusCode = 401;
            response.message = "only the creator may delete";
        } else {
            records.remove(r);
            response.statusCode = 200;
        }
        handler.onSuccess(response);
    }

    private Record byToken(String token) {
        for (Record r : records) {
            if (token != null && token.equals(r.token)) {
                return r;
            }
        }
        return null;
    }

    /** The live recording of this token, or null after the handler was told why not. */
    private Record live(String token, RequestHandler<?> handler) {
        Record r = byToken(token);
        if (r == null) {
            handler.caught(new ResultError("404", "unknown token"), null);
            return null;
        }
        if (r.detail.status == ENDED) {
            handler.caught(new ResultError("14000010", "the recording has ended"), null);
            return null;
        }
        return r;
    }

    private static MinutesResponse ok() {
        MinutesResponse response = new MinutesResponse();
        response.statusCode = 200;
        return response;
    }

    /** The signed-in person's minutes still open (recording or paused), all made by this client (type 5). */
    public synchronized void queryRecordingMinutes(RequestHandler<QueryUidMinutesResponse> handler) {
        QueryUidMinutesResponse response = new QueryUidMinutesResponse();
        response.statusCode = 200;
        response.details = new ArrayList<FlashTaskDetailV2>();
        for (Record r : records) {
            if (r.detail.creator.uid == me() && r.detail.status != ENDED) {
                FlashTaskDetailV2 d = new FlashTaskDetailV2();
                d.taskId = r.detail.taskId;
                d.title = r.detail.title;
                d.status = r.detail.status;
                d.clientType = 5;
                d.businessType = r.detail.bizType;
                d.businessOrder = r.businessOrder;
                response.details.add(d);
            }
        }
        handler.onSuccess(response);
    }

    public synchronized void preStart(String token, RequestHandler<PreResponse> handler) {
        Record r = live(token, handler);
        if (r == null) {
            return;
        }
        open(r);
        PreResponse response = new PreResponse();
        response.recordId = r.recordId;
        response.stickInfo = "uip-" + r.detail.taskId;
        handler.onSuccess(response);
    }

    public synchronized void uploadRecord(UploadRequest request, RequestHandler<MinutesResponse> handler) {
        Record r = live(request == null ? null : request.token, handler);
        if (r == null) {
            return;
        }
        if (r.detail.status != RECORDING || request.recordId == null || !request.recordId.equals(r.recordId)) {
            handler.caught(new ResultError("503", "no open record segment"), null);
            return;
        }
        if (request.fragNum == null || request.fragNum != r.fragments) {
            handler.caught(new ResultError("4000006", "fragment out of order"), null);
            return;
        }
        r.audio.add(request.audioContent);
        r.fragments++;
        if (r.paragraph == null) {
            r.paragraph = new StableResult();
            r.paragraph.setStartTime(r.detail.duration.intValue());
            r.paragraphs.add(r.paragraph);
        }
        r.paragraph.setEndTime((int) (r.detail.duration + System.currentTimeMillis() - r.openedAt));
        handler.onSuccess(ok());
    }

    public synchronized void heartbeat(String token, RequestHandler<MinutesResponse> handler) {
        if (live(token, handler) != null) {
            handler.onSuccess(ok());
        }
    }

    public synchronized void endRecord(String token, Long recordId, RequestHandler<MinutesResponse> handler) {
        Record r = live(token, handler);
        if (r != null) {
            close(r);
            r.detail.status = PAUSED;
            handler.onSuccess(ok());
        }
    }

    public synchronized void endMinutes(String token, RequestHandler<MinutesResponse> handler) {
        Record r = live(token, handler);
        if (r != null) {
            close(r);
            r.detail.status = ENDED;
            handler.onSuccess(ok());
        }
    }

    /** Opens a new segment of a recording (closing the one open). */
    private void open(Record r) {
        close(r);
        r.recordId = nextRecordId++;
        r.detail.status = RECORDING;
        r.openedAt = System.currentTimeMillis();
        r.fragments = 0;
    }

    /** Closes the open segment of a recording: its time is added to the duration and ends its paragraph. */
    private static void close(Record r) {
        if (r.detail.status == RECORDING) {
            r.detail.duration += System.currentTimeMillis() - r.openedAt;
            if (r.paragraph != null) {
                r.paragraph.setEndTime(r.detail.duration.intValue());
            }
        }
        r.paragraph = null;
    }

    public synchronized void endMinutesWhenLogOut(String token, RequestHandler<MinutesResponse> handler) {
        endMinutes(token, handler);
    }

    public synchronized void reConnect(ReConnectRequest request, RequestHandler<ReConnectResponse> handler) {
        Record r = live(request == null ? null : request.token, handler);
        if (r == null) {
            return;
        }
        open(r);
        ReConnectResponse response = new ReConnectResponse();
        response.recordId = r.recordId;
        response.stickyInfo = "uip-" + r.detail.taskId;
        handler.onSuccess(response);
    }
}
