package com.alibaba.android.calendar.base.model.idl;

import java.io.Serializable;

/**
 * An event's description in rich text.
 */
public class RichTextDescriptionModel implements Serializable {
    public String content;
}
