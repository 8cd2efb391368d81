package com.alibaba.android.teleconf.sdk.objects;

import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;

/**
 * A phone conference: who called it, who is called and whether it is going on.
 */
public class ConferenceObject {
    public static final int STATUS_CALLING = 0;
    public static final int STATUS_ONGOING = 1;

    public long conferenceId;
    public long callerId;
    public String callerNick;
    public long calleeId;
    public int status;

    public ConferenceModel toIDLModel() {
        ConferenceModel model = new ConferenceModel();
        model.conferenceId = conferenceId;
        model.callerId = callerId;
        model.callerNick = callerNick;
        model.calleeId = calleeId;
        model.status = status;
        return model;
    }

    /** Fills this object from the model and gives it back. */
    public ConferenceObject fromIDLModel(ConferenceModel model) {
        if (model != null) {
            conferenceId = model.conferenceId == null ? 0L : model.conferenceId;
            callerId = model.callerId == null ? 0L : model.callerId;
            callerNick = model.callerNick;
            calleeId = model.calleeId == null ? 0L : model.calleeId;
            status = model.status == null ? STATUS_CALLING : model.status;
        }
        return this;
    }
}
