package com.alibaba.android.dingtalk.live.rpc.model;

import java.util.List;

/**
 * The live server's broadcast of who is on the link-mic list of a live.
 */
public class EvenWheatBroadCastObject {
    public List<Long> uids;

    /** The link-mic list of a push; none for no push. */
    public static EvenWheatBroadCastObject fromIdl(com.alibaba.android.dingtalk.live.idl.models.EvenWheatBroadCastModel model) {
        if (model == null) {
            return null;
        }
        EvenWheatBroadCastObject object = new EvenWheatBroadCastObject();
        object.uids = model.uids;
        return object;
    }
}
