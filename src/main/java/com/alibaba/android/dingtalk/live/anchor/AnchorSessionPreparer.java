/*
 * Runnable that supplies a live session to a listener. It marks live preparation with DeviceUtils,
 * reuses the engine singleton's current session when there is one, and otherwise asks the engine
 * to prepare a new session. A prepared session is stored back into the engine before the listener
 * receives it, so the next run takes the reuse path. With the camera fixed-rotation flag on,
 * preparation uses options built from the manager's live info; otherwise the engine's default
 * preparation runs. On failure only a log line is written and the listener is never called.
 */
package com.alibaba.android.dingtalk.live.anchor;

import com.alibaba.android.dingtalkbase.utils.ISupplyListener;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mozisdk.utils.DDCallback;

import unnamed.DeviceUtils;
import unnamed.ErrorInfo;
import unnamed.LiveGrayUtils;
import unnamed.LiveOptions;
import unnamed.LogHelper;

public final class AnchorSessionPreparer implements Runnable
{
    final AnchorManager manager;
    final ISupplyListener listener;
    /**
     * Passed on as the options' bizType; it is used only on the fixed-rotation path.
     */
    final int type;
    
    public AnchorSessionPreparer(final AnchorManager manager, final ISupplyListener listener, final int type) {
        this.manager = manager;
        this.listener = listener;
        this.type = type;
    }
    
    @Override
    public void run() {
    	 DeviceUtils.onLivePrepare();
    	 final  LiveEngine instance = LiveEngine.SingletonHolder.getInstance();
         final ILiveSession session = instance.getSession();
         if (null != session) {
        	 this.listener.onGetResult(session);
             return;
         }
        
         if (LiveGrayUtils.isCameraFixedRotationEnabled()) {
            
             final LiveOptions options = new LiveOptions();
             options.bizType = this.type;
             // Multi-link is always off here, whatever the live info's enableMultiLinkMic says.
             options.enableMultiLinkMic = false;
             // Without live info the anchor id is the empty string and landscape is false.
             options.anchorId = ((this.manager.liveInfo != null) ? String.valueOf(this.manager.liveInfo.anchorId) : "");
             options.isLandscape = (this.manager.liveInfo != null && this.manager.liveInfo.isLandscape());
             LiveEngine.SingletonHolder.getInstance().prepareSessionWithConfig(new DDCallback() {
                 @Override
                 public void onSuccess(final Object o) {
                     ILiveSession liveSession = (ILiveSession)o;
                     instance.setSession(liveSession);
                     AnchorSessionPreparer.this.listener.onGetResult(liveSession);
                 }
                 
                 @Override
                 public void onFail(final ErrorInfo errorInfo) {
                     LogHelper.logLive(new Object[] { "[mcs] anchor prepare livession failed: ", errorInfo.message });
                 }
             }, options);
         }
         else {
        	 LiveEngine.SingletonHolder.getInstance().prepareSession(new DDCallback() {
                 @Override
                 public void onSuccess(final Object o) {
                	 ILiveSession LiveSession = (ILiveSession)o;
                     instance.setSession(LiveSession);
                     AnchorSessionPreparer.this.listener.onGetResult(LiveSession);
                 }
                 
                 @Override
                 public void onFail(final ErrorInfo errorInfo) {
                     LogHelper.logLive(new Object[] { "[mcs] anchor prepare livession failed: ", errorInfo.message });
                 }
             });
        }
    }
}
