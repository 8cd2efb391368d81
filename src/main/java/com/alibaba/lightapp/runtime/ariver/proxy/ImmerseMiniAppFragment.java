/*
 * Embeds a mini app as a fragment inside an immersive container, driven by local broadcasts, and
 * exposes the app's web view and nav bar colour to that container. newInstance is the only path
 * that runs init. init stores the context and app record, sets arguments and starts the broadcast
 * receiver, all before the fragment is attached. For a FragmentActivity context it also creates a
 * TheOneActivityHelper. Broadcast messages are forwarded to the IImmerseNavUICallback set through
 * setImmerseCtnrUICallback, and a finish message runs handleClose, which tears down the app's
 * embedded fragments and then this one.
 */
package com.alibaba.lightapp.runtime.ariver.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.ariver.app.activity.ActivityHelper;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.fragment.RVFragment;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.lightapp.runtime.ariver.TheOneActivityHelper;
import com.alibaba.lightapp.runtime.ariver.node.TheOneH5PageNode;
import com.alibaba.lightapp.runtime.immerse.IImmerseContainer;
import com.alibaba.lightapp.runtime.immerse.IImmerseNavBar;
import com.alibaba.lightapp.runtime.immerse.IImmerseNavUICallback;
import com.alibaba.lightapp.runtime.immerse.ImmerseMiniAppNavBar;
import com.alipay.mobile.nebulax.inside.ui.InsideEmbedAppContext;
import com.alipay.mobile.nebulax.inside.ui.InsideEmbedFragmentBase;
import com.alipay.mobile.nebulax.integration.mpaas.R;
import com.uc.webview.export.WebView;

import dingtalk.alipay.mobile.nebula.webview.APWebView;

import java.util.Set;

import unnamed.AppContextHolder3;
import unnamed.ImmerseCtnrUtils;

public class ImmerseMiniAppFragment extends InsideEmbedFragmentBase.InsideEmbedFragment implements IImmerseContainer {
    private static final String TAG = "ImmerseMiniAppFragment";
    private Context mContext;
    private RVAppRecord mRvAppRecord;
    private IImmerseNavUICallback mImmerseNavUICallback;
    private RelativeLayout mRootView;
    protected TheOneActivityHelper mTheOneActivityHelper;
    private BroadcastReceiver mMiniAppMsgReceiver;

    public static ImmerseMiniAppFragment newInstance(Context context, RVAppRecord rvAppRecord, Bundle bundle) {
        ImmerseMiniAppFragment fragment = new ImmerseMiniAppFragment();
        fragment.init(context, rvAppRecord, bundle);
        return fragment;
    }

    private void init(Context context, RVAppRecord rvAppRecord, Bundle bundle) {
        mContext = context;
        mRvAppRecord = rvAppRecord;
        this.setArguments(bundle);
        // getAppTitle reads mRvAppRecord, so the record must be assigned before this call.
        setTitle(getAppTitle());
        initBroadcast();
        // Without a FragmentActivity context the helper stays null, and getTheOneActivityHelper
        // then returns null.
        initTheOneActivityHelper();
    }

