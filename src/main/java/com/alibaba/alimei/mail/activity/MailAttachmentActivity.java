/*
 * Shows one mail attachment: a header with its icon, name and size, an optional online preview in
 * a lazily created web view, and a bottom menu for downloading, opening, saving and forwarding it.
 * onCreate reads the attachment and account from the intent and registers a listener for
 * attachment download events. That listener, like the preview URL callback and the local-copy
 * task, does no view work itself; it posts numbered messages to messageHandler, which changes the
 * UI. The menu is built only after queryPreviewStatus answers, because that answer sets
 * needDownloadFirst, which both refreshMenu and openAttachment read. onDestroy cancels any
 * download, unregisters the listener and nulls the handler and views, so callbacks that arrive
 * late find nulls or a destroyed activity and stop.
 */
package com.alibaba.alimei.mail.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.alimei.cspace.widget.OnMenuClickListener;
import com.alibaba.alimei.cspace.widget.PreviewWebViewRequestObserver;
import com.alibaba.alimei.cspace.widget.SpaceDetailPageView;
import com.alibaba.alimei.cspace.widget.SpaceDetailPageView$1;
import com.alibaba.alimei.cspace.widget.SpaceMenuBottomView;
import com.alibaba.alimei.cspace.widget.SpaceMenuView;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.eventcenter.EventListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.utils.MailRestfulGrayUtils;
import com.alibaba.alimei.sdk.api.MailApi;
import com.alibaba.alimei.sdk.model.AttachmentModel;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.alimei.sdk.model.MailExtendHeaderModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.OpenVideoParams;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.laiwang.photokit.browser.PhotoObject;

import java.io.File;
import java.util.HashMap;

import unnamed.AccountManager2;
import unnamed.AlimeiEventCenter;
import unnamed.AlimeiSDKProxy;
import unnamed.AttachmentActions;
import unnamed.AttachmentStateUtils;
import unnamed.AttachmentUriHelper;
import unnamed.CMailLogger;
import unnamed.ErrorReporter;
import unnamed.EventMessage;
import unnamed.EventTracker;
import unnamed.FeatureSwitch;
import unnamed.FileCopyUtils;
import unnamed.FileTypeUtils;
import unnamed.IntentExtras;
import unnamed.MenuItem;
import unnamed.MimeTypeUtils;
import unnamed.NumberUtils;
import unnamed.PermissionListener;
import unnamed.PermissionRequester;
import unnamed.PreviewWebViewHelper;
import unnamed.R;
import unnamed.RequestManager;
import unnamed.ResourceUtils4;
import unnamed.SaveToSpaceHelper;
import unnamed.ServiceLocator;
import unnamed.StringUtils2;
import unnamed.TempFileNamer;
import unnamed.TrackerManager;
import unnamed.ActivityUtils2;
import unnamed.ViewHelper;

/**
 * Fields without a private modifier are read and written by the anonymous handler, listeners and
 * callbacks created in onCreate, so their values change over the activity's life and not only
 * here.
 */
public class MailAttachmentActivity extends MailBaseActivity {

    /**
     * Comes from the "mail_attach_model" extra; later code may replace it with the result of
     * queryAttachmentByAttachmentId, and the download listener rewrites its contentUri when a
     * download succeeds.
     */
    AttachmentModel attachmentModel;

    String accountName;

    /**
     * Copied into the model's parentItemServerId when non-empty, and passed to the mail detail,
     * attachment and save-URL queries.
     */
    String mailId;

    /**
     * Defaults to true when the extra is missing, and is the first of the five conditions in
     * canPreviewOnline.
     */
    private boolean supportPreview;

    /**
     * When true and the space feature switch is on, the bottom menu is hidden entirely.
     */
    private boolean previewForbidden;

    private SpaceMenuBottomView bottomMenuView;

    /**
     * Set to null in onDestroy; the handler and the preview callbacks check for null before
     * touching it.
     */
    SpaceDetailPageView detailPageView;

    ScrollView previewScrollView;

    /**
     * Set to null in onDestroy, so every post site guards with a null check and callbacks arriving
     * after destruction post nothing.
     */
    Handler messageHandler;

    private EventListener eventListener;

    /**
     * Holds the text after the last dot of the attachment name, e.g. "report.final.pdf" gives
     * "pdf" and "README" gives ""; it stays null when the name is empty. It picks the icon and
     * feeds the preview-support check.
     */
    private String fileExtension;


    /**
     * Built once in downloadToLocal and then reused by every later run of that method.
     */
    private Runnable downloadCallback;

    /**
     * 是否是打开eml附件，默认false。
     */
    private boolean isEmlAttachment = false;

    /**
     * Starts true and is set by the preview status answer to the negation of the returned flag.
     * When true, a downloaded attachment gets an open menu item; when false, refreshMenu and
     * message 104 open it directly.
     */
    boolean needDownloadFirst = true;

    /**
     * Lazily built cancel item, id 29, shown by startDownload while a download runs.
     */
    private MenuItem downloadMenuItem = null;

    /**
     * Lazily built item with id 2, which handleMenuClick routes to a local copy or, for .eml
     * names, to openFile.
     */
    private MenuItem openMenuItem = null;

    /**
     * Lazily built item with id 1, which handleMenuClick routes to startDownload.
     */
    private MenuItem defaultMenuItem = null;

    /**
     * Reset to null at the start of each downloadToLocal and set by its background task before
     * message 201 reads it.
     */
    private String localFilePath = null;

    /**
     * Created only when message 100 first runs, then kept and reused for every later preview load
     * until onDestroy.
     */
    WebViewWrapper webViewWrapper = null;
    private PreviewWebViewHelper previewWebViewHelper = null;

    /**
     * Written by the preview URL callback just before it posts message 100, which reads it.
     */
    String previewUrl = null;
    String previewErrorMessage = null;


