// Stands in for the meeting server's live service (MoziConfLiveService, reached as
// "/r/<service>/<method>" on the long-connection stand-in), in memory: one live a conference, kept
// by conference id from its creation (status 0, preparing) through start (status 1) and stop
// (status 100); its layout and settings are kept as sent, and a preview stream is made for it on
// request (a mixed stream in the conference's media room, ConferenceServer). Its licence grants
// nothing (no public url, no high definition). A conference without a live, or a live id that is not
// its own, gets 404.
package com.alibaba.android.mozisdk.server;

import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveLicenseModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveSettingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziCreateLivePreviewRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziCreateLivePreviewResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziCreateLiveRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziCreateLiveResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziQueryLiveInfoRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziQueryLiveInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziStartLiveRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziStartLiveResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziStopLiveRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziStopLiveResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziUpdateLiveLayoutRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziUpdateLiveLayoutResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziUpdateLiveSettingRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziUpdateLiveSettingResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfLiveService;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import owt.conference.server.ConferenceServer;

import java.util.HashMap;
import java.util.Map;

public final class MoziLiveServer implements MoziConfLiveService {
    private static final MoziLiveServer INSTANCE = new MoziLiveServer();

    private final Map<String, MoziConfLiveModel> lives = new HashMap<String, MoziConfLiveModel>();
    private int nextId = 1;

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, MoziConfLiveService.class, INSTANCE);
    }

    @Override
    public synchronized void createLive(MoziCreateLiveRequestModel model, RequestHandler<MoziCreateLiveResultModel> handler) {
        MoziConfLiveModel live = lives.get(model.conferenceId);
        if (live == null || live.status != null && live.status >= 100) {
            live = new MoziConfLiveModel();
            live.conferenceId = model.conferenceId;
            live.liveId = "live" + nextId++;
            live.creator = String.valueOf(AuthService.getInstance().getOpenId());
            live.playUrl = "https://live.example/play/" + live.liveId;
            live.status = 0;
            live.liveSetting = new MoziConfLiveSettingModel();
            live.liveSetting.enableChat = true;
            live.liveSetting.enableUrlPublic = false;
            live.liveSetting.title = "";
            live.liveSetting.resolution = "720p";
            live.licenseInfo = new MoziConfLiveLicenseModel();
            live.licenseInfo.enableUrlPublic = false;
            live.licenseInfo.enableConfHighDefinition = false;
            live.licenseInfo.enableLiveHighDefinition = false;
            lives.put(model.conferenceId, live);
        }
        live.layoutSetting = model.layoutSetting;
        MoziCreateLiveResultModel result = new MoziCreateLiveResultModel();
        result.code = 200;
        result.liveInfo = live;
        handler.onSuccess(result);
    }

    @Override
    public synchronized void startLive(MoziStartLiveRequestModel model, RequestHandler<MoziStartLiveResultModel> handler) {
        MoziConfLiveModel live = find(model.conferenceId, model.liveId, handler);
        if (live == null) {
            return;
        }
        live.status = 1;
        if (model.layoutSetting != null) {
            live.layoutSetting = model.layoutSetting;
        }
        if (model.liveSetting != null) {
            live.liveSetting = model.liveSetting;
        }
        MoziStartLiveResultModel result = new MoziStartLiveResultModel();
        result.code = 200;
        result.liveInfo = live;
        handler.onSuccess(result);
    }

    @Override
    public synchronized void stopLive(MoziStopLiveRequestModel model, RequestHandler<MoziStopLiveResultModel> handler) {
        MoziConfLiveModel live = find(model.conferenceId, model.liveId, handler);
        if (live == null) {
            return;
        }
        live.status = 100;
        live.endReason = "stopped";
        MoziStopLiveResultModel result = new MoziStopLiveResultModel();
        result.code = 200;
        handler.onSuccess(result);
    }

    @Override
    public synchronized void createLivePreview(MoziCreateLivePreviewRequestModel model, RequestHandler<MoziCreateLivePreviewResultModel> handler) {
        MoziConfLiveModel live = find(model.conferenceId, model.liveId, handler);
        if (live == null) {
            return;
        }
        if (live.previewStreamId == null) {
            live.previewStreamId = live.liveId + "-preview";
        }
        ConferenceServer.get().addMixedStream(model.conferenceId, live.previewStreamId, "preview");
        MoziCreateLivePreviewResultModel result = new MoziCreateLivePreviewResultModel();
        result.code = 200;
        result.previewStreamId = live.previewStreamId;
        handler.onSuccess(result);
    }

    @Override
    public synchronized void queryLiveInfo(MoziQueryLiveInfoRequestModel model, RequestHandler<MoziQueryLiveInfoResultModel> handler) {
        MoziConfLiveModel live = lives.get(model.conferenceId);
        if (live == null) {
            handler.caught(new ResultError("404", "no live in this conference"), null);
            return;
        }
        MoziQueryLiveInfoResultModel result = new MoziQueryLiveInfoResultModel();
        result.code = 200;
        result.liveInfo = live;
        handler.onSuccess(result);
    }

    @Override
    public synchronized void updateLiveLayout(MoziUpdateLiveLayoutRequestModel model, RequestHandler<MoziUpdateLiveLayoutResultModel> handler) {
        MoziConfLiveModel live = find(model.conferenceId, model.liveId, handler);
        if (live == null) {
            return;
        }
        live.layoutSetting = model.layoutSetting;
        MoziUpdateLiveLayoutResultModel result = new MoziUpdateLiveLayoutResultModel();
        result.code = 200;
        handler.onSuccess(result);
    }

    @Override
    public synchronized void updateLiveSetting(MoziUpdateLiveSettingRequestModel model, RequestHandler<MoziUpdateLiveSettingResultModel> handler) {
        MoziConfLiveModel live = find(model.conferenceId, model.liveId, handler);
        if (live == null) {
            return;
        }
        MoziConfLiveSettingModel sent = model.liveSetting;
        if (sent != null) {
            if (sent.enableChat != null) live.liveSetting.enableChat = sent.enableChat;
            if (sent.enableUrlPublic != null) live.liveSetting.enableUrlPublic = sent.enableUrlPublic;
            if (sent.title != null) live.liveSetting.title = sent.title;
            if (sent.resolution != null) live.liveSetting.resolution = sent.resolution;
        }
        MoziUpdateLiveSettingResultModel result = new MoziUpdateLiveSettingResultModel();
        result.code = 200;
        handler.onSuccess(result);
    }

    private MoziConfLiveModel find(String conferenceId, String liveId, RequestHandler<?> handler) {
        MoziConfLiveModel live = lives.get(conferenceId);
        if (live == null || liveId == null || !liveId.equals(live.liveId)) {
            handler.caught(new ResultError("404", "no such live"), null);
            return null;
        }
        return live;
    }
}
