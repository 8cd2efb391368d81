/*
 * Connects an activity's swipe-back gesture and its portal bucket drag to the addToDokodemo flow.
 * init acts only for a DingtalkBaseActivity, where it turns swipe-back on and installs the bucket
 * and swipe listeners. Releasing a drag stores its reset flag in dragToBucket and, for a web view
 * page, pre-parses the page URL so a ShareModel is cached. Dropping into the bucket reads that
 * cache to add a web page, or uses the app info to add a mini app. Before a swipe-back, the page
 * is finished unless the last release was a reset.
 */
package com.alibaba.lightapp.runtime.activity.floating;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.swipeback.SwipeBackHelper;
import com.alibaba.android.portal.BasePortalBucketView;
import com.alibaba.android.portal.PortalInterface;
import com.alibaba.ariver.app.activity.ActivityHelper;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.dingtalk.sharebase.idl.ShareModel;
import com.alibaba.lightapp.runtime.RuntimeUtil;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;
import com.alibaba.lightapp.runtime.ariver.TheOneActivityBase;
import com.alibaba.lightapp.runtime.ariver.utils.TheOneAppUtils;
import com.alibaba.wukong.Callback;
import com.selrovel.protocol.media.MediaIdManager;

import unnamed.ClickTracker;
import unnamed.DokodemoDoorUtil;

public class SwipeListenerHelper {

    /**
     * Written by onDragRelease with isReset and read by onBeforeSwipeBack; it stays false until
     * the first release.
     */
    private boolean dragToBucket;

    /**
     * Expected to be an activity, since parseShareUrl and the swipe start handler cast it to
     * Activity.
     */
    private final Context context;

    public SwipeListenerHelper(Context context) {
        this.context = context;
    }

