// Stands in for the face SDK's (the maker's) notice that the facade is ready; nothing waits for it.
package com.mybank.android.api;

import com.alipay.mobile.security.zim.api.DTZIMFacadeBuilder;

public class ZolozZhubTask$2 implements DTZIMFacadeBuilder.ZIMCallback {

    public ZolozZhubTask$2(ZolozZhubTask task) {
    }

    @Override
    public boolean response(String code, String reason) {
        return true;
    }
}
