/*
 * A serializable image-format record read from and written to JSON under the keys type and tips. A
 * type of 0 marks a block image and 1 an inline image; any other value is neither.
 */
package com.alibaba.android.dingtalkim.mdrender.format;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DtImageFormat implements Serializable {

    private static final long serialVersionUID = 4309552697267865708L;
    public static final int TYPE_INLINE_IMG = 1;
    private static final int TYPE_BLOCK_IMG = 0;

    @JSONField(name = "type")
    private int type;

    @JSONField(name = "tips")
    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @JSONField(serialize = false)
    public boolean isBlockImage() {
        return type == TYPE_BLOCK_IMG;
    }

    public boolean isInlineImage() {
        return type == TYPE_INLINE_IMG;
    }

    /**
     * The type is never set here, so it keeps its default of 0 and the result is a block image
     * with the given text as its tips.
     */
    public static DtImageFormat buildDefault(String text) {
        DtImageFormat imageFormat = new DtImageFormat();
        imageFormat.setTips(text);
        return imageFormat;
    }
}