    /**
     * Has no effect unless the context is a DingtalkBaseActivity; swipe-back is enabled before the
     * listeners are attached.
     */
    public final void init() {
        if (context instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) context).setSupportSwipeBack(true);
            setupBucketListener();
            setupSwipeBack();
        }
    }

    private void setupBucketListener() {
        if (context instanceof DingtalkBaseActivity) {
            // The portal may have no bucket view for this activity, in which case no drag handling
            // is installed.
            BasePortalBucketView bucketView = PortalInterface.getInstance().getBucketView((DingtalkBaseActivity) context);
            if (bucketView != null) {
                bucketView.setOnDragToBucketListener(new BasePortalBucketView.OnDragToBucketListener() {
                    @Override
                    public final void onDragToBucket() {
                        // Web view pages and mini app pages take separate branches; any other
                        // activity type is ignored on drop.
                        if (context instanceof CommonWebViewActivity) {
                            String url = ((CommonWebViewActivity) context).getUrl();
                            if (TextUtils.isEmpty(url)) {
                                return;
                            }
                            // Uses the model cached by an earlier parse if there is one, otherwise
                            // an empty model. Gaps are then filled with a fixed default media id
                            // and with the page URL as content.
                            ShareModel shareModel = DokodemoDoorUtil.getCachedShareModel(url);
                            if (shareModel == null) {
                                shareModel = new ShareModel();
                            }
                            if (TextUtils.isEmpty(shareModel.mediaId)) {
                                shareModel.mediaId = "@lALPBbCc1b-sYDJYWA";
                            }
                            if (TextUtils.isEmpty(shareModel.content)) {
                                shareModel.content = url;
                            }
                            try {
                                CommonWebViewActivity webViewActivity = (CommonWebViewActivity) context;
                                String title = webViewActivity.getActionTitle();
                                // The media id becomes an HTTP URL for the icon; any exception
                                // here or in addToDokodemo is logged and nothing is added.
                                final String mediaUrl = MediaIdManager.transferToHttpUrl(shareModel.mediaId);
                                LightAppRuntimeReverseInterface.getInterfaceImpl().addToDokodemo(context, null, url, title, shareModel.content, mediaUrl, "H5");
                            } catch (Exception e) {
                                DokodemoDoorUtil.logDebug("H5 addToDokodemo fail", e.getMessage());
                            }
                            return;
                        } else if (context instanceof TheOneActivityBase) {
                            ActivityHelper helper = ((TheOneActivityBase) context).getActivityHelper();
                            if (helper != null) {
                                App app = helper.getApp();
                                if (app != null) {
                                    String appId = app.getAppId();

                                    // The mini app entry uses a keep-alive URL built from the app
                                    // id and start params, and an id of "MINI_" plus the app id,
                                    // e.g. app id 123 gives MINI_123.
                                    String mUrl = TheOneAppUtils.wrapperKeepAliveUrl(appId, app.getStartParams());
                                    AppInfoModel model = TheOneAppUtils.getAppInfoModel(appId);
                                    // Name, description and logo come from the app info model;
                                    // without it, or without a helper, nothing is added.
                                    if (model != null) {
                                        LightAppRuntimeReverseInterface.getInterfaceImpl().addToDokodemo(context, "MINI_" + appId, mUrl, model.getName(), model.getDesc(), model.getLogo(), "MINI");
                                    } else {
                                        DokodemoDoorUtil.logDebug("DragMiniAppToBucket fail appInfoModel=null");
                                    }
                                } else {
                                    DokodemoDoorUtil.logDebug("DragMiniAppToBucket fail app=null");
                                }
                            }
                        }
                    }

                    @Override
                    public final void onDragRelease(boolean isReset) {
                        // A true isReset starts a parse of the current URL with no callback, only
                        // to fill the cache for a later drop.
                        dragToBucket = isReset;
                        if (context instanceof CommonWebViewActivity) {
                            String originUrl = ((CommonWebViewActivity) context).getUrl();
                            if (isReset) {
                                parseShareUrl(originUrl, null);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Serves a cached ShareModel synchronously through dataCallBack. On a miss it asks the share
     * service to parse the URL and reports later through the listener, which also caches the
     * result. A null dataCallBack is allowed and turns the call into a cache warm-up.
     */
    public final void parseShareUrl(String originUrl, Callback<ShareModel> dataCallBack) {
        final ShareModel cachedShareModel = DokodemoDoorUtil.getCachedShareModel(originUrl);
        if (cachedShareModel == null) {
            ShareReverseInterface shareReverse = ShareReverseInterface.getInterfaceImpl();
            ApiEventListener<ShareModel> listener = createParseListener(originUrl, dataCallBack);
            // The listener is wrapped in a ClickTracker proxy tied to the activity, so the context
            // must be an Activity here.
            listener = ClickTracker.createProxy(listener, ApiEventListener.class, (Activity) context);
            shareReverse.parseUrl(originUrl, listener);
        } else {
            if (dataCallBack != null) {
                dataCallBack.onSuccess(cachedShareModel);
            }
        }
    }

    private void setupSwipeBack() {
        if (context instanceof DingtalkBaseActivity) {
            // Without a SwipeBackHelper, swipe-back runs with no listener from this class.
            SwipeBackHelper swipeBackHelper = ((DingtalkBaseActivity) context).getSwipeBackHelper();
            if (swipeBackHelper != null) {
                swipeBackHelper.addSwipeListener(new SwipeBackHelper.OnSwipeChangeListener() {

                    @Override
                    public final void onDrag(float x, float y) {

                    }

                    @Override
                    public final void onScroll(float x, float y) {

                    }

                    @Override
                    public final boolean onBeforeSwipeBack() {
                        // The page is finished here unless the last drag release reported a reset;
                        // true is returned in both cases.
                        if (!dragToBucket) {
                            DokodemoDoorUtil.finishCurrentPage(context, true);
                        }
                        return true;
                    }

                    @Override
                    public final void onSwipeBackAbort() {

                    }

                    @Override
                    public final void onSwipeStateChange(int state) {
                        // Only state value 1 triggers handleSwipeStart; other states are ignored.
                        if (1 == state) {
                            RuntimeUtil.handleSwipeStart((Activity) context);
                        }
                    }
                });
            }
        }
    }

    /**
     * Bridges the share service result to dataCallBack. Non-null data is cached under originUrl
     * and then passed on, null data becomes an exception with code "0", and service errors are
     * forwarded and logged. Progress updates are ignored.
     */
    private ApiEventListener<ShareModel> createParseListener(final String originUrl, final Callback<ShareModel> dataCallBack) {
        return new ApiEventListener<ShareModel>() {

            @Override
            public final void onProgress(ShareModel data, int progress) {

            }

            @Override
            public void onDataReceived(ShareModel shareModel) {
                if (shareModel != null) {
                    // Cached before the callback, so a later drop or parse finds it even when no
                    // callback was given.
                    DokodemoDoorUtil.cacheShareModel(originUrl, shareModel);
                    if (dataCallBack != null) {
                        dataCallBack.onSuccess(shareModel);
                    }
                } else {
                    if (dataCallBack != null) {
                        dataCallBack.onException("0", "data is null");
                    }
                }
            }

            @Override
            public final void onException(String errorCode, String reason) {
                if (dataCallBack != null) {
                    dataCallBack.onException(errorCode, reason);
                }
                DokodemoDoorUtil.logDebug("parseUrl fail code=", errorCode, "reason=", reason);
            }
        };
    }
}
