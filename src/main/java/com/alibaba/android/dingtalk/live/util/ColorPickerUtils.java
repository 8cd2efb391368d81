/*
 * Samples the current frame from a video kit's texture render view and lets Palette find the
 * dominant color asynchronously. It then maps that color to one of five tinted background
 * resources or the default by hue, saturation and lightness. The result goes on the UI thread to a
 * weakly held callback. A missing kit, a renderer that is not a TextureView, a null bitmap or no
 * dominant swatch each end the call with no callback at all.
 */
package com.alibaba.android.dingtalk.live.util;

import android.graphics.Bitmap;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;
import android.view.TextureView;
import android.view.View;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import unnamed.CallbackUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import unnamed.LiveResources;
import unnamed.LogHelper;
import unnamed.ResourceUtils4;

/**
 * 取色工具
 */
public final class ColorPickerUtils {
    public static void extractBackgroundColor(IVideoKit videoKit, final IBackGroundColorCallback callback) {
        if (videoKit == null) {
            return;
        }

        View mediaRenderView = videoKit.getMediaRenderView();
        if (!(mediaRenderView instanceof TextureView)) {
            return;
        }

        // A quarter-size frame cuts Palette's work; a 1080x1920 view gives a 270x480 bitmap.
        int bitmapW = mediaRenderView.getWidth() / 4;
        int bitmapH = mediaRenderView.getHeight() / 4;

        final Bitmap bitmap;
        if (bitmapW > 0 && bitmapH > 0) {
            bitmap = ((TextureView) mediaRenderView).getBitmap(bitmapW, bitmapH);
        } else {
            // When a side is under 4 px, for example a view not yet laid out with width 0, the
            // full-size getBitmap() is used instead.
            bitmap = ((TextureView) mediaRenderView).getBitmap();
        }

        if (bitmap == null) {
            return;
        }

        // Held weakly, so the pending Palette job does not keep the caller's callback reachable;
        // if it is collected first, the color is dropped.
        final WeakReference<IBackGroundColorCallback> callbackRef = new WeakReference<>(callback);

        /*
         * 将颜色分为“粉色”、“橙色”、“绿色”、“青色”、“蓝色”
         * - 粉：320以后，0-20以下；
         * - 橙：20-60以下；
         * - 绿：60-120以下；
         * - 青：120-180以下；
         * - 蓝：180-240以下；
         */
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                Palette.Swatch swatch = palette.getDominantSwatch(); // 主体颜色
                if (swatch == null) {
                    LogHelper.logLive("ColorPickerUtils-onGenerated: null swatch");
                    return;
                }

                int color = swatch.getRgb();

                float[] hsl = new float[3];
                ColorUtils.colorToHSL(color, hsl);
                float hue = hsl[0];         // [0，360]
                float saturation = hsl[1];  // [0，1]
                float lightness = hsl[2];   // [0，1]

                int convertColor;
                // Bands are tested in order with inclusive ends, so a boundary hue goes to the
                // earlier band: 20 is pink, 60 orange, 120 green, 180 cyan; the pink band wraps
                // through 320..360 and 0..20.
                if (inRange(hue, 360 - 40, 360) || inRange(hue, 0, 60 - 40)) {
                    // Every colored band also needs saturation of at least 0.05 and lightness from
                    // 0.1 to 0.8; for example hue 200 with lightness 0.9 is too bright and gets
                    // the default background.
                    if (inRange(saturation, 0.05f, 1) && inRange(lightness, 0.1f, 0.8f)) {
                        convertColor = ResourceUtils4.getColor(LiveResources.AppColor.live_player_bg_red);
                    } else {
                        convertColor = ResourceUtils4.getColor(LiveResources.AppColor.live_player_bg);
                    }
                } else if (inRange(hue, 20, 60)) {
                    if (inRange(saturation, 0.05f, 1) && inRange(lightness, 0.1f, 0.8f)) {
                        convertColor = ResourceUtils4.getColor(LiveResources.AppColor.live_player_bg_orange);
                    } else {
                        convertColor = ResourceUtils4.getColor(LiveResources.AppColor.live_player_bg);
                    }
                } else if (inRange(hue, 60, 120)) {
                    if (inRange(saturation, 0.05f, 1) && inRange(lightness, 0.1f, 0.8f)) {
                        convertColor = ResourceUtils4.getColor(LiveResources.AppColor.live_player_bg_green);
                    } else {
                        convertColor = ResourceUtils4.getColor(LiveResources.AppColor.live_player_bg);
                    }
                } else if (inRange(hue, 120, 180)) {
                    if (inRange(saturation, 0.05f, 1) && inRange(lightness, 0.1f, 0.8f)) {
                        convertColor = ResourceUtils4.getColor(LiveResources.AppColor.live_player_bg_cyan);
                    } else {
                        convertColor = ResourceUtils4.getColor(LiveResources.AppColor.live_player_bg);
                    }
                } else if (inRange(hue, 180, 240)) {
                    if (inRange(saturation, 0.05f, 1) && inRange(lightness, 0.1f, 0.8f)) {
                        convertColor = ResourceUtils4.getColor(LiveResources.AppColor.live_player_bg_blue);
                    } else {
                        convertColor = ResourceUtils4.getColor(LiveResources.AppColor.live_player_bg);
                    }
                } else {
                    // Hues above 240 and below 320, such as 280, always get the default
                    // background.
                    convertColor = ResourceUtils4.getColor(LiveResources.AppColor.live_player_bg);
                }
                LogHelper.logLive("ColorPickerUtils-onGenerated: bgColor = ", color,
                        "; convertColor = ", convertColor, "; hsv = ", Arrays.toString(hsl));

                final IBackGroundColorCallback callback = callbackRef.get();
                if (callback != null) {
                    final int finalConvertColor = convertColor;
                    CallbackUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onColorGet(finalConvertColor);
                        }
                    });
                }
            }
        });
    }

    /**
     * Both bounds are inclusive, which is what sends boundary hues to the first matching band.
     */
    static boolean inRange(float value, float min, float max) {
        return value >= min && value <= max;
    }

    public interface IBackGroundColorCallback {
        void onColorGet(int backgroundColor);
    }
}