    /**
     * 下载权限是否正常
     */
    boolean canDownloadAttachment = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The three views must be looked up before the early return below, because onDestroy still
        // runs after finish() and reads them.
        setContentView(R.layout.activity_attachment_detail);

        bottomMenuView = findViewById(R.id.switch_to_menu);
        detailPageView = findViewById(R.id.content);
        previewScrollView = findViewById(R.id.compose_scrollview);

        // If the intent is null, every field keeps its default and the null-model check below ends
        // the activity.
        Intent intent = getIntent();
        if (intent != null) {
            attachmentModel = intent.getParcelableExtra("mail_attach_model");
            accountName = intent.getStringExtra("account_name");
            supportPreview = intent.getBooleanExtra("mail_attach_support_preview", true);
            mailId = intent.getStringExtra("mail_id");
            isEmlAttachment = intent.getBooleanExtra("intent_is_eml_attachment", false);
            previewForbidden = IntentExtras.getBoolean(intent, "intent_attachment_preview_forbidden_operation", false);
        }

        // Returning here skips listener registration and menu setup, so onDestroy sees a null
        // eventListener and skips the unregister.
        if (attachmentModel == null) {
            finish();
            return;
        }

        // Read before the preview button listener is installed, because that listener checks it on
        // every click.
        canDownloadAttachment = RealmInterface.getInstance().getBoolean("mail_at_down_m", true);

        if (!TextUtils.isEmpty(attachmentModel.name)) {
            // With an empty name the action bar keeps whatever title it already had.
            mActionBar.setTitle(attachmentModel.name);
        }

        // Makes the model carry the mail id passed by the caller, when one was given.
        if (!TextUtils.isEmpty(mailId)) {
            attachmentModel.parentItemServerId = mailId;
        }

        // Handler built without a Looper, so it binds to the thread running onCreate and runs
        // every case on the UI thread. Codes: 100 loads the preview URL, 101 shows the preview
        // error state, 102 shows the too-large tip, 103 reports a failed download, 104 handles a
        // finished download, 105 shows progress, and 201 opens the local copy.
        messageHandler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                // Messages can still be queued when the activity is destroyed; this drops them
                // before any view is touched.
                if (ViewHelper.isDestroyed(MailAttachmentActivity.this)) {
                    return;
                }

