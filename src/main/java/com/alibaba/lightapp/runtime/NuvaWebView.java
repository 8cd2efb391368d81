/*
 * Hosts a web page and bridges its script to native plugins. Construction binds a script
 * evaluator, a message handler and a plugin manager to this view and installs page and chrome
 * clients. When a page finishes, a bridge script read from the assets through a shared cache is
 * evaluated unless the view is already marked injected. Optional detector and debug console
 * scripts follow, and then the plugin manager is told. Page script reaches plugins through
 * execPlugin and execPluginByName, and reaches registered secure interfaces through a "nuva:exec"
 * prompt whose JSON payload is answered through the prompt result. Host lifecycle, key, back and
 * activity result calls are forwarded to the plugin manager, and attachToActivity rebinds these
 * helpers to a given view.
 */
package com.alibaba.lightapp.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.widget.EditText;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.ariver.resource.parser.PackageParseUtils;
import com.alibaba.ariver.resource.parser.ParseContext;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;
import com.alibaba.lightapp.runtime.ariver.utils.TheOneAppUtils;
import com.alibaba.lightapp.runtime.ddweb.DDWebSettings;
import com.alibaba.lightapp.runtime.monitor.AlarmManager;
import com.alibaba.lightapp.runtime.monitor.RuntimePerformanceMagician;
import com.alibaba.lightapp.runtime.monitor.RuntimeTrace;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppEnvironment;
import unnamed.NuvaMessageHandler;
import unnamed.JsEvaluator;
import unnamed.PluginEntry;
import unnamed.NuvaChromeClient;
import unnamed.NuvaWebViewClient;
import unnamed.NuvaPluginManager;
import unnamed.FeatureToggle;
import unnamed.RuntimeLogger;
import unnamed.DingFeatureSwitch;

public class NuvaWebView extends WebViewWrapper implements IPluginManagerContext {

    /**
     * Chosen once when the class loads, so changing the feature toggle later does not change the
     * asset used by any view in this process.
     */
    private static final String nuvaJsPath = getNuvaPath();


    private static boolean initialized = false;

    /**
     * Supplied by setNuvaProvider and only handed back by getNuvaContext; it stays null until set.
     */
    private INuvaContext nuvaContext;
    private JsEvaluator evaluator;
    private NuvaMessageHandler messageHandler;
    /**
     * Created in setupWebView and replaced by attachToActivity; every forwarding method checks it
     * for null before use.
     */
    public PluginManager pluginManager;
    private WebViewBackListener backListener;
    public ConsoleImpl console = new ConsoleImpl();

    /**
     * Routes each log level into the page's own console by building a script, so output appears
     * only when AppEnvironment.debug is set and only once an evaluator exists.
     */
    public final class ConsoleImpl implements IPluginManagerContext.IConsole {
        @Override
        public void log(Object... args) {
            evalConsole("log", args);
        }

        @Override
        public void debug(Object... args) {
            evalConsole("debug", args);
        }

        @Override
        public void info(Object... args) {
            evalConsole("info", args);
        }

        @Override
        public void warn(Object... args) {
            evalConsole("warn", args);
        }

        @Override
        public void error(Object... args) {
            evalConsole("error", args);
        }

        /**
         * Joins the string form of each argument, each followed by a space, dropping null and
         * empty ones and turning every double quote into a space so the text can sit inside the
         * double-quoted literal built by evalConsole; for example the arguments a, null and x"y
         * give the text "a x y ".
         */
        private String formatArgs(Object... args) {
            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            if (args != null) {
                for (Object arg : args) {
                    if (arg != null) {
                        String argStr = arg.toString();
                        if (!TextUtils.isEmpty(argStr)) {
                            sb.append(argStr.replaceAll("\"", " ")).append(" ");
                        }
                    }
                }
            }
            return sb.toString();
        }

        private void evalConsole(String method, Object... args) {
            if (!AppEnvironment.debug) {
                return;
            }

            // The script calls console.<method> when the page defines it and otherwise falls back
            // to console.log, always with the prefixed message; the joined arguments go in as a
            // format argument, so a percent sign inside them is not read as a format code.
            String jsCode = "(function() { var msg = \"[dingtalk console] %s\"; if (console.%s) { console.%s(msg); } else { console.log(msg); }})();";
            jsCode = String.format(jsCode, formatArgs(args), method, method);

            evaluateJs(jsCode);
        }
    }

