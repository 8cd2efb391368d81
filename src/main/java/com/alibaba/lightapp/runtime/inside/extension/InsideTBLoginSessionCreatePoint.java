/*
 * Gets a login session for a page synchronously. It requests the session through AliUserInterface
 * and blocks the calling thread on a latch until the listener answers or ten seconds pass. The
 * result JSON always carries resultCode and resultMemo once a callback has fired, plus the session
 * fields on success. It is null when the page, its context or its activity is missing.
 */
package com.alibaba.lightapp.runtime.inside.extension;

import com.alibaba.android.dingtalk.userbase.AliUserInterface;
import com.alibaba.android.dingtalk.userbase.model.UccInternalSessionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.common.tblogin.TBLoginSessionCreatePoint;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.DingFeatureSwitch;

public class InsideTBLoginSessionCreatePoint implements TBLoginSessionCreatePoint {

    @Override
    public JSONObject createSession(Page page) {
        // All three must be present because the request needs the page's activity.
        if(page != null && page.getPageContext() != null && page.getPageContext().getActivity() != null) {
            // A count of one lets whichever callback fires first, data or exception, release the
            // wait.
            final CountDownLatch latch = new CountDownLatch(1);
            final JSONObject result = new JSONObject();
            // The feature switch decides whether the request asks the user to confirm.
            boolean needConfirm = DingFeatureSwitch.isTbLoginConfirmEnabled();
            AliUserInterface.getInstance().requestTbSession(page.getPageContext().getActivity(), needConfirm, new ApiEventListener() {
                @Override
                public void onDataReceived(Object object) {
                    // The session is read from AliUserInterface, not from the callback's object
                    // argument.
                    UccInternalSessionObject resultObject = AliUserInterface.getInstance().getUccInternalSession();
                    // the session carries sid and auth code, so only its presence is logged
                    RVLogger.d("InsideTBLoginSessionCreatePoint createSession onDataReceived, object= " + (resultObject == null?"null":"non-null"));
                    // The success code is set even when no session is found; the result then holds
                    // only the code and an empty memo.
                    result.put("resultCode", "1000");
                    result.put("resultMemo", "");
                    if(resultObject != null) {
                        result.put("sid", resultObject.sid);
                        result.put("ecode", resultObject.topAuthCode);
                        result.put("tbUserId", resultObject.userId);
                        result.put("tbNick", resultObject.nick);
                        result.put("redirectUrl", resultObject.avatarUrl);
                    }

                    latch.countDown();
                }

                @Override
                public void onException(String errorCode, String errorMessage) {
                    RVLogger.e("InsideTBLoginSessionCreatePoint createSession onException " + errorCode + " " + errorMessage);
                    // The service's error code and message pass through unchanged as resultCode
                    // and resultMemo.
                    result.put("resultCode", errorCode);
                    result.put("resultMemo", errorMessage);
                    latch.countDown();
                }

                @Override
                public void onProgress(Object data, int progress) {
                }
            });

            // The wait ends after a callback, after ten seconds, or on interruption; await's
            // return value is ignored, so after a timeout the result may be empty, with no
            // resultCode.
            try {
                latch.await(10L, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }

            return result;
        } else {
            RVLogger.e("InsideTBLoginSessionCreatePoint createSession param null");
            return null;
        }
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
