package com.alibaba.android.dingtalkim.plugin.extension;

import com.alibaba.android.dingtalkim.base.model.MessageMenuExtraParams;

import java.util.List;

import unnamed.MenuItem2;

/** A biz plug-in that gives the emotions of a message menu for the chats of its biz in place of the default ones. */
public interface IChatEmotionMenuPlugin {

    /** The whole emotion list of the menu. */
    List<MenuItem2> getAllEmotionMenu(MessageMenuExtraParams params);

    /** The header row: the given emotions (or the plug-in's own), ending in the item that opens or closes the list. */
    List<MenuItem2> getHeaderMenu(List<String> emotions, boolean moreResource);

    /** The header row of a menu without the emotion list: up to size emotions. */
    List<MenuItem2> getHeaderEmotionMenu(List<String> emotions, int size);
}
