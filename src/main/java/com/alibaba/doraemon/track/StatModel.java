package com.alibaba.doraemon.track;

/**
 * The track of one image or file request: where it came from and was answered from, its times at
 * each step (dispatch, first and last segment, decode, completion), its size and image format, and
 * how it ended. DoraemonTrack reports it.
 */
public class StatModel {
    public String url;
    /** "f" for a first-screen request, "s" for the others. */
    public String tag;
    public String perfTag;
    public String activityName;
    public String requestVersion;
    public int displayMode;
    /** How the request went out: 1 http, 2 https, 3 local file, 6 thumbnail, 7 the long connection, ... */
    public int protocol;
    /** Where the answer came from: memory, disk, network, a local file, a thumbnail. */
    public int hitFrom;
    public int downGrade;
    public int LoadType;
    public int rewriteState;

    public boolean success;
    public String errorCode;
    public String errorMsg;
    public String lwpDomain;

    public long startTimeStamp;
    public long dispatcherTimeStamp;
    public long firstSegmentTimeStamp;
    public long endSegmentTimeStamp;
    public long startDecodeTimeStamp;
    public long endDecodeTimeStamp;
    public long preCompleteRequestTimeStamp;
    public long postCompleteRequestTimeStamp;
    public long endTimeStamp;
    public long blankRT;

    public long size;
    public int imgWidth;
    public int imgHeight;
    public String imgFormat;
    /** Whether the long connection served the download (an lwp:// url). */
    public boolean lwpSuccess;
}