    /**
     * Whether the bridge script counts as already present: loadUrl clears it, and
     * onPageFinishedInjection skips evaluating the bridge script while it is true. Being volatile,
     * a write made on one thread is seen by the next page-finished check on another.
     */
    private volatile boolean injectStatus = false;


    /**
     * Picks between two bundled bridge script assets by feature toggle.
     */
    private static String getNuvaPath() {
        if (FeatureToggle.isEnabled("ga_6515x_nuva_perf_android")) {
            return "lightapp/js/nuva22_0526.js";
        }

        return "lightapp/js/nuva0803.js";
    }

    /**
     * Secure interfaces keyed by the name that a "nuva:exec" prompt payload gives in its interface
     * field; adding under an existing name replaces the earlier one.
     */
    private Map<String, com.alibaba.dingtalk.runtimebase.web.WebViewWrapper.ISecureJavascriptInterface> secureJsInterfaces = new HashMap<String, com.alibaba.dingtalk.runtimebase.web.WebViewWrapper.ISecureJavascriptInterface>();

    /**
     * Once-per-page guard, used only when the cloud setting asks for the page-finish check:
     * onPageStarted clears it and the first injecting page finish sets it. Starting as true means
     * a page finish seen before any page start does no injection under that check.
     */
    boolean injectChecked = true;
    /**
     * Address recorded in onPageStarted; used as the plugin config URL unless the current-url
     * toggle is on, and in trace output.
     */
    String pageUrl;
    /**
     * Cached by getActivity, set by attachToActivity and cleared by clearActivity.
     */
    private Activity activity;


