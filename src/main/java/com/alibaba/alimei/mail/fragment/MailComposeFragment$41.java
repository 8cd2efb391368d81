/*
 * Merges the user's aliases and POP or SMTP accounts into a menu adapter and caller-owned lists,
 * the same way the dialog-opening variant does, but opens no dialog. Only the adapter and lists
 * change, and only while the fragment is alive. A failure changes nothing.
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

final class MailComposeFragment$41 implements SDKListener<Object> {
    final List aliases;
    final MailComposeFragment fragment;
    final DingtalkMenuAdapter identitySelector;
    final List popAccountList;
    final List smtpAccountList;

    MailComposeFragment$41(MailComposeFragment fragment, List list, DingtalkMenuAdapter dingtalkMenuAdapter, List popAccountList, List smtpAccountList) {
        this.fragment = fragment;
        this.aliases = list;
        this.identitySelector = dingtalkMenuAdapter;
        this.popAccountList = popAccountList;
        this.smtpAccountList = smtpAccountList;
    }

    public final void onSuccess(Object result) {
        UserSelfContactModel userModel = (UserSelfContactModel) result;
        // A destroyed fragment makes success a no-op, so the adapter and lists stay as they were.
        if (!this.fragment.isDestroyed()) {
            // An alias-unsupported sender address, or a null or empty alias list, skips only the
            // alias step and leaves the account step below to run.
            if (!(AccountUtils.isAliasUnsupported(this.fragment.mSenderAddress) || userModel == null || userModel.aliases == null || userModel.aliases.size() <= 0)) {
                for (String alias : userModel.aliases) {
                    // Null aliases and aliases already in the shared list are skipped. Here the
                    // menu item is added before the list entry, and both happen for every new
                    // alias.
                    if (!(alias == null || this.aliases.contains(alias))) {
                        this.identitySelector.addItem(new MenuItem2(alias.hashCode(), 0, alias), true);
                        this.aliases.add(alias);
                    }
                }
            }
            // When at least one POP account is present, SMTP accounts are not looked at, even if
            // the model has some.
            if (userModel != null && userModel.popAccounts != null && userModel.popAccounts.size() > 0) {
                for (PopAccounts popAccount : userModel.popAccounts) {
                    if (!(popAccount == null || this.popAccountList.contains(popAccount.getPopAccount()))) {
                        this.identitySelector.addItem(new MenuItem2(popAccount.getPopAccount().hashCode(), 0, popAccount.getPopAccount()), true);
                        this.popAccountList.add(popAccount.getPopAccount());
                    }
                }
            } else if (!(userModel == null || userModel.smtpAccounts == null || userModel.smtpAccounts.size() <= 0)) {
                for (SmtpAccounts smtpAccount : userModel.smtpAccounts) {
                    // A null entry or an account string already in smtpAccountList is skipped, so
                    // repeated loads add nothing twice.
                    if (!(smtpAccount == null || this.smtpAccountList.contains(smtpAccount.getSmtpAccounts()))) {
                        this.identitySelector.addItem(new MenuItem2(smtpAccount.getSmtpAccounts().hashCode(), 0, smtpAccount.getSmtpAccounts()), true);
                        this.smtpAccountList.add(smtpAccount.getSmtpAccounts());
                    }
                }
            }
        }
    }

    /**
     * Errors are ignored, and the menu keeps whatever it held before the request.
     */
    public final void onException(AlimeiSdkException sdkException) {
    }
}
