package com.alibaba.android.calendar.base.model.idl;

import java.io.Serializable;

/**
 * The video conference joined to an event.
 */
public class VideoConferenceModel implements Serializable {
    public String conferenceId;
    public String url;
}