    /**
     * Unlike the single-argument overload, this passes straight through and leaves the inject
     * status as it is.
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(String url) {
        // Clearing the flag first means the next page finish evaluates the bridge script again for
        // the new page.
        setInjectStatus(false);
        loadUrlSafely(url);
    }


    @Override
    public Activity getActivity() {
        // A cached activity is returned at once; a failed search below leaves the cache null, so
        // later calls search again.
        if (this.activity != null) {
            return this.activity;
        }
        Activity activity = null;

        //get context
        Context context = getContext();

        //iterate context
        int maxIterations = 10;
        // The counter runs from 10 down to 0, so at most 11 steps are taken; it also ends the loop
        // when a context is neither an Activity nor a ContextWrapper, since such a context is
        // never replaced.
        while (context != null && (maxIterations >= 0)) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            maxIterations--;
        }

        this.activity = activity;

        return activity;
    }

    /**
     * Loads through the parent and swallows a NullPointerException from the underlying view,
     * printing its stack trace.
     */
    public final void loadUrlSafely(String url) {
        try {
            super.loadUrl(url);

        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void addJavascriptInterface(Object object, String name) {
        // These two names are ignored outright, whatever the object.
        if ("accessibility".equals(name) || "accessibilityTraversal".equals(name)) {
            return;
        }

        // A null object or an empty name is ignored; a NullPointerException from registration is
        // reported as a warning with its message, a category and the item name, then printed.
        if (object != null && !TextUtils.isEmpty(name)) {
            try {
                super.addJavascriptInterface(object, name);

            } catch (NullPointerException ex) {
                Map<String, String> warnArgs = new HashMap<String, String>();
                warnArgs.put("error_desc", ex.getLocalizedMessage());
                warnArgs.put("category", "NullPointerException");
                warnArgs.put("item", "addJavascriptInterface");
                AlarmManager.getInstance().warn(warnArgs);

                ex.printStackTrace();
            }
        }
    }

    /**
     * Splits a dotted name at its last dot: "a.b.Foo" gives service "a.b" and action "Foo", while
     * "Foo" with no dot gives a null service and action "Foo". The call always requests a
     * callback.
     */
    public final String execPluginByName(String klass, String method, String arguments) {
        int klassIndex = klass.lastIndexOf('.');
        String service = null;
        String action = klass;
        if (klassIndex >= 0) {
            action = klass.substring(klassIndex + 1);
            service = klass.substring(0, klassIndex);
        }
        return execPlugin(service, action, method, arguments, true);
    }

    public final void evaluateJs(String jsCode) {
        if (this.evaluator != null) {
            this.evaluator.evaluate(jsCode);
        }
    }


    /**
     * Returns an empty string when there is no plugin manager; otherwise the manager's result,
     * with the config URL and the current URL as context and the remaining parameters left at 0 or
     * null.
     */
    public final String execPlugin(String service, String action, String method, String arguments, boolean isCallback) {
        String r = "";
        if (this.pluginManager != null) {
            r = this.pluginManager.exec(getCurrentConfigUrl(), service, action, method, arguments, isCallback, 0, null, null, getCurrentUrl(),null);
        }
        return r;
    }

    /**
     * With the toggle on, the live URL of the view is used; otherwise pageUrl as captured by the
     * last onPageStarted.
     */
    private String getCurrentConfigUrl() {
        FeatureToggle.getInstance();
        if (FeatureToggle.isEnabled("ga_4720x_webview_use_current_url")){
            return getCurrentUrl();
        }
        return pageUrl;
    }

    @Override
    public INuvaContext getNuvaContext() {
        return nuvaContext;
    }

    @Override
    public String getCurrentUrl() {
        return getUrl();
    }

    @Override
    public String getRealUrl(String url) {
        return url;
    }

    public void setNuvaProvider(INuvaContext nuvaProvider) {
        this.nuvaContext = nuvaProvider;
    }

    /**
     * Both setters pass through to the current plugin manager and do nothing without one.
     */
    public void setExecutorService(Executor executorService) {
        if (this.pluginManager != null) {
            this.pluginManager.setExecutorService(executorService);
        }
    }

    public void setPermissionService(PermissionService permissionService) {
        if (this.pluginManager != null) {
            this.pluginManager.setPermissionService(permissionService);
        }
    }

    /**
     * Runs on each page finish from the web view client. In debug running mode the cloud setting
     * is not read, so injection runs on every finish; otherwise a setting value of "check" limits
     * it to the first finish after each page start, and any other value or a missing setting lets
     * every finish inject.
     */
    public final void onPageFinishedInjection(String url) {
        boolean onPageFinishedInject = false;

        if (Doraemon.getRunningMode() != Doraemon.MODE_DEBUG) {
            CloudSetting cloudSetting = IMEngine.getIMService(CloudSettingService.class).getSetting("dt_function", "inject_js_check_page_finish");
            if (null != cloudSetting) {
                String value = cloudSetting.getValue();
                RuntimeTrace.trace("H5", null, "checkJudgePageFinish", "value =", value);
                if (TextUtils.equals(value, "check")) {
                    onPageFinishedInject = true;
                } else {
                    RuntimeTrace.trace("H5", null, "checkJudgePageFinish", "no check");
                }
            } else {
                RuntimeTrace.trace("H5", null, "checkJudgePageFinish", "no check");
            }
        }

        // Example under "check": page start clears injectChecked, the first finish sets it and
        // injects, and a second finish for the same page finds it set and skips everything below,
        // including the plugin manager's page-finished call.
        boolean needNuvaInject = true;
        if (onPageFinishedInject) {
            if (injectChecked) {
                needNuvaInject = false;
            } else {
                injectChecked = true;
                needNuvaInject = true;
            }
        }

        if (needNuvaInject) {
            // The bridge script is evaluated only while the inject status is false, with the
            // inject time recorded just before; the status itself is not set here.
            boolean isInjected = this.getInjectStatus();
            if (!isInjected) {
                RuntimePerformanceMagician.getInstance().setJsInjectTime(url, System.currentTimeMillis(), false);
                this.evaluateJs(readAssetScript(nuvaJsPath));
            }

            RuntimeTrace.trace("JsApi", pageUrl, "NuvaWebView", "getInjectStatus == " + isInjected);

            FeatureToggle.getInstance();
            // The detector script is evaluated on every injecting pass, whatever the inject
            // status, unless its toggle, which defaults to on, is off.
            if (FeatureToggle.isEnabled("f_lightapp_enable_inject_detector_js", true)) {
                evaluateJs(readAssetScript("lightapp/js/detector.js"));
            }

            // The debug console script comes from an installed package rather than the assets, and
            // only when the switch is on and the hosting CommonWebViewActivity has
            // debugConsoleEnabled.
            if (DingFeatureSwitch.isDebugConsoleEnabled()) {
                Activity activity = getActivity();
                if (activity instanceof CommonWebViewActivity) {
                    CommonWebViewActivity commonWebViewActivity = (CommonWebViewActivity) activity;
                    if (commonWebViewActivity.debugConsoleEnabled) {
                        RuntimeLogger.logMessage("AppLink", new Object[]{"NuvaWebView", "handlePageFinished: do injectWebviewDebugScriptjs"});
                        AppModel appModel = TheOneAppUtils.getAllAppModel("5000000002698426");
                        RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
                        boolean isAvailable = resourceManager.isAvailable(appModel);
                        if (appModel != null && isAvailable) {
                            BufferedReader reader = null;
                            String jsContent = null;
                            try {
                                ParseContext parseContext = new ParseContext();
                                parseContext.appId = "5000000002698426";
                                parseContext.packagePath = resourceManager.getInstallPath(appModel);
                                parseContext.onlineHost = appModel.getAppInfoModel().getVhost();
                                parseContext.needCache = true;
                                String fileUrl = Uri.parse(appModel.getAppInfoModel().getVhost()).buildUpon().appendEncodedPath("web_assets").appendEncodedPath("dconsole").appendEncodedPath("index.js").toString();
                                Resource resource = PackageParseUtils.parsePackage(parseContext).get(fileUrl);
                                reader = new BufferedReader(new InputStreamReader(resource.getStream()));
                                DDStringBuilder jsContentBuilder = DDStringBuilderProxy.getDDStringBuilder();
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    jsContentBuilder.append(line).append('\n');
                                }
                                jsContent = jsContentBuilder.toString();
                            } catch (Throwable e) {
                                RuntimeLogger.logMessage("AppLink", new Object[]{"NuvaWebView", "read debug console script failed", e.getMessage()});
                            } finally {
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (IOException ignored) {

                                    }

                                }
                            }

                            if (jsContent != null) {
                                evaluateJs(jsContent);
                            }
                        }
                    }
                }

            }
            // Plugins learn of the finish only when this pass was not skipped by the once-per-page
            // guard.
            if (this.pluginManager != null) {
                this.pluginManager.handlePageFinished(url);
            }
        }

    }


