package com.alibaba.android.avbase.barrage.plugin;

import java.util.List;

import unnamed.ScrollTipHelper;

/** The barrage (comment) window a live player shows its comments in. */
public interface IBarragePlugin {
    void release();

    /** A barrage list that shows the plug-in's items from now on. */
    void addBarrageView(ScrollTipHelper view);

    void removeBarrageView(ScrollTipHelper view);

    /**
     * Gives the list the comments kept so far; unless it asks for those alone, the live's comments
     * are then fetched and the new ones added to every list.
     */
    void getCommentList(ScrollTipHelper view, boolean keptOnly);

    /** While waiting for the live's start system message, no comments are fetched. */
    void setWaitForStartSysMsg(boolean wait);

    /** The chats the live is shared to. */
    void setLinkCids(List<String> linkCids);

    List<String> getLinkCids();

    /** The live's comments were switched off or on, and its interaction setting (the chat's messages synced or not). */
    void updateBarrageSetting(boolean commentDisabled, com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject setting);

    /** The live the barrage belongs to: its chat and uuid. */
    void init(String cid, String liveUuid);

    /** Sends the viewer's comment on the live. */
    void sendComment(String content);
}