                boolean outHandled = false;
                // onDestroy nulls these two views, so a message that slips past the first check
                // still cannot dereference them.
                if (msg != null && detailPageView != null && bottomMenuView != null && !ViewHelper.isDestroyed(MailAttachmentActivity.this)) {
                    int msgType = msg.what;
                    switch (msgType) {
                        case 100:
                            outHandled = true;

                            // An empty URL is treated like a load error and shows extend-info
                            // state 3.
                            if (TextUtils.isEmpty(previewUrl)) {
                                detailPageView.showExtendInfo(3);
                                break;
                            }

                            // Keeps a local copy, so the URL that is loaded is the one checked
                            // here even if a later callback reassigns the field.
                            String currentPreviewUrl = previewUrl;

                            if (ViewHelper.isDestroyed(MailAttachmentActivity.this)
                                    || TextUtils.isEmpty(currentPreviewUrl)) {
                                break;
                            }

                            // The web view goes in at index 0 of root_view with height 0 and
                            // weight 1, so it sits above the other children and takes the space
                            // they leave.
                            if (webViewWrapper == null) {
                                webViewWrapper = ServiceLocator.getInstance().getService(LightAppRuntimeReverseInterface.class).createWebViewWrapper(MailAttachmentActivity.this);

                                LinearLayout rootView = findViewById(R.id.root_view);

                                LinearLayout.LayoutParams layoutParams
                                        = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                                layoutParams.weight = 1.0F;

                                rootView.addView(webViewWrapper, 0, layoutParams);
                                // handleCreate runs once, right after the view is attached; later
                                // loads only call handleResume.
                                webViewWrapper.handleCreate();
                            }

                            if (previewWebViewHelper == null) {
                                // The observer keeps the two preview surfaces exclusive: start of
                                // loading shows the web view and hides the scroll view, and a load
                                // error swaps them back and shows state 3.
                                previewWebViewHelper = new PreviewWebViewHelper(webViewWrapper, new PreviewWebViewRequestObserver() {
                                    @Override
                                    public void onWebViewStartLoading(WebViewWrapper webViewWrapper, String url) {
                                        if (ViewHelper.isDestroyed(MailAttachmentActivity.this)) {
                                            return;
                                        }

                                        showLoadingDialog();
                                        if (detailPageView != null) {
                                            detailPageView.showExtendInfo(2);
                                        }
                                        SpaceDetailPageView.setViewVisibility(previewScrollView, View.GONE);
                                        // Uses the activity's field, not the callback parameter,
                                        // so the view that is toggled is the one added to the
                                        // layout.
                                        SpaceDetailPageView.setViewVisibility(MailAttachmentActivity.this.webViewWrapper, View.VISIBLE);
                                    }

                                    @Override
                                    public void onWebViewFinishLoading(WebViewWrapper webViewWrapper, String url) {
                                        if (ViewHelper.isDestroyed(MailAttachmentActivity.this)) {

                                            return;
                                        }

                                        dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onWebViewLoadError(WebViewWrapper webViewWrapper, String url) {
                                        if (ViewHelper.isDestroyed(MailAttachmentActivity.this)) {
                                            return;
                                        }

                                        dismissLoadingDialog();

                                        SpaceDetailPageView.setViewVisibility(previewScrollView, View.VISIBLE);

                                        SpaceDetailPageView.setViewVisibility(MailAttachmentActivity.this.webViewWrapper, View.GONE);
                                        if (detailPageView != null) {
                                            detailPageView.showExtendInfo(3);
                                        }
                                    }
                                });
                            }


                            // Resumes the web view before each load, so it does not stay in a
                            // paused state from an earlier onPause.
                            webViewWrapper.handleResume();
                            previewWebViewHelper.load(currentPreviewUrl);
                            break;
                        // Sent by the preview URL callback on any failure other than
                        // file-too-large.
                        case 101:
                            outHandled = true;
                            detailPageView.showExtendInfo(3);
                            break;
                        // Replaces the loading indicator and preview button with the too-large
                        // tip, leaving the extend-info area visible.
                        case 102:
                            outHandled = true;
                            String message = getString(R.string.cspace_preview_too_large);

                            ViewHelper.setVisibility(detailPageView.extendInfoView, View.VISIBLE);
                            ViewHelper.setVisibility(detailPageView.loadingView, View.GONE);
                            detailPageView.tipView.setText(message);
                            ViewHelper.setVisibility(detailPageView.tipView, View.VISIBLE);
                            ViewHelper.setVisibility(detailPageView.previewButton, View.GONE);
                            break;
                        case 103:
                            // A non-empty String in obj is the server message chosen by the
                            // download listener; anything else falls back to the generic failure
                            // text.
                            if (msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj)) {
                                ActivityUtils2.showToast((String) msg.obj);
                            } else {
                                ActivityUtils2.showToast(R.string.cspace_download_failed);
                            }
                            // Puts back the menu that showDownloadProgress replaced, so the user
                            // can start again.
                            bottomMenuView.restoreMenus();
                            outHandled = true;
                            break;
                        case 104:
                            outHandled = true;
                            bottomMenuView.restoreMenus();
                            // Restores the menus, then either drops item 1 (when needDownloadFirst
                            // is false or the model does not count as downloaded) or replaces the
                            // menu with the open item. Either way openAttachment runs next and
                            // decides what to show.
                            if (!needDownloadFirst || !AttachmentStateUtils.isDownloaded(attachmentModel)) {
                                bottomMenuView.removeMenus(new int[]{1});
                                bottomMenuView.refreshMenus();
                            } else {
                                bottomMenuView.replaceMenus(openMenuItem);
                            }
                            openAttachment();
                            break;
                        case 105: {
                            // arg1 is a percentage. For a size of 2,000,000 and arg1 45 this gives
                            // 2,000,000 * 45 / 100 = 900,000. Multiplying before dividing keeps
                            // the remainder that size / 100 would drop.
                            long loadedValue = (attachmentModel.size * msg.arg1) / 100;
                            SpaceMenuBottomView menuView = bottomMenuView;
                            long totalSize = attachmentModel.size;
                            // The progress text is written only while the bottom view shows its
                            // extend text; otherwise the update is only logged.
                            if (menuView.extendTextView != null && menuView.extendTextView.getVisibility() == View.VISIBLE) {
                                // A negative progress shows the plain "opening" text without byte
                                // counts.
                                if (loadedValue < 0L) {
                                    menuView.extendTextView.setText(R.string.dt_cmail_opening);
                                } else {
                                    String progressText = StringUtils2.join(new String[]{
                                            menuView.getResources().getString(R.string.dt_cmail_opening),
                                            ActivityUtils2.formatFileSize(loadedValue), "/", ActivityUtils2.formatFileSize(totalSize)});
                                    menuView.extendTextView.setText(progressText);
                                }
                            } else {
                                CMailLogger.log("SpaceMenuBottomView",
                                        "updateExtendInfoView fail for mExtendTextView is null or not visible");
                            }
                            outHandled = true;
                            break;
                        }
                        case 201: {
                            // 附件已复制到本地，交给外部打开
                            dismissLoadingDialog();
                            // The local path was set by downloadToLocal's background task just
                            // before this message was posted.
                            String extension = FileTypeUtils.getExtension(attachmentModel.name);
                            CMailLogger.log("MailAttachmentActivity",
                                    StringUtils2.join(new String[]{"open attachment name: ", attachmentModel.name,
                                            "extension: ", extension, ", url: ", localFilePath}));
                            // Video files go to the video player except on legacy devices;
                            // everything else goes to the generic file opener.
                            if (!ActivityUtils2.isLegacyDevice() && FileTypeUtils.isVideoType(extension)) {
                                IMInterface.getInstance().openVideoFile(MailAttachmentActivity.this, attachmentModel.name, localFilePath);
                            } else {
                                SpaceInterface.getInstance().openFile(MailAttachmentActivity.this, attachmentModel.name, localFilePath);
                            }
                            break;
                        }
                    }
                }

