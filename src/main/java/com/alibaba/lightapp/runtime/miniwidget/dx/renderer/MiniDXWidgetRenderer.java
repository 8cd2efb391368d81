/*
 * Renders a mini widget card from a DX template and turns the card's DX events into native
 * actions. setWidgetInfo derives the needed template item, setData stores the JSON the template
 * binds to, and one of tryCreateDXView, initCreateDXView, updateCreateDXView or updateNewData then
 * fetches the template, builds a DXRootView and renders the data into it, reporting success or a
 * named failure back to the widget. When the cached template is missing or has another version, a
 * download starts and a single listener re-renders once a matching item arrives. Events from the
 * rendered view pass an optional interceptor, then dispatchEvent, which opens links, dialogs,
 * pickers, contact selection and previews and sends resulting payloads out through sendData.
 * destroy undoes the receiver, channel subscription, event handler and download listener and
 * releases the engine, so it belongs last.
 */
package com.alibaba.lightapp.runtime.miniwidget.dx.renderer;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalk.livebase.model.VideoPlayerThumbObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemStyleInterface;
import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogFragment;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.dinamicx.miniwidget.MiniWidgetDXEngine;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniwidget.MiniDXWidget;
import com.alibaba.lightapp.runtime.plugin.biz.ChosenWidgetUtil;
import com.alibaba.lightapp.runtime.plugin.biz.DateTimePickDialogUtil;
import com.alibaba.lightapp.runtime.util.PikerMagician;
import com.alibaba.lightapp.runtime.weex.util.CommonUtil;
import com.selrovel.protocol.android.LWP;
import com.taobao.android.dinamicx.DXError;
import com.taobao.android.dinamicx.DXResult;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ActionSheetStyle;
import unnamed.ActionSheetTextStyle;
import unnamed.ActivityUtils2;
import unnamed.AvatarUtils;
import unnamed.CalendarFactory;
import unnamed.DXEngineProvider;
import unnamed.EventInterceptor;
import unnamed.ExperimentFlags;
import unnamed.ExposureWidget;
import unnamed.FastJsonUtils;
import unnamed.FeatureSwitch;
import unnamed.FeatureToggle3;
import unnamed.ForegroundActivityTracker;
import unnamed.Logger10;
import unnamed.MediaUtils;
import unnamed.MiniAppLauncher2;
import unnamed.NumberUtils;
import unnamed.OpenLinkReporter;
import unnamed.ResourceUtils4;
import unnamed.ServiceLocator;
import unnamed.StringUtils2;
import unnamed.TemplateErrorReporter;
import unnamed.TemplateInfo;
import unnamed.TemplateVersionUtils;
import unnamed.WidgetInfo;

public final class MiniDXWidgetRenderer implements IMiniWidgetDXRenderer {
    /**
     * Used for the engine lookup, view creation, dialogs and the clipboard; showActionSheet only
     * proceeds when it is a FragmentActivity.
     */
    private Context context;
    /**
     * Per-widget engine wrapper from DXEngineProvider; event-handler registration and download
     * listeners go through it, and it is handed back in destroy.
     */
    private MiniWidgetDXEngine dxEngine;
    /**
     * Inner engine taken from dxEngine once in the constructor; every template fetch, download
     * request, view creation and render call goes through it.
     */
    private DinamicXEngine dinamicXEngine;
    private MiniDXWidget widget;
    /**
     * Keys already reported as exposed; the same list instance is given to every ExposureWidget
     * child on each render, so its contents carry over across re-renders of this renderer.
     */
    private List<String> exposedIds = new ArrayList<>();

    // DX 容器视图，向上层提供
    DXRootView rootView;
    /**
     * Data bound into the template on every render and read for the card instance id and
     * statistics parameters; it may be null, and the readers either check for that or catch the
     * failure.
     */
    private JSONObject widgetData;
    /**
     * Read only inside setWidgetInfo, where it asks for a remote refresh only if the experiment
     * flag is also on; changing it later has no effect until setWidgetInfo runs again.
     */
    public boolean forceRefresh;

    /**
     * Read once when the renderer is built, so dtLockCard and dtUnlockCard follow the switch state
     * from construction time, not the current one.
     */
    private boolean cardLockEnabled = FeatureSwitch.isCardLockEnabled();

    /**
     * Set by setWidgetInfo; supplies miniAppId and widgetName for templates and statistics, and
     * instanceKey for exposure and send-out callbacks.
     */
    private WidgetInfo widgetInfo;
    /**
     * Intermediate record of app id, widget name, computed version and the two refresh flags from
     * which the fields of neededTemplate are derived.
     */
    private TemplateInfo templateInfo;

    /**
     * Template this widget wants, with name, encoded URL and packed version; null until
     * setWidgetInfo runs, in which case every create path reports dxNoTemplate.
     */
    private DXTemplateItem neededTemplate;
    /**
     * Template actually returned by the engine cache or by a finished download; the root view is
     * created from it and the failure reports after fetching name it.
     */
    private DXTemplateItem fetchedTemplate;

    /**
     * Created at most once by registerDownloadListener and removed in destroy, so repeated fetches
     * never stack listeners on the shared engine.
     */
    private MiniWidgetDXEngine.IDownloadListener downloadListener;

    /**
     * Created lazily on the first contact-selection event and then reused; destroy clears its
     * callback and unregisters its broadcast receiver.
     */
    private DXSelectContactHelper contactHelper;

    /**
     * Obtains the engine for this context and widget pair; destroy releases the same pair, so both
     * fields must stay unchanged for the renderer's life.
     */
    public MiniDXWidgetRenderer(final Context context, MiniDXWidget widget) {
        this.context = context;
        this.widget = widget;
        this.dxEngine = DXEngineProvider.getEngine(this.context, this.widget);
        this.dinamicXEngine = this.dxEngine.dinamicXEngine;
    }

    /**
     * Derives neededTemplate from the widget info without fetching anything, so it must run before
     * any create method. The packed version is the computed version times ten, plus one when
     * refreshLocal is false: computed version 7 gives 70 with refreshLocal true and 71 with it
     * false. A cached item with version 70 therefore does not satisfy a request for 71 and
     * triggers a download in fetchNeededTemplate.
     */
    @Override
    public final void setWidgetInfo(WidgetInfo info, boolean refreshLocal) {
        this.widgetInfo = info;
        // A remote refresh needs both the experiment flag and forceRefresh; the result feeds the
        // version computation and decides whether the URL gets a fifth field.
        boolean refreshRemote =
            (ExperimentFlags.isEnabled() && forceRefresh);
        long version =
            TemplateVersionUtils.computeVersion(this.widgetInfo.miniAppId, refreshRemote);
        this.templateInfo = new TemplateInfo();
        this.templateInfo.miniAppId = this.widgetInfo.miniAppId;
        this.templateInfo.widgetName = this.widgetInfo.widgetName;
        this.templateInfo.version = String.valueOf(version);
        this.templateInfo.refreshLocal = refreshLocal;
        this.templateInfo.refreshRemote = refreshRemote;
        this.neededTemplate = new DXTemplateItem();
        long parsedVersion = NumberUtils.parseLong(this.templateInfo.version, 1L);
        this.neededTemplate.version = this.templateInfo.refreshLocal
            ? parsedVersion * 10L : parsedVersion * 10L + 1L;
        // The URL joins app id, widget name, version and refreshLocal with ",,", adding
        // refreshRemote only when it is true, for example "app,,card,,7,,false" versus
        // "app,,card,,7,,false,,true", so local and remote refresh requests map to distinct URLs.
        this.neededTemplate.templateUrl = this.templateInfo.refreshRemote
            ? StringUtils.getAppendString(this.templateInfo.miniAppId, ",,", this.templateInfo.widgetName, ",,",
                this.templateInfo.version, ",,", String.valueOf(this.templateInfo.refreshLocal), ",,",
                String.valueOf(this.templateInfo.refreshRemote))
            : StringUtils.getAppendString(this.templateInfo.miniAppId, ",,", this.templateInfo.widgetName, ",,",
                this.templateInfo.version, ",,", String.valueOf(this.templateInfo.refreshLocal));
        // App id followed directly by widget name; download callbacks match incoming items on this
        // name alone before looking at versions.
        this.neededTemplate.name = StringUtils.getAppendString(this.templateInfo.miniAppId, this.templateInfo.widgetName);
    }

    /**
     * When the copy toggle is on and data is present, the object is serialized and parsed back, so
     * widgetData is a separate instance and later changes by the caller do not reach rendering;
     * otherwise the caller's object, or null, is kept as is.
     */
    @Override
    public final void setData(JSONObject originData) {
        boolean flag = originData != null && FeatureToggle3.isEnabled("ga_6021x_copy_data_android");
        this.widgetData = flag ? FastJsonUtils.parseObject(originData.toJSONString()) : originData;
    }

    /**
     * Null until a root view has been created; createRootView replaces it on every full render and
     * after downloads, so a reference held elsewhere can become stale.
     */
    @Override
    public final View getView() {
        return rootView;
    }

    /**
     * Renders only from what the engine already holds: unlike the other create paths it neither
     * compares versions nor starts a download, so a stale template is rendered as is. A null fetch
     * result returns false without any failure report; a missing neededTemplate reports
     * dxNoTemplate. Success is reported under the load point tryInit with the elapsed
     * milliseconds.
     */
    @Override
    public final boolean tryCreateDXView() {
        long tempStartTime = System.currentTimeMillis();
        if (this.neededTemplate == null) {
            reportNoTemplate();
            return false;
        }
        this.fetchedTemplate = dinamicXEngine.fetchTemplate(this.neededTemplate);

        Logger10.i("MiniDXWidgetRenderer", "tryCreateDXView, fetched template =",
            this.fetchedTemplate, ", needed template =", this.neededTemplate);

        boolean rendered = false;
        if (this.fetchedTemplate != null) {
            // Short-circuits, so a failed root view creation skips rendering; each step has
            // already reported its own failure code by then.
            rendered = (createRootView() && renderTemplate());

            long tempEndTime = System.currentTimeMillis();

            if (rendered) {
                widget.callbackRenderSuccess(neededTemplate, "tryInit", tempEndTime - tempStartTime);
            }
        }
        return rendered;
    }

