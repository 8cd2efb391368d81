package com.alibaba.android.calendar.data.protocol.impl;

import com.alibaba.android.calendar.base.model.idl.VideoConferenceModel;

import java.io.Serializable;

/**
 * The video conference of an event as this layer holds it.
 */
public class VideoConferenceObject implements Serializable {
    public String conferenceId;
    public String url;

    /** Null for a null model. */
    public static VideoConferenceObject fromIDLModel(VideoConferenceModel model) {
        if (model == null) {
            return null;
        }
        VideoConferenceObject object = new VideoConferenceObject();
        object.conferenceId = model.conferenceId;
        object.url = model.url;
        return object;
    }

    public VideoConferenceModel toIDLModel() {
        VideoConferenceModel model = new VideoConferenceModel();
        model.conferenceId = conferenceId;
        model.url = url;
        return model;
    }

    @Override
    public String toString() {
        return "VideoConferenceObject{" + "conferenceId=" + conferenceId + ", " + "url=" + url + "}";
    }
}
