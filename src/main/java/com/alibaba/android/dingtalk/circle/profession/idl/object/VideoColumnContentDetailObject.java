package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** A post from a video column. */
public class VideoColumnContentDetailObject implements Serializable {
    public String itemId;
    public String picMediaId;
    /** The column's live stream, played in the feed when autoPlay (on wifi). */
    public String liveUrl;
    public boolean autoPlay;
    /** The column's details were fetched (a post in a list comes without them). */
    public boolean hasFetched;
    /** The cover's labels and texts, each optional, and the action bar under it. */
    public ContentCustomLabelObject leftTopLabel;
    public ContentCustomLabelObject centerBottomLabel;
    public String leftBottomText;
    public String rightTopText;
    public ContentActionBarObject actionBar;
}