    /**
     * Marks the evaluator paused before pausing the view; timers are paused only when the core
     * type reports 2, and plugins hear of the pause last.
     */
    public final void pauseNuva() {
        if (this.evaluator != null) {
            this.evaluator.paused = true;
        }
        super.onPause();
        if (WebView.getCoreType() == 2) {
            super.pauseTimers();
        }
        if (this.pluginManager != null) {
            this.pluginManager.handlePause();
        }
    }

    /**
     * Resumes the view and its timers before clearing the evaluator's pause flag and calling
     * flushPending, and tells plugins last.
     */
    public final void resumeNuva() {
        super.onResume();
        super.resumeTimers();
        if (this.evaluator != null) {
            this.evaluator.paused = false;
            this.evaluator.flushPending();
        }
        if (this.pluginManager != null) {
            this.pluginManager.handleResume();
        }
    }

    public final void onCreateNuva() {
        if (this.pluginManager != null) {
            this.pluginManager.handleCreate();
        }
    }

    /**
     * Plugins are told before the view is destroyed.
     */
    public void destroyNuva() {
        if (this.pluginManager != null) {
            this.pluginManager.handleDestroy();
        }
        destroy();
    }

    public final void becomeActiveNuva() {
        if (this.pluginManager != null) {
            this.pluginManager.handleBecomeActive();
        }
    }

    public final void onActivityResultNuva(int requestCode, int resultCode, Intent intent) {
        if (this.pluginManager != null) {
            this.pluginManager.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * System back presses go to plugins first, and a plugin that handles one stops the rest; other
     * presses skip the plugins. Then the page history is stepped back when possible and the
     * listener is told the new URL. False means nothing handled it, leaving the caller to act.
     */
    public final boolean handleBackPressed(boolean isSystem) {
        if (isSystem && this.pluginManager != null && this.pluginManager.handleBackPressed()) {
            return true;
        }

        if (canGoBack()) {
            goBack();
            notifyCurrentUrl();
            return true;
        }

        return false;
    }

    /**
     * Reads the current entry of the back-forward list and notifies only for a non-empty URL; a
     * missing list or entry means no callback.
     */
    private void notifyCurrentUrl() {
        String currentUrl = "";
        if (copyBackForwardList() != null) {
            if (copyBackForwardList().getCurrentItem() != null) {
                currentUrl = copyBackForwardList().getCurrentItem().getUrl();
            }
        }
        if (!TextUtils.isEmpty(currentUrl)) {
            notifyUrlChanged(currentUrl);
        }
    }

    private void notifyUrlChanged(String url) {
        if (backListener != null) {
            backListener.urlChangedCallback(url);
        }
    }

    /**
     * Plugins see every key first; otherwise only the back key acts, stepping back in history and
     * notifying the listener as handleBackPressed does.
     */
    public final boolean onKeyDownNuva(int keyCode, KeyEvent event) {
        if (this.pluginManager != null && this.pluginManager.handleKeyDown(keyCode, event)) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            notifyCurrentUrl();
            return true;
        }
        return false;
    }

    public final void dispatchEvent(String event, JSONObject data) {
        if (this.pluginManager != null) {
            this.pluginManager.dispatchEvent(event, data);
        }
    }

    public final void addPlugin(String service, Plugin plugin) {
        if (this.pluginManager != null) {
            this.pluginManager.registerPlugin(service, plugin);
        }
    }

    public final void removePlugin(String service) {
        if (this.pluginManager != null) {
            this.pluginManager.unregisterPlugin(service);
        }
    }

    public final void addSecureJsInterface(com.alibaba.dingtalk.runtimebase.web.WebViewWrapper.ISecureJavascriptInterface secureJsInterface, String name) {
        this.secureJsInterfaces.put(name, secureJsInterface);
    }

    public final void removeSecureJsInterface(String name) {
        this.secureJsInterfaces.remove(name);
    }

    public NuvaWebView(Context context) {
        super(context);
        setupWebView();
    }

    public NuvaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    public NuvaWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupWebView();
    }

