package com.alibaba.android.teleconf.moban.interfaces.videoconf;

/** A meeting mode the create page offers (its "confMode" slot): the type of the mode entries it stands for, and its name. */
public interface IConfModePlugin {
    String getModeType();

    CharSequence getModeName();
}
