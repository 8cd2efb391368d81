package com.alibaba.android.dingtalk.userbase.model;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.idl.GetSmsUpTokenResponse;
import com.alibaba.android.dingtalk.userbase.idl.UpstreamTokenModel;

import java.io.Serializable;

/**
 * An upstream SMS token on the client: the code to text, the number to text it to, and the mobile
 * ("areaCode-number") it proves.
 */
public class UpstreamTokenObject implements Serializable {
    public String code;
    public String upstreamPhoneNumber;
    public String yourPhoneNumber;

    public static UpstreamTokenObject fromIdl(UpstreamTokenModel model) {
        if (model == null) {
            return null;
        }
        UpstreamTokenObject object = new UpstreamTokenObject();
        object.code = model.code;
        object.upstreamPhoneNumber = model.upstreamPhoneNumber;
        return object;
    }

    public static UpstreamTokenObject fromSmsUpIdl(GetSmsUpTokenResponse response) {
        if (response == null) {
            return null;
        }
        UpstreamTokenObject object = new UpstreamTokenObject();
        object.code = response.code;
        object.upstreamPhoneNumber = response.upstreamPhoneNumber;
        return object;
    }

    /** A token can be used once it has both a code and a number to text it to. */
    public boolean isValid() {
        return !TextUtils.isEmpty(code) && !TextUtils.isEmpty(upstreamPhoneNumber);
    }
}
