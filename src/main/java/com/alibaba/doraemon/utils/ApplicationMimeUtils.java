package com.alibaba.doraemon.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * application MIME 工具类
 * 
 */
public class ApplicationMimeUtils {
    private static Map<String, Integer> mApplicationMimeMap = new HashMap<String, Integer>();//String:mime
    // Integer:type
    public static int TYPE_IMAGE = 1;
    public static int TYPE_OTHERS = 0;
    static{
        for (ApplicationMimeEnum mimeEnum : ApplicationMimeEnum.values()) {
            mApplicationMimeMap.put(mimeEnum.getMime(), mimeEnum.getType());
        }
    }
    public static boolean isImage(String mime){
        Integer type =mApplicationMimeMap.get(mime);
        // Matching is exact and case-sensitive; unlisted strings, including null, get no entry and
        // return false.
        if (type!=null && type==TYPE_IMAGE) {
            return true;
        }
        return false;
    }
}
