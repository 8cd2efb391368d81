/*
 * Adds the user's aliases and extra accounts to the sender menu once the SDK returns the user's
 * own contact model, then opens the sender dialog. On success, and only while the fragment is
 * alive, aliases are merged first, then either POP or SMTP accounts. Each new string goes into its
 * caller-owned list and into the menu adapter, and strings already in a list are skipped. On
 * failure the dialog opens with whatever the lists already held.
 */
package com.alibaba.alimei.mail.fragment;

import com.alibaba.alimei.contact.model.UserSelfContactModel;
import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.data.contact.PopAccounts;
import com.alibaba.alimei.restfulapi.data.contact.SmtpAccounts;
import com.alibaba.android.dingtalkbase.tools.DingtalkMenuAdapter;

import java.util.List;

import unnamed.AccountUtils;
import unnamed.MenuItem2;

/**
 * Fills the sender menu with the user's aliases and extra accounts, then hands menu and lists to
 * showSenderDialog on both success and failure. The lists are shared with the caller and changed here.
 */
final class MailComposeFragment$40 implements SDKListener<Object> {
    final List aliases;
    final MailComposeFragment fragment;
    final DingtalkMenuAdapter menuAdapter;
    final List popAccountList;
    final List smtpAccountList;

    MailComposeFragment$40(MailComposeFragment fragment, List list, DingtalkMenuAdapter dingtalkMenuAdapter, List popAccountList, List smtpAccountList) {
        this.fragment = fragment;
        this.aliases = list;
        this.menuAdapter = dingtalkMenuAdapter;
        this.popAccountList = popAccountList;
        this.smtpAccountList = smtpAccountList;
    }

    public final void onSuccess(Object result) {
        UserSelfContactModel userModel = (UserSelfContactModel) result;
        // When the fragment is destroyed, success does nothing at all, and the sender dialog is
        // not shown.
        if (!this.fragment.isDestroyed()) {
            // The alias merge is skipped when AccountUtils.isAliasUnsupported holds for
            // mSenderAddress, or when the model or its alias list is null or empty. The account
            // merge below still runs either way.
            if (!(AccountUtils.isAliasUnsupported(this.fragment.mSenderAddress) || userModel == null || userModel.aliases == null || userModel.aliases.size() <= 0)) {
                for (String alias : userModel.aliases) {
                    // Null entries are skipped. The contains check keeps each alias once even when
                    // the shared list is filled again by a later load.
                    if (!(alias == null || this.aliases.contains(alias))) {
                        this.aliases.add(alias);
                        // The menu item id is the alias string's hash code, its second value is 0,
                        // and the alias itself is the title.
                        this.menuAdapter.addItem(new MenuItem2(alias.hashCode(), 0, alias), true);
                    }
                }
            }
            // SMTP accounts are only offered when there are no POP accounts
            if (userModel != null && userModel.popAccounts != null && userModel.popAccounts.size() > 0) {
                for (PopAccounts accountName : userModel.popAccounts) {
                    // Duplicates are judged by the getPopAccount string, the same value that is
                    // stored in popAccountList and shown in the menu.
                    if (!(accountName == null || this.popAccountList.contains(accountName.getPopAccount()))) {
                        this.menuAdapter.addItem(new MenuItem2(accountName.getPopAccount().hashCode(), 0, accountName.getPopAccount()), true);
                        this.popAccountList.add(accountName.getPopAccount());
                    }
                }
            } else if (!(userModel == null || userModel.smtpAccounts == null || userModel.smtpAccounts.size() <= 0)) {
                for (SmtpAccounts account : userModel.smtpAccounts) {
                    if (!(account == null || this.smtpAccountList.contains(account.getSmtpAccounts()))) {
                        this.menuAdapter.addItem(new MenuItem2(account.getSmtpAccounts().hashCode(), 0, account.getSmtpAccounts()), true);
                        this.smtpAccountList.add(account.getSmtpAccounts());
                    }
                }
            }
            // The dialog is shown only after every merge, so it lists old and newly loaded senders
            // together.
            MailComposeFragment.showSenderDialog(this.fragment, this.menuAdapter, this.aliases, this.popAccountList, this.smtpAccountList);
        }
    }

    /**
     * Failure does not check isDestroyed and shows the dialog with the lists unchanged.
     */
    public final void onException(AlimeiSdkException sdkException) {
        MailComposeFragment.showSenderDialog(this.fragment, this.menuAdapter, this.aliases, this.popAccountList, this.smtpAccountList);
    }
}
