// Stands in for the open-share SDK's auth messages, which third-party apps send to the program
// ("sign in with the program") and get answered with; they travel as intent extras.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;
import android.text.TextUtils;

public class SendAuth {

    public static class Req {
        public String mTransaction;
        public String scope;
        public String state;

        public void fromBundle(Bundle bundle) {
            if (bundle == null) {
                return;
            }
            mTransaction = bundle.getString("_ddshare_base_req_transaction");
            scope = bundle.getString("_ddshare_auth_req_scope");
            state = bundle.getString("_ddshare_auth_req_state");
        }

        public boolean checkArgs() {
            return !TextUtils.isEmpty(scope);
        }
    }

    public static class Resp {
        public int mErrCode;
        public String mErrStr;
        public String mTransaction;
        public String code;
        public String state;

        public void toBundle(Bundle bundle) {
            bundle.putInt("_ddshare_base_resp_errcode", mErrCode);
            bundle.putString("_ddshare_base_resp_errstr", mErrStr);
            bundle.putString("_ddshare_base_resp_transaction", mTransaction);
            bundle.putString("_ddshare_auth_resp_code", code);
            bundle.putString("_ddshare_auth_resp_state", state);
        }
    }
}
