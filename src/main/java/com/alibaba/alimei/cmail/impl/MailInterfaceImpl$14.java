/*
 * Turns event-center push events into broadcasts sent through the outer class's context. For each
 * handled event type, the payload's runtime type is checked first, and only a matching payload
 * produces an intent with a fixed action and an account or data extra. A null event, an unhandled
 * type or a payload of the wrong type sends nothing, so receivers never get half-filled intents.
 */
package com.alibaba.alimei.cmail.impl;

import android.content.Intent;

import com.alibaba.alimei.idl.model.CMailStatusPushModel;
import com.alibaba.alimei.idl.model.DingtalkMailAliasCreatePushModel;
import com.alibaba.alimei.idl.model.MailAssiginPushModel;
import com.alibaba.alimei.idl.model.MailCancelAssiginPushModel;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.event.EventCenterAPI;

import unnamed.NumberUtils;

/**
 * 邮件推送监听
 */
final class MailInterfaceImpl$14 implements EventCenterAPI.EventListener {
    final MailInterfaceImpl outer;

    MailInterfaceImpl$14(MailInterfaceImpl mailInterfaceImpl) {
        this.outer = mailInterfaceImpl;
    }

    @Override
    public final void onEvent(EventCenterAPI.Event event) {
        // A null event is ignored outright; no switch branch is reached.
        if (event != null) {
            Intent intent;
            switch (event.type) {
                // Types 8, 9 and 10 share one broadcast action, so the raw event type goes into
                // the "type" extra to let receivers tell them apart; a payload that is not a
                // status model breaks out and the method ends with nothing sent.
                case 8:
                case 9:
                case 10:
                    Object statusData = event.data;
                    if (statusData instanceof CMailStatusPushModel) {
                        CMailStatusPushModel cMailStatusPushModel = (CMailStatusPushModel) statusData;
                        intent = new Intent("action_mail_common_push");
                        intent.putExtra("account_name", cMailStatusPushModel.email);
                        intent.putExtra("type", event.type);
                        this.outer.context.sendBroadcast(intent);
                        return;
                    }
                    break;
                case 1002:
                    Object data = event.data;
                    if (data != null && (data instanceof DingtalkMailAliasCreatePushModel)) {
                        DingtalkMailAliasCreatePushModel dingtalkMailAliasCreatePushModel = (DingtalkMailAliasCreatePushModel) data;
                        intent = new Intent("action_dingtalk_mail_changed");
                        intent.putExtra("account_name", dingtalkMailAliasCreatePushModel.currentAlias);
                        this.outer.context.sendBroadcast(intent);
                        return;
                    }
                    return;
                case 1003:
                    data = event.data;
                    // The removal broadcast also requires isOrgMailRetained(true) to return false;
                    // when the org mail is retained, the push is dropped even with a valid
                    // payload.
                    if (data != null && (data instanceof MailCancelAssiginPushModel) && !ContactInterface.getInstance().isOrgMailRetained(true)) {
                        MailCancelAssiginPushModel mailCancelAssiginPushModel = (MailCancelAssiginPushModel) data;
                        intent = new Intent("mail_remove_org_mail");
                        intent.putExtra("account_name", mailCancelAssiginPushModel.assignEmail);
                        this.outer.context.sendBroadcast(intent);
                        return;
                    }
                    return;
                case 1004:
                    data = event.data;
                    if (data != null && (data instanceof MailAssiginPushModel)) {
                        MailAssiginPushModel mailAssiginPushModel = (MailAssiginPushModel) data;
                        intent = new Intent("mail_new_org_mail");
                        intent.putExtra("account_name", mailAssiginPushModel.assignEmail);
                        // The org id arrives as a string and is parsed to a long with 0L passed as
                        // the default, so receivers read a long extra rather than text.
                        intent.putExtra("org_id", NumberUtils.parseLong(mailAssiginPushModel.oid, 0L));
                        this.outer.context.sendBroadcast(intent);
                        return;
                    }
                    return;
                case 1005:
                    data = event.data;
                    // The increment payload string is passed through unchanged; the receiver is
                    // left to interpret it.
                    if (data != null && (data  instanceof String)) {
                        intent = new Intent("action_mail_has_increment");
                        intent.putExtra("mail_increment_payload", (String) data);
                        this.outer.context.sendBroadcast(intent);
                        return;
                    }
                    return;
                case 1006:
                    data = event.data;
                    // The operations string is forwarded as-is under its own action, separate from
                    // the increment push above.
                    if (data != null && (data instanceof String)) {
                        String operations = (String) data;
                        intent = new Intent("action_mail_operations");
                        intent.putExtra("mail_operations_data", operations);
                        this.outer.context.sendBroadcast(intent);
                        return;
                    }
                    return;
                // Any other event type is silently dropped.
                default:
                    return;
            }
        }
    }
}