                // Codes not listed above, and any message arriving while the views are null, go to
                // the default Handler behaviour.
                if (!outHandled) {
                    super.handleMessage(msg);
                }
            }
        };

        // Runs the checks below and turns matching download events into handler messages instead
        // of touching views directly.
        eventListener = new EventListener() {
            @Override
            public final void onEvent(final EventMessage eventMessage) {
                if (ViewHelper.isDestroyed(MailAttachmentActivity.this)) {
                    return;
                }

                if (eventMessage == null) {
                    CMailLogger.log("MailAttachmentActivity", "dispatchEventMessage fail for eventMessage null");
                    return;

                } else {

                    // This repeats the destroyed check, but logs the reason, unlike the silent
                    // return above.
                    if (ViewHelper.isDestroyed(MailAttachmentActivity.this)) {
                        CMailLogger.log("MailAttachmentActivity", "dispatchEventMessage fail for activity destroy");

                    } else if (messageHandler == null) {
                        CMailLogger.log("MailAttachmentActivity", "dispatchEventMessage fail for mHandler is null");

                    } else {

                        // Only attachment download events are acted on; this matches the single
                        // type passed at registration.
                        if ("basic_AttachmentDownload".equals(eventMessage.eventType)) {
                            if (attachmentModel != null && eventMessage.data != null) {
                                if (!(eventMessage.data instanceof AttachmentModel)) {
                                    CMailLogger.log("MailAttachmentActivity", "dispatchEventMessage fail for eventMessage.data is not attachmentModel");

                                } else {
                                    AttachmentModel changeAttachmentModel = (AttachmentModel) eventMessage.data;

                                    // Events for other attachments of the same mail are ignored by
                                    // comparing ids.
                                    if (changeAttachmentModel.id != attachmentModel.id) {
                                        CMailLogger.log("MailAttachmentActivity", "dispatchEventMessage fail for id is not equal to mAttachmentModel.id");

                                    } else {

                                        // Status 2 shows the generic failure message and reports
                                        // error 1606, unless the gray switch is on and the RPC
                                        // result code is 435; in that case the server's own
                                        // message goes into the toast instead.
                                        if (2 == eventMessage.status) {
                                            if (!MailRestfulGrayUtils.isToastForbidDownloadAttachmentEnabled()
                                                    || eventMessage.error == null
                                                    || eventMessage.error.getRpcResultCode() != 435) {
                                                messageHandler.sendEmptyMessage(103);
                                                ErrorReporter.reportError(1606, null, "下载邮件附件失败");
                                            } else {
                                                Message msgException = new Message();
                                                msgException.what = 103;
                                                msgException.obj = eventMessage.error.getRpcResultMsg();
                                                messageHandler.sendMessage(msgException);
                                            }

                                        } else if (1 == eventMessage.status) {
                                            // Status 1 copies the new contentUri into the held
                                            // model before posting 104, which then checks download
                                            // state and opens the file.
                                            attachmentModel.contentUri = changeAttachmentModel.contentUri;
                                            messageHandler.sendEmptyMessage(104);

                                        } else if (3 == eventMessage.status) {
                                            // Status 3 forwards the event's progress percentage in
                                            // arg1 for message 105.
                                            Message msgProgress = messageHandler.obtainMessage(105);
                                            msgProgress.arg1 = eventMessage.progress;
                                            messageHandler.sendMessage(msgProgress);
                                        }
                                    }
                                }
                            } else {
                                CMailLogger.log("MailAttachmentActivity", "dispatchEventMessage fail for mAttachmentModel or eventMessage.data is null");
                            }
                        }
                    }
                }
            }
        };

        // Registered for one event type; onDestroy unregisters it.
        AlimeiEventCenter.getDefault().registerEventListener(eventListener, "basic_AttachmentDownload");

        if (!TextUtils.isEmpty(attachmentModel.name)) {
            // lastIndexOf takes the text after the final dot, so multi-dot names keep only their
            // last part.
            int index = attachmentModel.name.lastIndexOf(".");
            if (index != -1) {
                fileExtension = attachmentModel.name.substring(index + 1);

            } else {
                fileExtension = "";
            }
        }

        // With the feature switch off, the menu keeps the visibility set in the layout.
        if (FeatureSwitch.isSpaceFeatureEnabled()) {
            bottomMenuView.setVisibility(previewForbidden ? View.GONE : View.VISIBLE);
        }
        // Always true here, because of the early return above.
        if (attachmentModel != null) {
            int iconResId = SpaceInterface.getInstance().getFileIconRes(attachmentModel.name, fileExtension);
            String fileSize = getString(R.string.cspace_preview_file_size, ActivityUtils2.formatFileSize(attachmentModel.size));
            SpaceDetailPageView detailPageView = this.detailPageView;
            String fileName = attachmentModel.name;


            // The image is set only for a non-zero resource that differs from the current one,
            // which avoids reloading the same icon.
            if (iconResId != 0 && detailPageView.iconResId != iconResId) {
                detailPageView.iconResId = iconResId;
                detailPageView.iconView.setImageResource(iconResId);
            }
            detailPageView.nameView.setText(fileName != null ? fileName : "");
            ViewHelper.setVisibility(detailPageView.nameView, View.VISIBLE);
            if (TextUtils.isEmpty(fileSize)) {
                ViewHelper.setVisibility(detailPageView.sizeView, View.GONE);

            } else {
                detailPageView.sizeView.setText(fileSize);
                ViewHelper.setVisibility(detailPageView.sizeView, View.VISIBLE);
            }


            // When preview is possible the page shows state 1 and a preview button; otherwise it
            // shows state 0 and relies on the bottom menu.
            if (canPreviewOnline()) {
                this.detailPageView.showExtendInfo(1);
                this.detailPageView.previewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without download permission the button only shows a warning toast and
                        // starts no request.
                        if (!canDownloadAttachment) {
                            //展示无文件操作权限提示
                            DtToastTool.showWarning(ResourceUtils4.getString(R.string.and_exclusive_file_download_forbid_tip), 1);
                            return;
                        }
                        if (attachmentModel == null) {
                            return;
                        }

                        SpaceDetailPageView detailPageView = MailAttachmentActivity.this.detailPageView;

                        if (detailPageView == null) {
                            return;
                        }

                        // Without an account no request is made, and the page stays in state 1.
                        if (accountName == null) {
                            return;
                        }

                        // Shows state 2 before the asynchronous request, so the button cannot be
                        // pressed again while it runs.
                        detailPageView.showExtendInfo(2);

                        // The listener is wrapped by newCallback with this activity passed in;
                        // each branch still checks for destruction itself before touching any
                        // state.
                        SDKListener<String> callback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                                .newCallback(new SDKListener<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        if (ViewHelper.isDestroyed(MailAttachmentActivity.this)) {
                                            return;
                                        }
                                        previewUrl = s;
                                        CMailLogger.log("MailAttachmentActivity", "obtain preview url success");

                                        if (messageHandler != null) {
                                            messageHandler.sendEmptyMessage(100);
                                        }
                                    }

                                    @Override
                                    public void onException(AlimeiSdkException exception) {
                                        if (ViewHelper.isDestroyed(MailAttachmentActivity.this)) {
                                            return;
                                        }

                                        CMailLogger.logError("MailAttachmentActivity", exception);

                                        if (exception != null) {
                                            // A too-large error posts 102. Any other exception
                                            // stores its business error text and posts 101. A null
                                            // exception stores the generic preview error string
                                            // and also posts 101.
                                            if (exception.getApiError() == SDKError.DentryPreviewFileTooLarge) {
                                                if (messageHandler != null) {
                                                    messageHandler.sendEmptyMessage(102);
                                                }
                                            } else {
                                                previewErrorMessage = exception.getRpcBusinessError();

                                                if (messageHandler != null) {
                                                    messageHandler.sendEmptyMessage(101);
                                                }
                                            }
                                        } else {
                                            previewErrorMessage = getString(R.string.cspace_preview_error);

                                            if (messageHandler != null) {
                                                messageHandler.sendEmptyMessage(101);
                                            }
                                        }
                                    }
                                }, SDKListener.class, MailAttachmentActivity.this);

                        AlimeiSDKProxy.getMailApi(accountName).getOnlinePreviewUrl(attachmentModel, callback);
                    }
                });
            } else {
                this.detailPageView.showExtendInfo(0);
            }
        }

        // Menu taps go through handleMenuClick; null items are ignored.
        bottomMenuView.setOnMenuClickListener(new OnMenuClickListener() {
            @Override
            public final void onMenuClick(MenuItem menuItem) {
                if (menuItem != null) {
                    MailAttachmentActivity.this.handleMenuClick(menuItem);
                }
            }
        });
        bottomMenuView.setTitleName(attachmentModel.name);

        // Item 1 is the download entry that refreshMenu adds when the attachment is not yet
        // downloaded.
        if (defaultMenuItem == null) {
            defaultMenuItem = new MenuItem(1, R.string.icon_seelog, StringUtils2.join(new String[]{getString(R.string.dt_cmail_open)}));
        }

        if (openMenuItem == null) {
            if (isEmlFile()) {
                openMenuItem = new MenuItem(2,
                        R.string.icon_seelog,
                        getString(R.string.dt_cmail_open));
            } else {
                openMenuItem = new MenuItem(2, R.string.icon_seelog, getString(R.string.dt_cmail_open));
            }
        }

        // 开启菜单透明效果，状态变化时同步到每个菜单项
        SpaceMenuBottomView menuView = bottomMenuView;
        // The flag is pushed to each existing item view only when it actually changes, so an
        // already-enabled menu is not redrawn.
        boolean oldTransparencyEnabled = menuView.transparencyEnabled;
        menuView.transparencyEnabled = true;
        if (menuView.transparencyEnabled != oldTransparencyEnabled) {
            for (SpaceMenuView itemView : menuView.menuViews) {
                if (itemView != null) {
                    itemView.setTransparencyEnabled(menuView.transparencyEnabled);
                }
            }
        }

        // The menu is not built in onCreate itself but only when this status answer arrives,
        // whether it succeeds or fails.
        ApiEventListener<Boolean> apiEventListener = TrackerManager.trackCallback(new ApiEventListener<Boolean>() {
            @Override
            public void onDataReceived(Boolean aBoolean) {
                // Must be set before refreshMenu runs, because refreshMenu and openAttachment both
                // branch on it.
                needDownloadFirst = !NumberUtils.valueOf((aBoolean), false);
                //如果读拿到的附件没有ContenturL，重新请求下
                if (attachmentModel == null || TextUtils.isEmpty(attachmentModel.contentUri)) {
                    MailApi mailApi = AlimeiSDKProxy.getMailApi(accountName);
                    if (mailApi != null) {
                        mailApi.queryAttachmentByAttachmentId(mailId, attachmentModel.attachmentId, new SDKListener<AttachmentModel>() {
                            @Override
                            public void onSuccess(AttachmentModel attachmentModel2) {
                                // Replaces the whole held model, so every later read uses the
                                // queried copy.
                                MailAttachmentActivity.this.attachmentModel = attachmentModel2;
                                refreshMenu();
                            }

                            @Override
                            public void onException(AlimeiSdkException alimeiSdkException) {
                                CMailLogger.logError("MailAttachmentActivity", alimeiSdkException);
                                refreshMenu();
                            }
                        });
                        return;
                    }
                }

                refreshMenu();
            }

            @Override
            public void onException(String s, String s1) {

                //如果读拿到的附件没有ContenturL，重新请求下
                if (attachmentModel == null || TextUtils.isEmpty(attachmentModel.contentUri)) {
                    MailApi mailApi = AlimeiSDKProxy.getMailApi(accountName);
                    if (mailApi != null) {
                        mailApi.queryAttachmentByAttachmentId(mailId, attachmentModel.attachmentId, new SDKListener<AttachmentModel>() {
                            @Override
                            public void onSuccess(AttachmentModel attachmentModel2) {
                                MailAttachmentActivity.this.attachmentModel = attachmentModel2;
                                refreshMenu();
                            }

                            @Override
                            public void onException(AlimeiSdkException alimeiSdkException) {
                                CMailLogger.logError("MailAttachmentActivity", alimeiSdkException);
                                refreshMenu();
                            }
                        });
                        return;
                    }
                }

                refreshMenu();
            }

            @Override
            public void onProgress(Boolean o, int i) {

            }
        }, ApiEventListener.class, MailAttachmentActivity.this);
        RequestManager.getInstance().queryPreviewStatus(accountName, apiEventListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The embedded preview view gets the same lifecycle calls as the activity; onResume,
        // onPause and onDestroy forward them the same way.
        if (detailPageView != null && detailPageView.previewView != null) {
            detailPageView.previewView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (detailPageView != null && detailPageView.previewView != null) {
            detailPageView.previewView.onStop();
        }
    }

    @Override
    public void onBackPressed() {
        // A visible web view with history consumes Back to step back one page instead of leaving
        // the activity.
        WebViewWrapper webViewWrapper = this.webViewWrapper;
        if (webViewWrapper != null) {
            if (webViewWrapper.getVisibility() == View.VISIBLE && webViewWrapper.canGoBack()) {
                webViewWrapper.goBack();
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Cancels any download still running, so no further download events arrive for this
        // attachment.
        super.onDestroy();
        if (attachmentModel != null && accountName != null) {
            AlimeiSDKProxy.cancelDownload(accountName, attachmentModel);
        }

        if (detailPageView != null && detailPageView.previewView != null) {
            detailPageView.previewView.onDestroy();
        }

        // Unregistering and nulling the listener, the handler and the views makes callbacks that
        // were already queued fail their null or destroyed checks.
        if (eventListener != null) {
            AlimeiEventCenter.getDefault().unregisterEventListener(eventListener);
            eventListener = null;
        }

        if (downloadCallback != null) {
            downloadCallback = null;
        }

        messageHandler = null;

        detailPageView = null;

        bottomMenuView = null;

        // The helper is released before the web view it wraps is detached and destroyed.
        if (previewWebViewHelper != null) {
            previewWebViewHelper.release();
            previewWebViewHelper = null;
        }

        if (webViewWrapper != null) {
            // Detach and destroy are wrapped so that an exception from the web view does not abort
            // onDestroy; the field is nulled either way.
            try {
                webViewWrapper.detach();
                webViewWrapper.handleDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        webViewWrapper = null;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Keeps the web view's state in step with the activity; onPause below pauses it.
        if (webViewWrapper != null) {
            webViewWrapper.handleResume();
        }

        if (detailPageView != null && detailPageView.previewView != null) {
            detailPageView.previewView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (webViewWrapper != null) {
            webViewWrapper.handlePause();
        }

        if (detailPageView != null && detailPageView.previewView != null) {
            detailPageView.previewView.onPause();
        }
    }

    private boolean canPreviewOnline() {
        // All five conditions must hold: the caller allowed preview, the attachment is not an eml
        // attachment, the model is not blocked from preview, the extension is supported and space
        // is enabled.
        return supportPreview
                && !isEmlAttachment
                && !AttachmentStateUtils.isPreviewBlocked(attachmentModel)
                && SpaceInterface.getInstance().isPreviewSupported(fileExtension) && AttachmentActions.isSpaceEnabled();
    }

    /**
     * Decides what happens to a finished download: nothing while online preview is possible, a
     * local copy when needDownloadFirst is set, or otherwise a viewer chosen by file type.
     */
    private void openAttachment() {
        if (attachmentModel == null) {
            return;
        }

        // When online preview is available the preview page stays in charge and nothing is opened
        // here.
        if (canPreviewOnline()) {
            return;
        }

        // Acts like a tap on the open item (id 2), which makes a local copy and opens it through
        // message 201.
        if (needDownloadFirst) {
            handleMenuClick(openMenuItem);
            return;
        }

        String extension = FileTypeUtils.getExtension(attachmentModel.name);
        // Images open in the photo browser with the same local path used for every size, and this
        // activity finishes so Back returns past it.
        if (FileTypeUtils.isImageType(extension)) {
            SpaceDetailPageView detailPageView = this.detailPageView;
            AttachmentModel model = this.attachmentModel;
            if (model != null) {
                File file = AlimeiEventCenter.getAttachmentFile(model);
                if (file != null && file.exists()) {
                    PhotoObject photoObject = new PhotoObject();
                    photoObject.originUrl = file.getPath();
                    photoObject.bigUrl = file.getPath();
                    photoObject.smallUrl = file.getPath();
                    photoObject.picFlag = MimeTypeUtils.getPicFlag(model.name, null);
                    photoObject.picSize = model.size;
                    photoObject.filename = model.name;
                    if (photoObject.extension == null) {
                        photoObject.extension = new HashMap<>();
                    }
                    // Marks the image as coming from mail and hides the favorite entry, while the
                    // bundle hides save-to-phone.
                    photoObject.extension.put("space_transfer_src", "mail");
                    photoObject.extension.put("favorite_enter_hide", "true");
                    MainModuleInterface.getInstance();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_belong_realm", true);
                    bundle.putBoolean("save_to_phone_enter_hide", true);
                    PhotoObject[] photoObjects = {photoObject};
                    AttachmentActions.openPhotoBrowser((Activity) detailPageView.getContext(), bundle, photoObjects);
                    if (detailPageView.getContext() instanceof Activity) {
                        ((Activity) detailPageView.getContext()).finish();
                    }
                }
            }
        } else if (FileTypeUtils.isVideoType(extension)) {
            SpaceDetailPageView detailPageView = this.detailPageView;
            AttachmentModel model = this.attachmentModel;
            if (model != null) {
                File file = AlimeiEventCenter.getAttachmentFile(model);
                if (file != null && file.exists()) {
                    OpenVideoParams params = new OpenVideoParams(file.getPath(), model.name, true);
                    params.mIsDisableMenu = true;
                    params.mIsDisableScreenShot = true;
                    IMInterface.getInstance().openVideo((Activity) detailPageView.getContext(), params);
                    if (detailPageView.getContext() instanceof Activity) {
                        ((Activity) detailPageView.getContext()).finish();
                    }
                }
            }
        } else if (MimeTypeUtils.isImageFile(attachmentModel.name)) {
            SpaceDetailPageView detailPageView = this.detailPageView;
            AttachmentModel model = this.attachmentModel;
            if (model != null) {
                File file = AlimeiEventCenter.getAttachmentFile(model);
                if (file != null && file.exists()) {
                    String path = file.getPath();
                    String name = model.name;
                    SpaceInterface.getInstance().previewLocalFile(detailPageView.getContext(), MimeTypeUtils.getMimeType(name), path,
                            new SpaceDetailPageView$1(detailPageView));
                }
            }
        } else {
            // Types with no viewer here show state 6.
            detailPageView.showExtendInfo(6);
        }
    }

    /**
     * Builds the bottom menu from the current download state. A downloaded file gets the open item
     * or is opened at once, depending on needDownloadFirst; a file not yet downloaded gets the
     * download item only when downloads are permitted.
     */
    final void refreshMenu() {
        if (bottomMenuView == null) {
            return;
        }

        if (AttachmentStateUtils.isDownloaded(attachmentModel)) {
            if (needDownloadFirst) {
                bottomMenuView.addMenu(openMenuItem);
            } else {
                openAttachment();
            }
        } else {
            if (canDownloadAttachment) {
                bottomMenuView.addMenu(defaultMenuItem);
            }
        }

        // Save (27) and forward (11) are added only when space is enabled and the attachment is
        // not an eml attachment; refreshMenus then draws every item added.
        if (AttachmentActions.isSpaceEnabled() && !isEmlAttachment) {
            MenuItem menuItem = new MenuItem(27,
                    R.string.icon_cloudup,
                    getString(R.string.space_save));

            bottomMenuView.addMenu(menuItem);
            MenuItem forwardMenuItem = new MenuItem(11,
                    R.string.icon_transpond,
                    getString(R.string.space_file_forward));
            bottomMenuView.addMenu(forwardMenuItem);
        }
        bottomMenuView.refreshMenus();
    }

    private boolean isEmlFile() {
        // Matching is case-sensitive, so a name ending in ".EML" does not count.
        if (attachmentModel != null && attachmentModel.name != null) {
            return attachmentModel.name.endsWith(".eml");
        } else {
            return false;
        }
    }

    private void handleMenuClick(MenuItem menuItem) {
        // Clicks are ignored after destruction, because the handlers below use the bottom menu.
        if (ViewHelper.isDestroyed(MailAttachmentActivity.this) || bottomMenuView == null || menuItem == null) {
            return;
        }

        switch (menuItem.id) {
            // Cancels the running download, then restores the menu that showDownloadProgress had
            // replaced.
            case 29:
                if (attachmentModel != null && accountName != null) {
                    AlimeiSDKProxy.cancelDownload(accountName, attachmentModel);
                }

                bottomMenuView.restoreMenus();

                break;
            case 2:
                // Non-eml files need storage permission before a local copy is made; if it is
                // missing, the copy starts only when the request with code 1422 is granted.
                if (!isEmlFile()) {
                    if (PermissionRequester.hasPermissions(this, PERMISSION_READ_WRITE_EXTERNAL_STORAGE)) {
                        downloadToLocal();

                    } else {
                        PermissionRequester.request(this,
                                1422,
                                PERMISSION_READ_WRITE_EXTERNAL_STORAGE, new PermissionListener() {
                                    @Override
                                    public void grant() {
                                        downloadToLocal();
                                    }
                                });
                    }
                } else {
                    // For eml files a missing contentUri is rebuilt from the model's content Uri
                    // path before the file is opened directly.
                    if (TextUtils.isEmpty(attachmentModel.contentUri)) {
                        Uri uri = AttachmentUriHelper.toContentUri(attachmentModel);
                        if (uri != null) {
                            attachmentModel.contentUri = uri.getPath();
                        }
                    }
                    AttachmentActions.openFile(this, attachmentModel.contentUri);
                }
                break;
            case 1:
                // Downloads need a network connection and storage permission; request code 1421
                // starts the download once permission is granted.
                if (!ActivityUtils2.isNetworkAvailable(this)) {
                    ActivityUtils2.showToast(R.string.network_no_connection);

                } else {
                    if (PermissionRequester.hasPermissions(this, PERMISSION_READ_WRITE_EXTERNAL_STORAGE)) {
                        startDownload();

                    } else {
                        PermissionRequester.request(this,
                                1421,
                                PERMISSION_READ_WRITE_EXTERNAL_STORAGE, new PermissionListener() {
                                    @Override
                                    public void grant() {
                                        startDownload();
                                    }
                                });
                    }
                }
                break;
            case 27:
                saveToSpace();
                break;
            case 11:
                sendToContact();
                break;
        }

    }

    private void downloadToLocal() {
        // Cleared first, so message 201 never sees the path left by an earlier run.
        localFilePath = null;

        if (downloadCallback == null) {
            downloadCallback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new Runnable() {
                @Override
                public void run() {
                    if (ViewHelper.isDestroyed(MailAttachmentActivity.this)) {
                        return;
                    }

                    // displayName is assigned but not read in this task.
                    String displayName = accountName;
                    File attachmentFile = AlimeiEventCenter.getAttachmentFile(attachmentModel);
                    if (attachmentFile == null) {
                        return;
                    }

                    // Legacy devices get a unique path built with an "attachment" prefix; other
                    // devices get a path built from the file path and the attachment name.
                    if (ActivityUtils2.isLegacyDevice()) {
                        localFilePath = TempFileNamer.buildUniquePath(
                                attachmentFile.getPath(), "attachment", attachmentModel.name);

                    } else {
                        localFilePath = TempFileNamer.buildPath(attachmentFile.getPath(), attachmentModel.name);
                    }

                    // Posts 201 so the file is opened on the UI thread, where that case also
                    // dismisses the loading dialog.
                    if (messageHandler != null) {
                        messageHandler.sendEmptyMessage(201);
                    }
                }
            }, Runnable.class, this);
        }

        showLoadingDialog();

        com.alibaba.doraemon.threadpool.Thread thread =
                (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");

        // Runs the cached task on the thread artifact, so the path work happens off the UI thread.
        thread.start(downloadCallback);
    }

    private void startDownload() {
        if (attachmentModel == null || accountName == null) {
            return;
        }

        if (downloadMenuItem == null) {
            downloadMenuItem = new MenuItem(29, R.string.icon_suspend, getString(R.string.cspace_menu_download_cancel));
        }

        // Swaps the menu for a progress bar with the cancel item; events from the download then
        // arrive through eventListener as messages 103 to 105.
        bottomMenuView.showDownloadProgress(attachmentModel.size, downloadMenuItem);

        AlimeiSDKProxy.startDownload(accountName, attachmentModel);
    }

    private void saveToSpace() {
        showLoadingDialog();
        // The mail detail is fetched first because its header model goes into the save URL
        // request.
        SDKListener<MailDetailModel> sdkListener = new SDKListener<MailDetailModel>() {
            @Override
            public void onSuccess(MailDetailModel mailDetailModel) {
                if (isDestroyed()) {
                    return;
                }

                // The loading dialog is dismissed here and again when the URL arrives, so it is
                // not shown while the save URL request runs.
                dismissLoadingDialog();

                final MailExtendHeaderModel headerModel = (mailDetailModel == null ? null : mailDetailModel.headerModel);

                SaveToSpaceHelper.requestSaveUrl(accountName, attachmentModel, mailId, headerModel, new ApiEventListener<String>() {
                    @Override
                    public void onDataReceived(String url) {
                        if (isDestroyed()) {
                            return;
                        }

                        dismissLoadingDialog();
                        // An empty server URL falls back to resolveUrl, with false as the third
                        // argument and the mail's header model.
                        if (TextUtils.isEmpty(url)) {
                            url = SaveToSpaceHelper.resolveUrl(attachmentModel, mailId, false, headerModel);
                        }

                        CMailLogger.log("MailAttachmentActivity",
                                StringUtils2.join(new String[]{
                                        "save to space for downloadUrl: ", url}));

                        // A file: URL is turned into a plain path before the filename parameter is
                        // added.
                        if (!TextUtils.isEmpty(url) && url.startsWith("file")) {
                            url = Uri.parse(url).getPath();
                        }

                        EventTracker.trackEvent("mail_attachments_saveto_space_click");

                        if (!TextUtils.isEmpty(url)) {
                            // Appends the attachment name as the "filename" query parameter before
                            // handing the URL to the save flow.
                            Uri.Builder builder = Uri.parse(url).buildUpon();
                            builder.appendQueryParameter("filename", attachmentModel.name);
                            url = builder.toString();
                            Bundle extra = new Bundle();
                            extra.putString("space_transfer_src", "mail");
                            SpaceInterface.getInstance().saveToSpace(MailAttachmentActivity.this, AccountManager2.getInstance().getCurrentAccount(), extra, url);
                        }
                    }

                    @Override
                    public void onException(String code, String msg) {
                        // A failed save URL request is only logged here.
                        CMailLogger.log("MailAttachmentActivity",
                                StringUtils2.join(new String[]{"handleSaveToSpaceInner fail code: ", code, ", reason: ", msg}));
                    }

                    @Override
                    public void onProgress(final String data, final int progress) {

                    }
                });

            }

            @Override
            public void onException(AlimeiSdkException e) {
                CMailLogger.logError("MailAttachmentActivity", e);

                if (isDestroyed()) {
                    return;
                }

                dismissLoadingDialog();
            }
        };

        MailApi mailApi = AlimeiSDKProxy.getMailApi(accountName);
        if (mailApi != null) {
            mailApi.queryMailDetail(mailId, true, sdkListener);
        } else {
            CMailLogger.log("MailAttachmentActivity", "saveTo space fail for mailApi is null");
        }
    }

    private void sendToContact() {
        showLoadingDialog();
        SDKListener<MailDetailModel> sdkListener = new SDKListener<MailDetailModel>() {
            @Override
            public void onSuccess(MailDetailModel mailDetailModel) {
                if (isDestroyed()) {
                    return;
                }

                // Confidential mails cannot be forwarded; the dialog is dismissed and a toast
                // explains why.
                boolean isConfidentialMail = mailDetailModel != null && mailDetailModel.isConfientialityMail();
                if (isConfidentialMail) {
                    dismissLoadingDialog();
                    ActivityUtils2.showToast(R.string.dt_cmail_forbid_forward);
                    return;
                }

                // Unlike saveToSpace, no header model is passed, and the fallback URL is resolved
                // with true as the third argument.
                SaveToSpaceHelper.requestSaveUrl(accountName, attachmentModel, mailId, null, new ApiEventListener<String>() {
                    @Override
                    public void onDataReceived(String url) {
                        if (isDestroyed()) {
                            return;
                        }

                        dismissLoadingDialog();
                        if (TextUtils.isEmpty(url)) {
                            url = SaveToSpaceHelper.resolveUrl(attachmentModel, mailId, true, null);
                        }

                        EventTracker.trackEvent("mail_attachments_send_click");

                        if (!TextUtils.isEmpty(url)) {
                            // Local file paths cannot be sent to a contact, so the user gets a
                            // toast and nothing is sent.
                            if (FileCopyUtils.isLocalFilePath(url)) {
                                ActivityUtils2.showToast(getString(R.string.cmail_local_file_not_support));
                                return;
                            }

                            // The extras tag the send with a statistics key, the mail source and
                            // the navigation origin.
                            Bundle extra = new Bundle();
                            extra.putString("space_statistic_key", "space_detail_send_contact_success");
                            extra.putString("space_transfer_src", "mail");
                            extra.putString("im_navigator_from", "cmail");
                            SpaceInterface.getInstance().sendToContact(MailAttachmentActivity.this, attachmentModel.name, url, extra);
                        }
                    }

                    @Override
                    public void onException(String code, String msg) {
                        CMailLogger.log("MailAttachmentActivity",
                                StringUtils2.join(new String[]{"handleSendToContactInner fail code: ", code, ", reason: ", msg}));

                        // On failure the dialog is dismissed only while the activity is still
                        // alive.
                        if (isDestroyed()) {
                            return;
                        }

                        dismissLoadingDialog();
                    }

                    @Override
                    public void onProgress(final String data, final int progress) {

                    }
                });
            }

            @Override
            public void onException(AlimeiSdkException e) {
                CMailLogger.logError("MailAttachmentActivity", e);

                if (isDestroyed()) {
                    return;
                }

                dismissLoadingDialog();
            }
        };

        MailApi mailApi = AlimeiSDKProxy.getMailApi(accountName);
        if (mailApi != null) {
            mailApi.queryMailDetail(mailId, true, sdkListener);
        } else {
            CMailLogger.log("MailAttachmentActivity", "handleSendToContact fail for mailApi is null");
        }
    }
}