    @Deprecated
    public NuvaWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        setupWebView();
    }

    public NuvaWebView(Context context, boolean privateBrowsing) {
        super(context, privateBrowsing);
        setupWebView();
    }

    /**
     * Every constructor ends here: binds a new evaluator, message handler and plugin manager to
     * this view, installs the page and chrome clients, and turns JavaScript on when settings
     * exist.
     */
    private void setupWebView() {
        this.evaluator = new JsEvaluator(this);
        this.messageHandler = new NuvaMessageHandler(this);
        this.pluginManager = new NuvaPluginManager(this);

        setNuvaWebViewClient(new NuvaWebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // Recording the address and clearing the guard before plugins are told means the
                // coming page finish is treated as the first for this page.
                pageUrl = url;
                injectChecked = false;
                if (pluginManager != null) {
                    pluginManager.handlePageStarted(url, favicon);
                }
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Errors from injection are caught and printed so the parent's onPageFinished
                // still runs.
                try {
                    onPageFinishedInjection(url);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                super.onPageFinished(webView, url);
            }
        });

        setNuvaChromeClient(new NuvaChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                // "nuva:exec" prompts carry secure interface calls instead of user input
                if ("nuva:exec".equals(message)) {
                    try {
                        // The payload must be a JSON object with interface, api and args; a
                        // missing key or bad JSON throws JSONException, which is printed and ends
                        // in cancel.
                        JSONObject jsonObject = new JSONObject(defaultValue);
                        String key = jsonObject.getString("interface");
                        String action = jsonObject.getString("api");
                        JSONObject args = jsonObject.getJSONObject("args");
                        com.alibaba.dingtalk.runtimebase.web.WebViewWrapper.ISecureJavascriptInterface secureJsInterface = (com.alibaba.dingtalk.runtimebase.web.WebViewWrapper.ISecureJavascriptInterface) NuvaWebView.this.secureJsInterfaces.get(key);

                        // The interface's return value becomes the prompt's answer; an unknown
                        // interface name falls through to cancel. Either way the prompt is
                        // consumed.
                        if (null != secureJsInterface) {
                            String r1sult = secureJsInterface.invoke(action, args);
                            result.confirm(r1sult);
                            return true;
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();

                    }
                    result.cancel();
                    return true;
                }

                // When the parent does not handle the prompt, a dialog with a text field is shown:
                // yes confirms the typed text, no or dismissing cancels, and with no activity the
                // prompt is cancelled at once. True is returned on every path, so the prompt
                // counts as handled here.
                if (!super.onJsPrompt(view, url, message, defaultValue, result)) {
                    Activity activity = NuvaWebView.this.getActivity();
                    if (null != activity) {
                        final EditText editText = new EditText(activity);

                        DDAppCompatAlertDialog.Builder alert = new DDAppCompatAlertDialog.Builder(activity);
                        alert.setMessage(message);
                        alert.setTitle(url);
                        alert.setView(editText);

                        alert.setPositiveButton(activity.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                result.confirm(editText.getText().toString());
                            }
                        });

                        alert.setNegativeButton(activity.getString(android.R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                result.cancel();
                            }
                        });

                        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        });

                        alert.show();
                    } else {
                        result.cancel();
                    }

                } else {
                    result.cancel();
                }

                return true;
            }
        });

        DDWebSettings settings = getSetting();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
        }
    }

    /**
     * Rebinds the evaluator, message handler and plugin manager to the given view, which may be
     * another instance, and caches the activity if one is given. The old manager's entries and
     * requests are read before it is replaced; without the toggle they are dropped with it.
     */
    public final void attachToActivity(NuvaWebView app, Activity activity) {
        if (activity != null) {
            this.activity = activity;
        }
        this.evaluator = new JsEvaluator(app);
        this.messageHandler = new NuvaMessageHandler(app);

        Map<String, PluginEntry> entries = null;
        Map<String, ActionRequest> requests = null;
        final PluginManager oldPluginManager = this.pluginManager;
        if (null != oldPluginManager) {
            entries = oldPluginManager.getEntries();
            requests = oldPluginManager.getRequests();
        }
        this.pluginManager = new NuvaPluginManager(app);

        // carry the old plugin entries and pending requests over to the new plugin manager
        if (FeatureToggle.isEnabled("ga_6335x_dokodemo_door_android")) {
            if (null != entries) {
                // Each carried plugin is handed the new manager through setup before the entries
                // are added to that manager.
                for (PluginEntry entry : entries.values()) {
                    if (entry != null && entry.plugin != null) {
                        entry.plugin.setup(pluginManager);
                    }
                }

                pluginManager.putAllEntries(entries);
            }

            if (null != requests) {
                pluginManager.putAllRequests(requests);
            }
        }
    }

    public static String getNuvaJsPath() {
        return nuvaJsPath;
    }

    public void setInjectStatus(boolean status) {
        this.injectStatus = status;
    }

    protected boolean getInjectStatus() {
        return this.injectStatus;
    }

    /**
     * Shared by all instances and keyed by asset path; filled only by readAssetScript.
     */
    private static final Map<String, String> assetCache = new HashMap<String, String>();

    /**
     * Returns cached text when present and non-empty; otherwise reads the asset line by line,
     * adding a newline after each line, and caches it. Assets come from the activity when one is
     * found, and from the view's context only under the toggle. Any failure is printed and nothing
     * is cached, so a path never read gives null and the next call tries again.
     */
    public final String readAssetScript(String path) {
        if (!assetCache.containsKey(path) || TextUtils.isEmpty(assetCache.get(path))) {
            BufferedReader reader = null;
            try {
                if (getActivity() != null) {
                    reader = new BufferedReader(new InputStreamReader(getActivity().getResources().getAssets().open(path)));
                } else if (FeatureToggle.isEnabled("ra_655x_h5_nuva_context_android")) {
                    if (getContext() != null) {
                        reader = new BufferedReader(new InputStreamReader(getContext().getResources().getAssets().open(path)));
                    }
                }

                String line;
                DDStringBuilder jsonBuilder = DDStringBuilderProxy.getDDStringBuilder();
                while ((line = reader.readLine()) != null) {
                    jsonBuilder.append(line).append('\n');
                }
                String json = jsonBuilder.toString();
                assetCache.put(path, json);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return assetCache.get(path);
    }

    /**
     * Told the URL after back navigation through handleBackPressed or onKeyDownNuva.
     */
    public static interface WebViewBackListener {
        public void urlChangedCallback(String url);
    }

    public void setWebViewBackListener(WebViewBackListener listener) {
        this.backListener = listener;
    }

    public void clearActivity() {
        this.activity = null;
    }

    /**
     * Wraps the data under the webview.debug namespace with the event name and dispatches it to
     * plugins as one dtBizBridgeEvent; a failure while building the object is logged and nothing
     * is sent.
     */
    public final void dispatchBizBridgeEvent(String eventName, com.alibaba.fastjson.JSONObject data) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("namespace", "webview.debug");
            jsonObject.put("eventName", eventName);
            jsonObject.put("data", data);
            String bridgeEvent = "dtBizBridgeEvent";
            this.dispatchEvent(bridgeEvent, jsonObject);
        } catch (Exception e) {
            RuntimeLogger.logMessage("AppLink", new Object[]{"NuvaWebView", "dispatch dtBizBridgeEvent exception ", e.getMessage()});
        }
    }

    @Override
    public IPluginManagerContext.IConsole console() {
        return console;
    }
}
