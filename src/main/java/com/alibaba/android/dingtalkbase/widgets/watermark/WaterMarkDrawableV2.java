package com.alibaba.android.dingtalkbase.widgets.watermark;

import android.content.Context;
import android.graphics.PixelFormat;

import com.alibaba.android.dingtalkbase.widgets.WaterDrawable;

/**
 * A watermark laid over content: the person's and the organisation's names written across it, tile
 * after tile, on no background of its own.
 */
public class WaterMarkDrawableV2 extends WaterDrawable {

    public WaterMarkDrawableV2(Context context) {
        super(context);
        repeat = true;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
