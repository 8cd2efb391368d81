package com.alibaba.android.avbase.idl.model;

import java.util.List;

/** The interaction plug-ins active in a live's room. */
public class ListRoomActivePluginsRspModel {
    public List<String> pluginCodes;

    /** The room's punch (check-in), when the punch plug-in is active. */
    public LivePunchVO punchModel;
}
