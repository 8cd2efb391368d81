/*
 * Handles the result of loading a draft for editing. It stores the draft's subject, bodies and
 * recipients on the compose fragment, asks for the body by server id, and reloads local
 * attachments. For drafts with a body, it also starts a background task that logs the draft.
 */
package com.alibaba.alimei.mail.fragment;

import android.text.TextUtils;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.sdk.threadpool.ThreadPriority;

import unnamed.CMailLogger;
import unnamed.MailDraft;
import unnamed.ThreadPoolHelper;

final class MailComposeFragment$2 implements SDKListener {
    final MailComposeFragment fragment;

    MailComposeFragment$2(MailComposeFragment mailComposeFragment) {
        this.fragment = mailComposeFragment;
    }

    /**
     * Ignored once the fragment is invalid. The draft is stored on the fragment before
     * showDraftSubject runs.
     */
    @Override
    public final void onSuccess(Object result) {
        MailDraft draft = (MailDraft) result;
        if (!this.fragment.isFragmentInvalid()) {
            this.fragment.draftMail = draft;
            MailComposeFragment.showDraftSubject(this.fragment);
            // A null draft is still stored on the fragment, so the fragment's draftMail becomes
            // null and only the failure is logged.
            if (this.fragment.draftMail != null) {
                this.fragment.draftHtmlContent = this.fragment.draftMail.htmlContent;
                this.fragment.draftTextContent = this.fragment.draftMail.textContent;
                // The no-body branch applies only when both the text and HTML bodies are null and
                // a server id exists. Every other draft, including one with no server id, takes
                // the body branch.
                if (this.fragment.draftMail.textContent == null && this.fragment.draftMail.htmlContent == null
                        && !TextUtils.isEmpty(this.fragment.draftMail.serverId)) {
                    CMailLogger.log("MailComposeFragment", "MessageCompose load draft--->, has no body, so loadDraft from server");
                    MailComposeFragment.loadQuotedMailBody(this.fragment, this.fragment.draftMail.serverId);
                    MailComposeFragment.showDraftRecipients(this.fragment, this.fragment.draftMail);
                } else {
                    CMailLogger.log("MailComposeFragment", "MessageCompose load draft--->, has body, still from server");
                    MailComposeFragment.loadQuotedMailBody(this.fragment, this.fragment.draftMail.serverId);
                    MailComposeFragment.showDraftRecipients(this.fragment, this.fragment.draftMail);
                    // Only drafts with a body queue the logging task, on the normal-priority
                    // executor.
                    ThreadPoolHelper.getExecutor(ThreadPriority.NORMAL).start("encrypt draft", new MailComposeFragment$2$1(this));
                }
                // Attachments are reloaded from local storage after both branches.
                MailComposeFragment.refreshAttachmentFromLocal(this.fragment, null);
                return;
            }
            CMailLogger.log("MailComposeFragment", "load draft fail for draft mail is null");
        }
    }

    @Override
    public final void onException(AlimeiSdkException exception) {
        CMailLogger.log("handleEditDraftAction.queryMailDetail", exception);
    }
}
