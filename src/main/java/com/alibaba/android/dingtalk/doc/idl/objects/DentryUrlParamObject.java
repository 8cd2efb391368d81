package com.alibaba.android.dingtalk.doc.idl.objects;

import com.alibaba.android.dingtalk.doc.model.DentryUrlParamModel;

import java.io.Serializable;
import java.util.Map;

/** Which document of which space a url is asked for, and the url's extra parameters. */
public class DentryUrlParamObject implements Serializable {
    public long spaceId;
    public long dentryId;
    public int platform;
    public String fileExt;
    public Map<String, String> extensions;

    public DentryUrlParamModel toIdl() {
        DentryUrlParamModel model = new DentryUrlParamModel();
        model.spaceId = spaceId;
        model.dentryId = dentryId;
        model.platform = platform;
        model.fileExt = fileExt;
        model.extensions = extensions;
        return model;
    }
}
