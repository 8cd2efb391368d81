package com.alibaba.alimei.mail.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.alimei.cmail.richeditor.RichEditor;
import com.alibaba.alimei.cmail.richeditor.RichEditor2;
import com.alibaba.alimei.cmail.widget.AttachmentHorizontalListPanel;
import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.idl.model.GetReceiversReqModel;
import com.alibaba.alimei.idl.model.ReceiverModel;
import com.alibaba.alimei.listener.SoftKeyBoardListener;
import com.alibaba.alimei.mail.widget.ComposeScrollView;
import com.alibaba.alimei.mail.widget.DragControl;
import com.alibaba.alimei.mail.widget.HWHandWritingLayout;
import com.alibaba.alimei.mail.widget.QuotedBarView;
import com.alibaba.alimei.mail.widget.RecipientsAddressPanel;
import com.alibaba.alimei.sdk.api.MailApi;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.AttachmentModel;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.tools.DingtalkMenuAdapter;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.threadpool.Thread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AlimeiEventCenter;
import unnamed.AlimeiSDKProxy;
import unnamed.AttachmentFileUtils;
import unnamed.AttachmentUtils;
import unnamed.CMailLogger;
import unnamed.CmailStringIds;
import unnamed.MailDraft;
import unnamed.MenuItem2;
import unnamed.R;
import unnamed.ReceiversApi;
import unnamed.ReplyAllMailHelper;

/**
 * The mail editor: the sender, the recipients (to, cc, bcc), the subject, the body and the
 * attachments of a new mail, a reply (to all) or a forward of a mail of the account, or a draft;
 * "send" sends it from the account through the mail SDK. Its screen is MailComposeActivity.
 */
public class MailComposeFragment extends MailBaseFragment {

    private static final String TAG = "MailComposeFragment";

    public static final String EXTRA_ACCOUNT_NAME = "account_name";
    public static final String EXTRA_COMPOSE_TYPE = "compose_type";
    public static final String EXTRA_MAIL_SERVER_ID = "mail_server_id";
    public static final String EXTRA_TO_NAME = "to_name";
    public static final String EXTRA_TO_EMAIL = "to_email";
    public static final String EXTRA_SUBJECT = "subject";
    public static final String EXTRA_CIDS = "cids";
    /** Files of this phone a new mail comes with as attachments. */
    public static final String EXTRA_ATTACHMENTS = "attachments";

    /** What is written: a new mail, a reply, a reply to all, a forward, or an edit of a draft. */
    public enum ComposeTypeValue {
        NEW(0), REPLY(1), REPLY_ALL(2), FORWARD(3), EDIT_DRAFT(4);

        public final int value;

        ComposeTypeValue(int value) {
            this.value = value;
        }

        public static ComposeTypeValue of(int value) {
            for (ComposeTypeValue type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return NEW;
        }
    }

    /** The mail being written, as far as the editor keeps it apart from its views. */
    public static final class ComposeMail {
        /** The address it is sent from; null for the account's own. */
        public AddressModel fromAddress;
    }

    DingtalkBaseActivity hostActivity;
    String accountName;
    /** The account's own address. */
    String mSenderAddress;
    /** The address the mail goes out from (the account's, an alias or an extra account). */
    String senderMail;
    final ComposeMail composeMail = new ComposeMail();
    ComposeTypeValue composeTypeValue = ComposeTypeValue.NEW;

    RelativeLayout rootLayout;
    ComposeScrollView mScrollView;
    View focusHolderView;
    View tipsView;
    TextView senderView;
    TextView arrowIconView;
    RecipientsAddressPanel toPanel;
    RecipientsAddressPanel ccPanel;
    RecipientsAddressPanel bccPanel;
    EditText subjectView;
    View attachmentCountLayout;
    TextView attachmentCountView;
    AttachmentHorizontalListPanel attachmentPanel;
    RichEditor mEditor;
    QuotedBarView mQuotedBar;
    HWHandWritingLayout handWritingLayout;
    final DragControl dragControl = new DragControl();

