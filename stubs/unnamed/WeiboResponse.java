// Stand-in for the Weibo share SDK's response (the microblog app's SDK, which can't be had): the
// result the Weibo app sends back with a share, carried as intent extras.
package unnamed;

import android.os.Bundle;

public class WeiboResponse {
    public static final int ERR_OK = 0;
    public static final int ERR_CANCEL = 1;
    public static final int ERR_FAIL = 2;

    public int errCode;
    public String errMsg;
    public String transaction;

    public WeiboResponse() {
    }

    public WeiboResponse(Bundle bundle) {
        errCode = bundle.getInt("_weibo_resp_errcode");
        errMsg = bundle.getString("_weibo_resp_errstr");
        transaction = bundle.getString("_weibo_transaction");
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("_weibo_resp_errcode", errCode);
        bundle.putString("_weibo_resp_errstr", errMsg);
        bundle.putString("_weibo_transaction", transaction);
    }
}
