package com.alibaba.android.dingtalk.photoui.moban;

import java.util.List;

import unnamed.MenuItem2;
import unnamed.PicViewContext;

/**
 * A plug-in of the picture viewer's menu: the items it offers for the picture shown (none for null)
 * and what a click on one of them does.
 */
public interface PicViewMenuPlugin {
    List<MenuItem2> createMenuObject(PicViewContext context);

    void onClick(MenuItem2 item, PicViewContext context);
}
