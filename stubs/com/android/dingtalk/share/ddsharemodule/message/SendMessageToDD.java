// Stands in for the program's open-share SDK's "share a message" request and its answer, which a
// third-party app sends to the program and gets back; they travel as intent extras.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public class SendMessageToDD {

    public static class Req {
        public String mTransaction;
        /** The text shared, or the title and link of a shared web page. */
        public String mText;

        public void fromBundle(Bundle bundle) {
            if (bundle == null) {
                return;
            }
            mTransaction = bundle.getString("_ddshare_base_req_transaction");
            mText = bundle.getString("_ddshare_message_text");
        }
    }

    public static class Resp {
        public int mErrCode;
        public String mErrStr;
        public String mTransaction;

        public void toBundle(Bundle bundle) {
            bundle.putInt("_ddshare_base_resp_errcode", mErrCode);
            bundle.putString("_ddshare_base_resp_errstr", mErrStr);
            bundle.putString("_ddshare_base_resp_transaction", mTransaction);
        }
    }
}
