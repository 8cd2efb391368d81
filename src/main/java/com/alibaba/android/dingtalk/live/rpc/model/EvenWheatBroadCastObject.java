package com.alibaba.android.dingtalk.live.rpc.model;

import java.util.List;

/**
 * The live server's broadcast of who is on the link-mic list of a live.
 */
public class EvenWheatBroadCastObject {
    public List<Long> uids;
}