    /** The regular attachments, and the inline ones of a quoted mail by id. */
    final List<AttachmentModel> attachments = new ArrayList<>();
    final Map<Long, AttachmentModel> inlineAttachmentMap = new HashMap<>();
    final List<AttachmentModel> downloadedInlineAttachments = new ArrayList<>();
    /** The files still being copied in as attachments, by their uri. */
    final Set<String> processingKeys = new HashSet<>();

    /** The mail replied to or forwarded, and its quoted body. */
    MailDetailModel mMailDetailModel;
    String quotedHtml;
    boolean bodyLoaded = true;

    MailDraft draftMail;
    String draftHtmlContent;
    String draftTextContent;

    boolean keyboardShown;
    private boolean destroyed;
    private final List<String> identities = new ArrayList<>();
    private final List<String> popAccounts = new ArrayList<>();
    private final List<String> smtpAccounts = new ArrayList<>();
    private final MailComposeFragment$26 inlineDownloadListener = new MailComposeFragment$26(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mail_compose, container, false);
        hostActivity = (DingtalkBaseActivity) getActivity();
        rootLayout = (RelativeLayout) view;
        mScrollView = findViewById(view, R.id.compose_scroll_view);
        focusHolderView = findViewById(view, R.id.compose_focus_holder);
        tipsView = findViewById(view, R.id.compose_tips);
        senderView = findViewById(view, R.id.compose_sender);
        arrowIconView = findViewById(view, R.id.compose_sender_arrow);
        toPanel = findViewById(view, R.id.compose_to);
        ccPanel = findViewById(view, R.id.compose_cc);
        bccPanel = findViewById(view, R.id.compose_bcc);
        subjectView = findViewById(view, R.id.compose_subject);
        attachmentCountLayout = findViewById(view, R.id.compose_attachment_count_layout);
        attachmentCountView = findViewById(view, R.id.compose_attachment_count);
        attachmentPanel = findViewById(view, R.id.compose_attachment_panel);
        mEditor = findViewById(view, R.id.compose_editor);
        mQuotedBar = findViewById(view, R.id.compose_quoted_bar);
        handWritingLayout = findViewById(view, R.id.compose_hand_writing_layout);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        accountName = args.getString(EXTRA_ACCOUNT_NAME);
        if (TextUtils.isEmpty(accountName)) {
            accountName = AlimeiSDKProxy.getCurrentAccountName();
        }
        mSenderAddress = accountName;
        senderMail = accountName;
        composeTypeValue = ComposeTypeValue.of(args.getInt(EXTRA_COMPOSE_TYPE, ComposeTypeValue.NEW.value));

        toPanel.getInput().setHint(R.string.dt_cmail_compose_to);
        ccPanel.getInput().setHint(R.string.dt_cmail_compose_cc);
        bccPanel.getInput().setHint(R.string.dt_cmail_compose_bcc);
        MailComposeFragment$17 selectListener = new MailComposeFragment$17(this);
        for (RecipientsAddressPanel panel : new RecipientsAddressPanel[]{toPanel, ccPanel, bccPanel}) {
            panel.setOnSelectItemListener(selectListener);
            panel.setDragControl(dragControl);
        }
        toPanel.setOnReciepientAddListener(new MailComposeFragment$8(this));
        dragControl.setOnStartDragListener(new MailComposeFragment$18(this));

