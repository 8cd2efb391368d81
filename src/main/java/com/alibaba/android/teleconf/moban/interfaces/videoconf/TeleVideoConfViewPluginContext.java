package com.alibaba.android.teleconf.moban.interfaces.videoconf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.teleconf.moban.interfaces.ViewPluginContext;
import com.alibaba.dingtalk.telebase.models.ConfRoomObject;

import unnamed.ConfModeEntry;
import unnamed.ConfPreviewer;

/** What the video meeting create page lends the view plug-ins it hosts. */
public class TeleVideoConfViewPluginContext extends ViewPluginContext {
    public String spmCnt;
    public Activity activity;
    public CreateConfRequest createRequest;
    public ITeleVideoConfAction action;

    /** What a plug-in of the create page may ask of the page. */
    public interface ITeleVideoConfAction extends IActivityAction {
        String getConfTitle();

        ConfRoomObject getSelectedRoom();

        ConfModeEntry getSelectedModeEntry();

        void setRoomInfoHost(FrameLayout host);

        void setConfTitleEdt(EditText editText);

        ConfPreviewer getConfPreviewer();

        void notifyCameraStatus(boolean opened, boolean enable);

        void notifyHideKeyboard();

        boolean isAudioConf();

        ConfPreset getPreset();

        String getConfig(String key);
    }
}
