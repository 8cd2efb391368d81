/*
 * Bridges JSON requests from a document editor's script layer to the native editing toolbar. Each
 * public entry point copies its JSONObject arguments into a HashMap, then does one of several
 * jobs: rebuild the toolbar from a pipe-separated tool list, push state to the activity's edit
 * manager, open an insert-link dialog, select a sheet tool, or read the system clipboard. All
 * entry points are synchronized on one shared instance, but most of the real work is posted to the
 * main-thread handler, so it runs after the lock is released. Results come back through the
 * JSAPIAsyncCallback or the returned DocResult, which is null for every method except
 * getClipboardContent.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipData.Item;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.os.Build.VERSION;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.doc.WEDocInterface.DocResult;
import com.alibaba.android.dingtalk.doc.WEDocInterface.JSAPIAsyncCallback;
import com.alibaba.android.dingtalk.doccore.base.EditorBizEntity;
import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;
import com.alibaba.android.dingtalk.doccore.toolbar.model.IToolSource;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.BaseControlContainerLayout;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.BaseSoftKeyboardSizeWatchLayout.OnResizeListener;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl.InsertLinkPropertyPanel;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog.Builder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClipboardToolViewPlugin {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile ClipboardToolViewPlugin instance = null;
    public final String pluginTag = "ToolViewPluginV2";

    /**
     * Lazily creates the single instance; the second null check inside the class lock stops two
     * threads that both saw null from each constructing one.
     */
    public static ClipboardToolViewPlugin getInstance() {
        if (instance == null) {
            synchronized (ClipboardToolViewPlugin.class) {
                if (instance == null) {
                    instance = new ClipboardToolViewPlugin();
                }
            }
        }
        return instance;
    }

    /**
     * Both dispatch entry points run the same core; being synchronized, a second dispatch waits
     * until the first has copied its arguments and queued its work.
     */
    public final synchronized DocResult dispatchToolView(Context context, JSONObject args, JSAPIAsyncCallback callback) {
        return dispatchCore(context, args, callback);
    }

    public final synchronized DocResult dispatchToolViewAlt(Context context, JSONObject args, JSAPIAsyncCallback callback) {
        return dispatchCore(context, args, callback);
    }

    /**
     * Copies args into a mutable map, asks applyToolbarUpdate to rebuild the toolbar if the map
     * holds a tool list, flattens any nested item configs, and hands the map to the edit manager.
     * A null args does nothing. The method always returns null; errors reach the caller only
     * through the callback, from tool parsing.
     */
    private DocResult dispatchCore(final Context context, JSONObject args, final JSAPIAsyncCallback callback) {
        final HashMap hashMap;
        if (args != null) {
            hashMap = new HashMap();
            Iterator keys = args.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // Empty keys are dropped; values are taken with opt, so a JSON null arrives in the
                // map as JSONObject.NULL rather than failing.
                if (!TextUtils.isEmpty(key)) {
                    hashMap.put(key, args.opt(key));
                }
            }
            // Runs before the merge, so only a top-level toolbarUpdateItems string counts; the
            // toolbar change itself is posted, not applied here.
            applyToolbarUpdate(context, hashMap, callback);
            // With the flag on and item configs present, the edit manager is notified through a
            // posted task, so it is queued after the toolbar task that applyToolbarUpdate may have
            // posted instead of running ahead of it inline.
            if (DocConfigFlags.isDocFixDispatchDataEnabled()) {
                boolean merged = mergeToolbarItemConfigs(hashMap);
                if (merged) {
                    MainThreadHandler.getInstance().post(new Runnable() {
                        public void run() {
                            notifyEditorPanel(context, hashMap);
                        }
                    });
                } else {
                    notifyEditorPanel(context, hashMap);
                }
            } else {
                // Without the flag the merge result is ignored and the notification always happens
                // immediately, on the calling thread.
                mergeToolbarItemConfigs(hashMap);
                notifyEditorPanel(context, hashMap);
            }
        }
        return null;
    }

    /**
     * Delivers the map to the edit manager registered for this activity; a non-Activity context,
     * or a missing holder or manager, makes the call a silent no-op.
     */
    private static void notifyEditorPanel(Context context, HashMap<String, Object> hashMap) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            DocContainerHolder holder = ToolPanelManager.getInstance().getContainerHolder(activity);
            if (holder != null) {
                DocEditManager docEditManager = holder.editManager;
                if (docEditManager != null) {
                    docEditManager.receiveData(hashMap);
                }
            }
        }
    }

    /**
     * Same key copy as dispatchCore, but the whole toolbar update runs in a posted task, which
     * then posts its own toolbar task, and the edit manager is never notified.
     */
    public final synchronized DocResult postRequest(final Context context, JSONObject args, final JSAPIAsyncCallback callback) {
        if (args != null) {
            final HashMap hashMap = new HashMap();
            Iterator keys = args.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (!TextUtils.isEmpty(key)) {
                    hashMap.put(key, args.opt(key));
                }
            }
            MainThreadHandler.getInstance().post(new Runnable() {
                public void run() {
                    applyToolbarUpdate(context, hashMap, callback);
                }
            });
        }
        return null;
    }

    /**
     * Lifts each entry of a nested toolbarItemConfigs object into the top-level map, overwriting
     * equal keys; the nested object itself stays in the map. For example {"toolbarItemConfigs":
     * {"a": 1}, "a": 0} ends with "a" mapped to 1. Returns false, leaving the map untouched, when
     * the entry is missing or not a JSONObject.
     */
    private static boolean mergeToolbarItemConfigs(HashMap<String, Object> hashMap) {
        Object value = hashMap.get("toolbarItemConfigs");
        if (value == null || !(value instanceof JSONObject)) {
            return false;
        }
        JSONObject itemConfigs = (JSONObject) value;
        Iterator keys = itemConfigs.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            if (!TextUtils.isEmpty(key)) {
                hashMap.put(key, itemConfigs.opt(key));
            }
        }
        return true;
    }

    /**
     * Returns true only when toolbarUpdateItems is a String. In that case the descriptors are
     * parsed now, on the calling thread, and any identifier errors are reported to the callback
     * before the toolbar is touched.
     */
    private boolean applyToolbarUpdate(final Context context, HashMap<String, Object> hashMap, JSAPIAsyncCallback callback) {
        if (hashMap == null) {
            return false;
        }
        Object value = hashMap.get("toolbarUpdateItems");
        if (value != null && (value instanceof String)) {
            EditorBizEntity editorBizEntity = new EditorBizEntity();
            editorBizEntity.mIsEditorToolBarEnable = true;
            editorBizEntity.mEditorToolSource = parseToolSource((String) value, callback);
            final EditorBizEntity editorBizEntity2 = editorBizEntity;
            // Looks the edit manager up again when the task runs, so the toolbar used is whichever
            // one is registered for the activity at that time; a missing holder, manager or
            // toolbar skips the update.
            Runnable toolbarUpdateTask = new Runnable() {
                public void run() {
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        DocContainerHolder holder = ToolPanelManager.getInstance().getContainerHolder(activity);
                        if (holder != null) {
                            DocEditManager docEditManager = holder.editManager;
                            if (docEditManager != null && editorBizEntity2 != null && docEditManager.toolbar != null) {
                                docEditManager.toolbar.setToolBarEnable(editorBizEntity2.mIsEditorToolBarEnable);
                                docEditManager.toolbar.setToolSource(editorBizEntity2.mEditorToolSource);
                            }
                        }
                    }
                }
            };
            MainThreadHandler.getInstance().post(toolbarUpdateTask);
            return true;
        }
        return false;
    }

    /**
     * Builds a tool list from identifiers separated by '|', with one descriptor per identifier the
     * factory recognises; empty or unknown identifiers each send a failed DocResult to the
     * callback and are skipped. Returns null only for null or empty input; otherwise it returns a
     * list, possibly empty.
     */
    private static IToolSource parseToolSource(String identifiers, JSAPIAsyncCallback callback) {
        if (TextUtils.isEmpty(identifiers)) {
            return null;
        }
        ToolSourceList toolSourceList = new ToolSourceList();
        // Tool identifiers are separated by '|'
        String[] parts = identifiers.split("\\|");
        // String.split never returns null, but it drops trailing empty strings, so input made only
        // of separators, such as "|", yields zero parts and reaches this error branch.
        if (parts == null || parts.length <= 0) {
            if (callback != null) {
                DocResult docResult = new DocResult();
                docResult.success = false;
                docResult.message = "Valid identifier: null";
                callback.onResult(docResult);
            }
        } else {
            // Empty parts come from adjacent separators: "a||b" splits into "a", "", "b", so the
            // middle one triggers a callback error while a and b are still tried.
            for (int i = 0; i < parts.length; i++) {
                String identifier = parts[i];
                if (!TextUtils.isEmpty(identifier)) {
                    addToolDescriptor(toolSourceList, identifier, callback);
                } else if (callback != null) {
                    DocResult docResult2 = new DocResult();
                    docResult2.success = false;
                    docResult2.message = "Valid identifier: null";
                    callback.onResult(docResult2);
                }
            }
        }
        return toolSourceList;
    }

    /**
     * Asks the factory for a descriptor and appends it when one comes back; an unrecognised
     * identifier produces a failed DocResult naming it. The return value is false on every path.
     */
    private static boolean addToolDescriptor(ToolSourceList toolSourceList, String identifier, JSAPIAsyncCallback callback) {
        if (!TextUtils.isEmpty(identifier)) {
            AbstractToolDescriptor descriptor = ToolDescriptorFactory.create(identifier);
            if (descriptor != null) {
                toolSourceList.add(descriptor);
            } else if (callback != null) {
                DocResult docResult = new DocResult();
                docResult.success = false;
                docResult.message = "Valid identifier:" + identifier;
                callback.onResult(docResult);
            }
        }
        return false;
    }

    /**
     * Returns null at once and does all its work in a task delayed by 200 ms, which shows a dialog
     * holding an InsertLinkPropertyPanel prefilled from args. The callback receives a successful
     * DocResult only when the user confirms and the panel yields a result; cancelling or
     * dismissing sends nothing.
     */
    public final synchronized DocResult insertLink(final Context context, final JSONObject args, final JSAPIAsyncCallback callback) {
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            public void run() {
                // args is checked inside the task, so a null args still costs the delay but shows
                // nothing; the activity is re-checked because it may have finished during the 200
                // ms.
                if (args == null) {
                    return;
                }
                if (!ActivityUtils2.isActivityAlive(context)) {
                    return;
                }
                String link = args.optString("link", "");
                String text = args.optString("text", "");
                String textPlaceholder = args.optString("textPlaceholder", "");
                String linkPlaceholder = args.optString("linkPlaceholder", "");
                // An empty placeholder from args falls back to a string resource; link and text
                // default to empty strings when absent.
                String textHint = TextUtils.isEmpty(textPlaceholder) ? context.getResources().getString(R.string.dt_doc_insert_text_placeholder) : textPlaceholder;
                String linkHint = TextUtils.isEmpty(linkPlaceholder) ? context.getResources().getString(R.string.dt_doc_insert_address_placeholder) : linkPlaceholder;
                Builder builder = new Builder(context);
                final InsertLinkPropertyPanel insertLinkPropertyPanel = new InsertLinkPropertyPanel(context);
                builder.setView(insertLinkPropertyPanel);
                builder.setPositiveButton(context.getResources().getString(R.string.dt_doc_insert_approval_btn), new OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (insertLinkPropertyPanel != null) {
                            JSONObject insertLinkResult = insertLinkPropertyPanel.getInsertLinkResult();
                            // A null result means the panel had nothing to insert: the user sees a
                            // toast, no callback is made, and the dialog still closes below.
                            if (insertLinkResult != null) {
                                DocResult docResult = new DocResult();
                                docResult.success = true;
                                docResult.data = insertLinkResult;
                                if (callback != null) {
                                    callback.onResult(docResult);
                                }
                            } else {
                                ActivityUtils.showToast(context.getResources().getString(R.string.dt_doc_no_content));
                            }
                        }
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton(context.getResources().getString(R.string.dt_doc_btn_cancel), new OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder.dismissListener = new OnDismissListener() {
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                };
                AlertDialog dialog = builder.create();
                // Data is pushed into the panel after create and before show, so the dialog opens
                // already filled.
                insertLinkPropertyPanel.setLinkData(link, text, linkHint, textHint);
                // Checked again so the dialog is not shown on an activity that stopped being alive
                // while it was built.
                if (ActivityUtils2.isActivityAlive(context)) {
                    dialog.show();
                }
                // Focus is requested 200 ms after show, and only while the panel's own context
                // still belongs to a live activity.
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    public void run() {
                        if (insertLinkPropertyPanel != null && ActivityUtils2.isActivityAlive(insertLinkPropertyPanel.getContext())) {
                            FocusUtils.requestEditFocus(insertLinkPropertyPanel.getEditTextFocusView());
                        }
                    }
                }, 200);
            }
        }, 200);
        return null;
    }

    /**
     * Selects the tool whose keys include the action in args. It walks the current tool source
     * and, for each matching descriptor, posts a task that arms a keyboard-resize listener and
     * then dispatches focus through the controller. A remote boolean switch, on by default, can
     * disable it. Every missing link in the chain returns null, and so does success.
     */
    public final synchronized DocResult toggleSheetPanel(Context context, JSONObject args) {
        if (!GaeaConfigInterface.getBooleanConfig(GaeaConfigInterface.getInstance(), "doc", "enable_sheet_toggle_panel_android", true)) {
            return null;
        } else if (args == null) {
            return null;
        } else {
            if (!ActivityUtils2.isActivityAlive(context)) {
                return null;
            }
            if (!(context instanceof Activity)) {
                return null;
            }
            Activity activity = (Activity) context;
            // optString returns an empty string for a missing action, which then matches only a
            // descriptor that lists an empty key.
            String action = args.optString("action");
            DocContainerHolder holder = ToolPanelManager.getInstance().getContainerHolder(activity);
            if (holder == null) {
                return null;
            }
            DocEditManager docEditManager = holder.editManager;
            if (docEditManager == null) {
                return null;
            }
            final BaseControlContainerLayout baseControlContainerLayout = docEditManager.toolbar;
            if (baseControlContainerLayout == null) {
                return null;
            }
            final ToolbarController toolbarController = baseControlContainerLayout.getToolbarController();
            if (toolbarController == null || toolbarController.toolSource == null) {
                return null;
            }
            List<AbstractToolDescriptor> descriptor = toolbarController.toolSource.getDescriptor();
            if (descriptor == null) {
                return null;
            }
            for (int i = 0; i < descriptor.size(); i++) {
                AbstractToolDescriptor item = descriptor.get(i);
                if (item != null) {
                    item.getKeys();
                    String[] keys = item.getKeys();
                    // contains compares with equals, so matching between the action and a
                    // descriptor key is exact and case-sensitive.
                    if (Arrays.asList(keys).contains(action)) {
                        // The descriptor list index is reused as the horizontal toolbar position
                        // to select when the keyboard appears.
                        final int index = i;
                        if (index >= descriptor.size()) {
                            return null;
                        }
                        MainThreadHandler.getInstance().post(new Runnable() {
                            public void run() {
                                // Select the tool item once the soft keyboard has popped up
                                baseControlContainerLayout.setOnResizeListener(new OnResizeListener() {
                                    public void onSoftPop(int height) {
                                        if (baseControlContainerLayout.getHorizontalToolbarView() != null) {
                                            baseControlContainerLayout.getHorizontalToolbarView().selectItem(index);
                                        }
                                    }

                                    // Selection happens on each keyboard pop until the keyboard
                                    // next closes, at which point the listener removes itself.
                                    public void onSoftClose() {
                                        baseControlContainerLayout.setOnResizeListener(null);
                                    }
                                });
                                if (toolbarController != null) {
                                    // Sends {"focus": true} through the controller's dispatch
                                    // listener and updates matching descriptors, after the resize
                                    // listener is already in place.
                                    toolbarController.onPropertyValueChanged("focus", Boolean.valueOf(true));
                                }
                            }
                        });
                    }
                }
            }
            return null;
        }
    }

    /**
     * Reads the first item of the primary clip and returns it as JSON. It adds an "html" entry
     * when the clip's first MIME type is text/html and the platform is API 16 or later, plus a
     * "text" entry when the item has text. success starts false and each failure path only sets a
     * message; a clip with neither value still succeeds with an empty object.
     */
    public final synchronized DocResult getClipboardContent(Context context, JSONObject args) {
        DocResult docResult;
        docResult = new DocResult();
        docResult.success = false;
        if (args == null) {
            docResult.message = "req or args is null";
        } else {
            // The string is the value of Context.CLIPBOARD_SERVICE.
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
            if (clipboardManager == null) {
                docResult.message = "get clipboard data null";
            } else {
                // The primary clip is read through a static wrapper method that takes the manager,
                // not through clipboardManager.getPrimaryClip directly.
                ClipData primaryClip = com.alibaba.wireless.security.aopsdk.replace.android.content.ClipboardManager.getPrimaryClip(clipboardManager);
                if (primaryClip == null) {
                    docResult.message = "get clipboard getPrimaryClip data empty";
                } else {
                    try {
                        JSONObject clipContent = new JSONObject();
                        Item itemAt = primaryClip.getItemAt(0);
                        if (itemAt == null) {
                            docResult.message = "get clipboard data null";
                        } else {
                            ClipDescription description = primaryClip.getDescription();
                            if (description == null) {
                                docResult.message = "get clipboard data desc null";
                            } else {
                                // Only the first MIME type is examined, so a clip that does not
                                // list text/html first gets no html entry.
                                String mimeType = description.getMimeType(0);
                                if (TextUtils.isEmpty(mimeType)) {
                                    docResult.message = "get clipboard data mime type null";
                                } else {
                                    int sdkInt = VERSION.SDK_INT;
                                    // ClipData.Item.getHtmlText exists from API 16, hence the
                                    // version check. For an HTML clip carrying both markup and
                                    // plain text, the result is {"html": ..., "text": ...}.
                                    if ("text/html".equals(mimeType) && sdkInt >= 16) {
                                        CharSequence htmlText = itemAt.getHtmlText();
                                        if (htmlText != null && htmlText.length() > 0) {
                                            clipContent.put("html", htmlText);
                                        }
                                    }
                                    // Item.getText is null for items holding only a URI or intent;
                                    // those produce no text entry.
                                    CharSequence text = itemAt.getText();
                                    if (text != null && text.length() > 0) {
                                        clipContent.put("text", text);
                                    }
                                    docResult.success = true;
                                    docResult.data = clipContent;
                                    return docResult;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // JSONObject.put throws JSONException only for invalid values; the result
                        // is then reset to failure with a generic message.
                        e.printStackTrace();
                        docResult.success = false;
                        docResult.message = "get clipboard data error";
                    }
                }
            }
        }
        return docResult;
    }
}