    /**
     * Full path under load point init: fetch with version check and possible download, then a
     * fresh root view and a render.
     */
    @Override
    public final boolean initCreateDXView() {
        return renderAndReport("init");
    }

    /**
     * Same full path as initCreateDXView, reported as updateInfo; it rebuilds the root view even
     * when one exists, so a changed template takes effect.
     */
    @Override
    public final boolean updateCreateDXView() {
        return renderAndReport("updateInfo");
    }

    /**
     * Re-renders the current widgetData into the existing root view without fetching or recreating
     * it; if no root view exists yet, it falls back to the full fetch, create and render path.
     * Success is timed and reported under updateData either way.
     */
    @Override
    public final boolean updateNewData() {
        if (rootView == null) {
            Logger10.i("MiniDXWidgetRenderer", "updateNewData, rootView null");
            return renderAndReport("updateData");
        }

        long tempStartTime = System.currentTimeMillis();

        // The template is not refetched here, so a version change in widget info needs one of the
        // full create paths to show up.
        boolean rendered = renderTemplate();

        long tempEndTime = System.currentTimeMillis();

        if (rendered) {
            widget.callbackRenderSuccess(neededTemplate, "updateData", tempEndTime - tempStartTime);
        }

        return rendered;
    }

    @Override
    public final void pause() {

    }

    @Override
    public final void resume() {

    }

    /**
     * Tears down in roughly the reverse order of setup: the contact helper's callback and
     * receiver, the send-out-data channel subscription, the event handler on the current root
     * view, the download listener, and finally the engine reference itself.
     */
    @Override
    public final void destroy() {
        if (contactHelper != null) {
            // Cleared first so a selection result delivered during teardown finds no callback to
            // run.
            contactHelper.callback = null;
            LocalBroadcastManager.getInstance(contactHelper.context)
                .unregisterReceiver(contactHelper.receiver);
            contactHelper = null;
        }
        if (callbackSubscriber != null) {
            // Unsubscribes with the key captured when the subscriber was created, which is the
            // instanceKey at the first qualifying send, together with the same subscriber object.
            LightAppRuntimeReverseInterface interfaceImpl =
                LightAppRuntimeReverseInterface.getInterfaceImpl();
            interfaceImpl.getUniqueChannel("send_out_data_success_callback_channel")
                .unsubscribe(callbackSubscriber.key, callbackSubscriber);
        }
        unbindEventHandler();
        if (downloadListener != null) {
            this.dxEngine.downloadListeners.remove(downloadListener);
            downloadListener = null;
        }
        // Comes last because the steps above still use dxEngine.
        DXEngineProvider.releaseEngine(this.context, this.widget);
    }

    /**
     * Shared by the full create paths; the chain short-circuits, so a failed fetch skips view
     * creation and a failed creation skips rendering. The reported time covers the whole chain,
     * for example 12 ms fetch plus 30 ms render is reported as 42 ms under the given load point.
     */
    private boolean renderAndReport(String loadPoint) {
        long tempStartTime = System.currentTimeMillis();

        boolean rendered =
            (fetchNeededTemplate() && createRootView() && renderTemplate());

        long tempEndTime = System.currentTimeMillis();

        if (rendered) {
            widget.callbackRenderSuccess(neededTemplate, loadPoint, tempEndTime - tempStartTime);
        }

        return rendered;
    }

    /**
     * Asks the engine for neededTemplate, starts a download when the result is missing or
     * outdated, and returns whether anything renderable came back.
     */
    private boolean fetchNeededTemplate() {
        if (this.neededTemplate == null) {
            reportNoTemplate();
            return false;
        }
        this.fetchedTemplate = dinamicXEngine.fetchTemplate(this.neededTemplate);

        Logger10.i("MiniDXWidgetRenderer", "fetchTemplate, fetched template =",
            this.fetchedTemplate, ", needed template =", this.neededTemplate);

        // With a cached version 70 and a needed 71, the cached item is still kept for immediate
        // rendering while exactly the needed item is requested; the listener re-renders when 71
        // arrives.
        if (this.fetchedTemplate == null || (this.fetchedTemplate.version != this.neededTemplate.version)) {
            // Double-brace list holding only neededTemplate, because downLoadTemplates takes a
            // list.
            final ArrayList<DXTemplateItem> templateItemList = new ArrayList<DXTemplateItem>() {
                {
                    this.add(MiniDXWidgetRenderer.this.neededTemplate);
                }
            };
            dinamicXEngine.downLoadTemplates(templateItemList);

            // Registered after the request is made; registerDownloadListener returns early if a
            // listener already exists.
            registerDownloadListener();
        }
        // True even for an outdated version, so callers render what they have now instead of
        // waiting.
        return (this.fetchedTemplate != null);
    }

    /**
     * Builds a fresh DXRootView from fetchedTemplate, which callers must have set non-null. The
     * handler is unregistered from the old root view first, because rootView is overwritten on the
     * next line and the old view would otherwise keep its registration.
     */
    private boolean createRootView() {
        unbindEventHandler();
        rootView = (DXRootView) dinamicXEngine.createView(context, fetchedTemplate).result;

        Logger10.i("MiniDXWidgetRenderer", "createDXRootView, created view =", String.valueOf(rootView));

        if (rootView != null) {
            // The widget is told about the new view before the event handler is bound to it.
            this.widget.onCreateDXRootView(rootView);

            bindEventHandler();
            return true;
        }
        // On failure rootView is left null, so a later updateNewData takes the full path instead
        // of rendering into nothing.
        reportNoRootView();
        return false;
    }

    /**
     * Runs after every render that produced children. It sends one manual exposure event for the
     * card, then gives each direct child that is an ExposureWidget the instance key and the shared
     * exposedIds list. Only the first level of the expanded tree is visited. It quietly returns
     * when the toggle is off, no widget info is set, or there is no tree or no children.
     */
    private void bindExposeNodes() {
        if (!FeatureToggle3.isExposeStatEnabled()) return;
        if (this.widgetInfo == null) return;
        DXWidgetNode dxWidgetNode = rootView != null ? rootView.getExpandWidgetNode() : null;
        if (dxWidgetNode == null) return;
        List<DXWidgetNode> dxWidgetNodes = dxWidgetNode.getChildren();
        if (dxWidgetNodes == null || dxWidgetNodes.size() == 0) return;
        //report expose
        JSONObject originData = this.widgetData;
        HashMap<String, String> utParams = new HashMap<>();
        // Failures while building or sending the exposure event are swallowed so the child setup
        // below still happens.
        try {
            fillUtParams(originData, utParams);
            DoraemonUT.exposureManual("Page_InteractiveCard", "Widget_expose", null, null, utParams);
        } catch (Exception ignored) {}
        for (DXWidgetNode node : dxWidgetNodes) {
            if (!(node instanceof ExposureWidget)) continue;
            ExposureWidget exposure = (ExposureWidget) node;
            exposure.exposureKey = this.widgetInfo.instanceKey;
            exposure.reportedKeys = this.exposedIds;
        }
    }

    /**
     * Binds widgetData into rootView. A render error is reported with the widget info and fetched
     * template but does not fail the call; only a null result, or a resulting root view with no
     * children, counts as failure.
     */
    private boolean renderTemplate() {
        DXResult rendered =
            dinamicXEngine.renderTemplate(rootView, this.widgetData);
        if (rendered == null) {
            reportNoResult();
            return false;
        }
        if (rendered.hasError()) {
            DXError error = rendered.getDxError();
            TemplateErrorReporter.report(this.widgetInfo, this.fetchedTemplate, error);
        }
        DXRootView renderedRootView = (DXRootView) rendered.result;
        // Zero children means the template produced nothing visible, reported as dxWhite.
        if (renderedRootView == null || renderedRootView.getChildCount() <= 0) {
            reportWhite();
            return false;
        }

        bindExposeNodes();

        Logger10.i("MiniDXWidgetRenderer", "renderTemplate, child num =",
            renderedRootView.getChildCount());
        return true;
    }

    /**
     * Reports against neededTemplate because nothing was fetched yet; the reporters below name
     * fetchedTemplate instead. All of them do nothing without a widget.
     */
    private void reportNoTemplate() {
        if (widget != null) {
            widget.callbackRenderFail(neededTemplate, "dxNoTemplate");
        }
    }

    private void reportWhite() {
        if (widget != null) {
            widget.callbackRenderFail(fetchedTemplate, "dxWhite");
        }
    }

    private void reportNoResult() {
        if (widget != null) {
            widget.callbackRenderFail(fetchedTemplate, "dxNoResult");
        }
    }

    private void reportNoRootView() {
        if (widget != null) {
            widget.callbackRenderFail(fetchedTemplate, "dxNoRootView");
        }
    }

    /**
     * Registers the single eventHandler for the current rootView; createRootView always pairs it
     * with unbindEventHandler on the previous view.
     */
    private void bindEventHandler() {
        dxEngine.registerEventHandler(rootView, eventHandler);
    }

