/*
 * Classifies a response as a super big, big or normal image, using an explicit local_img_size_type
 * header when present and the body length otherwise.
 */
package com.alibaba.doraemon.impl.request;

import android.text.TextUtils;

import com.alibaba.doraemon.request.Response;

public class RequestUtil {
    private static final long SIZE_SUPER_BIG = 125829120L;
    private static final long SIZE_BIG = 83886080L;

    /**
     * A null response gives null. A missing or empty header falls back to strict thresholds, so a
     * length of exactly SIZE_BIG counts as normal and 100000000 bytes counts as big.
     */
    public static String getImgSizeType(Response response) {
        String imgSizeType = null;
        if (response != null) {
            imgSizeType = response.getResponseHeader("local_img_size_type");
            if (TextUtils.isEmpty(imgSizeType)) {
                if (response.dataLength() > SIZE_SUPER_BIG) {
                    imgSizeType = "local_size_super_big";
                } else if (response.dataLength() > SIZE_BIG) {
                    imgSizeType = "local_size_big";
                } else {
                    imgSizeType = "local_size_normal";
                }
            }
        }
        return imgSizeType;
    }
}
