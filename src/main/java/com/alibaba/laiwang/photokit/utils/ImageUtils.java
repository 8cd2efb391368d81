package com.alibaba.laiwang.photokit.utils;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Picture helpers of the photo kit.
 */
public class ImageUtils {

    /**
     * Makes a grid cell's picture square, itemSize pixels a side.
     */
    public static void applyItemSize(int itemSize, ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null && itemSize > 0) {
            params.width = itemSize;
            params.height = itemSize;
            imageView.setLayoutParams(params);
        }
    }
}
