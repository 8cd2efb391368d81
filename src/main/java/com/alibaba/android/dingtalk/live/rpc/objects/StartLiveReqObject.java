package com.alibaba.android.dingtalk.live.rpc.objects;

import com.alibaba.android.dingtalk.live.rpc.models.StartLiveReqModel;

/** Asks to start a live in a conversation, with its title, layout, clarity and link-mic choice. */
public class StartLiveReqObject {
    public String cid;
    public String title;
    public String nickname;
    public int isLandscape;
    public int codeLevel;
    public int recordSeenLevel;
    public int dingRemindType;
    public boolean enableLinkMic;
    public boolean enableHevc;

    /** Its IDL form; null for null. */
    public static StartLiveReqModel toIdl(StartLiveReqObject object) {
        if (object == null) {
            return null;
        }
        StartLiveReqModel model = new StartLiveReqModel();
        model.cid = object.cid;
        model.title = object.title;
        model.nickname = object.nickname;
        model.isLandscape = object.isLandscape;
        model.codeLevel = object.codeLevel;
        model.recordSeenLevel = object.recordSeenLevel;
        model.dingRemindType = object.dingRemindType;
        model.enableLinkMic = object.enableLinkMic;
        model.enableHevc = object.enableHevc;
        return model;
    }
}