    /**
     * Called with a null rootView before the first view exists, and from destroy with whatever
     * view is current.
     */
    private void unbindEventHandler() {
        dxEngine.unregisterEventHandler(rootView);
    }

    /**
     * Installs one listener per renderer on the engine. Each callback receives a list of items and
     * filters them by the needed template's name, reading neededTemplate at callback time, so a
     * later setWidgetInfo changes what it waits for.
     */
    private void registerDownloadListener() {
        if (this.downloadListener != null) {
            return;
        }

        this.downloadListener = new MiniWidgetDXEngine.IDownloadListener() {

            @Override
            public void onDownloadSuccess(List<DXTemplateItem> ri) {
                Logger10.i("MiniDXWidgetRenderer", "onDownloadSuccess, info =", String.valueOf(widgetInfo), ", mNeededDXTemplate =",
                    MiniDXWidgetRenderer.this.neededTemplate);
                for (DXTemplateItem item : ri) {
                    Logger10.i("MiniDXWidgetRenderer", "onDownloadSuccess, each item =", item);
                    if (item == null) continue;
                    if (neededTemplate == null) continue;
                    if (!TextUtils.equals(item.name, neededTemplate.name)) continue;
                    if (neededTemplate.version == 1L || item.version == neededTemplate.version) {
                        Logger10.i("MiniDXWidgetRenderer", "onDownloadSuccess, update new view,", "old DXTemplateItem =", neededTemplate);
                        fetchedTemplate = item;
                        long tempStart = System.currentTimeMillis();
                        boolean result = (createRootView() && renderTemplate());
                        long tempEnd = System.currentTimeMillis();
                        if (result) {
                            widget.callbackRenderSuccess(neededTemplate, "download", tempEnd - tempStart);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onDownloadFail(List<DXTemplateItem> ri) {
                Logger10.i("MiniDXWidgetRenderer", "onDownloadFail, info =", String.valueOf(widgetInfo), ", mNeededDXTemplate =",
                    MiniDXWidgetRenderer.this.neededTemplate);
                for (DXTemplateItem item : ri) {
                    Logger10.i("MiniDXWidgetRenderer", "onDownloadFail, each item =", item);
                    if (item == null) continue;
                    if (neededTemplate == null) continue;
                    if (!TextUtils.equals(item.name, neededTemplate.name)) continue;
                    if (fetchedTemplate == null) {
                        reportNoTemplate();
                        break;
                    }
                }
            }

        };
        dxEngine.addDownloadListener(this.downloadListener);
    }

    /**
     * Entry point for every DX event from the root view. An optional EventInterceptor service may
     * consume the event; if the service is absent or throws, the event counts as not intercepted
     * and goes on to dispatchEvent.
     */
    private final MiniWidgetDXEngine.IEventHandler eventHandler = new MiniWidgetDXEngine.IEventHandler() {
        @Override
        public final void handleEvent(String eventType, DXEvent event, Object[] args, DXRuntimeContext dxRuntimeContext) {
            EventInterceptor interceptor =
                ServiceLocator.getInstance().getService(EventInterceptor.class);
            boolean intercepted = false;
            if (interceptor != null) {
                try {
                    intercepted = interceptor.intercept();
                    Logger10.i("MiniDXWidgetRenderer", "handleEvent:" + eventType + " ret:" + intercepted);
                } catch (Exception e) {
                    Logger10.i("MiniDXWidgetRenderer", "handleEvent error:" + e.getMessage());
                }
            }
            if (!intercepted) {
                dispatchEvent(eventType, event, args, dxRuntimeContext);
            }
        }
    };

    /**
     * Routes one DX event by its type. The loop runs once for every type except
     * dtConditionalHandler, which swaps in a new type and new arguments and continues, so the
     * chosen action is handled as if the template had sent it directly. Every other case leaves
     * the switch with break and the break after the switch ends the loop. A null or empty type
     * does nothing.
     */
    final void dispatchEvent(String eventType, DXEvent event, Object[] args, DXRuntimeContext dxRuntimeContext) {
        while (!TextUtils.isEmpty(eventType)) {
            switch (eventType) {
                case "dtOpenLink":
                    openLink(args);
                    break;
                case "dtSendOutData":
                    handleSendOutData(args);
                    break;
                case "dtConfirm":
                    // Expects args[0] to hold localized title, message, confirmText and cancelText
                    // maps plus confirmData and confirmAction, cancelData and cancelAction. Each
                    // button forwards its own action and data to onConfirmDone. Any exception
                    // while reading the object is logged and no dialog appears.
                    if (args != null && args[0] instanceof JSONObject
                            && widget != null) {
                        try {
                            String language = ActivityUtils2.getCurrentLanguage();
                            JSONObject confirmObj = (JSONObject) args[0];
                            JSONObject titleObj = confirmObj.getJSONObject("title");
                            String title = getLocalizedText(titleObj, language);
                            JSONObject msgObj = confirmObj.getJSONObject("message");
                            String message = getLocalizedText(msgObj, language);
                            JSONObject positiveRetObj = confirmObj.getJSONObject("confirmText");
                            String positiveText = getLocalizedText(positiveRetObj, language);
                            // The data may be a nested object or a plain string; getObjectOrString
                            // keeps whichever form it finds.
                            final Object positiveData = getObjectOrString(confirmObj, "confirmData");
                            final String positiveAction = confirmObj.getString("confirmAction");
                            JSONObject negativeRetObj = confirmObj.getJSONObject("cancelText");
                            String negativeText = getLocalizedText(negativeRetObj, language);
                            final Object negativeData = getObjectOrString(confirmObj, "cancelData");
                            final String negativeAction = confirmObj.getString("cancelAction");
                            // Empty or missing button texts fall back to the common confirm and
                            // cancel strings, so both buttons always have labels.
                            if (TextUtils.isEmpty(positiveText)) {
                                positiveText = ResourceUtils4.getString(R.string.dt_common_confirm);
                            }
                            if (TextUtils.isEmpty(negativeText)) {
                                negativeText = ResourceUtils4.getString(R.string.dt_common_cancel);
                            }
                            Context ctx = context;
                            new DDAlertDialog.Builder(ctx)
                                .setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onConfirmDone(positiveAction, event, positiveData, dxRuntimeContext);
                                    }
                                })
                                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onConfirmDone(negativeAction, event, negativeData, dxRuntimeContext);
                                    }
                                }).show();
                        } catch (Exception e) {
                            Logger10.i("MiniDXWidgetRenderer", "handleConfirmEvent exception:", e.getMessage());
                        }
                    }
                    break;
                case "dtActionSheet":
                    showActionSheet(event, args, dxRuntimeContext);
                    break;
                case "dtLockCard":
                    // 锁卡
                    if (cardLockEnabled && args != null && args[0] instanceof String && widget != null) {
                        String millisec = (String) args[0];
                        JSONObject lockRet = new JSONObject();
                        lockRet.put("locked", true);
                        lockRet.put("lockExpiredTime", NumberUtils.parseLong(millisec, 0L));
                        sendData(lockRet);
                    }
                    break;
                case "dtUnlockCard":
                    // 解锁
                    if (cardLockEnabled && args != null && widget != null) {
                        JSONObject unLockRet = new JSONObject();
                        unLockRet.put("locked", false);
                        sendData(unLockRet);
                    }
                    break;
                case "dtToast":
                    // Shows args[0] as a toast only when it is a string and a widget is attached.
                    if (args != null && args[0] instanceof String && widget != null) {
                        ActivityUtils2.showToast((String) args[0]);
                    }
                    break;
                case "dtPreviewImage":
                    // args[0] is the image to open and optional args[1] a list of gallery images;
                    // both go through MediaUtils.getMediaUrl first, so the match below compares
                    // converted URLs.
                    if (checkArgs(args, 1)
                            && args[0] instanceof String) {
                        String previewImg = (String) args[0];
                        previewImg = MediaUtils.getMediaUrl(previewImg);

                        PhotoObject previewPhotoObject = buildPhotoObject(previewImg);
                        PhotoObject[] contents = null;
                        PhotoObject selectedPhoto = null;

                        // Non-string list entries are dropped, so gallery positions follow only
                        // the string entries; if the same URL appears twice, the later photo
                        // becomes the selected one.
                        if (args.length > 1 && (args[1] instanceof List)) {
                            List<?> images = (List<?>) args[1];
                            List<String> processedImages = new ArrayList<>();
                            for (Object image : images) {
                                if (image instanceof String) {
                                    processedImages.add(MediaUtils.getMediaUrl((String) image));
                                }
                            }
                            if (processedImages.size() > 0) {
                                contents = new PhotoObject[processedImages.size()];
                                for (int i = 0; i < processedImages.size(); i++) {
                                    String image = processedImages.get(i);
                                    PhotoObject photo = buildPhotoObject(image);
                                    contents[i] = photo;
                                    if (previewImg.equals(image)) {
                                        selectedPhoto = photo;
                                    }
                                }
                            }
                        }

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("showRemove", false);
                        bundle.putBoolean("hide_list_button", true);
                        bundle.putBoolean("intent_key_enable_swipe_to_dismiss", true);

                        // Falls back to a one-photo gallery when there was no list or the opened
                        // image is not in it: for ["c", ["a", "b"]] only c is shown and
                        // selectedPhoto stays null, while for ["a", ["b", "a"]] the gallery is b
                        // then a with a selected.
                        if (contents == null || selectedPhoto == null) {
                            contents = new PhotoObject[1];
                            contents[0] = previewPhotoObject;
                        }
                        MainModuleInterface mainModuleInterface = MainModuleInterface.getInterfaceImpl();
                        ForegroundActivityTracker.getInstance();
                        mainModuleInterface.openPhotoBrowser(ForegroundActivityTracker.getTopActivity(),
                                contents, selectedPhoto, false, bundle);
                    }
                    break;
                case "dtPreviewVideo":
                    // args[0] is the video URL and optional args[1] a thumbnail URL; args[2] to
                    // args[4] are not read here. args[5], when present, turns autoplay off for the
                    // integer 0 or the string "0"; any other value or type leaves it on.
                    if (checkArgs(args, 1)
                            && args[0] instanceof String) {
                        String videoPlayUrl = (String) args[0];
                        videoPlayUrl = MediaUtils.getMediaUrl(videoPlayUrl);

                        boolean autoPlay = true;
                        String thumbUrl = null;
                        if (args.length > 1 && (args[1] instanceof String)) {
                            thumbUrl = (String) args[1];
                            thumbUrl = MediaUtils.getMediaUrl(thumbUrl);
                        }
                        if (args.length > 5 && (args[5] != null)) {
                            if (args[5] instanceof Integer) {
                                autoPlay = (Integer.valueOf((int) args[5]) != 0);
                            } else if (args[5] instanceof String) {
                                autoPlay = !"0".equals(args[5]);
                            }
                        }

                        Bundle intentExtras = new Bundle();
                        intentExtras.putString("intent_key_play_url", videoPlayUrl);
                        intentExtras.putBoolean("intent_key_auto_play", autoPlay);
                        VideoPlayerThumbObject vpThumbObj = new VideoPlayerThumbObject();
                        vpThumbObj.setUrl(thumbUrl);
                        intentExtras.putSerializable("intent_key_thumb", vpThumbObj);

                        LiveInterface liveInterface = LiveInterface.getInterfaceImpl();
                        ForegroundActivityTracker.getInstance();
                        liveInterface.startVideoPlayer((Context) ForegroundActivityTracker.getTopActivity(), intentExtras);
                    }
                    break;
                case "dtCallJsFunc":
                    // args[0] identifies the JavaScript function and the rest become its
                    // parameters: [f, 1, "x"] calls f with [1, "x"], and [f] alone calls it with
                    // an empty array.
                    if (args != null && args.length > 0
                            && widget != null) {
                        Object jsCall = args[0];
                        Object[] params = Arrays.copyOfRange(args, 1, args.length);
                        widget.callJsFunc(jsCall, params);
                    }
                    break;
                case "dtSelect":
                    showSelect(args);
                    break;
                case "dtMultiSelect":
                    showMultiSelect(args);
                    break;
                case "dtDatePicker":
                    // args[0] carries dataKey and dataType, both required, plus an optional value
                    // string in the given format, which defaults to yyyy-MM-dd. The empty check
                    // returns from dispatchEvent entirely, which here has the same effect as
                    // break.
                    if (checkArgs(args, 1)
                            && args[0] instanceof JSONObject) {
                        final JSONObject jsonObj = (JSONObject) args[0];
                        final String dataKey = jsonObj.getString("dataKey");
                        final String dataType = jsonObj.getString("dataType");
                        String valueStr = jsonObj.getString("value");
                        String dataFormat = jsonObj.getString("format");

                        if (StringUtils2.isEmpty(dataKey) || StringUtils2.isEmpty(dataType)) {
                            return;
                        }

                        if (StringUtils2.isEmpty(dataFormat)) {
                            dataFormat = "yyyy-MM-dd";
                        }

                        Calendar calendar = CalendarFactory.create();

                        // Parsing uses the device's default locale; an unparsable value is printed
                        // and the picker opens on the server's current date instead of the device
                        // clock's.
                        SimpleDateFormat sdf = new SimpleDateFormat(dataFormat);
                        long currentTimeMillis = LWP.currentServerTime();
                        Date date = new Date(currentTimeMillis);
                        if (!StringUtils2.isEmpty(valueStr)) {
                            try {
                                date = sdf.parse(valueStr);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        calendar.setTime(date);
                        int defaultYear = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH is zero-based, so March is passed on as 2.
                        int defaultMonth = calendar.get(Calendar.MONTH);
                        int defaultDay = calendar.get(Calendar.DAY_OF_MONTH);

                        ForegroundActivityTracker.getInstance();
                        PikerMagician.showDatePicker(ForegroundActivityTracker.getTopActivity(),
                                dataFormat,
                                null,
                                null,
                                defaultYear, defaultMonth, defaultDay, new PikerMagician.PickCallback() {
                                    @Override
                                    public void pickCallback(String timeFormat) {
                                        JSONObject parameters = jsonObj.getJSONObject("extraParams");
                                        if ("sendOutData".equals(dataType)) {
                                            String cardInstanceId = getCardInstanceId();
                                            JSONObject result = new JSONObject();
                                            result.put("actionType", 0);
                                            result.put("cardInstanceId", cardInstanceId);
                                            result.put("actionId", dataKey);
                                            JSONObject actionData = new JSONObject();
                                            JSONObject personalData = new JSONObject();
                                            JSONArray actionIds = new JSONArray();
                                            actionIds.add(dataKey);
                                            personalData.put("actionIds", actionIds);
                                            if (parameters == null) parameters = new JSONObject();
                                            parameters.put(dataKey, timeFormat);
                                            personalData.put("params", parameters);
                                            actionData.put("cardPrivateData", personalData);
                                            result.put("actionData", actionData);
                                            result.put("requestStatusKey", dataKey + "_request_status");
                                            sendData(result);
                                        } else if ("localData".equals(dataType)) {
                                            JSONObject localData = new JSONObject();
                                            if (parameters == null) parameters = new JSONObject();
                                            parameters.put(dataKey, timeFormat);
                                            localData.put("localData", parameters);
                                            sendData(localData);
                                        }
                                    }

                                    @Override
                                    public void pickCancel() {

                                    }
                                });
                    }
                    break;
                case "dtTimePicker":
                    // Same contract as the date picker, with format defaulting to HH:mm and the
                    // initial value to 12:00; PikerMagician reads the hour and minute from that
                    // value string.
                    if (checkArgs(args, 1)
                            && args[0] instanceof JSONObject) {
                        final JSONObject jsonObj = (JSONObject) args[0];
                        final String dataKey = jsonObj.getString("dataKey");
                        final String dataType = jsonObj.getString("dataType");
                        String valueStr = jsonObj.getString("value");
                        String dataFormat = jsonObj.getString("format");

                        if (StringUtils2.isEmpty(dataKey) || StringUtils2.isEmpty(dataType)) {
                            return;
                        }

                        if (StringUtils2.isEmpty(dataFormat)) {
                            dataFormat = "HH:mm";
                        }

                        if (StringUtils2.isEmpty(valueStr)) {
                            valueStr = "12:00";
                        }

                        Log.e("MiniDXWidgetRenderer", "handleTimePickerEvent: " + args[0]);
                        int hour = PikerMagician.parseHour(valueStr);
                        int minute = PikerMagician.parseMinute(valueStr);

                        ForegroundActivityTracker.getInstance();
                        PikerMagician.showTimePicker(ForegroundActivityTracker.getTopActivity(),
                                dataFormat,
                                hour, minute, false, new PikerMagician.PickCallback() {
                                    @Override
                                    public void pickCallback(String timeFormat) {
                                        JSONObject parameters = jsonObj.getJSONObject("extraParams");
                                        if ("sendOutData".equals(dataType)) {
                                            String cardInstanceId = getCardInstanceId();
                                            JSONObject result = new JSONObject();
                                            result.put("actionType", 0);
                                            result.put("cardInstanceId", cardInstanceId);
                                            result.put("actionId", dataKey);
                                            JSONObject actionData = new JSONObject();
                                            JSONObject personalData = new JSONObject();
                                            JSONArray actionIds = new JSONArray();
                                            actionIds.add(dataKey);
                                            personalData.put("actionIds", actionIds);
                                            if (parameters == null) parameters = new JSONObject();
                                            parameters.put(dataKey, timeFormat);
                                            personalData.put("params", parameters);
                                            actionData.put("cardPrivateData", personalData);
                                            result.put("actionData", actionData);
                                            result.put("requestStatusKey", dataKey + "_request_status");
                                            sendData(result);
                                        } else if ("localData".equals(dataType)) {
                                            JSONObject localData = new JSONObject();
                                            if (parameters == null) parameters = new JSONObject();
                                            parameters.put(dataKey, timeFormat);
                                            localData.put("localData", parameters);
                                            sendData(localData);
                                        }
                                    }

                                    @Override
                                    public void pickCancel() {

                                    }
                                });
                    }
                    break;
                case "dtDatetimePicker":
                    // Adds interval, start and end to the date picker fields. A missing interval
                    // reads as 0 and is mapped through INTERVAL.fromValue; start and end go to
                    // setStartTime and setEndTime as given. Without a value, the current server
                    // time is formatted with the chosen pattern, default yyyy-MM-dd HH:mm, so the
                    // dialog opens on now.
                    if (checkArgs(args, 1)
                            && args[0] instanceof JSONObject) {
                        final JSONObject jsonObj = (JSONObject) args[0];
                        final String dataKey = jsonObj.getString("dataKey");
                        final String dataType = jsonObj.getString("dataType");
                        String valueStr = jsonObj.getString("value");
                        String dataFormat = jsonObj.getString("format");

                        int intervalInt = jsonObj.getIntValue("interval");
                        final String start = jsonObj.getString("start");
                        final String end = jsonObj.getString("end");

                        if (StringUtils2.isEmpty(dataKey) || StringUtils2.isEmpty(dataType)) {
                            return;
                        }

                        if (StringUtils2.isEmpty(dataFormat)) {
                            dataFormat = "yyyy-MM-dd HH:mm";
                        }

                        if (StringUtils2.isEmpty(valueStr)) {
                            SimpleDateFormat sdf = new SimpleDateFormat(dataFormat);
                            long currentTimeMillis = LWP.currentServerTime();
                            Date date = new Date(currentTimeMillis);
                            valueStr = sdf.format(date);
                        }

                        ForegroundActivityTracker.getInstance();
                        Activity activity = ForegroundActivityTracker.getTopActivity();
                        DateTimePickDialogUtil.INTERVAL interval =
                                DateTimePickDialogUtil.INTERVAL.fromValue(intervalInt);

                        DateTimePickDialogUtil pickDialogUtil = new DateTimePickDialogUtil(
                                activity, dataFormat, valueStr, interval, false);
                        pickDialogUtil.setStartTime(start);
                        pickDialogUtil.setEndTime(end);
                        pickDialogUtil.setOnDateAndTimeChooseListener(
                                new DateTimePickDialogUtil.OnDateAndTimeChooseListener() {
                            @Override
                            public void onChooseTime(String valueStr) {
                                JSONObject parameters = jsonObj.getJSONObject("extraParams");
                                if ("sendOutData".equals(dataType)) {
                                    String cardInstanceId = getCardInstanceId();
                                    JSONObject result = new JSONObject();
                                    result.put("actionType", 0);
                                    result.put("cardInstanceId", cardInstanceId);
                                    result.put("actionId", dataKey);
                                    JSONObject actionData = new JSONObject();
                                    JSONObject personalData = new JSONObject();
                                    JSONArray actionIds = new JSONArray();
                                    actionIds.add(dataKey);
                                    personalData.put("actionIds", actionIds);
                                    if (parameters == null) parameters = new JSONObject();
                                    parameters.put(dataKey, valueStr);
                                    personalData.put("params", parameters);
                                    actionData.put("cardPrivateData", personalData);
                                    result.put("actionData", actionData);
                                    result.put("requestStatusKey", dataKey + "_request_status");
                                    sendData(result);
                                } else if ("localData".equals(dataType)) {
                                    JSONObject localData = new JSONObject();
                                    if (parameters == null) parameters = new JSONObject();
                                    parameters.put(dataKey, valueStr);
                                    localData.put("localData", parameters);
                                    sendData(localData);
                                }
                            }
                            @Override
                            public void onCancel() {

                            }
                        });
                        // Shown only after the listener and the start and end times are set.
                        pickDialogUtil.dateTimePicKDialog();
                    }
                    break;
                case "dtSelectUser":
                    // Single-user selection. The helper is created once with the current top
                    // activity and reused afterwards, and its callback is replaced on every
                    // request, so only the most recent selection event receives a result.
                    if (checkArgs(args, 1)
                            && args[0] instanceof JSONObject) {
                        final JSONObject jsonObj = (JSONObject) args[0];
                        final String dataKey = jsonObj.getString("dataKey");
                        final String dataType = jsonObj.getString("dataType");

                        if (this.contactHelper == null) {
                            ForegroundActivityTracker.getInstance();
                            Activity activity = ForegroundActivityTracker.getTopActivity();
                            this.contactHelper = new DXSelectContactHelper(activity);
                        }
                        this.contactHelper.callback = new DXSelectContactHelper.SelectContactCallback() {
                            @Override
                            public void onSelectContact(List<UserIdentityObject> users) {
                                // The result holds userName, userAvatar as a URL built from
                                // mediaId when one exists, and uid as a decimal string, all taken
                                // from the first selected user; with no selection it is an empty
                                // object that is still sent.
                                JSONObject result = new JSONObject();
                                if (users != null && users.size() > 0) {
                                    result.put("userName", users.get(0).displayName);
                                    if (!TextUtils.isEmpty(users.get(0).mediaId)) {
                                        result.put("userAvatar", AvatarUtils.getAvatarUrl(users.get(0).mediaId));
                                    }
                                    result.put("uid", Long.toString(users.get(0).uid));
                                }
                                JSONObject extraParams = jsonObj.getJSONObject("extraParams");
                                if ("sendOutData".equals(dataType)) {
                                    String cardInstanceId = getCardInstanceId();
                                    JSONObject data = new JSONObject();
                                    data.put("actionType", 0);
                                    data.put("cardInstanceId", cardInstanceId);
                                    data.put("actionId", dataKey);
                                    JSONObject actionData = new JSONObject();
                                    JSONObject personalData = new JSONObject();
                                    JSONArray actionIds = new JSONArray();
                                    actionIds.add(dataKey);
                                    personalData.put("actionIds", actionIds);
                                    if (extraParams == null) {
                                        extraParams = new JSONObject();
                                    }
                                    extraParams.put(dataKey, result);
                                    personalData.put("params", extraParams);
                                    actionData.put("cardPrivateData", personalData);
                                    data.put("actionData", actionData);
                                    data.put("requestStatusKey", dataKey + "_request_status");
                                    sendData(data);
                                } else if ("localData".equals(dataType)) {
                                    JSONObject data = new JSONObject();
                                    if (extraParams == null) {
                                        extraParams = new JSONObject();
                                    }
                                    extraParams.put(dataKey, result);
                                    data.put("localData", extraParams);
                                    sendData(data);
                                }
                            }
                        };
                        // Opens the selector with multiple false and the values 0 and 1 in the
                        // positions where dtSelectUsers passes allowEmpty ? 0 : 1 and maxUsers.
                        contactHelper.startSelect(false, 0, 1, null, null, null);
                    }
                    break;
                case "dtSelectUsers":
                    // maxUsers defaults to 99 and also decides the mode: 1 gives single selection,
                    // 2 or more multiple. allowEmpty defaults to false and becomes 0 when true and
                    // 1 when false in the selector call.
                    if (checkArgs(args, 1)
                            && args[0] instanceof JSONObject) {
                        final JSONObject jsonObj = (JSONObject) args[0];
                        final String dataKey = jsonObj.getString("dataKey");
                        final String dataType = jsonObj.getString("dataType");
                        Integer dataMaxUsers = jsonObj.getInteger("maxUsers");
                        int maxUsers = (dataMaxUsers == null) ? 99 : dataMaxUsers;
                        JSONArray selectedUsersJsonArr = jsonObj.getJSONArray("selectedUsers");
                        JSONArray disabledUsersJsonArr = jsonObj.getJSONArray("disabledUsers");
                        JSONArray requiredUsersJsonArr = jsonObj.getJSONArray("requiredUsers");
                        Boolean dataAllowEmpty = jsonObj.getBoolean("allowEmpty");
                        boolean allowEmpty = dataAllowEmpty != null ? dataAllowEmpty : false;

                        if (this.contactHelper == null) {
                            ForegroundActivityTracker.getInstance();
                            Activity activity = ForegroundActivityTracker.getTopActivity();
                            this.contactHelper = new DXSelectContactHelper(activity);
                        }
                        this.contactHelper.callback = new DXSelectContactHelper.SelectContactCallback() {
                            @Override
                            public void onSelectContact(List<UserIdentityObject> users) {
                                // Unlike dtSelectUser, each entry keeps uid as a number and
                                // userAvatar as the raw mediaId, and uidList repeats the uids in
                                // the order the users arrive.
                                JSONArray uidList = new JSONArray();
                                JSONArray userList  = new JSONArray();
                                if (users != null && users.size() > 0) {
                                    for (UserIdentityObject userIdentityObject : users) {
                                        uidList.add(userIdentityObject.uid);
                                        JSONObject userIdentity = new JSONObject();
                                        userIdentity.put("userName", userIdentityObject.displayName);
                                        userIdentity.put("userAvatar", userIdentityObject.mediaId);
                                        userIdentity.put("uid", userIdentityObject.uid);
                                        userList.add(userIdentity);
                                    }
                                }
                                JSONObject result = new JSONObject();
                                result.put("uidList", uidList);
                                result.put("userList", userList);
                                JSONObject extraParams = jsonObj.getJSONObject("extraParams");
                                if ("sendOutData".equals(dataType)) {
                                    String cardInstanceId = getCardInstanceId();
                                    JSONObject data = new JSONObject();
                                    data.put("actionType", 0);
                                    data.put("cardInstanceId", cardInstanceId);
                                    data.put("actionId", dataKey);
                                    JSONObject actionData = new JSONObject();
                                    JSONObject personalData = new JSONObject();
                                    JSONArray actionIds = new JSONArray();
                                    actionIds.add(dataKey);
                                    personalData.put("actionIds", actionIds);
                                    if (extraParams == null) {
                                        extraParams = new JSONObject();
                                    }
                                    extraParams.put(dataKey, result);
                                    personalData.put("params", extraParams);
                                    actionData.put("cardPrivateData", personalData);
                                    data.put("actionData", actionData);
                                    data.put("requestStatusKey", dataKey + "_request_status");
                                    sendData(data);
                                } else if ("localData".equals(dataType)) {
                                    JSONObject data = new JSONObject();
                                    if (extraParams == null) {
                                        extraParams = new JSONObject();
                                    }
                                    extraParams.put(dataKey, result);
                                    data.put("localData", extraParams);
                                    sendData(data);
                                }
                            }
                        };

                        // The selected, disabled and required uid lists are merged into allUids so
                        // their profiles are fetched in one request.
                        boolean multiple = maxUsers > 1;
                        ArrayList<Long> selectedUids = DXSelectContactHelper.parseUids(selectedUsersJsonArr);
                        ArrayList<Long> disabledUids = DXSelectContactHelper.parseUids(disabledUsersJsonArr);
                        ArrayList<Long> requiredUids = DXSelectContactHelper.parseUids(requiredUsersJsonArr);
                        ArrayList<Long> allUids = new ArrayList<>();
                        DXSelectContactHelper.mergeUids(allUids, selectedUids);
                        DXSelectContactHelper.mergeUids(allUids, disabledUids);
                        DXSelectContactHelper.mergeUids(allUids, requiredUids);
                        // With no preset users the selector opens at once; otherwise the profiles
                        // are fetched first and the DXSelectContactHelper$2 callback receives the
                        // three lists and selector settings.
                        if (allUids.size() == 0) {
                            contactHelper.startSelect(multiple, allowEmpty ? 0 : 1, maxUsers,
                                    null, null, null);
                        } else {
                            ContactInterface instance = ContactInterface.getInterfaceImpl();
                            instance.fetchUserProfiles(allUids, new DXSelectContactHelper$2(contactHelper,
                                    selectedUids, disabledUids, requiredUids,
                                    multiple, allowEmpty ? 0 : 1, maxUsers));
                        }
                    }
                    break;
                case "dtUtStat":
                    // args[0] gives the click event name in gmKey, which is required, and optional
                    // custom parameters in goKey; the card's statistics parameters are added
                    // afterwards and can overwrite custom keys with the same name. The break
                    // inside the try leaves only the switch, and any exception drops the event
                    // silently.
                    if (checkArgs(args, 1)
                            && args[0] instanceof JSONObject) {
                        try {
                            JSONObject jsonObj = (JSONObject) args[0];
                            String gmKey = jsonObj.getString("gmKey");
                            if (TextUtils.isEmpty(gmKey)) {
                                break;
                            }
                            JSONObject goKey = jsonObj.getJSONObject("goKey");
                            Map<String, String> utCustomParams = null;
                            if (goKey != null) {
                                utCustomParams = CommonUtil.fastJsonToMap(goKey);
                            }
                            if (utCustomParams == null) {
                                utCustomParams = new HashMap<>();
                            }
                            fillUtParams(this.widgetData, utCustomParams);
                            DoraemonUT.ctrlClicked(gmKey, utCustomParams);
                        } catch (Exception ignored) {}
                    }
                    break;
                case "dtConditionalHandler":
                    // Expects [condition, whenTrue, whenFalse]; the chosen branch must be an
                    // object like {"action": "dtToast", "args": ["done"]}. Its action and args
                    // replace the current ones and the loop runs again, so a nested conditional
                    // just takes another iteration. A branch that is not an object, or lacks an
                    // action or an args array, ends dispatch with nothing done.
                    if (checkArgs(args, 3)
                            && args[0] instanceof Boolean) {
                        boolean condition = (boolean) args[0];
                        Object action = condition ? args[1] : args[2];
                        if (action instanceof JSONObject) {
                            JSONObject obj = (JSONObject) action;
                            eventType = obj.getString("action");
                            if (!TextUtils.isEmpty(eventType)) {
                                JSONArray args1 = obj.getJSONArray("args");
                                if (args1 != null) {
                                    args = args1.toArray();
                                    // dispatch the chosen action with its own arguments
                                    continue;
                                }
                            }
                        }
                    }
                    break;
                case "dtCopy":
                    // Copies args[0] as plain text with no label through a wrapper that takes the
                    // system clipboard manager, then confirms with a toast; nothing happens
                    // without a context.
                    if (checkArgs(args, 1)
                            && args[0] instanceof String) {
                        Context context = this.context;
                        if (context != null) {
                            String copyContent = (String) args[0];
                            ClipboardManager clipboardManager =
                                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            com.alibaba.wireless.security.aopsdk.replace.android.content.ClipboardManager
                                    .setPrimaryClip(clipboardManager, ClipData.newPlainText(null, copyContent));
                            ActivityUtils2.showToastRes(R.string.dt_common_copy_success);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Ends the loop after any case that broke out of the switch; only the conditional
            // handler skips this by continuing.
            break;
        }
    }

    private void onConfirmDone(String action, Object dataObj, DXEvent event, DXRuntimeContext dxRuntimeContext, boolean unused) {
        onConfirmDone(action, event, dataObj, dxRuntimeContext);
    }

    /**
     * Runs the action chosen in a confirm dialog or action sheet with its data as the only
     * argument. With the dispatch switch on, any event type is allowed, including another
     * dtConfirm or a conditional; otherwise only dtSendOutData, dtOpenLink and, behind a second
     * switch, dtActionSheet are handled, anything else is ignored, and exceptions are logged.
     */
    private void onConfirmDone(String action, DXEvent event, Object dataObj, DXRuntimeContext dxRuntimeContext) {
        if (FeatureSwitch.isConfirmDispatchEnabled()) {
            dispatchEvent(action, event, new Object[]{dataObj}, dxRuntimeContext);
            return;
        }
        try {
            if (TextUtils.equals(action, "dtSendOutData")) {
                handleSendOutData(new Object[]{dataObj});
            } else if (TextUtils.equals(action, "dtOpenLink")) {
                openLink(new Object[]{dataObj});
            } else if (FeatureSwitch.isConfirmActionSheetEnabled() && TextUtils.equals(action, "dtActionSheet")) {
                showActionSheet(event, new Object[]{dataObj}, dxRuntimeContext);
            }
        } catch (Exception e) {
            Logger10.i("MiniDXWidgetRenderer", "onConfirmDone exception:", e.getMessage());
        }
    }

    /**
     * Only a string args[0] is used. The link is recorded before launch, an extra click statistic
     * goes out when that toggle is on, and the launcher receives the URL in a bundle under the key
     * url.
     */
    private void openLink(Object[] args) {
        if (args == null || args.length <= 0) {
            return;
        }
        if (args[0] instanceof String) {
            String url = (String) args[0];
            Bundle params = new Bundle();
            params.putString("url", url);
            // touches the reporter singleton before recording
            OpenLinkReporter reporter = OpenLinkReporter.Holder.INSTANCE;
            OpenLinkReporter.record(this.widgetData, url);
            boolean flag = FeatureToggle3.isClickStatEnabled();
            if (flag) {
                reportOpenLink(this.widgetData, url);
            }
            MiniAppLauncher2.launch(this.context, params);
        }
    }

    /**
     * Sends args[0] unchanged through sendData when it is a JSON object and a widget is attached.
     */
    private void handleSendOutData(Object[] args) {
        if (args != null && args[0] instanceof JSONObject && widget != null) {
            JSONObject jsonObject = (JSONObject) args[0];
            sendData(jsonObject);
        }
    }

    /**
     * Returns the value as a JSON object when that read succeeds and falls back to reading it as a
     * string when the read throws; a missing key yields null.
     */
    private static Object getObjectOrString(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getJSONObject(key);
        } catch (Exception e) {
            return jsonObject.getString(key);
        }
    }

    /**
     * Builds a bottom sheet whose first row is a non-clickable header with title and message,
     * followed by one row per item with localized name and desc. It needs a FragmentActivity
     * context and a non-empty items array, otherwise it logs and returns; any exception while
     * building is logged and no sheet is shown.
     */
    final void showActionSheet(DXEvent event, Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args != null && args[0] instanceof JSONObject && widget != null) {
            Context ctx = this.context;
            if (!(ctx instanceof FragmentActivity)) {
                Logger10.i("MiniDXWidgetRenderer", "context not FragmentActivity, return");
                return;
            }

            FragmentActivity activity = (FragmentActivity) ctx;

            try {
                String language = ActivityUtils2.getCurrentLanguage();
                JSONObject actionSheet = (JSONObject) args[0];
                JSONObject titleObj = actionSheet.getJSONObject("title");
                String title = getLocalizedText(titleObj, language);
                JSONObject messageObj = actionSheet.getJSONObject("message");
                String message = getLocalizedText(messageObj, language);
                final JSONArray items = actionSheet.getJSONArray("items");
                if (items == null || items.size() <= 0) {
                    Logger10.i("MiniDXWidgetRenderer", "items is empty, return");
                    return;
                }

                List<DtActionSheetItemBuilder> builderList = new ArrayList<>();

                builderList.add(new DtActionSheetItemBuilder(activity)
                        .setStyle(new ActionSheetTextStyle()).setContentText(title)
                        .setFootnoteText(message).setClickable(false));

                for (int i = 0; i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i);

                    JSONObject itemNameObj = item.getJSONObject("name");
                    String itemName = getLocalizedText(itemNameObj, language);

                    JSONObject itemDescObj = item.getJSONObject("desc");
                    String itemDesc = getLocalizedText(itemDescObj, language);

                    String itemStyleStr = item.getString("style");
                    // Only destructive changes the row's look; cancel and unknown styles both
                    // render with the default style.
                    ActionSheetItemStyle itemStyle = ActionSheetItemStyle.from(itemStyleStr);

                    builderList.add(new DtActionSheetItemBuilder(activity)
                            .setContentText(itemName)
                            .setFootnoteText(itemDesc)
                            .setStyle(itemStyle == ActionSheetItemStyle.DESTRUCTIVE ?
                                    new DestructiveActionSheetItemStyle() : new ActionSheetStyle()));
                }

                new DtBottomSheetDialogFragment.Builder(activity, activity.getSupportFragmentManager())
                        .setItems(builderList, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int index = which - 1; // position 0 is the title header
                                // With three items, tapping row 2 selects items[1]; tapping the
                                // header gives index -1 and is ignored.
                                if (index >= 0 && index < items.size()) {
                                    try {
                                        JSONObject item = items.getJSONObject(index);
                                        final Object dataObj = getObjectOrString(item, "data");
                                        final String action = item.getString("action");
                                        // Each item's own action and data run through the same
                                        // path as confirm dialog buttons.
                                        onConfirmDone(action, event, dataObj, dxRuntimeContext);
                                    } catch (Exception e) {
                                        Logger10.i("MiniDXWidgetRenderer", "handleActionSheetEvent onItemClick exception:", e.getMessage());
                                    }
                                }
                            }
                        }).setCancelable(true).show();
            } catch (Exception e) {
                Logger10.i("MiniDXWidgetRenderer", "handleActionSheetEvent exception:", e.getMessage());
            }
        }
    }

    /**
     * Single-choice list. Requires dataKey, dataType and a non-empty options array whose entries
     * carry a localized text map and a value; otherwise it returns without showing anything.
     */
    private void showSelect(Object[] args) {
        if (!checkArgs(args, 1)) return;
        if (!(args[0] instanceof JSONObject)) return;

        final JSONObject jsonObj = (JSONObject) args[0];
        final String dataKey = jsonObj.getString("dataKey");
        final String dataType = jsonObj.getString("dataType");
        final JSONArray optionsJsonArray = jsonObj.getJSONArray("options");

        if (StringUtils2.isEmpty(dataKey) || StringUtils2.isEmpty(dataType)) {
            return;
        }

        if (optionsJsonArray == null || optionsJsonArray.size() <= 0) {
            return;
        }

        String[] labels = extractOptionTexts(optionsJsonArray);
        // The positions themselves serve as the values, as strings "0" to "n-1", and are parsed
        // back in onItemSelected: with three options, picking the second gives "1" and options[1].
        String[] indexes = new String[labels.length];
        for (int i = 0; i < labels.length; i++) {
            indexes[i] = String.valueOf(i);
        }

        // A missing currentIndex reads as 0, so the first option is preselected.
        int currentIndex = jsonObj.getIntValue("currentIndex");

        ForegroundActivityTracker.getInstance();
        Activity activity = ForegroundActivityTracker.getTopActivity();
        ChosenWidgetUtil chosenWidgetUtil = new ChosenWidgetUtil(
                activity,
                labels, indexes, currentIndex);

        chosenWidgetUtil.setShowConfirm(false);
        chosenWidgetUtil.setShowCancel(false);
        chosenWidgetUtil.showPullWidget(new ChosenWidgetUtil.OnItemSelectedListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onItemSelected(String text, String indexStr) {
                int index = Integer.parseInt(indexStr);
                JSONObject option = optionsJsonArray.getJSONObject(index);
                JSONObject result = new JSONObject();
                // The result is index plus value; the payload around it is built as in the picker
                // callbacks.
                result.put("index", index);
                result.put("value", option.getString("value"));
                JSONObject extraParams = jsonObj.getJSONObject("extraParams");
                if ("sendOutData".equals(dataType)) {
                    String cardInstanceId = getCardInstanceId();
                    JSONObject data = new JSONObject();
                    data.put("actionType", 0);
                    data.put("cardInstanceId", cardInstanceId);
                    data.put("actionId", dataKey);
                    JSONObject actionData = new JSONObject();
                    JSONObject personalData = new JSONObject();
                    JSONArray actionIds = new JSONArray();
                    actionIds.add(dataKey);
                    personalData.put("actionIds", actionIds);
                    if (extraParams == null) {
                        extraParams = new JSONObject();
                    }
                    extraParams.put(dataKey, result);
                    personalData.put("params", extraParams);
                    actionData.put("cardPrivateData", personalData);
                    data.put("actionData", actionData);
                    data.put("requestStatusKey", dataKey + "_request_status");
                    sendData(data);
                } else if ("localData".equals(dataType)) {
                    JSONObject data = new JSONObject();
                    if (extraParams == null) {
                        extraParams = new JSONObject();
                    }
                    extraParams.put(dataKey, result);
                    data.put("localData", extraParams);
                    sendData(data);
                }
            }
        });
    }

    /**
     * Multiple-choice dialog using the same option format as showSelect. initialChecked seeds the
     * dialog, checkedState records every toggle, and the result is only sent when the positive
     * button is pressed; dismissing the dialog sends nothing.
     */
    private void showMultiSelect(Object[] args) {
        if (!checkArgs(args, 1)) return;
        if (!(args[0] instanceof JSONObject)) return;

        final JSONObject jsonObj = (JSONObject) args[0];
        final String dataKey = jsonObj.getString("dataKey");
        final String dataType = jsonObj.getString("dataType");
        final JSONArray optionsJsonArray = jsonObj.getJSONArray("options");

        if (StringUtils2.isEmpty(dataKey) || StringUtils2.isEmpty(dataType)) {
            return;
        }

        if (optionsJsonArray == null || optionsJsonArray.size() <= 0) {
            return;
        }

        String[] labels = extractOptionTexts(optionsJsonArray);

        JSONArray currentIndexesJsonArray = jsonObj.getJSONArray("currentIndexes");

        final boolean[] initialChecked = new boolean[labels.length];
        final boolean[] checkedState = new boolean[labels.length];
        for (int i = 0; i < labels.length; i++) {
            initialChecked[i] = false;
            checkedState[i] = false;
        }

        // With four options and currentIndexes [2, 0, 9], options 0 and 2 start checked and 9 is
        // dropped.
        if (currentIndexesJsonArray != null && currentIndexesJsonArray.size() > 0) {
            for (int i = 0, length = currentIndexesJsonArray.size(); i < length; i++) {
                // Entries of currentIndexes are used as positions into the options. Null or
                // out-of-range entries are skipped.
                Integer index = currentIndexesJsonArray.getInteger(i);
                if (index == null || index < 0 || index >= labels.length) continue;
                initialChecked[index] = true;
                checkedState[index] = true;
            }
        }

        ForegroundActivityTracker.getInstance();
        Activity activity = ForegroundActivityTracker.getTopActivity();
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
        builder.setMultiChoiceItems(labels, initialChecked, new DialogInterface.OnMultiChoiceClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                checkedState[which] = isChecked;
            }
        });

        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JSONArray optionTexts = new JSONArray();
                JSONArray selectedIndexes = new JSONArray();
                // Selected positions are collected in ascending order regardless of toggle order:
                // checking 3 then 1 sends index [1, 3] with the values of options 1 and 3 in that
                // order.
                for (int i = 0; i < labels.length; i++) {
                    if (checkedState[i] == true) {
                        selectedIndexes.add(i);
                    }
                }
                for (int i = 0; i < selectedIndexes.size(); i++) {
                    int index = selectedIndexes.getIntValue(i);
                    JSONObject option = optionsJsonArray.getJSONObject(index);
                    optionTexts.add(option.getString("value"));
                }
                JSONObject result = new JSONObject();
                result.put("index", selectedIndexes);
                result.put("value", optionTexts);

                JSONObject extraParams = jsonObj.getJSONObject("extraParams");
                if ("sendOutData".equals(dataType)) {
                    String cardInstanceId = getCardInstanceId();
                    JSONObject data = new JSONObject();
                    data.put("actionType", 0);
                    data.put("cardInstanceId", cardInstanceId);
                    data.put("actionId", dataKey);
                    JSONObject actionData = new JSONObject();
                    JSONObject personalData = new JSONObject();
                    JSONArray actionIds = new JSONArray();
                    actionIds.add(dataKey);
                    personalData.put("actionIds", actionIds);
                    if (extraParams == null) {
                        extraParams = new JSONObject();
                    }
                    extraParams.put(dataKey, result);
                    personalData.put("params", extraParams);
                    actionData.put("cardPrivateData", personalData);
                    data.put("actionData", actionData);
                    data.put("requestStatusKey", dataKey + "_request_status");
                    sendData(data);
                } else if ("localData".equals(dataType)) {
                    JSONObject data = new JSONObject();
                    if (extraParams == null) {
                        extraParams = new JSONObject();
                    }
                    extraParams.put(dataKey, result);
                    data.put("localData", extraParams);
                    sendData(data);
                }
            }
        });
        builder.setTitle(R.string.please_choose);
        builder.show();
    }

    /**
     * Also fails when no widget is attached, so every handler that uses it does nothing in that
     * case.
     */
    private boolean checkArgs(Object[] args, int minArgsNum) {
        return args != null
                && (args.length >= minArgsNum)
                && widget != null;
    }

    /**
     * Localizes each option's text map in the current language; a null entry leaves a null label
     * at its position, keeping labels aligned with the options array.
     */
    private static String[] extractOptionTexts(JSONArray options) {
        if (options == null || options.size() <= 0) {
            return null;
        }
        String language = ActivityUtils2.getCurrentLanguage();
        String[] optionTexts = new String[options.size()];
        for (int i = 0, length = options.size(); i < length; i++) {
            JSONObject option = options.getJSONObject(i);
            if (option != null) {
                optionTexts[i] = getLocalizedText(option.getJSONObject("text"), language);
            }
        }
        return optionTexts;
    }

    /**
     * Single exit for outgoing payloads. In order: fills in cardInstanceId when the toggle is on
     * and the key is missing, registers a completion callback that may add a callback key to the
     * payload, sends a click statistic for payloads without localData, then hands the payload to
     * the widget. Without a widget nothing is sent, though the callback may already be registered.
     */
    private void sendData(JSONObject data) {
        boolean f = FeatureToggle3.isFillCardInstanceIdEnabled();
        if (f && (data != null) && (!data.containsKey("cardInstanceId"))) {
            String cardInstanceId = getCardInstanceId();
            data.put("cardInstanceId", cardInstanceId);
        }
        subscribeCallback(data);
        if (widget != null) {
            boolean enabled = FeatureToggle3.isClickStatEnabled();
            if (enabled && (data == null || (!hasLocalData(data)))) {
                String actionId = (data != null) ? data.getString("actionId") : null;
                reportSendOutData(this.widgetData, actionId);
            }
            widget.sendOutData(data);
        }
    }

    /**
     * Arms a one-shot callback for payloads that carry requestEventId, keyed by the widget's
     * instanceKey. Only one request is pending at a time, so a second qualifying send replaces the
     * first. The channel subscriber is created on the first qualifying send and stays subscribed
     * until destroy.
     */
    private void subscribeCallback(JSONObject data) {
        if (!FeatureToggle3.isExposeStatEnabled()) return;
        if (data == null) return;

        String requestEventId =
            (data != null) ? data.getString("requestEventId") : null;
        if (TextUtils.isEmpty(requestEventId)) return;

        String callbackKey =
            (this.widgetInfo != null) ? this.widgetInfo.instanceKey : null;
        if (TextUtils.isEmpty(callbackKey)) return;

        // Written into the outgoing payload itself, the same object sendData then passes to the
        // widget.
        data.put("send_out_data_success_callback_key", callbackKey);

        pendingCallback = new PendingCallback();
        pendingCallback.callbackKey = callbackKey;
        pendingCallback.requestEventId = requestEventId;

        if (callbackSubscriber == null) {
            callbackSubscriber = new UniChannelSubscriber(callbackKey) {
                @Override
                public void handleEvent(String category, String key, boolean persist, String channel, JSONObject message) {
                    // The pending request is taken and cleared on any message, so a message with
                    // another category or key still consumes it.
                    PendingCallback theCallback = pendingCallback;
                    pendingCallback = null;

                    if (theCallback != null
                            && TextUtils.equals(category, "send_out_data_success_callback_channel")
                            && TextUtils.equals(key, theCallback.callbackKey)) {
                        // The node whose user id equals the request's requestEventId receives a
                        // fixed DX event; if the tree or the node is missing, nothing is posted.
                        DXWidgetNode dxWidgetNode = rootView.getExpandWidgetNode();
                        if (dxWidgetNode == null) return;
                        DXWidgetNode requestEventIdNode =
                                dxWidgetNode.queryWidgetNodeByUserId(theCallback.requestEventId);
                        if (requestEventIdNode != null) {
                            requestEventIdNode.postEvent(new DXEvent(5176470697800537318L));
                        }
                    }
                }
            };

            LightAppRuntimeReverseInterface interfaceImpl =
                LightAppRuntimeReverseInterface.getInterfaceImpl();
            interfaceImpl.getUniqueChannel("send_out_data_success_callback_channel")
                    .subscribe(callbackKey, true, callbackSubscriber);
        }
    }

    /**
     * Used by sendData to leave localData payloads out of the send-out-data click statistic.
     */
    private static boolean hasLocalData(JSONObject data) {
        if (data == null) return false;
        return data.containsKey("localData");
    }

    /**
     * Set by subscribeCallback and consumed by the subscriber; null when nothing is awaited.
     */
    private PendingCallback pendingCallback;

    /**
     * Created by the first qualifying send and kept for the renderer's lifetime; destroy
     * unsubscribes it.
     */
    private UniChannelSubscriber callbackSubscriber;

    /**
     * Keeps the key it was subscribed with, so destroy can unsubscribe the same registration.
     */
    abstract class UniChannelSubscriber implements IUniSubscriber {

        private String key;

        UniChannelSubscriber(String key) {
            this.key = key;
        }

    }

    /**
     * Pairs the instance key with the requestEventId of the latest send awaiting confirmation.
     */
    final class PendingCallback {
        String callbackKey;
        String requestEventId;
    }

    /**
     * Reads cardInstanceId from the data object inside widgetData. Gives "" when widgetData or its
     * data object is missing, but null when data exists without that key.
     */
    final String getCardInstanceId() {
        JSONObject originData = this.widgetData;
        JSONObject data = (originData != null) ? originData.getJSONObject("data") : null;
        return (data != null) ? data.getString("cardInstanceId") : "";
    }

    /**
     * Every preview photo gets picFlag 1 and the extension flags all_enters_hide and
     * save_to_phone_enter_hide set to true.
     */
    private static PhotoObject buildPhotoObject(final String imgUrl) {
        PhotoObject photoObject = new PhotoObject();
        photoObject.url = imgUrl;
        photoObject.picFlag = 1;

        HashMap<String, String> extension = new HashMap<>();
        extension.put("all_enters_hide", "true");
        extension.put("save_to_phone_enter_hide", "true");
        photoObject.extension = extension;
        return photoObject;
    }

    /**
     * Looks up the language key as given, then upper-cased, then lower-cased, and finally falls
     * back to the zh_CN keys. For language "en_US" the tries are "en_US", "EN_US", "en_us", then
     * "zh_CN", "ZH_CN", "zh_cn". A null map or an empty language returns null without trying the
     * fallback.
     */
    private static String getLocalizedText(JSONObject jsonObject, String language) {
        if (jsonObject == null || TextUtils.isEmpty(language)) {
            return null;
        }

        String text = jsonObject.getString(language);
        if (TextUtils.isEmpty(text)) {
            text = jsonObject.getString(language.toUpperCase());
        }

        if (TextUtils.isEmpty(text)) {
            text = jsonObject.getString(language.toLowerCase());
        }

        if (TextUtils.isEmpty(text)) {
            text = getLocaleText(jsonObject);
        }

        return text;
    }

    private static String getLocaleText(JSONObject jsonObject) {
        // Locale.CHINA gives the language zh and country CN, so the key is always zh_CN and the
        // emptiness check only matters for a null map.
        String language = Locale.CHINA.getLanguage() + "_" + Locale.CHINA.getCountry();
        if (jsonObject == null || TextUtils.isEmpty(language)) {
            return null;
        }

        String text = jsonObject.getString(language);
        if (TextUtils.isEmpty(text)) {
            text = jsonObject.getString(language.toUpperCase());
        }

        if (TextUtils.isEmpty(text)) {
            text = jsonObject.getString(language.toLowerCase());
        }

        return text;
    }

    /**
     * Click statistic for opened links, carrying the URL and the card parameters; any failure is
     * ignored.
     */
    private void reportOpenLink(JSONObject originData, String url) {
        Map<String, String> utParams = new HashMap<>();
        try {
            utParams.put("url", url);
            fillUtParams(originData, utParams);
            DoraemonUT.ctrlClicked("Page_InteractiveCard__Click_openlink", utParams);
        } catch (Exception ignored) {
        }
    }

    /**
     * Click statistic for sent payloads with their actionId, which may be null; any failure is
     * ignored.
     */
    private void reportSendOutData(JSONObject originData, String actionId) {
        Map<String, String> utParams = new HashMap<>();
        try {
            utParams.put("actionId", actionId);
            fillUtParams(originData, utParams);
            DoraemonUT.ctrlClicked("Page_InteractiveCard__Click_sendoutdata", utParams);
        } catch (Exception ignored) {
        }
    }

    /**
     * Adds the constant content type and id name, then cid, cardInstanceId, mid and bizScene from
     * renderContext, read from the data object when present and otherwise from the root, and
     * finally app id and widget name. A null originData throws on the first read and is swallowed,
     * leaving only the two constant entries.
     */
    private void fillUtParams(JSONObject originData, Map<String, String> utParams) {
        try {
            utParams.put("contentType", "CoolApp");
            utParams.put("contentIdName", "cardInstanceId");
            JSONObject jsonObject = (originData.getJSONObject("data") != null) ?
                    originData.getJSONObject("data") : originData;
            JSONObject renderContext = (jsonObject != null) ? jsonObject.getJSONObject("renderContext") : null;
            if (renderContext != null) {
                utParams.put("cid", renderContext.getString("cid"));
                utParams.put("cardInstanceId", jsonObject.getString("cardInstanceId"));
                utParams.put("mid", renderContext.getString("mid"));
                utParams.put("bizScene", renderContext.getString("bizScene"));
            }
            if (this.widgetInfo != null) {
                utParams.put("miniAppId", this.widgetInfo.miniAppId);
                utParams.put("widgetName", this.widgetInfo.widgetName);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Maps an action sheet item's style string to one of three styles; only DESTRUCTIVE changes
     * rendering.
     */
    enum ActionSheetItemStyle {
        DEFAULT("default"),
        DESTRUCTIVE("destructive"),
        CANCEL("cancel");

        public String style;

        ActionSheetItemStyle(String style) {
            this.style = style;
        }

        /**
         * Case-insensitive match, so "Destructive" works too; null or unknown strings give
         * DEFAULT.
         */
        public static ActionSheetItemStyle from(String style) {
            for (ActionSheetItemStyle itemStyle : ActionSheetItemStyle.values()) {
                if (itemStyle.style.equalsIgnoreCase(style)) {
                    return itemStyle;
                }
            }
            return DEFAULT;
        }
    }

    /**
     * Destructive row style: red content text and icon, with the headline2 content size and a
     * caption-size footnote in the level3 base color.
     */
    static final class DestructiveActionSheetItemStyle implements DtActionSheetItemStyleInterface {

        @Override
        public int getContentTextSizeRes() {
            return R.dimen.ui_common_headline2_text_size;
        }

        @Override
        public int getContentTextColorRes() {
            return R.color.ui_common_red1_color;
        }

        @Override
        public int getFootnoteTextSizeRes() {
            return R.dimen.ui_common_caption_text_size;
        }

        @Override
        public int getFootnoteTextColorRes() {
            return R.color.ui_common_level3_base_color;
        }

        @Override
        public int getIconFontColorRes() {
            return R.color.ui_common_red1_color;
        }
    }
}
