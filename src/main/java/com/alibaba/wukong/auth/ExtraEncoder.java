package com.alibaba.wukong.auth;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes a sign-in value for the extras of the push broadcasts (Base64 of its UTF-8); null stays null. */
public class ExtraEncoder {

    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
