package com.alibaba.wukong.idl.translate.models;

import com.selrovel.idl.FieldId;

/** A translation asked for: the media uploaded for it (a voice message's audio). */
public class TranslateUploadModel {
    @FieldId(1)
    public String mediaId;
}
