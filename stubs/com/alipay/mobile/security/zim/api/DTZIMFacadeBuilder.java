// Stands in for the face verification SDK's facade (the maker's identity SDK, which drives the
// camera and its server). There is no camera here: each verification ends as cancelled.
package com.alipay.mobile.security.zim.api;

import android.content.Context;

import java.util.Map;

public final class DTZIMFacadeBuilder {

    /** What a verification answers: its code ("1003" cancelled here) and reason. */
    public interface ZIMCallback {
        boolean response(String code, String reason);
    }

    public static final class DTZIMFacade {
        public void verify(String zimId, Map<String, String> params, ZIMCallback callback, ZIMCallback preparedCallback) {
            callback.response("1003", "no camera: verification cancelled");
        }
    }

    private DTZIMFacadeBuilder() {
    }

    public static DTZIMFacade create(Context context) {
        return new DTZIMFacade();
    }
}