        mEditor.setCaretChangeListener(new MailComposeFragment$9(this, mEditor));
        mEditor.setOnFocusChangeListener(new MailComposeFragment$11(this, mEditor));
        if (mEditor instanceof RichEditor2) {
            SoftKeyBoardListener.setListener(getActivity(), new MailComposeFragment$13(this, (RichEditor2) mEditor));
        } else {
            getActivity().getWindow().getDecorView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new MailComposeFragment$10(this, mEditor));
        }
        findViewById(view, R.id.compose_content).setOnClickListener(new MailComposeFragment$14(this));
        findViewById(view, R.id.compose_tips_close).setOnClickListener(new MailComposeFragment$15(this));
        tipsView.setVisibility(tipsClosed() ? View.GONE : View.VISIBLE);
        senderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSenderMenu();
            }
        });
        handWritingLayout.setOnHandWritingCallback(new MailComposeFragment$19(this));

        initSenderView();
        initSenderMail();
        AlimeiEventCenter.getDefault().registerEventListener(inlineDownloadListener, "basic_AttachmentDownload");
        if (AlimeiSDKProxy.getFolderApi(accountName) != null) {
            // The sent folder takes the mail once it is sent; the account's folders are synced first.
            AlimeiSDKProxy.getFolderApi(accountName).queryFolderByType(FolderModel.TYPE_SENT, new MailComposeFragment$1(this));
        }

        String serverId = args.getString(EXTRA_MAIL_SERVER_ID);
        switch (composeTypeValue) {
            case REPLY:
            case REPLY_ALL:
            case FORWARD:
                loadQuotedMail(serverId);
                break;
            case EDIT_DRAFT:
                MailApi draftApi = AlimeiSDKProxy.getMailApi(accountName);
                if (draftApi != null && serverId != null) {
                    draftApi.queryDraft(serverId, new MailComposeFragment$2(this));
                }
                break;
            default:
                String email = args.getString(EXTRA_TO_EMAIL);
                if (!TextUtils.isEmpty(email)) {
                    toPanel.addAddress(new AddressModel(email, args.getString(EXTRA_TO_NAME)), false);
                }
                subjectView.setText(args.getString(EXTRA_SUBJECT));
                ArrayList<String> cids = args.getStringArrayList(EXTRA_CIDS);
                if (cids != null && !cids.isEmpty()) {
                    getReceiverListModelFromServer(composeTypeValue.value, cids);
                }
                ArrayList<Uri> files = args.getParcelableArrayList(EXTRA_ATTACHMENTS);
                if (files != null) {
                    addAttachments(files);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        AlimeiEventCenter.getDefault().unregisterEventListener(inlineDownloadListener);
        super.onDestroy();
    }

    /** Not to be touched: not added, no screen, or its screen finishing or gone. */
    public boolean isFragmentInvalid() {
        Activity activity = getActivity();
        return !isAdded() || activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public boolean isActive() {
        return isAdded() && !isDetached() && getActivity() != null && !destroyed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    // ---- the sender ----

    /** The sender row shows the address the mail goes out from. */
    public void initSenderView() {
        senderView.setText(senderMail);
        composeMail.fromAddress = senderMail == null || senderMail.equalsIgnoreCase(mSenderAddress)
                ? null : new AddressModel(senderMail);
        arrowIconView.setText(CmailStringIds.string.icon_down);
        if (AlimeiSDKProxy.getContactApi(accountName) != null) {
            DingtalkMenuAdapter adapter = new DingtalkMenuAdapter(getActivity());
            AlimeiSDKProxy.getContactApi(accountName).queryUserSelf(
                    new MailComposeFragment$41(this, identities, adapter, popAccounts, smtpAccounts));
        }
    }

    /** The account's default sender, when it set one. */
    private void initSenderMail() {
        if (AlimeiSDKProxy.getContactApi(accountName) != null) {
            AlimeiSDKProxy.getContactApi(accountName).queryUserSelf(new MailComposeFragment$23(this));
        }
    }

    /** The menu of the addresses the mail can go out from: the account's own, its aliases and extra accounts. */
    void showSenderMenu() {
        if (isFragmentInvalid() || AlimeiSDKProxy.getContactApi(accountName) == null) {
            return;
        }
        DingtalkMenuAdapter adapter = new DingtalkMenuAdapter(getActivity());
        adapter.addItem(new MenuItem2(mSenderAddress.hashCode(), 0, mSenderAddress), true);
        AlimeiSDKProxy.getContactApi(accountName).queryUserSelf(new MailComposeFragment$40(this, new ArrayList<String>(),
                adapter, new ArrayList<String>(), new ArrayList<String>()));
    }

    public void onSenderChanged() {
        CMailLogger.log(TAG, "sender changed, from own address: " + (composeMail.fromAddress == null));
    }

    static void showSenderDialog(MailComposeFragment fragment, DingtalkMenuAdapter adapter, List aliases, List pops, List smtps) {
        if (fragment.isFragmentInvalid()) {
            return;
        }
        int[] selectedIndex = new int[]{-1};
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(fragment.getActivity());
        builder.setSingleChoiceItems(adapter, selectedIndex[0], new MailComposeFragment$38(fragment, selectedIndex, adapter, builder));
        builder.setOnDismissListener(new MailComposeFragment$39(fragment));
        fragment.arrowIconView.setText(CmailStringIds.string.icon_up);
        builder.show();
    }

    // ---- recipients ----

    public void addTo(List<AddressModel> addresses) {
        addAll(toPanel, addresses, false);
    }

    public void addCc(List<AddressModel> addresses, boolean select, boolean requestFocus) {
        addAll(ccPanel, addresses, select);
        if (requestFocus) {
            ccPanel.getInput().requestFocus();
        }
    }

    public void addBcc(List<AddressModel> addresses, boolean select, boolean requestFocus) {
        addAll(bccPanel, addresses, select);
        if (requestFocus) {
            bccPanel.getInput().requestFocus();
        }
    }

    private static void addAll(RecipientsAddressPanel panel, List<AddressModel> addresses, boolean select) {
        if (addresses != null) {
            for (AddressModel address : addresses) {
                panel.addAddress(address, select);
            }
        }
    }

    static void addToRecipients(MailComposeFragment fragment, List<AddressModel> to) {
        fragment.addTo(to);
    }

    /** A recipient starts moving between the rows: the keyboard goes down. */
    public void onRecipientDragStart() {
        hideSoftInput();
    }

    /** The mail receivers of the chats' members, from the server, go into "to". */
    void getReceiverListModelFromServer(int composeType, List<String> cids) {
        GetReceiversReqModel request = new GetReceiversReqModel();
        request.cids = cids;
        ReceiversApi.getInstance().getReceiverList(request, new MailComposeFragment$43(this, composeType));
    }

    static void addReceivers(MailComposeFragment fragment, int composeType, List<ReceiverModel> receivers) {
        for (ReceiverModel receiver : receivers) {
            if (!TextUtils.isEmpty(receiver.email)) {
                fragment.toPanel.addAddress(new AddressModel(receiver.email, receiver.nick), false);
            }
        }
    }

    // ---- the body, the keyboard, and the quoted mail ----

    public void onEditorFocused() {
        for (RecipientsAddressPanel panel : new RecipientsAddressPanel[]{toPanel, ccPanel, bccPanel}) {
            panel.commitInput();
            panel.setSelectedIndex(-1);
        }
    }

    public void hideSoftInput() {
        Activity activity = getActivity();
        if (activity == null || getView() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /** The keyboard came up or went down: the attachments fold into their count while it is up. */
    static void setKeyboardShown(MailComposeFragment fragment, boolean shown) {
        fragment.keyboardShown = shown;
        if (fragment.getView() != null) {
            fragment.getView().post(new MailComposeFragment$16(fragment, shown));
        }
    }

    static void smoothScrollTo(ComposeScrollView scrollView, int x, int y) {
        scrollView.smoothScrollTo(x, y);
    }

    private void loadQuotedMail(final String serverId) {
        MailApi api = AlimeiSDKProxy.getMailApi(accountName);
        if (api == null || TextUtils.isEmpty(serverId)) {
            return;
        }
        api.queryMailDetail(serverId, true, new SDKListener<MailDetailModel>() {
            @Override
            public void onSuccess(MailDetailModel detail) {
                if (isFragmentInvalid()) {
                    return;
                }
                mMailDetailModel = detail;
                subjectView.setText(subjectPrefix() + (detail.subject == null ? "" : detail.subject));
                if (composeTypeValue == ComposeTypeValue.REPLY_ALL) {
                    createReplyAllMail(detail);
                } else if (composeTypeValue == ComposeTypeValue.REPLY) {
                    replyToSender(MailComposeFragment.this, composeTypeValue, detail);
                }
                if (composeTypeValue == ComposeTypeValue.FORWARD) {
                    refreshAttachmentFromLocal(MailComposeFragment.this, serverId);
                }
                loadQuotedMailBody(MailComposeFragment.this, serverId);
            }

            @Override
            public void onException(AlimeiSdkException exception) {
                CMailLogger.logException(TAG, exception);
            }
        });
    }

    private String subjectPrefix() {
        return composeTypeValue == ComposeTypeValue.FORWARD ? "Fwd: " : "Re: ";
    }

    /** The reply to all's recipients as the server makes them. */
    private void createReplyAllMail(MailDetailModel detail) {
        ReplyAllMailHelper.replyToAll(accountName, detail.serverId, new MailComposeFragment$52(this, composeTypeValue, detail));
    }

    /** Without the server's reply recipients, a reply goes to the mail's sender. */
    static void replyToSender(MailComposeFragment fragment, ComposeTypeValue type, MailDetailModel detail) {
        if (detail != null && detail.from != null && type != ComposeTypeValue.FORWARD) {
            fragment.toPanel.addAddress(detail.from, false);
        }
    }

    /** Loads the quoted mail's body from the server. */
    static void loadQuotedMailBody(MailComposeFragment fragment, String serverId) {
        MailApi api = AlimeiSDKProxy.getMailApi(fragment.accountName);
        if (api == null || TextUtils.isEmpty(serverId)) {
            return;
        }
        fragment.markBodyLoaded(false);
        if (fragment.mQuotedBar != null) {
            fragment.mQuotedBar.setQuotedBarStatus(1);
        }
        api.loadMailHtmlBodyFromServer(serverId, new MailComposeFragment$53(fragment));
    }

    static void showQuotedHtml(MailComposeFragment fragment, String html, String originalHtml) {
        fragment.quotedHtml = html != null ? html : originalHtml;
        fragment.refreshBodyViews();
    }

    public void markBodyLoaded(boolean loaded) {
        bodyLoaded = loaded;
    }

    /** The editor shows the draft's body or what was written, with the quoted mail under it. */
    public void refreshBodyViews() {
        String own = mEditor.getHtml();
        if (TextUtils.isEmpty(own) && draftHtmlContent != null) {
            own = draftHtmlContent;
        } else if (TextUtils.isEmpty(own) && draftTextContent != null) {
            own = TextUtils.htmlEncode(draftTextContent);
        }
        mEditor.setHtml(own == null ? "" : own);
    }

    /** The body sent: what was written, then the quoted mail once it is loaded. */
    String buildBodyHtml() {
        String own = mEditor.getHtml();
        if (bodyLoaded && !TextUtils.isEmpty(quotedHtml)) {
            return own + "<br><blockquote>" + quotedHtml + "</blockquote>";
        }
        return own;
    }

    // ---- drafts ----

    /** The draft's subject goes into the editor. */
    static void showDraftSubject(MailComposeFragment fragment) {
        if (fragment.draftMail != null && fragment.draftMail.subject != null) {
            fragment.subjectView.setText(fragment.draftMail.subject);
        }
    }

    /** The draft's recipients go into their rows. */
    static void showDraftRecipients(MailComposeFragment fragment, MailDraft draft) {
        fragment.addTo(draft.to);
        fragment.addCc(draft.cc, false, false);
        fragment.addBcc(draft.bcc, false, false);
        fragment.refreshBodyViews();
    }

    /** The attachments of the mail (null: the quoted mail's) as the account holds them. */
    static void refreshAttachmentFromLocal(MailComposeFragment fragment, String serverId) {
        String id = serverId != null ? serverId : (fragment.mMailDetailModel != null ? fragment.mMailDetailModel.serverId : null);
        MailApi api = AlimeiSDKProxy.getMailApi(fragment.accountName);
        if (api != null && id != null) {
            api.queryMailAttachments(id, new MailComposeFragment$32(fragment));
        }
    }

    /** Leaving without sending: the draft edited is deleted, then the screen closes. */
    static void discardDraft(MailComposeFragment fragment) {
        MailApi api = AlimeiSDKProxy.getMailApi(fragment.accountName);
        if (fragment.draftMail != null && fragment.draftMail.serverId != null && api != null) {
            api.deleteDraft(fragment.draftMail.serverId, new MailComposeFragment$47(fragment));
        } else {
            finishActivity(fragment);
        }
    }

    static void finishActivity(MailComposeFragment fragment) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    /** Back with something written asks whether to discard it; answers whether it took the back press. */
    public boolean onBackPressed() {
        if (handWritingLayout.isShowing()) {
            handWritingLayout.setVisibility(View.GONE);
            return true;
        }
        if (!hasContent()) {
            return false;
        }
        new DDAppCompatAlertDialog.Builder(getActivity())
                .setItems(new CharSequence[]{getString(R.string.dt_cmail_compose_discard)}, new MailComposeFragment$42(this))
                .show();
        return true;
    }

    private boolean hasContent() {
        return !toPanel.getAddresses().isEmpty() || !ccPanel.getAddresses().isEmpty() || !bccPanel.getAddresses().isEmpty()
                || subjectView.getText().length() > 0 || !TextUtils.isEmpty(mEditor.getHtml()) || !attachments.isEmpty();
    }

    // ---- attachments ----

    public int getAttachmentCount() {
        return attachments.size();
    }

    public void refreshAttachmentViews() {
        attachmentPanel.setAttachments(attachments);
        attachmentCountView.setText(String.valueOf(getAttachmentCount()));
        new MailComposeFragment$16(this, keyboardShown).run();
    }

    /** The inline attachments not on this device yet are downloaded; the list shows the regular ones. */
    public void refreshAttachments() {
        downloadedInlineAttachments.clear();
        for (AttachmentModel inline : new ArrayList<>(inlineAttachmentMap.values())) {
            if (TextUtils.isEmpty(inline.contentUri)) {
                AlimeiSDKProxy.startDownload(accountName, inline);
            } else {
                downloadedInlineAttachments.add(inline);
            }
        }
        refreshAttachmentViews();
    }

    /** The quoted mail's inline pictures are on this device: the body shows them. */
    public void onInlineAttachmentsReady() {
        refreshBodyViews();
    }

    /** Files become attachments: a file on this device at once, other content once it is copied in. */
    public void addAttachments(List<Uri> uris) {
        for (Uri uri : uris) {
            if ("file".equals(uri.getScheme())) {
                attachments.add(AttachmentUtils.toDisplayModel(AttachmentUtils.fromUri(uri)));
            } else {
                importAttachment(uri);
            }
        }
        refreshAttachmentViews();
    }

    static void addAttachment(MailComposeFragment fragment, AttachmentModel model) {
        fragment.attachments.add(model);
        fragment.refreshAttachmentViews();
    }

    static void onAttachmentImported(MailComposeFragment fragment) {
        fragment.refreshAttachmentViews();
    }

    /** Copies the content into the mail's attachment folder in the background. */
    void importAttachment(Uri uri) {
        final String key = uri.toString();
        if (!processingKeys.add(key)) {
            return;
        }
        updateLoadingState();
        final MailComposeFragment$36 listener = new MailComposeFragment$36(this, key);
        final Context context = getActivity().getApplicationContext();
        final Uri source = uri;
        new Thread("mail-attach").start(new Runnable() {
            @Override
            public void run() {
                String path = copyToAttachmentDir(context, source);
                if (path != null) {
                    listener.onDataReceived(path);
                } else {
                    listener.onException("-1", context.getString(R.string.dt_cmail_attachment_copy_failed));
                }
            }
        });
    }

    /** The hand-writing's picture is copied into the attachment folder; the callback gets its path (null on failure). */
    static void importHandWriting(MailComposeFragment fragment, Uri uri, ValueCallback<String> callback) {
        callback.onReceiveValue(copyToAttachmentDir(fragment.getActivity().getApplicationContext(), uri));
    }

    static String copyToAttachmentDir(Context context, Uri uri) {
        File dir = new File(context.getFilesDir(), "mail_attachments");
        dir.mkdirs();
        String name = uri.getLastPathSegment() == null ? "attachment" : new File(uri.getLastPathSegment()).getName();
        File target = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            CMailLogger.logError(TAG, e);
            return null;
        }
    }

    public void setLoading(boolean loading) {
        if (hostActivity == null || hostActivity.isDestroyed()) {
            return;
        }
        if (loading) {
            hostActivity.showLoadingDialog();
        } else {
            hostActivity.dismissLoadingDialog();
        }
    }

    public void updateLoadingState() {
        setLoading(!processingKeys.isEmpty());
    }

    static void showToastOnUiThread(MailComposeFragment fragment, String message) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new MailComposeFragment$37(fragment, message));
        }
    }

    /**
     * Chat content turned into mail content (the newer editor): the text goes in at the caret (the
     * page then tells the editor its html), the rest into the mail.
     */
    static void insertChatContentAtCaret(MailComposeFragment fragment, String attachmentMentions, String emails, List<Uri> uris,
                             List<SpaceDo> fileSpaces, List<AttachmentModel> mailAttachmentFiles) {
        if (!TextUtils.isEmpty(attachmentMentions)) {
            ((RichEditor2) fragment.mEditor).loadJavascript("javascript:RE.focus();document.execCommand('insertHTML',false,'"
                    + TextUtils.htmlEncode(attachmentMentions).replace("\n", "<br>").replace("\\", "\\\\").replace("'", "\\'") + "');", null);
        }
        addChatContent(fragment, emails, uris, fileSpaces, mailAttachmentFiles);
    }

    /** Chat content turned into mail content: the text goes at the end of the body, the rest into the mail. */
    static void appendChatContent(MailComposeFragment fragment, String attachmentMentions, String emails, List<Uri> uris,
                             List<SpaceDo> fileSpaces, List<AttachmentModel> mailAttachmentFiles) {
        if (!TextUtils.isEmpty(attachmentMentions)) {
            fragment.mEditor.setHtml(fragment.mEditor.getHtml() + TextUtils.htmlEncode(attachmentMentions).replace("\n", "<br>"));
        }
        addChatContent(fragment, emails, uris, fileSpaces, mailAttachmentFiles);
    }

    /** The people's e-mails go into "to", pictures and files become attachments. */
    private static void addChatContent(MailComposeFragment fragment, String emails, List<Uri> uris,
                                       List<SpaceDo> fileSpaces, List<AttachmentModel> mailAttachmentFiles) {
        if (!TextUtils.isEmpty(emails)) {
            for (String email : emails.split("[,;]")) {
                if (!TextUtils.isEmpty(email.trim())) {
                    fragment.toPanel.addAddress(new AddressModel(email.trim()), false);
                }
            }
        }
        if (uris != null && !uris.isEmpty()) {
            fragment.addAttachments(uris);
        }
        if (mailAttachmentFiles != null) {
            fragment.attachments.addAll(mailAttachmentFiles);
        }
        if (fileSpaces != null && !fileSpaces.isEmpty()) {
            CMailLogger.log(TAG, fileSpaces.size() + " space files can't be attached: the file space is not in the program");
        }
        fragment.refreshAttachmentViews();
    }

    // ---- the tip and the hand-writing pad ----

    private SharedPreferences preferences() {
        return getActivity().getSharedPreferences("mail_compose", Context.MODE_PRIVATE);
    }

    private boolean tipsClosed() {
        return preferences().getBoolean("hand_writing_tip_closed", false);
    }

    /** The tip was closed: it is not shown again. */
    static void markTipsClosed(MailComposeFragment fragment) {
        fragment.preferences().edit().putBoolean("hand_writing_tip_closed", true).apply();
    }

    /** Opens the hand-writing pad, or closes it when it is open. */
    public void toggleHandWriting() {
        if (handWritingLayout.isShowing()) {
            handWritingLayout.setVisibility(View.GONE);
        } else {
            hideSoftInput();
            handWritingLayout.show();
        }
    }

    // ---- sending ----

    /**
     * Sends the mail. It needs a recipient; an attachment whose file is gone is offered for removal
     * first. The screen closes once the mail is sent; a refusal is shown.
     */
    public void send() {
        onEditorFocused();
        final List<AddressModel> to = toPanel.getAddresses();
        List<AddressModel> cc = ccPanel.getAddresses();
        List<AddressModel> bcc = bccPanel.getAddresses();
        if (to.isEmpty() && cc.isEmpty() && bcc.isEmpty()) {
            unnamed.ActivityUtils.showToast(R.string.dt_cmail_compose_no_receiver);
            return;
        }
        for (AttachmentModel attachment : attachments) {
            if (TextUtils.isEmpty(attachment.contentUri) || !AttachmentFileUtils.exists(attachment)) {
                new DDAppCompatAlertDialog.Builder(getActivity())
                        .setMessage(R.string.dt_cmail_compose_attachment_lost)
                        .setPositiveButton(R.string.dt_cmail_compose_remove, new MailComposeFragment$30(this))
                        .setNegativeButton(android.R.string.cancel, new MailComposeFragment$31(this))
                        .show();
                return;
            }
        }
        MailApi api = AlimeiSDKProxy.getMailApi(accountName);
        if (api == null) {
            unnamed.ActivityUtils.showToast(R.string.dt_cmail_compose_send_failed);
            return;
        }
        setLoading(true);
        api.sendMail(subjectView.getText().toString(), buildBodyHtml(), to, cc, bcc, composeMail.fromAddress,
                new ArrayList<>(attachments), new SDKListener<String>() {
                    @Override
                    public void onSuccess(String mailId) {
                        setLoading(false);
                        unnamed.ActivityUtils.showToast(R.string.dt_cmail_compose_sent);
                        if (draftMail != null && draftMail.serverId != null) {
                            discardDraft(MailComposeFragment.this);
                        } else {
                            finishActivity(MailComposeFragment.this);
                        }
                    }

                    @Override
                    public void onException(AlimeiSdkException exception) {
                        setLoading(false);
                        CMailLogger.logException(TAG, exception);
                        showToastOnUiThread(MailComposeFragment.this, exception.getRpcResultMsg());
                    }
                });
    }

    /** Results of the pickers the screen opened: a picked file becomes an attachment. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_FILE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            List<Uri> uris = new ArrayList<>();
            uris.add(data.getData());
            addAttachments(uris);
        }
    }

    public static final int REQUEST_PICK_FILE = 1001;

    /** Opens the system's file picker. */
    public void pickAttachment() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_PICK_FILE);
    }
}