    private void initBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("intent_key_immerse_action_app_channel");
        mMiniAppMsgReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if ("intent_key_immerse_action_app_channel".equals(action)) {
                        String msg = intent.getStringExtra("immerse_app_msg_key");
                        ImmerseCtnrUtils.logMessage(TAG, " onReceive; action:", action, " msg:", msg);
                        // Any other message value is ignored; minimize and maximize reach the
                        // container only after a callback has been set.
                        if (msg != null) {
                            switch (msg) {
                                case "immerse_app_minimize":
                                    doUICallbackMin();
                                    break;
                                case "immerse_app_maximize":
                                    doUICallbackMax();
                                    break;
                                case "immerse_app_finish":
                                    handleClose();
                                    break;
                            }
                        }
                    }
                }
            }
        };
        // The receiver is registered on the application context's LocalBroadcastManager, not tied
        // to the hosting activity. handleClose and onDestroy unregister it.
        LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).registerReceiver(mMiniAppMsgReceiver, filter);
    }

    private void initTheOneActivityHelper() {
        if (mContext instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) mContext;
            mTheOneActivityHelper = new TheOneActivityHelper(activity);
            mTheOneActivityHelper.doubleCheckFrameworkStatus();
            mTheOneActivityHelper.onCreate();
        }
    }

    private void doUICallbackMin() {
        if (mImmerseNavUICallback != null) {
            ImmerseCtnrUtils.logMessage(TAG, " doUICallbackMin");
            mImmerseNavUICallback.onMinimize();
        }
    }

    private void doUICallbackMax() {
        if (mImmerseNavUICallback != null) {
            ImmerseCtnrUtils.logMessage(TAG, " doUICallbackMax");
            mImmerseNavUICallback.onMaximize();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The receiver is null when the fragment was created without newInstance, such as when the
        // framework recreates it, so this check keeps onDestroy from failing then.
        if (mMiniAppMsgReceiver != null) {
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).unregisterReceiver(mMiniAppMsgReceiver);
        }
        super.onDestroy();
    }

    /**
     * Ignores the title, so the value computed from getAppTitle in init is not shown by this
     * class.
     */
    @Override
    public void setTitle(String title) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent full-size root lets whatever the container draws behind show through; the
        // main layout sits at index 0, full width and wrapping its height.
        mRootView = new RelativeLayout(getActivity());
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams vrLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View mMainView = inflater.inflate(R.layout.layout_nebulax_main, container, false);
        mRootView.addView(mMainView, 0, vrLayoutParams);
        return mRootView;
    }

    /**
     * Exposes the base class's inherited ActivityHelper; the getters below return the values
     * stored by newInstance.
     */
    public ActivityHelper getActivityHelper() {
        return mActivityHelper;
    }

    public RVAppRecord getRvAppRecord() {
        return mRvAppRecord;
    }

    public TheOneActivityHelper getTheOneActivityHelper() {
        return mTheOneActivityHelper;
    }

    @Override
    public void setImmerseCtnrUICallback(IImmerseNavUICallback callback) {
        mImmerseNavUICallback = callback;
    }

    /**
     * Container resize requests are not acted on here; resizing reaches the container through
     * broadcast messages to the UI callback instead.
     */
    @Override
    public void handleCtnrMaximize() {
    }

    @Override
    public void handleCtnrMinimize() {
    }

    @Override
    public void handleClose() {
        ImmerseCtnrUtils.logMessage(TAG, "ImmerseWebViewFragment handleClose");
        // The container is told first, then the receiver is dropped so no further messages arrive
        // during teardown.
        if (mImmerseNavUICallback != null) {
            mImmerseNavUICallback.onClose();
        }
        if (mMiniAppMsgReceiver != null) {
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).unregisterReceiver(mMiniAppMsgReceiver);
        }
        App app = mActivityHelper.getApp();
        if (app != null) {
            AppContext appContext = app.getAppContext();
            Page page = app.getActivePage();
            if (page != null) {
                if (page.getPageContext() != null) {
                    TitleBar titleBar = page.getPageContext().getTitleBar();
                    // Only an ImmerseMiniAppNavBar title bar on the active page gets its own close
                    // handling.
                    if (titleBar instanceof ImmerseMiniAppNavBar) {
                        ((ImmerseMiniAppNavBar) titleBar).handleClose();
                    }
                }
            }
            // The app's embedded fragments are removed in one transaction; commitAllowingStateLoss
            // lets this run even after the activity saved its state, at the cost of the change
            // being lost if that state is restored.
            if (appContext instanceof InsideEmbedAppContext) {
                Set<RVFragment> fragments = ((InsideEmbedAppContext) appContext).getFragmentManager().getFragments();
                if (mContext instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity) mContext;
                    FragmentManager fm = activity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    for (Fragment fragment : fragments) {
                        fragmentTransaction.remove(fragment);
                    }
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        }
        // This fragment is removed in a separate transaction after the app's fragments, and a
        // failure in this step is swallowed.
        if (mContext instanceof FragmentActivity) {
            try {
                FragmentActivity activity = (FragmentActivity) mContext;
                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.remove(this);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Throwable t) {
            }
        }
    }

    private String getAppTitle() {
        String title = "";
        if (mRvAppRecord != null) {
            try {
                // The title is the title query parameter of the start param ddOriginUrl; for
                // example, an origin URL whose query is title=Demo gives "Demo". A missing
                // parameter gives null, and any exception leaves the empty default.
                Uri uri = Uri.parse(mRvAppRecord.getStartParams().getString("ddOriginUrl"));
                title = uri.getQueryParameter("title");
            } catch (Throwable t) {
            }
        }
        return title;
    }

    @Override
    public WebView getImmerseWebView() {
        try {
            // Only an active TheOneH5PageNode yields a view, and only when its APWebView is backed
            // by a UC WebView; a null APWebView returns early without the log line below.
            Page page =  mActivityHelper.getApp().getActivePage();
            if(page instanceof TheOneH5PageNode){
                TheOneH5PageNode webgetPage = (TheOneH5PageNode) page;
                APWebView apWebView = webgetPage.getWebView();
                if (apWebView == null) {
                    return null;
                }
                View webView = apWebView.getView();
                if (webView != null && webView instanceof WebView) {
                    return (WebView) webView;
                }
            }
        } catch (Throwable t) {
        }
        ImmerseCtnrUtils.logMessage(TAG, " getImmerseWebView is null!");
        return null;
    }

    @Override
    public int getCtnrNavBarBackgroundColor() {
        try {
            // Any null in this chain is caught and falls back to white; only an IImmerseNavBar
            // title bar supplies its own colour.
            TitleBar titleBar = mActivityHelper.getApp().getActivePage().getPageContext().getTitleBar();
            if (titleBar instanceof IImmerseNavBar) {
                IImmerseNavBar iImmerseNavBar = (IImmerseNavBar) titleBar;
                return iImmerseNavBar.getCtnrNavBarBackgroundColor();
            }
        } catch (Throwable t) {
        }
        ImmerseCtnrUtils.logMessage(TAG, " getCtnrNavBarBackgroundColor default");
        return Color.WHITE;
    }
}
