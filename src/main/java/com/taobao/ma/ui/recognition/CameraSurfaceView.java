/*
 * A plain SurfaceView kept below surfaces placed on top, with a transparent format and the
 * push-buffer type, exposing its holder so a caller can render into it.
 */
package com.taobao.ma.ui.recognition;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Camera预览界面
 */
public class CameraSurfaceView extends SurfaceView {
    SurfaceHolder surfaceHolder = getHolder();
    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZOrderOnTop(false);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        // Push-buffer type is ignored on newer Android versions, which set it automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public SurfaceHolder getSurfaceHolder(){
        return surfaceHolder;
    }

   }
